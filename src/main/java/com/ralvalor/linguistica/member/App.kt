/*
 * Holds a Gson exclusion strategy that skips fields annotated ExcludeFromSerialization, and the
 * Hilt application class that runs Upgrade.perform at startup.
 */
package com.ralvalor.linguistica.member

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.ralvalor.linguistica.member.util.ExcludeFromSerialization
import dagger.hilt.android.HiltAndroidApp

val gsonSerializationExclusion = object : ExclusionStrategy {
    override fun shouldSkipField(field: FieldAttributes) =
            field.getAnnotation(ExcludeFromSerialization::class.java) != null

    override fun shouldSkipClass(clazz: Class<*>?) = false
}

@HiltAndroidApp
class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate, by which point Hilt injection has already happened.
        Upgrade.perform()
    }
}
