package com.calverex.smart.space.container.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable

/**
 * Takes a blurred picture of a screen before another screen opens over it, and lays that picture
 * behind the new screen. The blur comes from drawing the screen at a small scale and stretching it
 * back with filtering.
 */
class BlurBehind private constructor() {

    fun interface OnBlurCompleteListener {
        fun onBlurComplete()
    }

    private var blurred: Bitmap? = null
    private var alpha = 255

    /** Captures [activity]'s window (none when null or not laid out), then calls [listener]. */
    fun execute(activity: Activity?, listener: OnBlurCompleteListener) {
        blurred = activity?.window?.decorView?.let { view ->
            if (view.width <= 0 || view.height <= 0) return@let null
            val small = Bitmap.createBitmap(
                maxOf(1, view.width / SCALE), maxOf(1, view.height / SCALE), Bitmap.Config.ARGB_8888
            )
            Canvas(small).apply {
                scale(1f / SCALE, 1f / SCALE)
                view.draw(this)
            }
            Bitmap.createScaledBitmap(small, view.width, view.height, true)
        }
        listener.onBlurComplete()
    }

    fun withAlpha(alpha: Int): BlurBehind {
        this.alpha = alpha
        return this
    }

    /** Lays the last picture behind [activity]'s content; nothing when none was taken. */
    fun setBackground(activity: Activity) {
        val bitmap = blurred ?: return
        activity.window.setBackgroundDrawable(
            BitmapDrawable(activity.resources, bitmap).also { it.alpha = alpha }
        )
    }

    companion object {
        private const val SCALE = 8
        private val blurBehind by lazy { BlurBehind() }

        @JvmStatic
        fun getInstance(): BlurBehind = blurBehind
    }
}
