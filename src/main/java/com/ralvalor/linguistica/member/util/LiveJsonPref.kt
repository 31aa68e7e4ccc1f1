/*
 * A LiveData whose value mirrors one SharedPreferences entry, stored as Gson JSON. The constructor
 * loads any stored value. Each setValue then writes or removes the entry before notifying
 * observers.
 */
package com.ralvalor.linguistica.member.util

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.ralvalor.linguistica.member.data.json.BaseJson
import kotlin.reflect.KClass

class LiveJsonPref<T : BaseJson>(
    private val model: KClass<T>,
    private val gson: Gson,
    private val sharedPref: SharedPreferences,
    private val key: String
) : MutableLiveData<T?>() {
    init {
        // A missing key or unparsable JSON is swallowed, which leaves the LiveData with no value
        // at all.
        runCatching { gson.fromJson(sharedPref.getString(key, null), model.java) }.getOrNull()?.let { value = it }
    }

    override fun setValue(value: T?) {
        sharedPref.edit {
            // Null removes the key, so the next construction starts empty.
            value?.let { putString(key, gson.toJson(it)) } ?: remove(key)
        }
        super.setValue(value)
    }
}
