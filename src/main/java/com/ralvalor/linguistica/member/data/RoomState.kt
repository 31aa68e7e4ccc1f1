/*
 * Names the six states a room can be in, with no data attached.
 */
package com.ralvalor.linguistica.member.data

enum class RoomState {
    Created, Started, GraceOver, Closed, Countdown, Finished
}
