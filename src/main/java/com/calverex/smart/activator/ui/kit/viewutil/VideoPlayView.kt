/*
 * A LinearLayout that plays a video in an inflated VideoView, keeping a 4:3 shape and showing a
 * spinner until the player is prepared. setSource passes the URL to VideoDownLoadManager and, on
 * the UI thread, sets the returned local path only if the download succeeded. A SeekBar attached
 * through setUpSeekbar seeks when dragged, and the first play() starts a one-thread scheduler that
 * refreshes the bar every 100 ms. pause() stores the position so the next prepare restores it, and
 * onDestroy releases the manager and stops the scheduler.
 */
package com.calverex.smart.activator.ui.kit.viewutil

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.VideoView
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.utils.VideoDownLoadManager
import com.calverex.smart.activator.ui.kit.utils.runOnUiThread
import com.calverex.smart.api.logger.LogUtil
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 *视频播放
 */
class VideoPlayView @JvmOverloads constructor(context: Context?,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr),
    GifOrVideoPlayView.PlayableView {
    lateinit var videoView: VideoView
    private lateinit var pb: ProgressBar

    //是否正在拖动进度条
    private var isUserTouch = false

    private var seekBar: SeekBar? = null
    private var isInit = false
    /**
     * One worker thread runs the seek bar refresh task that play() schedules.
     */
    private val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    /**
     * Playback position in milliseconds stored by pause(); -1 means there is none, so onPrepared
     * does not seek.
     */
    private var stopTime: Int = -1

    private var videoManager = VideoDownLoadManager(context)
    init {
        inflate(context, R.layout.activator_video_play_view, this)
        val typedArray= context?.obtainStyledAttributes(attrs,R.styleable.VideoPlayView)
        // Looping defaults to on and sound to off, and these defaults also apply when context is
        // null.
        val isLooping=typedArray?.getBoolean(R.styleable.VideoPlayView_isLooping,true)?:true
        val needVolumn=typedArray?.getBoolean(R.styleable.VideoPlayView_needVolumn,false)?:false
        typedArray?.recycle()
        videoView = findViewById(R.id.videoView)
        pb = findViewById(R.id.pb)
        videoView.setOnPreparedListener {
            it.isLooping=isLooping
            // Duration is in milliseconds, so seek bar progress uses the same units as seekTo and
            // currentPosition.
            seekBar?.max = videoView.duration
            if (stopTime != -1) {
                videoView.seekTo(stopTime)
                seekBar?.progress = stopTime
            }
            // Unless needVolumn is set, both channels are muted each time the player is prepared.
            if (!needVolumn)
                it.setVolume(0f, 0f)
            pb.visibility = GONE
        }

        videoView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(p0: SurfaceHolder) {

            }

            override fun surfaceChanged(p0: SurfaceHolder, p1: Int, p2: Int, p3: Int) {

            }

            override fun surfaceDestroyed(p0: SurfaceHolder) {
                // The spinner comes back while the surface is gone and is hidden again by the next
                // onPrepared.
                pb.visibility = VISIBLE
            }

        })
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setUpSeekbar(seekBar: SeekBar) {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags seek. The ticker sets progress in code, which reports fromUser false,
                // so its updates never call seekTo.
                if (fromUser)
                    videoView.seekTo(progress)
            }

            override fun onStartTrackingTouch(p0: SeekBar) {
            }

            override fun onStopTrackingTouch(p0: SeekBar) {

            }

        })
        this.seekBar = seekBar
        // Marks a drag in progress so the ticker does not move the thumb under the finger.
        // Returning false lets the SeekBar still handle the touch itself.
        seekBar.setOnTouchListener { _, event ->
            if (event.action== MotionEvent.ACTION_DOWN) {
                isUserTouch=true
            }else if (event.action== MotionEvent.ACTION_UP){
                isUserTouch=false
            }
            return@setOnTouchListener false
        }
    }


    fun setOnCompletionListener(listener: (MediaPlayer) -> Unit) {
        videoView.setOnCompletionListener {
            listener.invoke(it)
        }
    }
    fun isPlaying()= videoView.isPlaying

    override fun onDestroy() {
        LogUtil.d("VideoDownLoadManager.TAG", "onDestroy  $videoManager")
        videoManager.onDestroy()
        executor.shutdown()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //设置宽高
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height is always three quarters of the width and ignores the parent's height spec, e.g.
        // 800 px wide gives 600 px tall.
        val height = width * 3 / 4
        val newHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, newHeightSpec)
        setMeasuredDimension(width, height)
    }

    override fun pause() {
        videoView.pause()
        // The position is read after pausing, so the stored value is where playback stopped.
        stopTime = videoView.currentPosition
    }

    override fun play() {
        // isInit is set even when no seek bar is attached, so the refresh task is scheduled at
        // most once. setUpSeekbar must run before the first play for the bar to follow playback.
        if (!isInit) {
            if (null != seekBar) {
                executor.scheduleAtFixedRate(
                    {
                        // The task runs on the scheduler thread, so the view updates are posted to
                        // the UI thread.
                        runOnUiThread {
                            seekBar?.run {
                                if (!isUserTouch) {
                                        max = videoView.duration
                                    progress = videoView.currentPosition
                                }

                            }
                        }

                    }, 0L,
                    100L, TimeUnit.MILLISECONDS
                )

            }
            isInit = true
        }
        videoView.start()
    }

    override fun resume() {
        videoView.resume()
    }

    override fun setSource(url: String) {
        // Each call registers the URL under a new random key before the download starts.
        videoManager.addParams(UUID.randomUUID().toString(), url)
        videoManager.downloadVideo { path, success ->
            runOnUiThread {
                if (success) {
                    videoView.setVideoPath(path)
                }
            }
        }
    }

    override fun setLocalSource(url: String) {
    }


}
