/*
 * Hosts a socket connection for its activity or parent fragment: it binds SocketConnService with
 * the host and port from its arguments and relays the service's broadcasts to a
 * SocketServiceCallback. newInstance stores the address, and initData turns it into the service
 * Intent and the action filter. onStart and onStop pair receiver registration with service
 * binding. The ISocketService that conn keeps in iSocketService is handed to each callback, so
 * callbacks get null before binding completes and after the service disconnects.
 */
package com.sytanix.baseui.fragment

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
import com.sytanix.baseui.databinding.LayoutNoContentBinding
import com.sytanix.baseui.fragment.mvvm.BaseCustomFragment
import com.sytanix.baseui.mvvm.base.SimpleViewModel

/**
 * 绑定 SocketConnService，并把收到的广播转发给 SocketServiceCallback
 */
class SocketConnFragment : BaseCustomFragment<SimpleViewModel, LayoutNoContentBinding>() {

    /**
     * Set by conn when binding completes and cleared on disconnect; each relayed broadcast passes
     * whatever value it holds at that moment, possibly null.
     */
    var iSocketService: ISocketService? = null
    /**
     * Target of every relayed broadcast; it stays null, and broadcasts are dropped, if neither the
     * activity nor the parent fragment implements SocketServiceCallback.
     */
    var socketServiceCallback: SocketServiceCallback? = null

    private var mReceiver: MessageBackReceiver? = null

    private var mIntentFilter: IntentFilter? = null

    private var mServiceIntent: Intent? = null

    companion object {
        const val TAG = "SocketConnFragment"
        /**
         * Host and port go into the arguments Bundle, which survives fragment recreation, so
         * initData reads them from there rather than from fields.
         */
        fun newInstance(host: String, port: Int): SocketConnFragment {
            val fragment = SocketConnFragment()
            val bundle = Bundle()
            bundle.putString("host", host)
            bundle.putInt("port", port)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun layoutContentId(): Int {
        return R.layout.layout_no_content
    }

    override fun initData() {
        if(requireActivity() is SocketServiceCallback){
            socketServiceCallback = requireActivity() as SocketServiceCallback?
        }
        // Checked after the activity, so a parent fragment that implements the callback replaces
        // the activity as the target.
        if(parentFragment is SocketServiceCallback){
            socketServiceCallback = parentFragment as SocketServiceCallback?
        }
        mReceiver = MessageBackReceiver()
        // A missing host becomes an empty string and a missing port reads as 0, so the service
        // always receives both extras.
        mServiceIntent = Intent(requireActivity(), SocketConnService::class.java)
            .putExtra("host", requireArguments().getString("host")?:"")
            .putExtra("port", requireArguments().getInt("port"))
        // These four actions are the only ones the receiver can get, so its else branch only ever
        // sees message_action.
        mIntentFilter = IntentFilter()
        mIntentFilter!!.addAction("heart_beat_action")
        mIntentFilter!!.addAction("message_action")
        mIntentFilter!!.addAction("connect_success")
        mIntentFilter!!.addAction("connect_failed")
    }

    override fun initListener() {

    }

    override fun lazyLoad() {

    }

    private val conn: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            iSocketService = null
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            iSocketService = ISocketService.Stub.asInterface(service)
        }
    }

    override fun onStart() {
        super.onStart()
        // Nothing is registered or bound until initData has built the intent; the registration and
        // binding done here are undone in onStop.
        if(mServiceIntent != null){
            // RECEIVER_NOT_EXPORTED keeps the receiver from getting broadcasts sent by other apps.
            getActivity()?.registerReceiver(mReceiver!!,mIntentFilter!!,
                Context.RECEIVER_NOT_EXPORTED
            )
            requireActivity().bindService(mServiceIntent!!,conn, Context.BIND_AUTO_CREATE)
        }
    }

    override fun onStop() {
        super.onStop()
        requireActivity().unbindService(conn)
        getActivity()?.unregisterReceiver(mReceiver!!)
    }

    inner class MessageBackReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Heartbeat and message extras fall back to an empty string when the intent lacks
            // them.
            when(intent.action){
                "heart_beat_action" -> {
                    socketServiceCallback?.onHeartBreak(intent.getStringExtra("heartbeat")?:"")
                }
                "connect_success" -> {
                    socketServiceCallback?.onSocketConnectSuccess(iSocketService)
                }
                "connect_failed" -> {
                    socketServiceCallback?.onSocketConnectFailed(iSocketService)
                }
                else -> {
                    socketServiceCallback?.onReceiveMessage(intent.getStringExtra("message")?:"", iSocketService)
                }
            }
        }
    }

}
