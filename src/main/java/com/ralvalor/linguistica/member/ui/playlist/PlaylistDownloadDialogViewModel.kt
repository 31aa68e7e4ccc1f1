/*
 * Drives a dialog that saves a playlist and every file it references on the device, reporting
 * progress through LiveData. A Playlist goes straight to the repo's downloadPlaylist. An
 * EpisodeJson first makes sure the program's playlists are cached, then reuses the playlist with
 * the matching name or creates and fills one, and takes the same path. The private download
 * fetches each missing file, writes the playlist JSON, posts DONE and refreshes the cache. Errors
 * open a popup whose dismissal posts DISMISS.
 */
package com.ralvalor.linguistica.member.ui.playlist

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.SegmentId
import com.ralvalor.linguistica.member.data.json.DownloadedPlaylistJson
import com.ralvalor.linguistica.member.data.json.EpisodeJson
import com.ralvalor.linguistica.member.data.models.playlist.Playlist
import com.ralvalor.linguistica.member.data.models.playlist.PlaylistItem
import com.ralvalor.linguistica.member.data.models.playlist.PlaylistItems
import com.ralvalor.linguistica.member.extensions.nisFilesDir
import com.ralvalor.linguistica.member.repos.PlaylistCache
import com.ralvalor.linguistica.member.repos.PlaylistRepo
import com.ralvalor.linguistica.member.services.ApiResponse
import com.ralvalor.linguistica.member.services.ApiService
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.launch
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.delay

