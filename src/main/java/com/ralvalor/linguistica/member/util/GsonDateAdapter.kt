/*
 * Gson adapter for java.util.Date that uses minute-precision text in UTC. Each instance owns its
 * own formatter. Writing drops the seconds and milliseconds. Reading wraps a ParseException from
 * malformed text in JsonParseException, so Gson reports it as a JSON error.
 */
package com.ralvalor.linguistica.member.util

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Seconds are not part of the pattern, so 2020-01-02 10:15:42 UTC writes as "2020-01-02T10:15".
 */
const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm"

class GsonDateAdapter : TypeAdapter<Date>() {
    /**
     * The UTC zone makes the written text independent of the device's time zone.
     */
    private val dateFormat = SimpleDateFormat(DATE_FORMAT, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    override fun write(jsonWriter: JsonWriter?, value: Date?) {
        if (value == null) jsonWriter?.nullValue() else jsonWriter?.value(dateFormat.format(value))
    }
    override fun read(jsonReader: JsonReader?): Date? {
        if (jsonReader?.peek() == JsonToken.NULL) {
            // Consume the null token so the reader moves past it.
            jsonReader?.nextNull()
            return null
        }
        return try {
            jsonReader?.nextString()?.let { dateFormat.parse(it) }
        } catch (e: ParseException) {
            throw JsonParseException(e)
        }
    }
}
