/*
 * Runs a camera's live panel: onCreate makes a P2P camera for the device id, binds the video view
 * and buttons with the controls off, then connectCamera connects; only a successful connect
 * enables the controls and, with privacy off, starts the preview. Connect answers are posted to
 * handler so onConnected runs on the main thread, and messageHandler turns message codes into
 * button states and toasts. Flags such as isConnecting, previewStarting, previewing, talkActive
 * and localRecording keep work from starting twice, and playbackSession numbers preview starts.
 * Playback opens only after requestPlayback has stopped the live preview.
 */
package com.tuya.smart.android.demo.camera

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.R
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.tuya.smart.android.demo.camera.databinding.ActivityCameraPanelBinding
import com.tuya.smart.android.demo.camera.utils.IPCSavePathUtils
import com.tuya.smart.android.demo.camera.utils.ToastUtil

/**
 * A camera's live panel: opened with the device id in "intent_devId", it connects the camera's P2P
 * session and binds its video view; a camera that can't be had finishes the screen.
 */
class CameraPanelActivity : AppCompatActivity() {
    lateinit var viewBinding: ActivityCameraPanelBinding
    var devId: String? = null
    /**
     * Set once in onCreate; onConnected compares answers against it by identity.
     */
    var p2pCamera: IThingSmartCameraP2P<Any>? = null
    /**
     * True from connect until its answer: a second connect is refused, and turning privacy off
     * won't start the preview meanwhile.
     */
    var isConnecting = false
    /**
     * The last connect's result, read when privacy is turned off.
     */
    private var cameraConnected = false
    private var fullscreenShown = false
    val fullscreen: Boolean get() = fullscreenShown
    /**
     * Carries the posted connect results and the delayed playback task; onDestroy empties it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Picks whether the record button and privacy stop a local MP4 recording.
     */
    var localRecording = false
    /** 1 muted, 0 sound on; the camera's answer to setMute replaces it. */
    var muteMode = 1
    val isMuted: Boolean get() = muteMode == 1
    /** True while the two-way talk is open. */
    var talkActive = false
    /** The clarity the camera last confirmed: CLARITY_STANDARD or CLARITY_HIGH. */
    var videoClarity = CLARITY_HIGH
    /** 1 while the picture is in high clarity; the quality button shows it selected. */
    val videoQuality: Int get() = if (videoClarity == CLARITY_HIGH) 1 else 0
    /** Counts preview starts, so that the answer of an earlier start is dropped. */
    var playbackSession = 0
    /**
     * True from startPreview until its answer; with previewing, it blocks a second start and tells
     * requestPlayback a preview must be stopped first.
     */
    var previewStarting = false
    var previewing = false
    /** While on, the live picture and sound are stopped and the controls are off. */
    @JvmField var privacyMode = false
    /** True while a privacy change waits for the camera's answer (ScenePanelCallback ends it). */
    @JvmField var privacyRequesting = false
    /** The time (seconds) playback is to open at, while the live preview is being stopped. */
    var pendingPlaybackHandoff: Long? = null

