/*
 * Keeps one program's downloaded playlists in memory and keeps its files on disk in step with
 * them. A refresh scans the files directory for this program's playlist JSON files, deleting any
 * that fail to parse or no longer match a known playlist. It then deletes files in the cache
 * directory that none of the kept playlists reference. The surviving playlists are published as a
 * LiveData map keyed by playlist id, and getDownloaded reads from that map. Because refresh runs
 * in the constructor while playlists is still empty, that first scan keeps every parsable file.
 */
package com.ralvalor.linguistica.member.repos

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralvalor.linguistica.member.data.json.DownloadedPlaylistJson
import com.ralvalor.linguistica.member.data.json.PlaylistsJson
import com.ralvalor.linguistica.member.data.models.playlist.Playlist
import com.ralvalor.linguistica.member.data.models.playlist.PlaylistItem
import com.ralvalor.linguistica.member.data.models.playlist.PlaylistItems
import com.ralvalor.linguistica.member.extensions.asLiveData
import com.ralvalor.linguistica.member.extensions.nisFilesDir
import com.ralvalor.linguistica.member.services.Program
import java.io.File

class PlaylistProgramCache(
    private val program: Program,
    private val context: Context,
    private val gson: Gson
) {
    private val _downloadedPlaylists = MutableLiveData<Map<Int, DownloadedPlaylistJson>>()
    val downloadedPlaylists: LiveData<Map<Int, DownloadedPlaylistJson>>
        get() = _downloadedPlaylists.asLiveData()

    /**
     * While this has no value, refresh treats every parsable downloaded playlist as still
     * referenced.
     */
    val playlists = MutableLiveData<PlaylistsJson>()

    val playlistItems = HashMap<Int, MutableLiveData<PlaylistItems>>()

    init {
        refresh()
    }

    operator fun get(id: Int) = getOrCreate(id).asLiveData()

    /**
     * Reads the last delivered map; since refresh publishes with postValue, a lookup straight
     * after refresh may still see the previous map, or null.
     */
    fun getDownloaded(id: Int): PlaylistItems? {
        downloadedPlaylists.value?.get(id)?.also { playlist ->
            val items: List<PlaylistItem> = playlist.items.items.filter {
                it.recordType != null  // Skip items without a record type
            }.map { PlaylistItem(it) }
            return PlaylistItems(id, playlist.playlist.name, items)
        }

        return null
    }

    fun refresh() {
        val nisDir = context.nisFilesDir

        // Sync downloaded playlists
        val downloadedPlaylists = HashMap<Int, DownloadedPlaylistJson>()

        // listFiles returns null when the directory is missing or unreadable, so the scan is
        // skipped.
        nisDir.listFiles()?.forEach { file ->
            if (file.name.startsWith("${program}_Playlist_")) {
                // A file that fails to parse, or is empty, is deleted and skipped rather than
                // aborting the whole scan.
                val playlistInfo = try {
                    gson.fromJson(file.readText(), DownloadedPlaylistJson::class.java)
                        ?: throw JsonSyntaxException("Empty file")
                } catch (ex: JsonSyntaxException) {
                    Log.e(this::class.java.simpleName, "Removing corrupted file")
                    file.delete()
                    return@forEach
                }

                val knownPlaylists = playlists.value?.playlists

                // A downloaded file is dropped only when a known list exists and none of its ids
                // match, so a null list never causes deletion.
                if (knownPlaylists != null && knownPlaylists.firstOrNull { it.id == playlistInfo.playlist.id } == null) {
                    // We no longer have a reference to the playlists file. Delete this cached file.
                    file.delete()
                    return@forEach
                }

                downloadedPlaylists[playlistInfo.playlist.id] = playlistInfo
            }
        }

        // Delete files in the cache dir that aren't referenced by download playlists
        val usedFileNames = HashSet<String>()

        // Items are filtered exactly as getDownloaded filters them, so the kept file names match
        // the items the app can actually play.
        downloadedPlaylists.values.forEach { playlist ->
            playlist.items.items.filter {
                it.recordType != null  // Skip items without a record type
            }.map { PlaylistItem(it) }.let { items ->
                val playlistItems = PlaylistItems(playlist.playlist.id, playlist.playlist.name, items)
                val playlistObj = Playlist(playlist.playlist)

                (playlistItems.downloads() + playlistObj.downloads()).forEach {
                    usedFileNames.addAll(it.keys)
                }
            }
        }

        // Only names starting with this program's prefix are candidates, so other programs' cached
        // files are left alone.
        File(nisDir, "cache").listFiles()?.forEach { file ->
            if (file.name.startsWith("${program}_") &&
                !usedFileNames.contains(file.name)) {
                file.delete()
            }
        }

        // postValue lets refresh be called off the main thread.
        _downloadedPlaylists.postValue(downloadedPlaylists)
    }

    /**
     * Creates the per-id LiveData on first request, so callers can observe an id before any items
     * are set.
     */
    internal fun getOrCreate(id: Int) = playlistItems.getOrPut(id) { MutableLiveData() }
}
