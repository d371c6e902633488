/*
 * Reports phone call state changes with the caller's contact name to one registered
 * ResultListener. startService registers phoneStateListener with the system TelephonyManager at
 * most once until stopService unregisters it. Each call state event goes to callbackResult, which
 * reports only while a ringing episode is in progress. The listener, telephony manager and ringing
 * flag are shared state in this singleton.
 */
package com.calverex.smart.messagepush.service.phone

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.messagepush.impl.AppPackage
import com.calverex.smart.messagepush.listener.ResultListener
import com.calverex.smart.messagepush.service.IService
import com.calverex.smart.messagepush.utils.PhoneUtils

import java.util.concurrent.atomic.AtomicBoolean

object PhoneService : IService {

    private var resultListener:ResultListener?=null

    private var telephonyManager:TelephonyManager?=null

    /**
     * Set on RINGING and cleared only after an IDLE or OFFHOOK event has been reported, so the
     * first event it lets through is RINGING and reporting stops after the call is answered or
     * ends.
     */
    private var isRingIng:Boolean = false

    /**
     * Guards against registering the listener twice. It stays true after a successful start until
     * stopService or a failed registration resets it.
     */
    private val isRegisterListenerSuccess = AtomicBoolean(false)


    private val phoneStateListener = object : PhoneStateListener(){
        override fun onCallStateChanged(state: Int, incomingNumber : String?) {
            super.onCallStateChanged(state, incomingNumber)
            callbackResult(state, incomingNumber)
        }
    }

    private fun callbackResult(state: Int, incomingNumber: String?) {
        if(state == TelephonyManager.CALL_STATE_RINGING){
            isRingIng = true
        }
        // This result is only logged and does not affect whether a report is sent.
        val permissionCheck = PhoneUtils.isPermissionCheckContract()
        LogUtils.appendAndLog(
            StringBuilder("isRingIng： ").append(isRingIng).append(", permissionCheck: ")
                .append(permissionCheck).append(" , phoneNumber: "),
            incomingNumber,
            "MessagePush_TAG"
        )
        // Sequence RINGING then OFFHOOK produces two reports, "1" then "2", and none for a later
        // IDLE.
        if(isRingIng){
            val realName = PhoneUtils.getPhoneName(incomingNumber)
            L.i("MessagePush_TAG", "phoneContract： ${realName?.length}")
            // The state is sent as its decimal string. A null contact name is sent as an empty
            // string.
            resultListener?.onResult("$state", AppPackage.PHONE, realName?:"")
            // The flag is cleared after this call, so the event that ends the ringing episode is
            // still delivered.
            if(state == TelephonyManager.CALL_STATE_IDLE || state == TelephonyManager.CALL_STATE_OFFHOOK){
                isRingIng = false
            }
        }
    }

    override fun setResultListener(resultListener: ResultListener?) {
        this.resultListener = resultListener
    }

    override fun startService(context: Context) {
        L.i("MessagePush_TAG", "PhoneService startService")
        // The flag flips to true before registering, so concurrent starts cannot both register.
        if (isRegisterListenerSuccess.compareAndSet(false,true)) {
            try {
                telephonyManager = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
                L.i("MessagePush_TAG", "PhoneService listen")
                telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            } catch (e:Exception){
                L.e("MessagePush_TAG", "PhoneService listen fail e: ${e.message}")
                e.printStackTrace()
                // Resetting the flag lets a later startService try again.
                isRegisterListenerSuccess.set(false)
            }
        }
    }

    override fun stopService(context: Context) {
        // LISTEN_NONE detaches the listener. The flag is reset even if the manager was never
        // obtained.
        telephonyManager?.listen(phoneStateListener,PhoneStateListener.LISTEN_NONE)
        isRegisterListenerSuccess.set(false)
    }
}
