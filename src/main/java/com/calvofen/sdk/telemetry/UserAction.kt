/*
 * Describes one user action with its typed payload list, which UserActionWrapper serializes to
 * JSON.
 */
package com.calvofen.sdk.telemetry

data class UserAction<T>(
    val level : String,
    val action : UserActionType,
    val description : String? = null,
    val component : String,
    val api : String,
    val payload : List<T>)
