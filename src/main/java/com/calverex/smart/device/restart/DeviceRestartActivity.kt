/*
 * Screen for rebooting a device remotely. It reads the device id from the intent and registers a
 * result listener with DeviceRestartManager under that id. It then queries the device's timer, and
 * from here the user can confirm an immediate restart or open the timer settings screen.
 * queryCount counts requests sent from this screen, and the listener uses it to decide whether an
 * error deserves a toast. The settings screen returns an edited DeviceTimerWrapperBean that
 * refreshes the subtitle. The listener is removed in onDestroy.
 */
package com.calverex.smart.device.restart

import android.content.Intent
import android.os.Bundle
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.business.DeviceRestartManager
import com.calverex.smart.device.restart.business.IDeviceRestartResultListener
import com.calverex.smart.device.restart.utils.DeviceRestartUtils
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.uispecs.component.AdaptiveItemView
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

@ThingPageRoute(path = "remote_reboot")
class DeviceRestartActivity : BaseActivity() {
    /**
     * Stays null if the intent lacks the extra, in which case no listener is registered and no
     * query is sent.
     */
    private var deviceID: String? = null
    /**
     * Holds the first queried timer (mode 1), a new bean with mode 2 created when settings open
     * before any timer is known, or the bean returned by the settings screen.
     */
    private var wrapperBean: DeviceTimerWrapperBean? = null
    private var loadingToast: IThingLoadingToastController? = null
    /**
     * Incremented before each query or immediate restart. The callbacks reset it to zero instead
     * of decrementing.
     */
    private var queryCount = 0
    private val listener: IDeviceRestartResultListener = object : IDeviceRestartResultListener {
        override fun onImmediateRestartDeviceSuccess() {
            // One success clears the whole count. If a query and an immediate restart are both
            // pending (count 2), a query success sets 0 and a later restart error then shows no
            // toast.
            if (queryCount > 0) {
                queryCount = 0
            }
            loadingToast?.dismiss()
            ThingToast.show(this@DeviceRestartActivity, getString(R.string.remote_reboot_immediately_success))
        }

        override fun onQueryTimersSuccess(timerWrapperBeans: List<DeviceTimerWrapperBean>?) {
            if (queryCount > 0) {
                queryCount = 0
            }
            loadingToast?.dismiss()
            // A null or empty list only updates the subtitle and leaves wrapperBean as it was.
            if (timerWrapperBeans == null || timerWrapperBeans.isEmpty()) {
                (findViewById(R.id.rlTimerRestart) as AdaptiveItemView).setSubtitle(getString(R.string.remote_reboot_timer_empty))
                return
            }
            // Only the first timer is used, and any others are ignored.
            wrapperBean=timerWrapperBeans[0]
            if(wrapperBean!=null){
                wrapperBean?.mode=1
            }
            setTimerRestartSubTitle()
        }

        override fun onError(code: String?, error: String?) {
            loadingToast?.dismiss()
            if (queryCount > 0) {
                queryCount = 0
                // Code "1001" shows the offline text, "1002" the timeout text, and any other code
                // the generic failure text.
                ThingToast.show(this@DeviceRestartActivity,
                        (if (code == "1001") getString(R.string.remote_reboot_device_offline) else if (code == "1002") getString(
                                R.string.remote_reboot_request_timeout
                        ) else getString(
                                R.string.remote_reboot_immediately_failure
                        )))
            }
        }

        // Timer add, update and delete results are not handled on this screen.
        override fun onAddTimersSuccess(list: List<String>?) {
        }

        override fun onUpdateTimersSuccess() {
        }

        override fun onDeleteTimersSuccess() {
        }
    }

    private fun initData() {
        // The same extra key is passed on to the timer settings screen.
        deviceID = intent.getStringExtra("device_restart_devId")
        deviceID?.let {
            // The listener is registered before the query is sent, so the query result has a
            // receiver.
            DeviceRestartManager.instance.addDeviceRestartResultListener(it, listener)
            queryDeviceTimerData()
        }
    }

