/*
 * Waits for a Wi-Fi accessory to join the current space and opens the search result page when one
 * appears. startConfig registers a home status listener and starts a 30-second countdown.
 * stopConfig unregisters the listener and saves the time left, and onDestroy calls stopConfig. The
 * help view is shown once 30 seconds of listening have passed, counting time across stop and
 * restart.
 */
package com.calverex.smart.activator.device.guide.ui.presenter

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import com.calverex.smart.activator.device.guide.ui.contract.WifiAccessoryContract
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.sdk.bean.DeviceBean

class WifiAccessoryPresenter(val context: Activity, val mView: WifiAccessoryContract.View) :
    BasePresenter() {
    private val TAG = "WifiAccessoryPresenter"


    private val ACCESS_TYPE = "accessType"
    private val WIFI_ACCESS_TYPE = 1

    private val INTERVAL = 1000L

    // 添加配网限时30s
    private val TOTAL_TIME = 30 * 1000L
    /**
     * Remaining milliseconds from the last tick, so it moves in one-second steps.
     */
    private var millisTimer = 0L
    /**
     * Time left when the countdown was last stopped. It is zero before the first stop and after
     * onFinish.
     */
    private var surplusTime = 0L

    private val relationDeviceStatusChangeListener = object : IThingHomeStatusListener {

        override fun onDeviceAdded(devId: String?) {
            L.d(TAG, "onDeviceAdded:devId=$devId")
            addDevice(devId!!)
        }

        override fun onDeviceRemoved(devId: String?) {
            L.d(TAG, "onDeviceRemoved:devId=$devId")
        }

        override fun onGroupAdded(groupId: Long) {
            L.d(TAG, "onGroupAdded:groupId=$groupId")
        }

        override fun onGroupRemoved(groupId: Long) {
            L.d(TAG, "onGroupRemoved:groupId=$groupId")
        }

        override fun onMeshAdded(meshId: String?) {
            L.d(TAG, "onMeshAdded:meshId=$meshId")
        }
    }

    private var countDownTimer: CountDownTimer =
        object : CountDownTimer(TOTAL_TIME, INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                millisTimer = millisUntilFinished
                // After a restart the timer begins again at 30000. If the earlier run stopped with
                // 12000 left, help appears once remaining time is 18000 or less, which is 12 s
                // later. With surplusTime at 0, help appears only in onFinish.
                if (surplusTime > 0 && millisUntilFinished <= TOTAL_TIME - surplusTime) {
                    mView.showHelpVisibility(View.VISIBLE);
                }
                L.d(TAG, "countDownTimer:millisUntilFinished=" + millisUntilFinished + ",surplusTime=" + surplusTime);
            }

            override fun onFinish() {
                L.d(TAG, "countDownTimer:finish");
                millisTimer = 0;
                surplusTime = 0;
                mView.showHelpVisibility(View.VISIBLE);
            }
        };


    private fun addDevice(devId: String) {
        val deviceBean = SDKOperateManager.getDeviceBean(devId)
        // A device that cannot be found, or has no accessType entry, gives null here and is not
        // bound.
        val metaValue = deviceBean?.meta?.get(ACCESS_TYPE)
        if (metaValue == WIFI_ACCESS_TYPE) {
            bindDevice(deviceBean)
        }
    }

    // 发现wifi配件后直接进入搜索结果页
    private fun bindDevice(deviceBean: DeviceBean?) {
        RouterOperator.goToSearchResult(context, deviceBean)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopConfig()
    }

    fun startConfig() {
        SDKOperateManager.registerRelationDeviceStatusChangeListener(
            SDKOperateManager.getSpaceId(),
            relationDeviceStatusChangeListener
        )
        this.countDownTimer.start()
    }

    fun stopConfig() {
        SDKOperateManager.unregisterRelationDeviceStatusChangeListener(
            SDKOperateManager.getSpaceId(),
            relationDeviceStatusChangeListener
        )
        // Saved before cancel, because the next startConfig resumes its help timing from this
        // value.
        surplusTime = millisTimer;
        this.countDownTimer.cancel()
    }
}
