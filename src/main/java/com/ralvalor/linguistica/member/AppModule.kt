/*
 * Supplies Hilt with a Gson set up for this app's date types and serialization exclusions, and
 * with one Volley request queue tied to the application context.
 */
package com.ralvalor.linguistica.member

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ralvalor.linguistica.member.util.DateYmd
import com.ralvalor.linguistica.member.util.DateYmdAdapter
import com.ralvalor.linguistica.member.util.DateYmdHm
import com.ralvalor.linguistica.member.util.DateYmdHmAdapter
import com.ralvalor.linguistica.member.util.GsonDateAdapter
import com.ralvalor.linguistica.member.util.SerializableAsNullConverter
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Singleton

@Module
class AppModule {

    /**
     * Not scoped, so each injection gets a new Gson with the same setup; the exclusion strategy
     * applies only when serializing, not when parsing.
     */
    @Provides
    fun provideGson(): Gson = GsonBuilder()
            .addSerializationExclusionStrategy(gsonSerializationExclusion)
            .registerTypeAdapter(Date::class.java, GsonDateAdapter())
            .registerTypeAdapter(DateYmd::class.java, DateYmdAdapter())
            .registerTypeAdapter(DateYmdHm::class.java, DateYmdHmAdapter())
            .registerTypeAdapterFactory(SerializableAsNullConverter())
            .create()

    /**
     * Singleton, so all callers share one queue and its worker threads.
     */
    @Provides
    @Singleton
    fun provideVolleyQueue(@ApplicationContext context: Context): RequestQueue =
            Volley.newRequestQueue(context)
}
