/*
 * Creates a P2P camera handle for the id; when none can be made, CameraVideoCallTask with mode 8
 * runs at once and setup stops. Otherwise the buttons get CallButtonClickListener with code 1 for
 * accept, 2 for decline and hang-up, and 0 for switching camera, and the incoming-call layout is
 * shown. A one-minute timer then runs the task with mode 1 unless accepted is set by then.
 * CallActions, kept in callListener, connects on accept and posts mode 2 on success or 8 on
 * failure; onDestroy cancels the timer and destroys the handle.
 */
package com.tuya.smart.android.demo.camera

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.tuya.smart.android.demo.camera.databinding.ActivityCameraVideoCallBinding

/**
 * A camera's incoming video call, opened with the device id in "intent_devId": answered, it
 * connects the camera and sends the phone's camera video back; declined or unanswered for a
 * minute, it closes.
 */
class CameraVideoCallActivity : AppCompatActivity() {
    lateinit var viewBinding: ActivityCameraVideoCallBinding
    var devId: String? = null
    var p2pCamera: IThingSmartCameraP2P<Any>? = null
    /**
     * Read by the timeout posted in onCreate; while it is false, the timeout runs
     * CameraVideoCallTask with mode 1.
     */
    var accepted = false
    var isCapturing = false
    var callListener: CallListener? = null
    /**
     * Bound to the main looper, so the timeout runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** What answering or hanging up the call does. */
    interface CallListener {
        fun acceptClick()
        fun hangupClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityCameraVideoCallBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        devId = intent.getStringExtra("intent_devId")?.takeIf { it.isNotBlank() }
        // Null when the id is missing or blank, or when the SDK gives no camera instance or no
        // handle.
        val camera = devId?.let { ThingIPCSdk.getCameraInstance()?.createCameraP2P(it) }
        if (camera == null) {
            CameraVideoCallTask(this, 8).run()
            return
        }
        p2pCamera = camera
        callListener = CallActions()
        viewBinding.acceptButton.setOnClickListener(CallButtonClickListener(this, 1))
        viewBinding.declineButton.setOnClickListener(CallButtonClickListener(this, 2))
        viewBinding.hangupButton.setOnClickListener(CallButtonClickListener(this, 2))
        viewBinding.switchCameraButton.setOnClickListener(CallButtonClickListener(this, 0))
        viewBinding.incomingCallLayout.visibility = View.VISIBLE
        viewBinding.inCallLayout.visibility = View.GONE
        // An unanswered call times out after a minute.
        handler.postDelayed({ if (!accepted) CameraVideoCallTask(this, 1).run() }, 60_000L)
    }

    override fun onDestroy() {
        // A null token removes every pending post, including the timeout, so it cannot run after
        // the screen is gone.
        handler.removeCallbacksAndMessages(null)
        p2pCamera?.destroyP2P()
        super.onDestroy()
    }

    private inner class CallActions : CallListener {
        override fun acceptClick() {
            val camera = p2pCamera ?: return
            // The remote view is created for the device before the connection is requested.
            viewBinding.remoteVideoView.createVideoView(devId)
            camera.connect(devId, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    runOnUiThread(CameraVideoCallTask(this@CameraVideoCallActivity, 2))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    runOnUiThread(CameraVideoCallTask(this@CameraVideoCallActivity, 8))
                }
            })
        }

        override fun hangupClick() {
            // A null callback means the result of disconnecting is not observed.
            p2pCamera?.disconnect(null)
        }
    }
}
