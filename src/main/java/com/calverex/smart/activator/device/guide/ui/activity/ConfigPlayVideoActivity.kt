/*
 * Full-screen video player screen: initWidget binds the player, seek bar and two image buttons,
 * loads the URL passed under VIDEO_URL and starts playback at once. Lifecycle callbacks pause the
 * player in onPause, restart it in onResume and release it in onDestroy, while the play/stop
 * button toggles playback through checkPlayBtn. On each resume a top-anchored toast is shown when
 * VoiceVolumnWrapper reports the current music volume as low. actionStart opens the screen with a
 * shared-element transition named "share".
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.base.HBaseActivity
import com.calverex.smart.activator.device.guide.ui.adapter.DefaultPadStyleAdapter
import com.calverex.smart.activator.device.guide.ui.view.viewutil.VoiceVolumnWrapper
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.activator.ui.kit.viewutil.VideoPlayView
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.PadStyleAdapter

class ConfigPlayVideoActivity : HBaseActivity<BasePresenter?>() {
    private var videoPlayView: VideoPlayView? = null
    private var ivClose: ImageView? = null
    private var ivPlayOrStop: ImageView? = null
    private var mSeekBar: SeekBar? = null
    /**
     * Both icons are built lazily on first use because they need the Activity context, and both
     * are tinted with the theme colour n1; the !! throws if the drawable resource cannot be
     * loaded.
     */
    private val configPause: Drawable by lazy {
        DrawableUtils.tintDrawable(
            ContextCompat.getDrawable(this, R.drawable.config_pause)!!,
            ThingTheme.M1().n1
        )
    }
    private val configPlay: Drawable by lazy {
        DrawableUtils.tintDrawable(
            ContextCompat.getDrawable(this, R.drawable.config_play)!!,
            ThingTheme.M1().n1
        )
    }

    /**
     * Chooses the action from the player's current state: while playing it sets the configPause
     * drawable and pauses, otherwise it sets configPlay and plays. videoPlayView must already be
     * bound by initWidget, or the !! throws.
     */
    private fun checkPlayBtn() {
        if (videoPlayView!!.isPlaying()) {
            ivPlayOrStop?.setImageDrawable(configPause)
            videoPlayView?.pause()
        } else {
            ivPlayOrStop?.setImageDrawable(configPlay)
            videoPlayView?.play()
        }
    }


    private var voiceVolumnWrapper: VoiceVolumnWrapper? = null

    /**
     * In split mode no pad style adapter is supplied; in every other case a new
     * DefaultPadStyleAdapter is returned.
     */
    public override fun getCustomPadStyleAdapter(): PadStyleAdapter? {
        if (ActivatorLargeScreenWrapper.isSplitMode(this)) {
            return null
        }
        return DefaultPadStyleAdapter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_activity_play_video
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, 0, true, false)
    }

    override fun initWidget() {
        super.initWidget()
        videoPlayView = findViewById(R.id.videoPlayView)
        mSeekBar = findViewById(R.id.mSeekBar)
        ivClose = findViewById(R.id.ivClose)
        ivPlayOrStop = findViewById(R.id.ivPlayOrStop)
        // The seek bar must be found before the player is wired to it; the !! throws if the layout
        // has no mSeekBar.
        videoPlayView?.setUpSeekbar(mSeekBar!!)
        // A missing intent or missing extra falls back to an empty string, which is still handed
        // to setSource and played.
        val videoUrl = intent?.getStringExtra(VIDEO_URL) ?: ""
        videoPlayView?.setSource(videoUrl)
        videoPlayView?.play()
        ivClose?.setOnClickListener(ConfigPlayVideoClickListener(this, 0))
        ivPlayOrStop?.setOnClickListener(ConfigPlayVideoClickListener(this, 1))
        // When playback finishes, the player is paused and the configPause drawable is shown.
        videoPlayView?.setOnCompletionListener {
            ivPlayOrStop?.setImageDrawable(configPause)
            videoPlayView?.pause()
        }

        // The wrapper is created once; the null check keeps an existing instance if initWidget
        // runs again.
        if (voiceVolumnWrapper == null) {
            voiceVolumnWrapper = VoiceVolumnWrapper(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        videoPlayView?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Playback restarts on every resume, including after the user stopped it, and the icon is
        // reset to configPlay.
        videoPlayView?.play()
        ivPlayOrStop?.setImageDrawable(configPlay)
        if (voiceVolumnWrapper?.isCurrentLowMusicVolumn == true) {
            showtLowMusicVolumnToast()
        }
    }

    /**
     * The toast sits at the top, offset by a tenth of the screen height (a 2400 px tall display
     * gives 240 px). Its default view is restyled by casting it to FrameLayout and its first child
     * to TextView, then setting black text.
     */
    private fun showtLowMusicVolumnToast() {
        val toast = ThingToast.makeToast(
            this,
            getText(R.string.config_play_video_volumn_tip).toString(),
            Toast.LENGTH_LONG, Gravity.TOP, 0, resources.displayMetrics.heightPixels / 10
        )
        val view = toast?.view as FrameLayout
        view.setBackgroundResource(R.drawable.item_background_edit_background)
        val v = view.getChildAt(0)
        (v as TextView).setTextColor(Color.BLACK)
        // The gravity and offset are applied again after the view has been restyled.
        toast?.setGravity(Gravity.TOP, 0, resources.displayMetrics.heightPixels / 10)
        toast?.show()
    }

    companion object {
        const val VIDEO_URL = "video_url"

        @JvmStatic
        fun onCloseClick(activity: ConfigPlayVideoActivity, view: View) = activity.finish()

        @JvmStatic
        fun onPlayOrStopClick(activity: ConfigPlayVideoActivity, view: View) = activity.checkPlayBtn()

        /**
         * A null activity does nothing. The passed view becomes the shared element named "share",
         * and the URL goes under VIDEO_URL, which initWidget reads back.
         */
        fun actionStart(activity: Activity?, url: String, view: View) {
            activity?.apply {
                val options: ActivityOptionsCompat =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this, Pair(view, "share"))
                startActivity(
                    Intent(this, ConfigPlayVideoActivity::class.java)
                        .putExtra(VIDEO_URL, url), options.toBundle()
                )
            }
        }
    }
}
