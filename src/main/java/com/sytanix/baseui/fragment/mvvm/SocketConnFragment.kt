/*
 * Keeps a bound connection to SocketConnService for the host activity, without any UI. initData
 * builds the service intent from the host and port arguments and a filter for four broadcast
 * actions. onStart registers the receiver and binds. onStop unbinds and unregisters. The receiver
 * forwards each broadcast to the activity's SocketServiceCallback, together with the binder
 * interface that conn currently holds.
 */
package com.sytanix.baseui.fragment.mvvm

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.sytanix.baselib.ISocketService
import com.sytanix.baselib.net.socket.SocketConnService
import com.sytanix.baselib.net.socket.SocketServiceCallback
import com.sytanix.baseui.R

// 建立Socket连接的Fragment
class SocketConnFragment : BaseSimpleFragment() {
    companion object {
        const val TAG = "SocketConnFragment"
        fun newInstance(host: String, port: Int): SocketConnFragment {
            val bundle = Bundle()
            bundle.putString("host", host)
            bundle.putInt("port", port)
            val fragment = SocketConnFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null unless the activity implements the interface. In that case every broadcast is
     * ignored.
     */
    var socketServiceCallback: SocketServiceCallback? = null
    private lateinit var mReceiver: MessageBackReceiver

    private var mServiceIntent: Intent? = null
    /**
     * Set in onServiceConnected and cleared on disconnect. A callback may receive null if a
     * broadcast arrives before binding completes.
     */
    var iSocketService: ISocketService? = null
    private lateinit var mIntentFilter: IntentFilter

    override fun layoutContentId(): Int {
        return R.layout.layout_no_content
    }

    override fun initListener() {}

    override fun initData() {
        if (requireActivity() is SocketServiceCallback) {
            socketServiceCallback = requireActivity() as SocketServiceCallback
        }
        mReceiver = MessageBackReceiver()
        mServiceIntent = Intent(requireActivity(), SocketConnService::class.java)
            .putExtra("host", requireArguments().getString("host", ""))
            .putExtra("port", requireArguments().getInt("port"))
        mIntentFilter = IntentFilter()
        mIntentFilter.addAction("heart_beat_action")
        mIntentFilter.addAction("message_action")
        mIntentFilter.addAction("connect_success")
        mIntentFilter.addAction("connect_failed")
    }

    override fun onStart() {
        super.onStart()
        // The intent is null only if initData has not run. In that case neither registration nor
        // binding happens.
        if (mServiceIntent != null) {
            // RECEIVER_NOT_EXPORTED keeps the receiver from getting broadcasts sent by other apps.
            getActivity()?.let { it.registerReceiver(mReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED) }
            requireActivity().bindService(mServiceIntent!!, conn, Context.BIND_AUTO_CREATE)
        }
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart, so the binding and the receiver live only between start and stop.
        requireActivity().unbindService(conn)
        getActivity()?.unregisterReceiver(mReceiver)
    }

    // 获取后台消息广播
    inner class MessageBackReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The else branch handles message_action and any other action. A missing extra is
            // passed on as an empty string.
            when (intent.action) {
                "heart_beat_action" -> {
                    socketServiceCallback?.onHeartBreak(intent.getStringExtra("heartbeat") ?: "")
                }

                "connect_failed" -> {
                    socketServiceCallback?.onSocketConnectFailed(iSocketService = iSocketService)
                }

                "connect_success" -> {
                    socketServiceCallback?.onSocketConnectSuccess(iSocketService = iSocketService)
                }

                else -> {
                    socketServiceCallback?.onReceiveMessage(
                        msg = intent.getStringExtra("message") ?: "",
                        iSocketService = iSocketService
                    )
                }
            }
        }
    }


    private val conn = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            iSocketService = null
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // asInterface wraps the binder so calls go through the AIDL interface.
            iSocketService = ISocketService.Stub.asInterface(service)
        }
    }
}
