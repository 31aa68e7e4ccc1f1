/*
 * A notice whose title and message fall back to defaults when no argument is given.
 */
package com.ralvalor.linguistica.member.data.json

class CancelSubJson(
    val title: String = "Subscription Canceled",
    val message: String = ""
) : BaseJson()
