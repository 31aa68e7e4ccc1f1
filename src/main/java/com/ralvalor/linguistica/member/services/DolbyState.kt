/*
 * Connection phases of a room's voice call, as the service reports them.
 */
package com.ralvalor.linguistica.member.services

enum class DolbyState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    ERROR
}
