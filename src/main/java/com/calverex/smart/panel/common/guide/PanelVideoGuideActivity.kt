/*
 * Plays a guide video from a URL passed in the launch intent on a TextureView, in a normal or
 * full-screen layout. The video is scaled to fit the view while keeping its aspect ratio, and a
 * tap that begins on the visible picture opens a web page or a mini app and closes the screen.
 * Playback state changes are sent to the stat service along with the pid. The player is created in
 * onCreate, given its media once in onStart, paused and resumed with the activity, and released in
 * onDestroy.
 */
package com.calverex.smart.panel.common.guide

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.video.VideoSize
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.panel.common.stat.statService
import com.calverex.smart.panel.commons.R
import com.calverex.smart.panel.commons.databinding.ActivityPanelVideoGuideBinding
import com.calverex.smart.panel.commons.databinding.ActivityPanelVideoGuideFullscreenBinding

class PanelVideoGuideActivity : BaseGuideActivity() {
    /**
     * Both layouts expose the same four views, so the rest of the activity works with either one
     * without knowing which was inflated.
     */
    interface UiBinding {
        val playerSurface: TextureView
        val close: View
        val guideContainer: View

        val root: View

        class NormalBinding(private val binding: ActivityPanelVideoGuideBinding) : UiBinding {
            override val playerSurface: TextureView
                get() = binding.playerSurface
            override val close: ImageView
                get() = binding.close
            override val guideContainer: ConstraintLayout
                get() = binding.guideContainer
            override val root: FrameLayout
                get() = binding.root
        }

        class FullScreenBinding(private val binding: ActivityPanelVideoGuideFullscreenBinding) : UiBinding {

            override val playerSurface: TextureView
                get() = binding.playerSurface

            override val close: ImageView
                get() = binding.close

            override val guideContainer: ConstraintLayout
                get() = binding.guideContainer

            override val root: FrameLayout
                get() = binding.root

        }

        companion object {
            /**
             * Inflates the full-screen layout when isFullScreen is true and the normal layout
             * otherwise, then wraps the binding in the matching adapter.
             */
            fun create(layoutInflater: LayoutInflater, isFullScreen: Boolean): UiBinding {
                return if (isFullScreen) {
                    val binding = ActivityPanelVideoGuideFullscreenBinding.inflate(layoutInflater)
                    FullScreenBinding(binding)
                } else {
                    val binding = ActivityPanelVideoGuideBinding.inflate(layoutInflater)
                    NormalBinding(binding)
                }
            }
        }
    }

    companion object {
        /**
         * Single-letter intent keys. createIntent writes them and the lazy properties below read
         * them back, so the two must stay in sync.
         */
        private const val EXTRA_VIDEO = "v"
        private const val EXTRA_VIDEO_CLICK = "c"
        private const val EXTRA_FULLSCREEN = "f"
        private const val EXTRA_VIDEO_CLICK_IS_WEB = "w"

        fun createIntent(
            context: Context,
            pid: String,
            videoUrl: String,
            videoClickUrl: String?,
            isFullScreen: Boolean,
            isWeb: Boolean
        ): Intent {
            // The pid goes under the literal key "pid". A null videoClickUrl is stored as is and
            // read back as an empty string, which turns off the tap action.
            return CommonUtils.createIntentWithExtra(
                context,
                PanelVideoGuideActivity::class.java,
                "pid",
                pid
            ).apply {
                putExtra(EXTRA_VIDEO, videoUrl)
                putExtra(EXTRA_VIDEO_CLICK, videoClickUrl)
                putExtra(EXTRA_FULLSCREEN, isFullScreen)
                putExtra(EXTRA_VIDEO_CLICK_IS_WEB, isWeb)
            }
        }
    }

