/*
 * Exposes the app's default SharedPreferences as typed properties for a roaming audio flag, a
 * storage index and a tooltip colour, with keys taken from string resources.
 */
package com.ralvalor.linguistica.member.services

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.ralvalor.linguistica.member.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OptionsService @Inject constructor(@ApplicationContext private val context: Context) {
    private val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)

    var roamingAudio : Boolean
        get() {
            // The key is resolved from its string resource on each access; a missing entry reads
            // as false.
            return sharedPrefs.getBoolean(context.getString(PREF_ROAMING_AUDIO), false)
        }
        set(update) {
            val editor = sharedPrefs.edit()
            editor.putBoolean(context.getString(PREF_ROAMING_AUDIO), update)
            // apply updates memory at once and writes to disk in the background, so the next get
            // already sees the new value.
            editor.apply()
        }

    var storage : Int
        get() {
            return sharedPrefs.getInt(context.getString(PREF_STORAGE_INDEX), 0)
        }
        set(update) {
            val editor = sharedPrefs.edit()
            editor.putInt(context.getString(PREF_STORAGE_INDEX), update)
            editor.apply()
        }

    var tooltipColor : Int
        get() {
            // The resource colour is only a read-time fallback and is never stored, so
            // resetTooltipColor restores it by removing the key.
            val default = ContextCompat.getColor(context, R.color.tooltip)
            return sharedPrefs.getInt(context.getString(PREF_TOOLTIP_COLOR), default)
        }
        set(value) {
            val editor = sharedPrefs.edit()
            editor.putInt(context.getString(PREF_TOOLTIP_COLOR), value)
            editor.apply()
        }

    fun resetTooltipColor() {
        val editor = sharedPrefs.edit()
        editor.remove(context.getString(PREF_TOOLTIP_COLOR))
        editor.apply()
    }
}

/**
 * These return resource ids, not key strings; callers pass them through getString.
 */
val PREF_ROAMING_AUDIO: Int
    get() {
        return R.string.pref_roaming_audio
    }

val PREF_STORAGE_INDEX: Int
    get() {
        return R.string.pref_storage_index
    }

val PREF_TOOLTIP_COLOR: Int
    get() {
        return R.string.pref_tooltip_color
    }
