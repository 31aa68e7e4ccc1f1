/*
 * Wraps the playlist endpoints of ApiService for one Program and copies each successful response
 * into PlaylistCache, where observers read it as LiveData. The list-level calls go through the
 * first runAndHandle, which stores the whole playlist set. The item-level calls go through the
 * second runAndHandle, which stores one playlist's items and then syncs the list again. Both
 * return cold Flows that emit Loading, then one Result or Error, and they send nothing until
 * collected. The suspend calls near the end skip Loading and return a single Resource; all error
 * paths pass through errorMap.
 */
package com.ralvalor.linguistica.member.repos

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.android.volley.Request
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.SegmentId
import com.ralvalor.linguistica.member.data.json.DownloadedPlaylistJson
import com.ralvalor.linguistica.member.data.json.MessageJson
import com.ralvalor.linguistica.member.data.json.PlaylistItemsJson
import com.ralvalor.linguistica.member.data.json.PlaylistsJson
import com.ralvalor.linguistica.member.data.models.playlist.Playlist
import com.ralvalor.linguistica.member.data.models.playlist.PlaylistItem
import com.ralvalor.linguistica.member.data.models.playlist.PlaylistItems
import com.ralvalor.linguistica.member.services.ApiResponse
import com.ralvalor.linguistica.member.services.ApiService
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.util.Resource

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Being a Hilt singleton, every injected caller shares this one instance and so writes into the
 * same PlaylistCache.
 */
