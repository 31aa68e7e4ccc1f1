/*
 * Holds one PlaylistProgramCache for every Program value, all built when this singleton is
 * created, so each program's downloaded playlists are scanned up front and can be rebuilt
 * together.
 */
package com.ralvalor.linguistica.member.repos

import android.content.Context
import com.google.gson.Gson
import com.ralvalor.linguistica.member.services.Program
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PlaylistCache @Inject constructor(
    @ApplicationContext private val context: Context,
    private val gson: Gson
) {
    private val programCache = HashMap<Program, PlaylistProgramCache>()

    init {
        reset()
    }

    operator fun get(program: Program) = programCache[program]!!

    /**
     * Replaces every entry with a new instance, each of which rescans disk in its constructor;
     * references taken earlier keep pointing at the old instances.
     */
    fun reset() {
        Program.values().forEach {
            programCache[it] = PlaylistProgramCache(it, context, gson)
        }
    }
}
