/*
 * Fetches a remote image through Glide as a Drawable and waits for it on the calling thread.
 */
package ui

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide

/** Loads an image for drawing off the main thread. */
object DrawableUtils {
    /** The image at the URL, or null when it can't be had; blocks, so call it off the main thread. */
    @JvmStatic
    fun fromIcon(context: Context, url: String?): Drawable? =
        if (url.isNullOrEmpty()) null
        else try {
            // get() blocks until loading ends; any thrown failure, interruption included, is
            // caught below and becomes null.
            Glide.with(context).asDrawable().load(url).submit().get()
        } catch (e: Exception) {
            null
        }
}
