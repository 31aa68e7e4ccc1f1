/*
 * Holds a timestamp as millis plus micro and orders timestamps with comparison operators.
 */
package com.ralvalor.linguistica.member.data.json

class TimestampJson(
    val millis: Long,
    val micro: Long
) : BaseJson() {

    /**
     * Micro only breaks ties: (5, 9) < (6, 1), but (5, 2) < (5, 3).
     */
    operator fun compareTo(other: TimestampJson) =
        if (this.millis == other.millis) this.micro.compareTo(other.micro)
        else this.millis.compareTo(other.millis)
}
