/*
 * Gson adapter that moves DateYmd as a bare JSON string without checking its format, mapping JSON
 * null to a null DateYmd.
 */
package com.ralvalor.linguistica.member.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class DateYmdAdapter : TypeAdapter<DateYmd>() {
    override fun write(jsonWriter: JsonWriter?, value: DateYmd?) {
        // A DateYmd wrapping a null string writes "" here, not null.
        if (value == null) jsonWriter?.nullValue() else jsonWriter?.value(value.toString())
    }

    override fun read(jsonReader: JsonReader?): DateYmd? {
        if (jsonReader?.peek() == JsonToken.NULL) {
            // The null token has to be consumed, or the reader stays on it.
            jsonReader?.nextNull()
            return null
        }
        return DateYmd(jsonReader?.nextString())
    }
}
