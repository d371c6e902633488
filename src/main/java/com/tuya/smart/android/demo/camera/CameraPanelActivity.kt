package com.tuya.smart.android.demo.camera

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
    var p2pCamera: IThingSmartCameraP2P<Any>? = null
    var isConnecting = false
    private var fullscreenShown = false
    val fullscreen: Boolean get() = fullscreenShown
    val handler = Handler(Looper.getMainLooper())
    var localRecording = false
    /** 1 muted, 0 sound on; the camera's answer to setMute replaces it. */
    var muteMode = 1
    val isMuted: Boolean get() = muteMode == 1

    /**
     * Outcomes of the SDK's callbacks, arg1 0 on success: 2017 snapshot, 2018 recording not
     * started, 2019 recording started, 2020 recording stopped, 2024 mute.
     */
    val messageHandler = Handler(Looper.getMainLooper()) { msg ->
        if (isDestroyed) return@Handler true
        when (msg.what) {
            2017 -> if (msg.arg1 == 0) ToastUtil.showToast(this, getString(R.string.ipc_snapshot_saved)) else showFailure()
            2018 -> showFailure()
            2019 -> viewBinding.recordButton.isSelected = true
            2020 -> {
                viewBinding.recordButton.isSelected = false
                if (msg.arg1 == 0) ToastUtil.showToast(this, getString(R.string.ipc_record_saved)) else showFailure()
            }
            2024 -> if (msg.arg1 == 0) viewBinding.muteButton.isSelected = isMuted else showFailure()
        }
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityCameraPanelBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        onBackPressedDispatcher.addCallback(this, OnBackPressedHandler(this))
        devId = intent.getStringExtra("intent_devId")?.takeIf { it.isNotBlank() }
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
        viewBinding.muteButton.setOnClickListener { applyMute(!isMuted) }
        viewBinding.muteButton.isSelected = isMuted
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
        handler.removeCallbacksAndMessages(null)
        messageHandler.removeCallbacksAndMessages(null)
        p2pCamera?.destroyP2P()
        super.onDestroy()
    }

    fun connectCamera(camera: IThingSmartCameraP2P<Any>) {
        if (isConnecting) return
        isConnecting = true
        viewBinding.loadingView.visibility = View.VISIBLE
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
        viewBinding.loadingView.visibility = View.GONE
        setControlsEnabled(success)
        if (!success) ToastUtil.showToast(this, getString(R.string.operation_failed))
    }

    private fun showFailure() = ToastUtil.showToast(this, getString(R.string.operation_failed))

    fun takeSnapshot() {
        val id = devId ?: return
        p2pCamera?.snapshot(IPCSavePathUtils(this).recordPath(id), this, SnapShotCallback(this))
    }

    fun toggleRecording() {
        val id = devId ?: return
        val camera = p2pCamera ?: return
        if (localRecording) camera.stopRecordLocalMp4(RecordStopCallback(this))
        else camera.startRecordLocalMp4(IPCSavePathUtils(this).recordPath(id), this, RecordStartCallback(this))
    }

    fun applyMute(mute: Boolean) {
        p2pCamera?.setMute(if (mute) 1 else 0, MuteClickCallback(this))
    }

    fun setControlsEnabled(enabled: Boolean) {
        viewBinding.qualityButton.isEnabled = enabled
        viewBinding.snapshotButton.isEnabled = enabled
        viewBinding.recordButton.isEnabled = enabled
        viewBinding.muteButton.isEnabled = enabled
    }

    fun setFullscreen(full: Boolean) {
        fullscreenShown = full
        viewBinding.qualityButton.visibility = if (full) View.GONE else View.VISIBLE
    }
}
