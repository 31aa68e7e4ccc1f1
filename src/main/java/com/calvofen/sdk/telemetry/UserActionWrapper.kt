/*
 * Wraps a UserAction as a telemetry object and builds its JSON. The object gets the fixed type
 * UserAction, the action's fields, and the payload list, which Gson turns into a JSON array. The
 * description key is left out when it is null.
 */
package com.calvofen.sdk.telemetry

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class UserActionWrapper<T> (override val timestamp: Long, private val userAction: UserAction<T>
   ) : ITelemetryObject  {

    /**
     * Always reports an empty conference id, never null.
     */
    override val conferenceId: String?
        get() = ""

    override fun toJson(): JsonObject {

        val jsonObject = JsonObject()

        jsonObject.addProperty("type", "UserAction")
        jsonObject.addProperty("level", userAction.level)
        jsonObject.addProperty("action", userAction.action.name)
        if (userAction.description != null) {
            jsonObject.addProperty("description", userAction.description)
        }
        jsonObject.addProperty("component", userAction.component)
        jsonObject.addProperty("api", userAction.api)
        val gson = Gson()
        val payloadJson: JsonArray = gson.toJsonTree(userAction.payload).asJsonArray
        jsonObject.add("payload",payloadJson)

        return jsonObject
    }


}