    /**
     * Outcomes of the SDK's callbacks, arg1 0 on success: 2017 snapshot, 2018 recording not
     * started, 2019 recording started, 2020 recording stopped, 2024 mute.
     */
    val messageHandler = Handler(Looper.getMainLooper()) { msg ->
        if (isDestroyed) return@Handler true
        // Codes not listed are ignored, yet the handler returns true for every message.
        when (msg.what) {
            2017 -> if (msg.arg1 == 0) ToastUtil.showToast(this, getString(R.string.ipc_snapshot_saved)) else showFailure()
            2018 -> showFailure()
            // Selected without checking arg1.
            2019 -> viewBinding.recordButton.isSelected = true
            2020 -> {
                viewBinding.recordButton.isSelected = false
                if (msg.arg1 == 0) ToastUtil.showToast(this, getString(R.string.ipc_record_saved)) else showFailure()
            }
            2024 -> if (msg.arg1 == 0) viewBinding.muteButton.isSelected = isMuted else showFailure()
            // The speak button shows talkActive whatever the result; a non-zero arg1 also toasts
            // the failure.
            2022, 2023 -> {
                viewBinding.speakButton.isSelected = talkActive
                if (msg.arg1 != 0) showFailure()
            }
            // Runs the task at once on the main thread, not posted.
            2054 -> if (msg.arg1 == 0) CameraPanelTask(8, this).run() else showFailure()
        }
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityCameraPanelBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        onBackPressedDispatcher.addCallback(this, OnBackPressedHandler(this))
        // A blank id counts as missing, so no camera is made and the screen finishes.
        devId = intent.getStringExtra("intent_devId")?.takeIf { it.isNotBlank() }
        // A null camera instance from the SDK also ends in the failure path.
        val camera = devId?.let { ThingIPCSdk.getCameraInstance()?.createCameraP2P(it) }
        if (camera == null) {
            ToastUtil.showToast(this, getString(R.string.operation_failed))
            finish()
            return
        }
        p2pCamera = camera
        viewBinding.cameraVideoView.setViewCallback(InitDataVideoViewCallback(this))
        viewBinding.cameraVideoView.createVideoView(devId)
        viewBinding.snapshotButton.setOnClickListener { takeSnapshot() }
        viewBinding.recordButton.setOnClickListener { toggleRecording() }
        // Asks for the opposite of isMuted; the button's state changes only when message 2024
        // reports success.
        viewBinding.muteButton.setOnClickListener { applyMute(!isMuted) }
        viewBinding.muteButton.isSelected = isMuted
        viewBinding.qualityButton.setOnClickListener {
            // Asks for the other clarity: 4 gives 2, anything else gives 4; videoClarity isn't
            // changed here.
            p2pCamera?.setVideoClarity(if (videoClarity == CLARITY_HIGH) CLARITY_STANDARD else CLARITY_HIGH, SetVideoClarityCallback(this))
        }
        viewBinding.litterBoxButton.setOnClickListener(CameraPanelClickListener(0, this))
        viewBinding.albumButton.setOnClickListener(CameraPanelClickListener(3, this))
        viewBinding.playbackButton.setOnClickListener { requestPlayback(0) }
        viewBinding.speakButton.setOnClickListener(CameraPanelClickListener(4, this))
        viewBinding.privacyButton.setOnClickListener(CameraPanelClickListener(8, this))
        viewBinding.settingsButton.setOnClickListener(CameraPanelClickListener(9, this))
        // Only the five buttons of setControlsEnabled wait for the connect; litter box, album,
        // playback, privacy and settings work at once.
        setControlsEnabled(false)
        connectCamera(camera)
    }

    override fun onResume() {
        super.onResume()
        viewBinding.cameraVideoView.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewBinding.cameraVideoView.onPause()
    }

    override fun onDestroy() {
        // Dropping pending posts keeps onConnected and the delayed playback task from running
        // after destroy; the P2P session goes before super.
        handler.removeCallbacksAndMessages(null)
        messageHandler.removeCallbacksAndMessages(null)
        p2pCamera?.destroyP2P()
        super.onDestroy()
    }

