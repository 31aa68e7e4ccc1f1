/*
 * Checks GsonDateAdapter inside a Gson built with serializeNulls. Minute-precision ISO strings are
 * read and written as UTC, null passes through both ways, and unparseable text fails with
 * JsonParseException.
 */
package com.ralvalor.linguistica.member.util

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Date

class GsonDateAdapterTest {
    private val gson = GsonBuilder().registerTypeAdapter(Date::class.java, GsonDateAdapter()).serializeNulls().create()

    @Test
    fun readsAndWritesUtcMinutes() {
        val date = gson.fromJson("\"2024-03-05T07:09\"", Date::class.java)
        // 2024-03-05 00:00 UTC is 1709596800 s, and 07:09 adds 25740 s, giving 1709622540000 ms.
        // So the string is read as UTC, not local time.
        assertEquals(1709622540000L, date.time)
        assertEquals("\"2024-03-05T07:09\"", gson.toJson(date))
    }

    @Test
    fun nullStaysNull() {
        assertNull(gson.fromJson("null", Date::class.java))
        assertEquals("null", gson.toJson(null as Date?, Date::class.java))
    }

    @Test(expected = JsonParseException::class)
    fun badDateIsAJsonError() {
        gson.fromJson("\"5 March\"", Date::class.java)
    }
}