    private fun initView() {
        setTitle(getString(R.string.remote_reboot))
        setDisplayHomeAsUpEnabled()
        // The loading toast controller is created only once.
        if (loadingToast == null) {
            loadingToast = ThingLoadingToastController.newBuilder()
        }
        (findViewById(R.id.rlImmediatelyRestart) as AdaptiveItemView).setOnClickListener { onImmediateRestartClick() }
        (findViewById(R.id.rlTimerRestart) as AdaptiveItemView).setOnClickListener { onTimerRestartClick() }
        initData()
    }

    private fun queryDeviceTimerData() {
        queryCount++
        val values = HashMap<String, Any>()
        values["rebootType"] = "query"
        // Called only from inside the deviceID let in initData, so the non-null assertion holds
        // there.
        DeviceRestartManager.instance.deviceRestart(deviceID!!, values)
        loadingToast?.show(this)
    }

    private fun onImmediateRestartClick() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this@DeviceRestartActivity,
                "",
                getString(R.string.remote_reboot_immediately_tip),
                getString(R.string.remote_reboot_immediately),
                getString(com.calverex.smart.base.R.string.cancel),
                true,
                ImmediateRestartConfirmCallback(this@DeviceRestartActivity))
    }

    private fun onTimerRestartClick() {
        // A new bean is created only when no timer was queried or returned.
        if (wrapperBean == null) {
            wrapperBean = DeviceTimerWrapperBean()
            wrapperBean?.mode=2
        }
        val intent = Intent()
        intent.putExtra("device_timer_data", wrapperBean)
        intent.putExtra("device_restart_devId", deviceID)
        intent.setClass(this, DeviceRestartTimerSettingActivity::class.java)
        // Request code 4 is the one onActivityResult checks.
        ActivityUtils.startActivityForResult(this, intent, 4, 0, false)
    }

    private fun setTimerRestartSubTitle() {
        val timerBtn = findViewById(R.id.rlTimerRestart) as AdaptiveItemView
        var subTitle = ""
        // With status on, the subtitle combines the repeat days from loops and the time. Otherwise
        // it shows the timer-closed text.
        if (wrapperBean != null && wrapperBean!!.isStatus) {
            subTitle = (DeviceRestartUtils.setRepeatShowTime(this,wrapperBean?.loops) + " " + wrapperBean?.time) ?: ""
        } else {
            subTitle = getString(R.string.remote_reboot_timer_close)
        }
        timerBtn.setSubtitle(subTitle)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_restart)
        initToolbar()
        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and other request codes leave wrapperBean unchanged.
        if (resultCode == RESULT_OK && requestCode == 4) {
            if (data != null) {
                val bean=data.getSerializableExtra("device_timer_data")
                if(bean!=null){
                    // The settings screen is expected to return the bean under the same extra key
                    // it received.
                    wrapperBean = bean as DeviceTimerWrapperBean
                    setTimerRestartSubTitle()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getPageName(): String {
        return "DeviceRestartActivity"
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Removal stops the manager from calling into the listener, which refers to this activity,
        // after it is destroyed.
        deviceID?.let {
            DeviceRestartManager.instance.removeDeviceRestartResultListener(it, listener)
        }
    }

    /**
     * This nested class keeps the activity reference and uses its private fields to send the
     * immediate restart.
     */
    private class ImmediateRestartConfirmCallback(var activity: DeviceRestartActivity) : BooleanConfirmAndCancelListener {
        override fun onCancel(data: Any?) = true

        override fun onConfirm(data: Any?): Boolean {
            // The count is raised before sending, as in queryDeviceTimerData, so that a failure
            // produces a toast.
            activity.queryCount++
            val values = HashMap<String, Any>()
            values["rebootType"] = "immediate"
            activity.deviceID?.let {
                DeviceRestartManager.instance.deviceRestart(it, values)
            }
            activity.loadingToast?.show(activity)
            return true
        }
    }
}
