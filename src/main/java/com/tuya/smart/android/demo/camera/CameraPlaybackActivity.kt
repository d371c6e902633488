/*
 * Drives a camera's SD-card playback screen: it resolves a device id and an optional start time
 * from the intent, connects over P2P, asks the camera which days of the shown month have
 * recordings, then asks for the time slices of one day and plays a chosen slice. SDK callbacks for
 * mute, month and day queries come back as handler messages on the main looper, and playback,
 * download and recording callbacks re-enter through runOnUiThread. Session counters, retry
 * counters and seek targets are kept in fields so that late or repeated callbacks cannot overwrite
 * newer state. Lifecycle methods stop playback, recording and downloads on pause and restore
 * playback on resume.
 */
package com.tuya.smart.android.demo.camera

import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.sytanix.R
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.timeline.OnBarMoveListener
import com.calverex.smart.android.camera.timeline.TimeBean
import com.calverex.smart.android.camera.timeline.TimelineUnitMode
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.smart.android.demo.camera.adapter.CameraPlaybackTimeAdapter
import com.tuya.smart.android.demo.camera.adapter.CameraPlaybackVideoDateAdapter
import com.tuya.smart.android.demo.camera.bean.TimePieceBean
import com.tuya.smart.android.demo.camera.databinding.ActivityCameraPlaybackBinding
import com.tuya.smart.android.demo.camera.utils.IPCSavePathUtils
import com.tuya.smart.android.demo.camera.utils.ToastUtil
import java.io.File
import java.nio.ByteBuffer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Owns one IThingSmartCameraP2P instance for its whole life. It is created in initData and
 * released in onDestroy, and every other method expects it to be initialised already.
 */
class CameraPlaybackActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var viewBinding: ActivityCameraPlaybackBinding
    private lateinit var mCameraP2P: IThingSmartCameraP2P<Any>
    private var devId: String? = null
    private var timeAdapter: CameraPlaybackTimeAdapter? = null
    private var dateAdapter: CameraPlaybackVideoDateAdapter? = null
    /**
     * Either 1 or 0. The mute button reads 1 as selected, and onClick sends the opposite value to
     * setMute.
     */
    private var audioState = 1
    private var timePieces: ArrayList<TimePieceBean>? = null
    private var dayStrings: ArrayList<String>? = null
    private var isPlaying = false
    private var isRecording = false
    /**
     * Day label in yyyy/MM/dd form that the next successful month result opens instead of the
     * latest recorded day. The month handler consumes it and sets it back to null.
     */
    private var pendingDay: String? = null
    private var currentDay: String? = null
    /**
     * Requested start time in seconds, or null. It is cleared once the day result has used it, or
     * when the empty state is shown, so later day loads do not seek again.
     */
    private var initialPlaybackTime: Int? = null
    /**
     * Limits selectNearestDay to a single jump to another day per activity, so two empty days
     * cannot keep sending each other back and forth.
     */
    private var dayFallbackTried = false
    private var playSpeed: Int? = null
    private var selectedPiece: TimePieceBean? = null
    private var currentPlaybackTime: Int? = null
    /**
     * seekTargetTime and seekTargetPiece hold the position a playback was asked to start at, until
     * frames arrive within 15 seconds of it. seekPending allows only one corrective seek per
     * target.
     */
    private var seekTargetTime: Int? = null
    private var seekTargetPiece: TimePieceBean? = null
    private var seekPending = false
    private var snackbar: Snackbar? = null
    private var lastPiece: TimePieceBean? = null
    private var pendingUpdate = false
    /**
     * Set in onPause when playback was running and the activity is not finishing; onResume reads
     * it and then clears it.
     */
    private var resumePlayback = false
    /**
     * Token for each playback request. playback, stopClick and onPause all bump it, and any start
     * or finish callback whose captured value no longer matches is ignored.
     */
    private var playbackSession = 0
    /**
     * Zone used by every date format here, so that day labels and picker values match the camera's
     * calendar day rather than the phone's.
     */
    private var timeZone: TimeZone = TimeZone.getDefault()
    /**
     * monthQueryRetries and dayQueryRetries each allow at most 2 delayed retries. A successful
     * non-empty result resets them.
     */
    private var monthQueryRetries = 0
    private var dayQueryRetries = 0
    /**
     * Prevents a second connect call while one is still pending. Each connect outcome resets it on
     * the handler.
     */
    private var connectStarted = false
    /**
     * Both maps are filled by the query callbacks under the key that mCameraP2P reports at that
     * moment, and the handler reads them back with the same key.
     */
    private var monthRecords: HashMap<String, List<String>>? = null
    private var dayRecords: HashMap<String, List<TimePieceBean>>? = null
    private var supportsDownload = false
    private var supportsDelete = false
    private var isDownloading = false
    private var playSpeeds: List<Int> = emptyList()
    /**
     * These two values are used only as the 9/16 height-to-width ratio of the video container in
     * onCreate.
     */
    private val itemMarginStart = 9
    private val itemMarginEnd = 16
    private val launcher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (!granted) ToastUtil.showToast(this, getString(R.string.operation_failed))
        }
    /**
     * Runs on the main looper, so SDK results posted as messages can touch views safely. The what
     * value tells the cases apart: 2024 is a mute result, 2035 a month query and 2045/2046 a day
     * query. arg1 == 0 means success.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                2024 -> {
                    if (msg.arg1 == 0) {
                        // audioState was already updated in the success callback before this
                        // message was sent.
                        viewBinding.cameraMute.isSelected = audioState == 1
                    } else ToastUtil.showToast(this@CameraPlaybackActivity, getString(R.string.operation_failed))
                }

                2035 -> {
                    if (msg.arg1 == 0) {
                        // Old day and slice lists are cleared before any branch runs, so a failed
                        // or empty month leaves no stale rows.
                        dayStrings?.clear()
                        timePieces?.clear()
                        val days = monthRecords?.get(mCameraP2P.monthKey)
                        if (days.isNullOrEmpty()) {
                            if (!retryMonthQuery()) showEmptyState()
                        } else {
                            monthQueryRetries = 0
                            val month = viewBinding.dateInputEdt.text.toString()
                            if (month.isNotEmpty() && month.contains("/")) days.forEach {
                                // Zero-pads numeric day strings so labels match the yyyy/MM/dd
                                // form: "5" becomes "05". A value that is not numeric is kept as
                                // it is.
                                val day = it.toIntOrNull()?.let { value -> String.format(Locale.US, "%02d", value) } ?: it
                                dayStrings?.add("$month/$day")
                            }
                            dateAdapter?.notifyDataSetChanged()
                            val latest = dayStrings?.lastOrNull()
                            // A pending day takes priority over the latest recorded day. It is
                            // read and cleared before the call, so a retry does not reuse it.
                            val initialDay = pendingDay
                            pendingDay = null
                            if (initialDay != null) showTimePieceAtDay(initialDay, resetRetry = true) else if (latest != null) {
                                viewBinding.dateList.scrollToPosition(dayStrings!!.lastIndex)
                                showTimePieceAtDay(latest, resetRetry = true)
                            }
                        }
                    } else if (!retryMonthQuery()) showEmptyState()
                }

                2045,
                2046 -> {
                    if (msg.arg1 == 0) {
                        timePieces?.clear()
                        // The result was stored under dayKey by showTimePieceAtDay before this
                        // message was sent.
                        val day = dayRecords!![mCameraP2P.dayKey]
                        if (day.isNullOrEmpty()) {
                            // When a retry has been scheduled, the method returns early and skips
                            // the adapter refresh below; the delayed call repeats this path.
                            if (retryDayQuery()) {
                                super.handleMessage(msg)
                                return
                            }
                            selectNearestDay()
                        } else {
                            dayQueryRetries = 0
                            // Slices are sorted by start time, because the timeline, the list and
                            // resolvePlaybackTarget all read this order.
                            timePieces?.addAll(day.sortedBy { it.startTime })
                            updateTimelineClips()
                            viewBinding.emptyState.visibility = View.GONE
                            viewBinding.timeList.visibility = View.VISIBLE
                            val targetTime = initialPlaybackTime
                            if (targetTime != null) {
                                // For example, with slices 100–200 and 300–400 and a target of
                                // 150, the result is slice 100–200 at 150 with exact true. A
                                // target of 250 gives slice 100–200 at 199 with exact false.
                                val target = resolvePlaybackTarget(day, targetTime)
                                if (target == null) showEmptyState() else {
                                    val (piece, playTime, exact) = target
                                    L.i("CameraPlaybackActivity", "Resolve message playback target=$targetTime playTime=$playTime fragment=${piece.startTime}-${piece.endTime} exact=$exact")
                                    viewBinding.timeline.setCurrentTimeConfig(playTime * 1000L)
                                    timeAdapter?.updateSelection(piece)
                                    // Posted so that the scroll runs after the list has been laid
                                    // out with the new items.
                                    viewBinding.timeList.post {
                                        val index = timePieces?.indexOf(piece) ?: -1
                                        if (index >= 0) viewBinding.timeList.scrollToPosition(index)
                                    }
                                    initialPlaybackTime = null
                                    // Recorded so that the frame listener can check the first
                                    // frames against this position and seek once more if they land
                                    // too far away.
                                    seekTargetTime = playTime
                                    seekTargetPiece = piece
                                    seekPending = false
                                    playback(piece.startTime, piece.endTime, playTime)
                                    if (!exact) ToastUtil.showToast(this@CameraPlaybackActivity, getString(R.string.ipc_playing_nearest_recording))
                                }
                            } else {
                                // Without a requested time, the timeline only moves to the first
                                // slice and nothing starts playing until the user picks one.
                                timePieces?.firstOrNull()?.let { viewBinding.timeline.setCurrentTimeConfig(it.startTime * 1000L) }
                                setLoadingVisible(false)
                            }
                        }
                        timeAdapter?.notifyDataSetChanged()
                    } else if (!retryDayQuery()) selectNearestDay()
                }
            }
            super.handleMessage(msg)
        }
    }
    private val p2pCameraListener = object : AbsP2pCameraListener() {
        // Called for every decoded frame; seconds is treated as the absolute playback position. It
        // moves the timeline, checks seek drift and selects the slice that contains the position.
        override fun onReceiveFrameYUVData(sessionId: Int, byteBuffer: ByteBuffer, byteBuffer1: ByteBuffer, byteBuffer2: ByteBuffer, width: Int, height: Int, frameType: Int, codecId: Int, seconds: Long, progress: Long, duration: Long, o: Any) {
            super.onReceiveFrameYUVData(sessionId, byteBuffer, byteBuffer1, byteBuffer2, width, height, frameType, codecId, seconds, progress, duration, o)
            viewBinding.timeline.setCurrentTimeInMillisecond(seconds * 1000L)
            val playbackSeconds = seconds.toInt()
            currentPlaybackTime = playbackSeconds
            val expectedTime = seekTargetTime
            val expectedPiece = seekTargetPiece
            // With a target of 1000 and a frame at 1020, the difference of 20 is above 15, so
            // playback is restarted at 1000. seekPending blocks further restarts for the same
            // target.
            if (expectedTime != null && expectedPiece != null && abs(playbackSeconds.toLong() - expectedTime) > 15L && !seekPending) {
                seekPending = true
                // Playback drifted away from the requested position: seek again
                runOnUiThread { playback(expectedPiece.startTime, expectedPiece.endTime, expectedTime) }
                return
            }
            // The target is only dropped once a frame lands within 15 seconds of it, so the drift
            // check keeps running until then.
            if (expectedTime != null && abs(playbackSeconds.toLong() - expectedTime) <= 15L) {
                seekTargetTime = null
                seekTargetPiece = null
            }
            val piece = timePieces.orEmpty().firstOrNull { playbackSeconds >= it.startTime && playbackSeconds < it.endTime }
            // A selection is only filled in here when none exists yet. playback sets selectedPiece
            // itself, so this mainly covers positions that match no slice exactly.
            if (piece == null || selectedPiece != null) return
            selectedPiece = piece
            runOnUiThread { timeAdapter?.updateSelection(piece) }
        }
    }

    /**
     * The timeline scale and initData must run before the click listeners are attached, because
     * the adapter listeners below need the adapters that initData creates. When init fails, the
     * activity finishes before any listener is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityCameraPlaybackBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.toolbar.setNavigationOnClickListener { finish() }
        viewBinding.toolbar.setOnMenuItemClickListener {
            val piece = selectedPiece
            // The toolbar menu starts a download of the selected slice, only when the camera
            // config allows downloads.
            if (supportsDownload && piece != null) startConfirmedPlaybackDownload(piece)
            true
        }
        // Keep the video area at a 16:9 ratio
        viewBinding.cameraVideoViewContainer.post {
            val params = viewBinding.cameraVideoViewContainer.layoutParams
            // For example, a width of 1080 gives 1080 * 9 / 16 = 607 pixels of height.
            params.height = viewBinding.cameraVideoViewContainer.width * itemMarginStart / itemMarginEnd
            viewBinding.cameraVideoViewContainer.layoutParams = params
        }
        viewBinding.timeline.setOnBarMoveListener(object : OnBarMoveListener {
            override fun onBarMove(startTime: Long, endTime: Long, currentTime: Long) {}

            override fun onBarMoveFinish(startTime: Long, endTime: Long, currentTime: Long) {
                // Either bound being -1 is skipped. Otherwise the three values are narrowed to Int
                // and passed to playback, which rejects an empty range.
                if (startTime != -1L && endTime != -1L) {
                    playback(startTime.toInt(), endTime.toInt(), currentTime.toInt())
                }
            }

            override fun onBarActionDown() {}
        })
        viewBinding.timeline.setOnSelectedTimeListener { _, _ -> }
        viewBinding.scaleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) applyTimelineScale(checkedId)
        }
        // The saved scale in minutes maps back to a button id. Any unknown value, or the default
        // of 30, selects the 30-minute scale.
        val timeline = getSharedPreferences("ipc_playback_preferences", MODE_PRIVATE)
        val minutes = timeline.getInt("timeline_scale_minutes", 30)
        val scaleId = when (minutes) {
            1 -> R.id.scale_1m
            5 -> R.id.scale_5m
            10 -> R.id.scale_10m
            15 -> R.id.scale_15m
            60 -> R.id.scale_1h
            else -> R.id.scale_30m
        }
        viewBinding.scaleGroup.check(scaleId)
        // Called directly as well as through check, so the scale is applied even if the listener
        // does not fire for the button that is already checked.
        applyTimelineScale(scaleId)
        try {
            // initData returns false when the intent has no usable device id or no camera instance
            // can be created. SDK runtime and linkage errors are turned into the same error path.
            if (!initData()) return showInitError(null)
        } catch (error: RuntimeException) {
            return showInitError(error)
        } catch (error: LinkageError) {
            return showInitError(error)
        }

        viewBinding.cameraMute.setOnClickListener(this)
        viewBinding.queryBtn.setOnClickListener(this)
        viewBinding.dateInputEdt.setOnClickListener { showDatePicker() }
        viewBinding.pauseBtn.setOnClickListener(this)
        viewBinding.resumeBtn.setOnClickListener(this)
        viewBinding.stopBtn.setOnClickListener(this)
        viewBinding.snapshotBtn.setOnClickListener {
            val id = devId ?: return@setOnClickListener
            // The result message from the SDK is shown as a toast as it arrives; an empty string
            // is shown when it is null.
            mCameraP2P.snapshot(IPCSavePathUtils(this).recordPath(id), this, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    runOnUiThread { ToastUtil.showToast(this@CameraPlaybackActivity, data.orEmpty()) }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    runOnUiThread { ToastUtil.showToast(this@CameraPlaybackActivity, getString(R.string.operation_failed)) }
                }
            })
        }
        viewBinding.recordBtn.setOnClickListener {
            if (isRecording) {
                // Stopping marks the state as not recording before the SDK answers, and ignores
                // the result.
                isRecording = false
                updateRecordButtonTint()
                mCameraP2P.stopRecordLocalMp4(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {}

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
                })
            } else {
                val id = devId ?: return@setOnClickListener
                mCameraP2P.startRecordLocalMp4(IPCSavePathUtils(this).recordPath(id), this, object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {}

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        runOnUiThread {
                            isRecording = false
                            updateRecordButtonTint()
                            ToastUtil.showToast(this@CameraPlaybackActivity, getString(R.string.operation_failed))
                        }
                    }
                })
                // Recording is shown as active right away. Only the failure callback reverts it,
                // on the UI thread.
                isRecording = true
                updateRecordButtonTint()
            }
        }
        viewBinding.speedBtn.setOnClickListener {
            val speeds = playSpeeds
            if (speeds.isEmpty()) return@setOnClickListener
            // indexOf returns -1 when the current speed is not in the list, so the first entry is
            // chosen. With speeds [0, 1, 2] and the current value 2, the next index is 3 % 3 = 0,
            // which is 0.5x.
            val next = speeds[(speeds.indexOf(playSpeed) + 1) % speeds.size]
            playSpeed = next
            viewBinding.speedBtn.text = speedToLabel(next)
            setPlayBackSpeed(next)
        }
        // Tapping a slice plays it from its start and moves the timeline there.
        timeAdapter?.listener = object : CameraPlaybackTimeAdapter.OnTimeItemListener {
            override fun onClick(timePieceBean: TimePieceBean) {
                viewBinding.timeline.setCurrentTimeConfig(timePieceBean.startTime * 1000L)
                playback(timePieceBean.startTime, timePieceBean.endTime, timePieceBean.startTime)
            }

            override fun onDownload(timePieceBean: TimePieceBean) {
                if (supportsDownload) startConfirmedPlaybackDownload(timePieceBean)
            }
        }
        dateAdapter?.listener = object : CameraPlaybackVideoDateAdapter.OnTimeItemListener {
            override fun onClick(date: String?) {
                // A tapped day resets the day retry count and loads that day's slices.
                showTimePieceAtDay(date, true)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.camera_mute -> {
                // Toggles between 1 and 0. The result goes through handler message 2024 so the
                // button updates on the main thread.
                val mute = if (audioState == 1) 0 else 1
                mCameraP2P.setMute(mute, object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        audioState = mute
                        handler.sendMessage(Message.obtain(handler, 2024, 0, 0))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        handler.sendMessage(Message.obtain(handler, 2024, 1, 0))
                    }
                })
            }

            // A manual query resets the month retry counter.
            R.id.query_btn -> queryDayByMonthClick(true)

            R.id.pause_btn -> mCameraP2P.pausePlayBack(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    runOnUiThread {
                        isPlaying = false
                        refreshControlsEnabled()
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
            })

            R.id.resume_btn -> mCameraP2P.resumePlayBack(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    runOnUiThread {
                        isPlaying = true
                        refreshControlsEnabled()
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
            })

            R.id.stop_btn -> stopClick()
        }
    }

    /**
     * Pending handler messages and delayed retries are removed first, so none of them runs against
     * a destroyed activity. The isInitialized check covers an init that failed before the P2P
     * instance was assigned.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        snackbar?.dismiss()
        if (::mCameraP2P.isInitialized) runCatching { mCameraP2P.destroyP2P() }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        viewBinding.cameraVideoView.onPause()
        // Recording is stopped on every pause, so local recording never continues in the
        // background.
        if (isRecording) {
            isRecording = false
            updateRecordButtonTint()
            mCameraP2P.stopRecordLocalMp4(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {}

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
            })
        }
        if (!::mCameraP2P.isInitialized) return
        // Remembered only when the pause is not a finish, so onResume can restart at the last
        // known position.
        resumePlayback = isPlaying && !isFinishing
        if (isPlaying) {
            // Bumping the session makes any late start or finish callback from the stopped
            // playback a no-op.
            playbackSession++
            runCatching { mCameraP2P.stopPlayBack(null) }
            isPlaying = false
            refreshControlsEnabled()
        }
        if (isDownloading) {
            mCameraP2P.stopPlayBackDownload(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {}

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
            })
            isDownloading = false
            snackbar?.dismiss()
            snackbar = null
        }
        // The frame listener is removed on every pause and registered again in onResume. The P2P
        // connection is dropped only when the activity is finishing.
        runCatching { mCameraP2P.removeOnP2PCameraListener() }
        if (isFinishing) runCatching {
            mCameraP2P.disconnect(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {}

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
            })
        }
    }

    override fun onResume() {
        super.onResume()
        if (!::mCameraP2P.isInitialized) return
        viewBinding.cameraVideoView.onResume()
        try {
            // Registering the listener and rebinding the view to the video surface happen on every
            // resume, including the first one after onCreate.
            mCameraP2P.registerP2PCameraListener(p2pCameraListener)
            mCameraP2P.generateCameraView(viewBinding.cameraVideoView.createdView())
        } catch (error: RuntimeException) {
            return showInitError(error)
        } catch (error: LinkageError) {
            return showInitError(error)
        }
        if (!resumePlayback) return
        resumePlayback = false
        val piece = selectedPiece ?: return
        val position = currentPlaybackTime ?: return
        // The saved position is clamped into the slice: with slice 100–200, a position of 205
        // resumes at 199. When isConnecting is false, the code connects first and plays only after
        // a successful connect.
        if (mCameraP2P.isConnecting) playback(piece.startTime, piece.endTime, position.coerceIn(piece.startTime, piece.endTime - 1))
        else mCameraP2P.connect(devId, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                runOnUiThread { playback(piece.startTime, piece.endTime, position.coerceIn(piece.startTime, piece.endTime - 1)) }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                runOnUiThread { setLoadingVisible(false) }
            }
        })
    }

    /**
     * Sets up the lists, the P2P instance, the time zone and the capability flags, then starts the
     * first query path. It returns false only when the device id or the camera instance is
     * missing.
     */
    private fun initData(): Boolean {
        monthRecords = hashMapOf()
        dayRecords = hashMapOf()
        devId = intent.getStringExtra("intent_devId")?.takeIf { !it.isBlank() } ?: return false
        // Values above 10,000,000,000 are treated as milliseconds: 1,700,000,000,000 becomes
        // 1,700,000,000. Anything outside 1..Int.MAX_VALUE, including the default of -1, becomes
        // null.
        initialPlaybackTime = intent.getLongExtra("intent_initial_playback_time", -1L)
            .let { if (it > 10_000_000_000L) it / 1000L else it }
            .takeIf { it in 1L..Int.MAX_VALUE }
            ?.toInt()
        viewBinding.timeList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        timePieces = arrayListOf()
        timeAdapter = CameraPlaybackTimeAdapter(timePieces!!)
        viewBinding.timeList.adapter = timeAdapter
        viewBinding.dateList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        dayStrings = arrayListOf()
        dateAdapter = CameraPlaybackVideoDateAdapter(this, dayStrings!!)
        viewBinding.dateList.adapter = dateAdapter
        // Assigned before the video view callback is created, because onCreated uses mCameraP2P.
        mCameraP2P = ThingIPCSdk.getCameraInstance()?.createCameraP2P(devId) ?: return false
        viewBinding.cameraVideoView.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any?) {
                super.onCreated(view)
                mCameraP2P.generateCameraView(view)
            }
        })
        viewBinding.cameraVideoView.createVideoView(devId)

        val device = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
        val account = ThingHomeSdk.getUserInstance().user?.timezoneId
        // The device zone wins over the account zone, which wins over the phone zone. Each one
        // must parse with parseTimeZone to be used.
        timeZone = parseTimeZone(device?.timezoneId) ?: parseTimeZone(account) ?: TimeZone.getDefault()
        L.i("CameraPlaybackActivity",
            "Playback timezone device=" + device?.timezoneId + " account=" + account + " resolved=" + timeZone.id + " phone=" + TimeZone.getDefault().id)
        // Reads the device data point keyed "110". Known values map to a message string or to
        // null, and any other value is shown as its own text; a non-null result blocks playback
        // with a dialog.
        val sdEvent = ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.dps?.get("110")?.let { value ->
            when (value.toString().lowercase(Locale.ROOT)) {
                "none", "no_card", "5" -> getString(R.string.ipc_sd_missing)
                "error", "exception", "2" -> getString(R.string.ipc_sd_error)
                "formatting", "4" -> getString(R.string.ipc_sd_formatting)
                "normal", "insufficient", "memory_low", "1", "3" -> null
                else -> value.toString()
            }
        }
        val deviceOffline = device?.isOnline != true
        viewBinding.cameraMute.isSelected = true
        val dateFormat: DateFormat = createDateFormat("yyyy/MM")
        // The month field, the current day and the pending day all start from the requested time
        // when one was given, otherwise from now, formatted in the resolved zone.
        val initialDate = initialPlaybackTime?.let { Date(it * 1000L) } ?: Date(System.currentTimeMillis())
        viewBinding.dateInputEdt.text = dateFormat.format(initialDate)
        currentDay = createDateFormat("yyyy/MM/dd").format(initialDate)
        pendingDay = currentDay
        updateTitle(currentDay)
        setLoadingVisible(true)
        refreshControlsEnabled()
        // Only one start path runs: the card dialog finishes the activity, an offline device shows
        // the empty state without connecting, and otherwise the month query runs now or after
        // connect.
        if (sdEvent != null) {
            setLoadingVisible(false)
            MaterialAlertDialogBuilder(this).setMessage(sdEvent)
                .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                .setOnDismissListener { finish() }
                .show()
        } else if (deviceOffline) {
            setLoadingVisible(false)
            viewBinding.emptyState.visibility = View.VISIBLE
            viewBinding.timeList.visibility = View.GONE
            ToastUtil.showToast(this, getString(R.string.ipc_camera_offline_subtitle))
        } else if (mCameraP2P.isConnecting) handler.post { queryDayByMonthClick(true) }
        else connectForMonthQuery()

        supportsDownload = runCatching {
            ThingIPCSdk.getCameraInstance()?.getCameraConfig(devId)?.isSupportPlaybackDownload == true
        }.getOrDefault(false)
        supportsDelete = runCatching {
            ThingIPCSdk.getCameraInstance()?.getCameraConfig(devId)?.isSupportPlaybackDelete == true
        }.getOrDefault(false)
        // Nulls and duplicates are removed, and any failure leaves the list empty, which hides the
        // speed button.
        playSpeeds = runCatching {
            ThingIPCSdk.getCameraInstance().getCameraConfig(devId)?.supportPlaySpeedList
        }.getOrNull().orEmpty().filterNotNull().distinct()
        // The entry labelled 1x is preferred; with none, the first listed speed is used.
        playSpeed = playSpeeds.firstOrNull { speedToLabel(it) == "1x" } ?: playSpeeds.firstOrNull()
        viewBinding.speedBtn.visibility = if (playSpeeds.size > 1) View.VISIBLE else View.GONE
        viewBinding.speedBtn.text = playSpeed?.let { speedToLabel(it) } ?: "1x"
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                if (supportsDelete && !isPlaying) super.getSwipeDirs(recyclerView, viewHolder) else 0

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The index is checked against the list, because the adapter position can be stale
                // or -1. The removed item is also dropped from the timeline clips.
                val position = viewHolder.bindingAdapterPosition
                val list = timePieces ?: return
                if (position !in list.indices) return
                list.removeAt(position)
                timeAdapter?.notifyItemRemoved(position)
                updateTimelineClips()
                refreshControlsEnabled()
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false
        }).attachToRecyclerView(viewBinding.timeList)
        return true
    }

    private fun setLoadingVisible(visible: Boolean) {
        viewBinding.loading.visibility = if (visible) View.VISIBLE else View.GONE
        // Showing the spinner always hides the empty state, so the two never appear together.
        if (visible) viewBinding.emptyState.visibility = View.GONE
    }

    private fun showInitError(error: Throwable?) {
        L.e("CameraPlaybackActivity", "Unable to initialise camera playback: ${error?.message.orEmpty()}")
        setLoadingVisible(false)
        ToastUtil.showToast(this, getString(R.string.operation_failed))
        finish()
    }

    private fun updateTitle(day: String?) {
        // A label like yyyy/MM/dd is shown with dashes; null falls back to the default title.
        viewBinding.toolbar.title = day?.replace('/', '-') ?: getString(R.string.playback_title)
    }

    private fun updateTimelineClips() {
        // Rebuilds every clip from timePieces, so the timeline always matches the list, including
        // after a swipe removal.
        viewBinding.timeline.setRecordDataExistTimeClipsList(timePieces.orEmpty().map { TimeBean().apply { startTime = it.startTime.toLong(); endTime = it.endTime.toLong() } })
    }

    /**
     * Slices with an end at or before their start are ignored. Among slices that contain the time,
     * the one with the latest start wins. Otherwise the slice with the smallest gap wins, and on a
     * tie the earlier slice in the list is kept. The Boolean is true only for a containing slice.
     */
    private fun resolvePlaybackTarget(pieces: List<TimePieceBean>, time: Int): Triple<TimePieceBean, Int, Boolean>? {
        val valid = pieces.filter { it.endTime > it.startTime }
        if (valid.isEmpty()) return null
        val contained = valid.filter { time >= it.startTime && time < it.endTime }
            .minWithOrNull(compareBy<TimePieceBean>({ time - it.startTime }, { it.startTime }))
        val piece = contained
            ?: valid.minWithOrNull(compareBy<TimePieceBean> { if (time < it.startTime) it.startTime - time else time - it.endTime })
            ?: return null
        val playTime = when {
            time <= piece.startTime -> piece.startTime
            // The play time is clamped to the last whole second inside the slice; a 100–200 slice
            // gives 199.
            time >= piece.endTime -> Math.max(piece.startTime, piece.endTime - 1)
            else -> time
        }
        return Triple(piece, playTime, contained != null)
    }

    private fun retryMonthQuery(): Boolean {
        // The first retry waits 750 ms and the second 1500 ms. After that, the caller shows the
        // empty state.
        if (monthQueryRetries >= 2 || isFinishing || isDestroyed) return false
        val displayedMonth = viewBinding.dateInputEdt.text.toString()
        monthQueryRetries++
        L.w("CameraPlaybackActivity", "Retry playback month query $monthQueryRetries/2: $displayedMonth")
        setLoadingVisible(true)
        // Retries pass resetRetry false so the counter keeps growing.
        handler.postDelayed({ queryDayByMonthClick(false) }, monthQueryRetries * 750L)
        return true
    }

    private fun retryDayQuery(): Boolean {
        val day = currentDay
        // A day retry needs a current day to query again; without one, the caller falls back to
        // selectNearestDay.
        if (dayQueryRetries >= 2 || isFinishing || isDestroyed || day == null) return false
        dayQueryRetries++
        L.w("CameraPlaybackActivity", "Retry playback day query $dayQueryRetries/2: $day")
        setLoadingVisible(true)
        handler.postDelayed({ showTimePieceAtDay(day, false) }, dayQueryRetries * 750L)
        return true
    }

    private fun connectForMonthQuery() {
        // Returns quietly if a connect is already pending or the activity is going away.
        if (connectStarted || isFinishing || isDestroyed) return
        connectStarted = true
        setLoadingVisible(true)
        try {
            mCameraP2P.connect(devId, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    // Both outcomes are posted to the handler, so the flag and the views change on
                    // the main thread.
                    handler.post {
                        connectStarted = false
                        queryDayByMonthClick(true)
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    handler.post {
                        connectStarted = false
                        showEmptyState()
                    }
                }
            })
        } catch (error: RuntimeException) {
            L.e("CameraPlaybackActivity", "Playback P2P connection error: ${error.message}")
            handler.post {
                connectStarted = false
                showEmptyState()
            }
        } catch (error: LinkageError) {
            L.e("CameraPlaybackActivity", "Playback P2P linkage error: ${error.message}")
            handler.post {
                connectStarted = false
                showEmptyState()
            }
        }
    }

    private fun showEmptyState() {
        // Clearing the requested time here stops a later day load from seeking to it.
        initialPlaybackTime = null
        setLoadingVisible(false)
        viewBinding.emptyState.visibility = View.VISIBLE
        viewBinding.timeList.visibility = View.GONE
    }

    private fun selectNearestDay() {
        val targetSeconds = initialPlaybackTime
        // Only runs while a requested time exists and no fallback was tried yet. Loaded day labels
        // are compared by absolute distance to the requested instant, and the requested day itself
        // is excluded.
        if (targetSeconds != null && !dayFallbackTried) {
            val targetDay = Date(targetSeconds * 1000L)
            val targetLabel = createDateFormat("yyyy/MM/dd").format(targetDay)
            val format: DateFormat = createDateFormat("yyyy/MM/dd")
            val nearest = dayStrings.orEmpty()
                .filterNot { it == targetLabel }
                .mapNotNull { value -> runCatching { value to requireNotNull(format.parse(value)) }.getOrNull() }
                .minWithOrNull(compareBy { (_, date) -> abs(date.time - targetDay.time) })
                ?.first
            if (nearest != null) {
                dayFallbackTried = true
                showTimePieceAtDay(nearest, resetRetry = true)
                return
            }
        }
        showEmptyState()
    }

    /**
     * Strict parsing rejects impossible dates such as a 13th month. Locale.US keeps ASCII digits
     * for the fixed patterns.
     */
    private fun createDateFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.US).apply {
        timeZone = this@CameraPlaybackActivity.timeZone
        isLenient = false
    }

    private fun queryDayByMonthClick(resetRetry: Boolean) {
        if (resetRetry) monthQueryRetries = 0
        // When isConnecting is false, a connect is started instead; its success calls this method
        // again with resetRetry true.
        if (!mCameraP2P.isConnecting) return connectForMonthQuery()
        val month = viewBinding.dateInputEdt.text.toString()
        // Expects yyyy/MM in the month field. Non-numeric parts throw inside the try block and
        // show an input-error toast.
        if (TextUtils.isEmpty(month) || !month.contains("/")) return
        val split = month.split(Regex("/")).toTypedArray()
        if (split.size < 2) return
        try {
            setLoadingVisible(true)
            val year = split[0].toInt()
            val monthOfYear = split[1].toInt()
            mCameraP2P.queryRecordDaysByMonth(year, monthOfYear, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    // Bad or missing JSON gives an empty list, which the 2035 handler treats as no
                    // days and retries.
                    val days = runCatching {
                        JSON.parseObject(data).getJSONArray("DataDays")?.toJavaList(String::class.java)
                    }.getOrNull().orEmpty()
                    monthRecords?.put(mCameraP2P.monthKey, days)
                    handler.sendMessage(Message.obtain(handler, 2035, 0, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    handler.sendMessage(Message.obtain(handler, 2035, 1, 0))
                }
            })
        } catch (e: Exception) {
            ToastUtil.showToast(this, getString(R.string.input_err))
        }
    }

    private fun showTimePieceAtDay(day: String?, resetRetry: Boolean) {
        // Expects yyyy/MM/dd. Labels without a slash are ignored, and a label with fewer than
        // three parts or non-numeric parts would throw here.
        if (day == null || day.isEmpty() || !day.contains("/")) return
        if (resetRetry) dayQueryRetries = 0
        setLoadingVisible(true)
        currentDay = day
        updateTitle(day)
        val split: Array<String> = day.split(Regex("/")).toTypedArray()
        val year: Int = split[0].toInt()
        val month: Int = split[1].toInt()
        val dayOfMonth: Int = split[2].toInt()
        mCameraP2P.queryRecordTimeSliceByDay(year, month, dayOfMonth, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                val pieces = runCatching {
                    JSON.parseObject(data).getJSONArray("items")?.toJavaList(TimePieceBean::class.java)
                }.getOrNull().orEmpty()
                // A parse failure stores an empty list, which sends the 2045 handler into its
                // retry or nearest-day path.
                dayRecords?.put(mCameraP2P.dayKey, pieces)
                handler.sendMessage(Message.obtain(handler, 2045, 0, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                // Failure uses what 2046 with arg1 1, so the shared handler case goes straight to
                // retry or fallback.
                handler.sendMessage(Message.obtain(handler, 2046, 1, 0))
            }
        })
    }

    private fun playback(startTime: Int, endTime: Int, playTime: Int) {
        // An empty or inverted range starts nothing and leaves the session counter unchanged.
        if (endTime <= startTime) return
        val session = ++playbackSession
        // A slice is selected only when the bounds match a loaded slice exactly. Otherwise
        // selectedPiece becomes null and the frame listener may pick one later.
        val piece = timePieces.orEmpty().firstOrNull { it.startTime == startTime && it.endTime == endTime }
        selectedPiece = piece
        if (piece != null) timeAdapter?.updateSelection(piece)
        currentPlaybackTime = playTime
        setLoadingVisible(true)
        mCameraP2P.startPlayBack(startTime, endTime, playTime, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                runOnUiThread {
                    // Callbacks from older requests are dropped here, so a slow start cannot mark
                    // a newer playback as running.
                    if (session != playbackSession) return@runOnUiThread
                    isPlaying = true
                    setLoadingVisible(false)
                    refreshControlsEnabled()
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                runOnUiThread {
                    if (session != playbackSession) return@runOnUiThread
                    isPlaying = false
                    setLoadingVisible(false)
                    refreshControlsEnabled()
                    ToastUtil.showToast(this@CameraPlaybackActivity, getString(R.string.operation_failed))
                }
            }
        }, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                runOnUiThread {
                    if (session != playbackSession) return@runOnUiThread
                    isPlaying = false
                    refreshControlsEnabled()
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                runOnUiThread {
                    if (session != playbackSession) return@runOnUiThread
                    isPlaying = false
                    refreshControlsEnabled()
                }
            }
        })
    }

    private fun startConfirmedPlaybackDownload(piece: TimePieceBean) {
        val id = devId ?: return
        val folder = IPCSavePathUtils(this).recordPath(id)
        if (folder.isBlank()) {
            ToastUtil.showToast(this, getString(R.string.ipc_playback_download_fail))
            return
        }
        // Uses a millisecond-stamped name in the per-device record folder. The snackbar shows only
        // the name, and the completion toast repeats it.
        val fileName = "Playback_" + System.currentTimeMillis() + ".mp4"
        val file = File(folder, fileName)
        mCameraP2P.startPlayBackDownload(piece.startTime, piece.endTime, folder, fileName, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                runOnUiThread {
                    // The download counts as active only after the SDK accepts it; onPause stops
                    // it and clears the snackbar.
                    isDownloading = true
                    snackbar = Snackbar.make(viewBinding.root, file.name, Snackbar.LENGTH_INDEFINITE).also { it.show() }
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                runOnUiThread {
                    isDownloading = false
                    ToastUtil.showToast(this@CameraPlaybackActivity, getString(R.string.ipc_playback_download_fail))
                }
            }
        }, ProgressCallBack { _, _, _, _ -> }, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                runOnUiThread {
                    isDownloading = false
                    snackbar?.dismiss()
                    snackbar = null
                    ToastUtil.showToast(this@CameraPlaybackActivity, fileName)
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                runOnUiThread {
                    isDownloading = false
                    snackbar?.dismiss()
                    snackbar = null
                    ToastUtil.showToast(this@CameraPlaybackActivity, getString(R.string.ipc_playback_download_fail))
                }
            }
        })
    }

    private fun setPlayBackSpeed(speed: Int) {
        // Both outcomes are ignored; the button label was already changed by the caller.
        mCameraP2P.setPlayBackSpeed(speed, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {}

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
        })
    }

    private fun showDatePicker() {
        val calendar = Calendar.getInstance(timeZone)
        // Opens on the current day when it parses in the resolved zone, otherwise on today in that
        // zone.
        currentDay?.let { day ->
            runCatching {
                val date = createDateFormat("yyyy/MM/dd").parse(day)
                calendar.time = date ?: calendar.time
            }
        }
        val dialog = DatePickerDialog(this, { _, year, month, dayOfMonth ->
            viewBinding.dateInputEdt.text = String.format(Locale.US, "%04d/%02d", year, month + 1)
            pendingDay = String.format(Locale.US, "%04d/%02d/%02d", year, month + 1, dayOfMonth)
            queryDayByMonthClick(true)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // Days after the current moment cannot be picked.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }

    private fun stopClick() {
        // The session is bumped before stopping, so the finish callback of the running playback is
        // ignored; the local state changes right away.
        playbackSession++
        mCameraP2P.stopPlayBack(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {}

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
        })
        isPlaying = false
        refreshControlsEnabled()
    }

    private fun refreshControlsEnabled() {
        viewBinding.pauseBtn.isEnabled = isPlaying
        // Resume needs at least one loaded slice. Pause and resume are never visible at the same
        // time.
        viewBinding.resumeBtn.isEnabled = !isPlaying && !timePieces.isNullOrEmpty()
        viewBinding.stopBtn.isEnabled = isPlaying
        viewBinding.pauseBtn.visibility = if (isPlaying) View.VISIBLE else View.GONE
        viewBinding.resumeBtn.visibility = if (isPlaying) View.GONE else View.VISIBLE
        viewBinding.snapshotBtn.isEnabled = isPlaying
        // Recording stays enabled while active even if playback stopped, so the user can still end
        // it.
        viewBinding.recordBtn.isEnabled = isPlaying || isRecording
        viewBinding.snapshotBtn.alpha = 1f
        viewBinding.recordBtn.alpha = 1f
    }

    private fun updateRecordButtonTint() {
        viewBinding.recordBtn.imageTintList = if (isRecording) ColorStateList.valueOf(ContextCompat.getColor(this, R.color.ipc_recording))
        else ResourcesCompat.getColorStateList(resources, R.color.ipc_video_control_icon_tint, theme)
        // Tint changes always also refresh the enabled state, because that state depends on
        // isRecording.
        refreshControlsEnabled()
    }

    private fun applyTimelineScale(id: Int) {
        // Each scale gives the minutes to save, the timeline unit mode and a spacing in dp. An
        // unknown id falls back to 1 minute.
        val (minutes, unit, pixels) = when (id) {
            R.id.scale_1h -> Triple(60, TimelineUnitMode.Mode_3600, 54)
            R.id.scale_30m -> Triple(30, TimelineUnitMode.Mode_600, 82)
            R.id.scale_15m -> Triple(15, TimelineUnitMode.Mode_600, 140)
            R.id.scale_10m -> Triple(10, TimelineUnitMode.Mode_600, 200)
            R.id.scale_5m -> Triple(5, TimelineUnitMode.Mode_60, 320)
            else -> Triple(1, TimelineUnitMode.Mode_60, 760)
        }
        viewBinding.timeline.setUnitMode(unit)
        // The dp spacing is converted to pixels for the current display density.
        viewBinding.timeline.setSpacePerUnit(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, pixels.toFloat(), resources.displayMetrics).roundToInt())
        // Saved in minutes, the value onCreate reads back to choose the checked button.
        getSharedPreferences("ipc_playback_preferences", MODE_PRIVATE).edit().putInt("timeline_scale_minutes", minutes).apply()
    }

    companion object {
        @JvmStatic
        fun speedToLabel(speed: Int): String = when (speed) {
            0 -> "0.5x"
            1 -> "1x"
            else -> "${speed}x"
        }

        @JvmStatic
        fun parseTimeZone(value: String?): TimeZone? {
            // Blank or null input gives null, so the caller tries the next zone source.
            val raw = value?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            // Bare offsets like "+08:00" or "-0530" get a GMT prefix so that TimeZone accepts
            // them.
            val normalized = if (raw.matches(Regex("^[+-]\\d{2}:?\\d{2}$"))) "GMT$raw" else raw
            // TimeZone returns GMT for IDs it does not know, so a GMT result is accepted only when
            // the input itself started with GMT. "Nowhere/Zone" gives null, and "GMT+08:00" is
            // kept.
            return TimeZone.getTimeZone(normalized).takeIf { it.id != "GMT" || normalized.startsWith("GMT") }
        }
    }
}