    fun connectCamera(camera: IThingSmartCameraP2P<Any>) {
        if (isConnecting) return
        isConnecting = true
        viewBinding.loadingView.visibility = View.VISIBLE
        // Both outcomes go to handler, so onConnected touches views on the main thread.
        camera.connect(devId, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                handler.post { onConnected(camera, true) }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                handler.post { onConnected(camera, false) }
            }
        })
    }

    private fun onConnected(camera: IThingSmartCameraP2P<Any>, success: Boolean) {
        // A result for a camera no longer current is dropped.
        if (camera !== p2pCamera || isDestroyed) return
        isConnecting = false
        cameraConnected = success
        viewBinding.loadingView.visibility = View.GONE
        setControlsEnabled(success)
        // With privacy on, the preview waits until updatePrivacyUi turns privacy off.
        if (!success) ToastUtil.showToast(this, getString(R.string.operation_failed))
        else if (!privacyMode) startPreview()
    }

    fun startPreview() {
        val camera = p2pCamera ?: return
        if (previewStarting || previewing) return
        previewStarting = true
        // ++playbackSession numbers this start: the first start sends 1, stopPreview raises it to
        // 2, the next start sends 3, so a late answer carrying 1 no longer matches.
        camera.startPreview(videoClarity, PreviewCallback(++playbackSession, this))
    }

    fun stopPreview() {
        // Bumping the session makes the answer of a start still in flight stale; the flags clear
        // at once, not on stopPreview's answer.
        playbackSession++
        previewStarting = false
        previewing = false
        p2pCamera?.stopPreview(null)
    }

    fun toggleSpeak() {
        val camera = p2pCamera ?: return
        // talkActive picks stop or start; it isn't changed here.
        if (talkActive) camera.stopAudioTalk(SpeakCallback(this)) else camera.startAudioTalk(StartAudioTalkCallback(this))
    }

    fun togglePrivacy() {
        privacyMode = !privacyMode
        updatePrivacyUi()
    }

    /** Privacy stops the live picture, the talk and the recording; turned off, the preview starts again. */
    fun updatePrivacyUi() {
        viewBinding.privacyButton.isSelected = privacyMode
        if (privacyMode) {
            // Talk and recording stop before the preview does.
            if (talkActive) p2pCamera?.stopAudioTalk(SpeakCallback(this))
            if (localRecording) p2pCamera?.stopRecordLocalMp4(RecordStopCallback(this))
            stopPreview()
            setControlsEnabled(false)
        } else {
            // Without a finished, successful connect, controls stay off and onConnected starts the
            // preview later.
            val ready = p2pCamera != null && !isConnecting && cameraConnected
            setControlsEnabled(ready)
            if (ready) startPreview()
        }
    }

    fun openSettings() {
        startActivity(Intent(this, CameraSettingActivity::class.java).putExtra("intent_devId", devId))
    }

    /** Opens playback at the given time once the live preview has stopped (or after a timeout). */
    fun requestPlayback(time: Long) {
        pendingPlaybackHandoff = time
        val camera = p2pCamera
        // With no camera, or no preview starting or running, playback opens at once.
        if (camera == null || !(previewing || previewStarting)) {
            handOffPlayback()
            return
        }
        // Same resets as stopPreview, but the stop's answer goes to OpenPlaybackCallback.
        playbackSession++
        previewStarting = false
        previewing = false
        camera.stopPreview(OpenPlaybackCallback(this))
        // Posted on handler, so onDestroy drops it if the screen goes first.
        handler.postDelayed(CameraPanelTask(0, this), 3000)
    }

    fun handOffPlayback() {
        val time = pendingPlaybackHandoff
        // Only a positive time is sent, so the playback button's 0 opens playback with no start
        // time.
        pendingPlaybackHandoff = null
        startActivity(Intent(this, CameraPlaybackActivity::class.java).apply {
            putExtra("intent_devId", devId)
            if (time != null && time > 0) putExtra("intent_initial_playback_time", time)
        })
    }

    private fun showFailure() = ToastUtil.showToast(this, getString(R.string.operation_failed))

    fun takeSnapshot() {
        val id = devId ?: return
        p2pCamera?.snapshot(IPCSavePathUtils(this).recordPath(id), this, SnapShotCallback(this))
    }

    fun toggleRecording() {
        val id = devId ?: return
        val camera = p2pCamera ?: return
        // localRecording picks stop or start; the path is per device id.
        if (localRecording) camera.stopRecordLocalMp4(RecordStopCallback(this))
        else camera.startRecordLocalMp4(IPCSavePathUtils(this).recordPath(id), this, RecordStartCallback(this))
    }

    fun applyMute(mute: Boolean) {
        // Sends 1 or 0, the same encoding as muteMode.
        p2pCamera?.setMute(if (mute) 1 else 0, MuteClickCallback(this))
    }

    fun setControlsEnabled(enabled: Boolean) {
        viewBinding.qualityButton.isEnabled = enabled
        viewBinding.snapshotButton.isEnabled = enabled
        viewBinding.recordButton.isEnabled = enabled
        viewBinding.muteButton.isEnabled = enabled
        viewBinding.speakButton.isEnabled = enabled
    }

    fun setFullscreen(full: Boolean) {
        fullscreenShown = full
        // Fullscreen hides only the quality button.
        viewBinding.qualityButton.visibility = if (full) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Clarity values given to setVideoClarity and startPreview.
         */
        const val CLARITY_STANDARD = 2
        const val CLARITY_HIGH = 4
    }
}