    private var player: SimpleExoPlayer? = null
    /**
     * These are read lazily from the intent, so they are only valid after the activity has its
     * intent. Missing strings become "" and missing flags become false.
     */
    private val videoUrl by lazy { intent.getStringExtra(EXTRA_VIDEO) ?: "" }
    private val videoClickUrl by lazy { intent.getStringExtra(EXTRA_VIDEO_CLICK) ?: "" }
    private val fullScreen by lazy { intent.getBooleanExtra(EXTRA_FULLSCREEN, false) }
    private val isWeb by lazy { intent.getBooleanExtra(EXTRA_VIDEO_CLICK_IS_WEB, false) }
    /**
     * Counts STATE_ENDED transitions so that the completion stat is sent only on the first one.
     */
    private var playCount = 0
    private lateinit var binding: UiBinding
    /**
     * Guards onStart so that setMediaItem and prepare run only once. Later starts only resume
     * playback instead of reloading the media.
     */
    private var isPlayerStarted = false

    /**
     * View-local coordinates of the most recent ACTION_DOWN. The click handler checks them against
     * the video bounds.
     */
    private val lastMotionDown = floatArrayOf(Float.MIN_VALUE, Float.MIN_VALUE)
    private val videoTransformMatrix = Matrix()
    /**
     * Area of the view the video actually covers, in view coordinates. It stays an empty rect
     * until the first video size arrives, so taps are ignored until then.
     */
    private val videoTransformedBounds = RectF()

    /**
     * Inflates the chosen layout, resizes the guide container to the size from calculatePanelWidth
     * when that returns one, and wires up the close and tap handlers before setting the content
     * view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        binding = UiBinding.create(layoutInflater, fullScreen)
        binding.close.setOnClickListener { finish() }

        calculatePanelWidth()?.let { (w, h) ->
            binding.guideContainer.layoutParams =
                binding.guideContainer.layoutParams.apply {
                    this.width = w
                    this.height = h
                }
        }

        // only clicks that started inside the visible video area open the target
        binding.playerSurface.setOnClickListener {
            if (videoClickUrl.isNotEmpty()) {
                if (videoTransformedBounds.contains(lastMotionDown[0], lastMotionDown[1])) {
                    statService?.event("thing_fE8la4v8ea8oVI1AivTGVI4fjoGL865K", mapOf("pid" to pid, "position" to "0"))
                    if (isWeb) {
                        Navigator.navigateToWeb(
                            this,
                            videoClickUrl
                        )
                    } else {
                        Navigator.navigateToMiniApp(
                            this,
                            videoClickUrl
                        )
                    }
                    // The activity closes after going to the target, so returning from it does not
                    // show the guide again.
                    finish()
                }
            }
        }
        // The touch listener runs before the view's own click handling, so the down position is
        // already stored when the click listener checks it.
        binding.playerSurface.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                lastMotionDown[0] = event.x
                lastMotionDown[1] = event.y
            }
            // Returning false leaves the event unconsumed, so the view still detects the click.
            false
        }
        setContentView(binding.root)
    }

    private fun centerCropVideo(textureView: TextureView, videoWidth: Int, videoHeight: Int) {
        val viewW = textureView.width
        val viewH = textureView.height

        val mcRatio = videoHeight.toDouble() / videoWidth
        var newW = viewW
        var newH = (viewW * mcRatio).toInt()
        if (viewH < newH) {
            newW = viewW
        } else {
            newH = viewH
            newW = (viewH / mcRatio).toInt()
        }

        val dx = (viewW - newW) / 2f
        val dy = (viewH - newH) / 2f

        videoTransformMatrix.reset()
        videoTransformMatrix.setScale(newW / viewW.toFloat(), newH / viewH.toFloat())
        videoTransformMatrix.postTranslate(dx, dy)

        videoTransformedBounds.set(0f, 0f, viewW.toFloat(), viewH.toFloat())
        videoTransformMatrix.mapRect(videoTransformedBounds)

        return transformVideo(textureView, videoTransformMatrix)
    }

    /**
     * TextureView stretches the frame to fill the view, and this matrix scales it back to the
     * video's aspect ratio, centered. Example: a 1080×1920 view with 1920×1080 video gives ratio
     * 0.5625 and newH 607. Because 1920 > 607, the width stays 1080, dy is 656.5, and the bounds
     * become (0, 656.5, 1080, 1263.5).
     */
    private fun centerFitVideo(textureView: TextureView, videoWidth: Int, videoHeight: Int) {
        val viewW = textureView.width
        val viewH = textureView.height

        val mcRatio = videoHeight.toDouble() / videoWidth
        var newW = viewW
        var newH = (viewW * mcRatio).toInt()
        // If the fitted height leaves room vertically, the bars go above and below. Otherwise the
        // height is pinned to the view and the width shrinks. For example, 1080×1920 video in a
        // 1080×1080 view gives newW 607 and dx 236.5.
        if (viewH > newH) {
            newW = viewW
        } else {
            newH = viewH
            newW = (viewH / mcRatio).toInt()
        }

        val dx = (viewW - newW) / 2f
        val dy = (viewH - newH) / 2f

        videoTransformMatrix.reset()
        videoTransformMatrix.setScale(newW / viewW.toFloat(), newH / viewH.toFloat())
        videoTransformMatrix.postTranslate(dx, dy)
        // Mapping the full view rect through the same matrix gives the on-screen video rectangle
        // that the tap test uses.
        videoTransformedBounds.set(0f, 0f, viewW.toFloat(), viewH.toFloat())
        videoTransformMatrix.mapRect(videoTransformedBounds)
        return transformVideo(textureView, videoTransformMatrix)
    }

