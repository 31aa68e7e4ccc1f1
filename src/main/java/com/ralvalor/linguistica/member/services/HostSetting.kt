/*
 * Reads three optional host overrides from JVM system properties; each is null when its property
 * is unset.
 */
package com.ralvalor.linguistica.member.services

/**
 * Points the app's hosts at other servers, such as the stand-ins on this machine, when these system
 * properties are set; without them the code's own hosts stand.
 * - `linguistica.api`: base of the content API, e.g. `http://127.0.0.1:8080`; each program adds `/<short>`.
 * - `linguistica.rooms`: base of the rooms API and of the Pusher auth call, e.g. `http://127.0.0.1:8081`.
 * - `linguistica.pusher`: `host:port` of the Pusher websocket, spoken without TLS.
 */
object HostSetting {
    /**
     * Custom getters read the property on every access, so a value set after startup still takes
     * effect.
     */
    val api: String? get() = System.getProperty("linguistica.api")
    val rooms: String? get() = System.getProperty("linguistica.rooms")
    val pusher: String? get() = System.getProperty("linguistica.pusher")
}
