/*
 * Connects a MediaBrowserCompat to MediaService and republishes that session as LiveData for the
 * UI. start creates and connects the browser. Once it is connected, a controller is built from the
 * session token, and the controller's callback posts playback state, metadata and segment bundle
 * events into the backing MutableLiveData. When the connection fails or is suspended, null is
 * posted for the controller, state and metadata, while the last segment bundle is kept. Call stop
 * after start to unregister the callback and disconnect.
 */
package com.ralvalor.linguistica.member.media

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralvalor.linguistica.member.extensions.asLiveData

class MediaConnector(private val context: Context) {
    private var mediaBrowser: MediaBrowserCompat? = null
    private val _mediaController = MutableLiveData<MediaControllerCompat>()
    private val _playbackState = MutableLiveData<PlaybackStateCompat>()
    private val _metadata = MutableLiveData<MediaMetadataCompat>()
    private val _segmentBundle = MutableLiveData<SegmentBundle>()

    val mediaController: LiveData<MediaControllerCompat>
        get() = _mediaController.asLiveData()

    val playbackState: LiveData<PlaybackStateCompat>
        get() = _playbackState.asLiveData()

    val metadata: LiveData<MediaMetadataCompat>
        get() = _metadata.asLiveData()

    val segmentBundle: LiveData<SegmentBundle>
        get() = _segmentBundle.asLiveData()

    fun start() {
        mediaBrowser = MediaBrowserCompat(
            context,
            ComponentName(context, MediaService::class.java),
            connectionCallback,
            null
        ).apply {
            connect()
        }
    }

    fun stop() {
        // Removes the controller callback first, then drops the connection to the service.
        _mediaController.value?.unregisterCallback(controllerCallback)
        mediaBrowser?.disconnect()
    }

    private val connectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            super.onConnected()
            // The browser is non-null here because this callback only fires after start has
            // assigned and connected it; postValue lets this code run from any thread.
            val mediaController = MediaControllerCompat(context, mediaBrowser!!.sessionToken)
            _mediaController.postValue(mediaController)
            mediaController.registerCallback(controllerCallback)
        }

        override fun onConnectionFailed() {
            super.onConnectionFailed()
            _mediaController.postValue(null)
            _playbackState.postValue(null)
            _metadata.postValue(null)
        }

        override fun onConnectionSuspended() {
            super.onConnectionSuspended()
            _mediaController.postValue(null)
            _playbackState.postValue(null)
            _metadata.postValue(null)
        }
    }

    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            _playbackState.postValue(state)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            _metadata.postValue(metadata)
        }

        // Only EVENT_SEGMENT_BUNDLE, which MediaService sends when it loads a segment, is handled
        // here; events without extras are ignored.
        override fun onSessionEvent(event: String?, extras: Bundle?) {
            when (event) {
                EVENT_SEGMENT_BUNDLE -> {
                    extras?.let {
                        _segmentBundle.postValue(SegmentBundle.fromBundle(it))
                    }
                }
            }
        }
    }
}
