package com.ralvalor.linguistica.member.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Gson adapter that passes DateYmdHm through as its raw string, and maps JSON null to a null
 * DateYmdHm.
 */
class DateYmdHmAdapter : TypeAdapter<DateYmdHm>() {
    override fun write(jsonWriter: JsonWriter?, value: DateYmdHm?) {
        // A wrapped null string comes out as "" rather than JSON null.
        if (value == null) jsonWriter?.nullValue() else jsonWriter?.value(value.toString())
    }

    override fun read(jsonReader: JsonReader?): DateYmdHm? {
        if (jsonReader?.peek() == JsonToken.NULL) {
            // Consuming the null token keeps the reader positioned on the next value.
            jsonReader?.nextNull()
            return null
        }
        return DateYmdHm(jsonReader?.nextString())
    }
}
