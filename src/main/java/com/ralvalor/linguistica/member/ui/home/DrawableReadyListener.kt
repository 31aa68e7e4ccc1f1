/*
 * Turns Glide's two-callback RequestListener into a single success callback. Implementers only
 * supply onDrawableReady, and both overrides return false, so neither callback consumes the event.
 */
package com.ralvalor.linguistica.member.ui.home

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide listener that hands over the loaded drawable; Glide still sets it into its target, and a
 * failed load is left to Glide's own handling.
 */
interface DrawableReadyListener : RequestListener<Drawable> {

    /**
     * isFirstResource is ignored, so every resource that Glide reports as ready is passed on here.
     */
    fun onDrawableReady(drawable: Drawable)

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onDrawableReady(resource)
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean = false
}
