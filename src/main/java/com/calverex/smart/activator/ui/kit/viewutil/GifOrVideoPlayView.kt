package com.calverex.smart.activator.ui.kit.viewutil

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * A guide's media: a picture or GIF drawn in place, or an .mp4 handed to a [VideoPlayView] that
 * this view makes the first time a video comes.
 */
class GifOrVideoPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** What plays a video source. */
    interface PlayableView {
        fun onDestroy()
        fun pause()
        fun play()
        fun resume()
        fun setSource(url: String)
        fun setLocalSource(url: String)
    }

    private val imageView = ImageView(context).also {
        it.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private var videoView: VideoPlayView? = null

    /** A URL ending in .mp4 plays as video; any other is drawn as a picture or GIF. */
    fun setSource(url: String) {
        if (url.endsWith(".mp4")) setSource("", url) else setSource(url, "")
    }

    /** Plays [videoUrl] when there is one, else draws [gifUrl]. */
    fun setSource(gifUrl: String?, videoUrl: String?) {
        if (!videoUrl.isNullOrEmpty()) {
            imageView.visibility = GONE
            val player = videoView ?: VideoPlayView(context).also {
                videoView = it
                addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
            player.visibility = VISIBLE
            player.setSource(videoUrl)
            player.play()
        } else if (!gifUrl.isNullOrEmpty()) {
            videoView?.visibility = GONE
            imageView.visibility = VISIBLE
            if (gifUrl.endsWith(".gif")) {
                Glide.with(this).asGif().load(gifUrl).into(imageView)
            } else {
                Glide.with(this).load(gifUrl).fitCenter().into(imageView)
            }
        }
    }

    fun pause() {
        videoView?.pause()
    }

    fun resume() {
        videoView?.resume()
    }

    fun onDestroy() {
        videoView?.onDestroy()
    }
}
