package com.calvofen.android.media.capture.audio.preview