@Singleton
class PlaylistRepo @Inject constructor(@ApplicationContext private val context: Context,
                                       private val apiService: ApiService,
                                       private val playlistCache: PlaylistCache) {

    private fun runAndHandle(program: Program,
                             request: suspend () -> ApiResponse<PlaylistsJson>
    ): Flow<Resource<PlaylistsJson>> = flow {
        // The cache entry is looked up before any emission, so the LiveData being written is the
        // one for the program passed in, whatever the request returns.
        val data = playlistCache[program].playlists

        emit(Resource.Loading())
        val response = request()
        response.asResource().let { responseResource: Resource<PlaylistsJson> ->
            when (responseResource) {
                is Resource.Result -> {
                    // Assigning LiveData.value must happen on the main thread, hence the switch;
                    // refresh runs only after the new value is in place.
                    withContext(Dispatchers.Main.immediate) { data.value = responseResource.value }
                    playlistCache[program].refresh()
                    emit(responseResource)
                }
                is Resource.Error -> {
                    // map hands the error's status, message and code to errorMap, so a 403 here
                    // reaches the collector as the localized name-exists text.
                    val e = responseResource.map<PlaylistsJson>(::errorMap)
                    emit(e)
                }
                // asResource gives a Result or an Error only.
                is Resource.Loading -> {}
            }
        }
    }

    /*
     * Maps playlist-specific HTTP statuses to user-facing messages
     */
    internal fun errorMap(status: Int, message: String?, code: String?): String {
        // The when yields String?, and the !! throws a NullPointerException when the status is
        // neither 403 nor 404 and message is null; a 500 with message "timeout" returns "timeout".
        return when (status) {
            403 -> context.getString(R.string.error_playlist_name_exists)
            404 -> context.getString(R.string.error_playlist_not_found)
            else -> message
        }!!
    }

    /**
     * This is the only call here that names its HTTP method; the others rely on the request
     * builder's default.
     */
    fun syncPlaylists(program: Program): Flow<Resource<PlaylistsJson>> {
        return runAndHandle(program) {
            apiService.request<PlaylistsJson>(program, "series/playlists", Request.Method.GET)
        }
    }

    /**
     * Every argument is sent as a param, including null pdf or flashcard; the response is the full
     * playlist set, which replaces the cached list.
     */
    fun createPlaylist(program: Program, name: String, pdf: String? = null, flashcard: String? = null, readOnly: Boolean = false): Flow<Resource<PlaylistsJson>> {
        return runAndHandle(program) {
            apiService.request<PlaylistsJson>(program, "series/playlists/create") {
                param("name", name)
                param("pdf", pdf)
                param("flashcard", flashcard)
                param("readOnly", readOnly)
            }
        }
    }

    fun renamePlaylist(playlist: Playlist, name: String): Flow<Resource<PlaylistsJson>> {
        return runAndHandle(playlist.program) {
            apiService.request<PlaylistsJson>(playlist.program, "series/playlists/rename") {
                param("id", playlist.id)
                param("name", name)
            }
        }
    }

    fun removePlaylist(playlist: Playlist): Flow<Resource<PlaylistsJson>> {
        return runAndHandle(playlist.program) {
            apiService.request<PlaylistsJson>(playlist.program, "series/playlists/remove") {
                param("id", playlist.id)
            }
        }
    }

    private fun runAndHandle(program: Program,
                             playlistId: Int,
                             request: suspend () -> ApiResponse<PlaylistItemsJson>):
            Flow<Resource<PlaylistItems>> = flow {
        // getOrCreate makes sure an items LiveData exists for this playlist even before the first
        // load, so observers can subscribe early.
        val data: MutableLiveData<PlaylistItems> = playlistCache[program].getOrCreate(playlistId)

        emit(Resource.Loading())
        val response = request()
        // The mapper is built with playlistId so the mapped PlaylistItems can be tied to the
        // playlist they belong to.
        response.asResource(RunAndHandleItemsMapper(playlistId)).let { responseResource: Resource<PlaylistItems> ->
            when (responseResource) {
                is Resource.Result -> {
                    // postValue may be called from any thread but delivers later, unlike the
                    // immediate main-thread assignment in the list handler.
                    data.postValue(responseResource.value)

                    // Keep the playlist list in sync as well.
                    syncPlaylists(program).collect()

                    // Because collect suspends until the list sync completes, the Result reaches
                    // the collector only afterwards, and a failed sync does not change it.
                    emit(responseResource)
                }
                is Resource.Error -> {
                    val e = responseResource.map<PlaylistItems>(::errorMap)
                    emit(e)
                }
                // asResource gives a Result or an Error only.
                is Resource.Loading -> {}
            }
        }
    }

    fun loadPlaylist(program: Program, id: Int): Flow<Resource<PlaylistItems>> {
        return runAndHandle(program, id) {
            apiService.request<PlaylistItemsJson>(program, "series/playlists/playlist") {
                param("id", id)
            }
        }
    }

    /**
     * fromIndex and toIndex are sent unchecked, and the reply's item order is what gets cached.
     */
    fun moveInPlaylist(item: PlaylistItem, fromIndex: Int, toIndex: Int): Flow<Resource<PlaylistItems>> {
        return runAndHandle(item.program, item.playlistId) {
            apiService.request<PlaylistItemsJson>(item.program, "series/playlists/moveItem") {
                param("id", item.playlistId)
                param("from", fromIndex)
                param("to", toIndex)
            }
        }
    }

    fun removeFromPlaylist(item: PlaylistItem): Flow<Resource<PlaylistItems>> {
        return runAndHandle(item.program, item.playlistId) {
            apiService.request<PlaylistItemsJson>(item.program, "series/playlists/removeItem") {
                param("id", item.playlistId)
                param("item", item.id)
            }
        }
    }

    /**
     * The playlist list is refreshed for the segment's program, not for playlist.program.
     */
    suspend fun addToPlaylist(playlist: Playlist, segmentId: SegmentId): Resource<Boolean> {
        val response = apiService.request<MessageJson>(playlist.program, "series/playlists/addItem") {
            param("id", playlist.id)
            param("segment", segmentId)
        }
        return when (response) {
            is ApiResponse.Success -> {
                syncPlaylists(segmentId.program).collect()
                // Success means the request went through; the Boolean is true only when the
                // server's message is exactly "OK", so any other text gives Result(false).
                Resource.Result(response.value.message == "OK")
            }
            is ApiResponse.Error -> {
                // asResource gives an Error here, and map turns its status into an errorMap
                // message while changing the Resource's type to Boolean.
                response.asResource().map(::errorMap)
            }
        }
    }

    /**
     * The downloaded playlist is returned to the caller as is and is not written to PlaylistCache.
     */
    suspend fun downloadPlaylist(playlist: Playlist) : Resource<DownloadedPlaylistJson> {
        val response = apiService.request<DownloadedPlaylistJson>(playlist.program, "series/playlists/download") {
            param("id", playlist.id)
        }
        return when (response) {
            is ApiResponse.Success -> {
                Resource.Result(response.value)
            }
            is ApiResponse.Error -> {
                response.asResource().map(::errorMap)
            }
        }
    }

    /**
     * The playlist set is created with the segment in a single request; the assignment to
     * data.value means the caller must be on the main thread.
     */
    suspend fun addToNewPlaylist(name: String, segmentId: SegmentId): Resource<Boolean> {
        val response = apiService.request<PlaylistsJson>(segmentId.program, "series/playlists/create") {
            param("name", name)
            param("segment", segmentId)
        }
        val data = playlistCache[segmentId.program].playlists
        return when (response) {
            is ApiResponse.Success -> {
                // The reply is the full playlist set, stored as the list-level runAndHandle does,
                // before the cache is refreshed.
                data.value = response.value
                playlistCache[segmentId.program].refresh()
                Resource.Result(true)
            }
            is ApiResponse.Error -> {
                response.asResource().map(::errorMap)
            }
        }
    }
}