class PlaylistDownloadDialogViewModel @Inject constructor(
    authService: AuthService,
    private val context: Application,
    private val gson: Gson,
    private val playlistRepo: PlaylistRepo,
    private val playlistCache: PlaylistCache,
    private val apiService: ApiService,
): BaseViewModel(), ErrorViewModel by DefaultErrorViewModel(authService) {
    /**
     * itemProgress and itemTotal count files inside the current group, while playlistProgress and
     * playlistTotal count groups; playlistTotal holds 1 until the real group count is posted.
     */
    val itemProgress = MutableLiveData(0)
    val itemTotal = MutableLiveData(0)
    val playlistProgress = MutableLiveData(0)
    val playlistTotal = MutableLiveData(1)
    /**
     * Moves from NONE to DOWNLOADING, then to DONE on success or to DISMISS once an error popup is
     * dismissed.
     */
    val done = MutableLiveData(DownloadState.NONE)

    fun download(playlist: Playlist) {
        // Assigning value directly requires the main thread, so callers must be on it; the
        // coroutine code below uses postValue instead.
        done.value = DownloadState.DOWNLOADING
        launch {
            when (val res = playlistRepo.downloadPlaylist(playlist)) {
                is Resource.Result -> download(res.value, playlist)
                is Resource.Error -> popupError(res, ::dismiss)
                // downloadPlaylist answers with a Result or an Error only.
                is Resource.Loading -> {}
            }
        }
    }

    fun download(episodeJson: EpisodeJson) {
        done.value = DownloadState.DOWNLOADING
        launch {
            downloadEpisode(episodeJson)
        }
    }

    private suspend fun downloadEpisode(episodeJson: EpisodeJson) {
        // Syncs only when nothing is cached yet; a sync error shows a popup but does not stop
        // here, and the null check below then ends the call.
        if (playlistCache[episodeJson.program].playlists.value == null) {
            playlistRepo.syncPlaylists(episodeJson.program).collect {
                if (it is Resource.Error)
                    popupError(it, ::dismiss)
            }
        }

        val res = playlistCache[episodeJson.program].playlists.value ?: return
        // Matching is by name alone, so with duplicate names the first playlist in the list wins.
        val existingPlaylist = res.playlists.firstOrNull { it.name == episodeJson.playlistName }
        val playlist = (existingPlaylist?.let { Playlist(it) }
            ?: createPlaylist(episodeJson))
        // Null means creation failed or the new playlist could not be found in the cache
        // afterwards.
        if (playlist != null) {
            download(playlist)
        } else {
            popupError(R.string.error_playlist_download, ::dismiss)
        }
    }

    private suspend fun createPlaylist(playlistModel: EpisodeJson): Playlist? {
        // Collecting runs the flow to completion, so the cache lookup below can see the playlist
        // once creation succeeded.
        playlistRepo.createPlaylist(
            playlistModel.program,
            playlistModel.playlistName,
            playlistModel.pdf,
            playlistModel.flashcard,
            true
        ).collect {
            if (it is Resource.Error)
                popupError(it, ::dismiss)
        }
        val res = playlistCache[playlistModel.program].playlists.value ?: return null
        val createdPlaylist = res.playlists.firstOrNull { it.name == playlistModel.playlistName} ?: return null
        val playlist = Playlist(createdPlaylist)
        for (playlistItem in playlistModel.items) {
            // Entries without an itemType are skipped silently and never added to the playlist.
            val type = playlistItem.stripItem.itemType ?: continue
            val segId = SegmentId(playlistModel.program, type, playlistItem.stripItem.itemId)
            playlistRepo.addToPlaylist(playlist, segId)
        }
        return playlist
    }

    // Fetches every referenced file into the cache dir, then stores the playlist JSON locally.
    private suspend fun download(downloadedPlaylist: DownloadedPlaylistJson, playlist: Playlist) {
        // Only entries with a recordType are kept as playlist items.
        val recordItems = downloadedPlaylist.items.items.filter { it.recordType != null }.map { PlaylistItem(it) }
        val items = PlaylistItems(playlist.id, downloadedPlaylist.playlist.name, recordItems)
        // Each group maps a cache file name (key) to the URL fetched for it (value); the
        // playlist's own group comes after the items'. For example, 3 item groups plus 2 playlist
        // groups give a playlistTotal of 5.
        val downloads = items.downloads() + playlist.downloads()
        playlistProgress.postValue(0)
        playlistTotal.postValue(downloads.size)
        var playlistIndex = 0
        val filesDir = context.nisFilesDir
        val cacheDir = File(filesDir, "cache")
        // mkdir creates only the last folder, so filesDir has to exist already.
        if (!cacheDir.exists())
            cacheDir.mkdir()
        for (item in downloads) {
            var itemIndex = 0
            itemProgress.postValue(0)
            itemTotal.postValue(item.size)
            for (download in item) {
                val file = File(cacheDir, download.key)
                // Files already on disk are counted without being fetched again, so a repeated
                // download skips them.
                if (!file.exists()) {
                    when (val res = apiService.simpleGet<String>(download.value)) {
                        is ApiResponse.Success -> {
                            val data = res.networkResponse?.data
                            if (data != null && data.isNotEmpty()) {
                                file.writeBytes(data)
                            } else {
                                popupError("Cannot download '${download.value}': empty object", ::dismiss)
                                // Returning leaves done at DOWNLOADING until the popup is
                                // dismissed; files written earlier stay in the cache.
                                return
                            }
                        }
                        is ApiResponse.Error -> {
                            popupError(res, ::dismiss)
                            return
                        }
                    }
                    itemIndex += 1
                    itemProgress.postValue(itemIndex)
                    // Waits 100 ms after each fetched file, but not after skipped ones.
                    delay(100)
                } else {
                    itemIndex += 1
                    itemProgress.postValue(itemIndex)
                }
            }
            playlistIndex += 1
            playlistProgress.postValue(playlistIndex)
        }
        // Clears the per-file bar once every group is finished.
        itemProgress.postValue(0)
        val localPlaylist = Playlist(downloadedPlaylist.playlist)
        // The file name comes from the downloaded playlist data, not from the playlist passed in.
        File(filesDir, localPlaylist.localFilename)
            .writeText(gson.toJson(downloadedPlaylist))
        done.postValue(DownloadState.DONE)
        playlistCache[playlist.program].refresh()
    }

    /**
     * Passed as the callback to every error popup in this class.
     */
    fun dismiss() {
        done.postValue(DownloadState.DISMISS)
    }

}