    /**
     * Applies the matrix, then installs a listener that forwards every callback to whatever
     * listener was there before. It reports the surface as released (true) when no previous
     * listener exists.
     */
    private fun transformVideo(textureView: TextureView, matrix: Matrix) {
        textureView.setTransform(matrix)
        val previous = textureView.surfaceTextureListener
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                previous?.onSurfaceTextureAvailable(surface, width, height)
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                previous?.onSurfaceTextureSizeChanged(surface, width, height)
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return previous?.onSurfaceTextureDestroyed(surface) ?: true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                previous?.onSurfaceTextureUpdated(surface)
            }
        }
    }

    private fun preparePlayer() {
        // The partial wake lock keeps the CPU running during playback. The video is drawn on the
        // layout's TextureView.
        player = SimpleExoPlayer.Builder(this).build().apply {
            setWakeMode(PowerManager.PARTIAL_WAKE_LOCK)
            setVideoTextureView(binding.playerSurface)
            addListener(object : Player.Listener {
                override fun onVideoSizeChanged(videoSize: VideoSize) {
                    // Each new video size recomputes the fit transform and the tappable bounds.
                    centerFitVideo(binding.playerSurface, videoSize.width, videoSize.height)
                }

                override fun onSurfaceSizeChanged(width: Int, height: Int) {

                }

            })

            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_BUFFERING -> {
                            statService?.event("thing_e2oTwXos5hQxNsPVBE4rXAVP0GyXO4tc", mapOf("pid" to pid))
                        }

                        Player.STATE_READY -> {
                            statService?.event("thing_wvnvohMkuNKbxg57kLUhw3bga3y0rLuR", mapOf("pid" to pid))
                        }

                        Player.STATE_ENDED -> {
                            // The pre-increment makes the condition true only on the first end of
                            // playback.
                            if (++playCount == 1) {
                                statService?.event("thing_yawtdCgVHdl0Oq3sbptgUO1uPatMBBji", mapOf("pid" to pid))
                            }
                        }
                    }
                }

            })
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a video URL the activity finishes before initViews and preparePlayer. The player
        // stays null, which is why every lifecycle method below goes through player?.
        if (videoUrl.isEmpty()) {
            finish()
            return
        }
        initViews()
        preparePlayer()
        // Fades this activity in and the previous one out, instead of using the default
        // transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing frees the decoder and wake lock. Nulling the field makes any later lifecycle
        // call a no-op.
        player?.release()
        player = null
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        player?.let {
            // Playback only resumes if it is not already playing, undoing the pause from onPause.
            if (!it.isPlaying) {
                it.playWhenReady = true
            }
        }
    }

    override fun onStart() {
        super.onStart()
        player?.let {
            // The media item is set and prepared only on the first start. Later starts keep the
            // loaded media and position and just set playWhenReady again.
            if (!isPlayerStarted) {
                it.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)))
                it.prepare()
                isPlayerStarted = true
            }
            it.playWhenReady = true
        }
    }
}
