/*
 * Extension helpers for Android views that set visibility, throttle clicks and measure text
 * height. Each action is written once as an extension, and the plain functions that take the view
 * as an argument delegate to it. The @JvmName renames matter because an extension and a
 * one-argument plain function both compile to a static method taking a View. Without the renames,
 * setVisible and setGone would clash on the JVM.
 */
package app.net

import android.os.SystemClock
import android.text.StaticLayout
import android.view.View
import android.widget.TextView

/**
 * View helpers, called as extensions (`view.setVisible()`) from Kotlin and as statics from Java.
 * The plain forms serve the Kotlin callers that pass the view as an argument.
 */
object ViewExtensions {
    @JvmStatic
    @JvmName("setVisibleExt")
    fun View.setVisible() {
        visibility = View.VISIBLE
    }

    @JvmStatic
    @JvmName("setGoneExt")
    fun View.setGone() {
        visibility = View.GONE
    }

    @JvmStatic
    fun View.setInvisible() {
        visibility = View.INVISIBLE
    }

    @JvmStatic
    fun setVisible(view: View) = view.setVisible()

    @JvmStatic
    fun setGone(view: View) = view.setGone()

    @JvmStatic
    fun visible(view: View) = view.setVisible()

    @JvmStatic
    fun gone(view: View) = view.setGone()

    @JvmStatic
    fun invisible(view: View) = view.setInvisible()

    /** Runs the action on a click, ignoring clicks that come within the interval of the last one. */
    @JvmStatic
    @JvmOverloads
    fun View.setThrottledClickListener(interval: Long = 500L, action: () -> Unit) {
        // The time of the last accepted click, captured per listener. A zero value means no click
        // has been accepted yet, so the first click always runs.
        var last = 0L
        setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // With an interval of 500, clicks at 1000, 1300 and 1600 give run, skip and run,
            // because 300 < 500 and 600 ≥ 500. elapsedRealtime is used because the device clock
            // can be changed, and elapsedRealtime cannot jump back the way wall time can.
            if (last == 0L || now - last >= interval) {
                last = now
                action()
            }
        }
    }

    @JvmStatic
    @JvmName("setThrottledClickListenerOf")
    fun setThrottledClickListener(view: View, action: () -> Unit) = view.setThrottledClickListener(500L, action)

    /** The height the text takes in this view at the given width. */
    @JvmStatic
    fun TextView.measureTextHeight(text: CharSequence, width: Int): Int {
        // The text is laid out over the width inside the horizontal padding, clamped at zero. A
        // width of 300 with 16 padding on each side gives 268.
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, maxOf(width - paddingLeft - paddingRight, 0))
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()
        // Vertical padding is added back so the result is the whole view's height.
        return layout.height + paddingTop + paddingBottom
    }
}
