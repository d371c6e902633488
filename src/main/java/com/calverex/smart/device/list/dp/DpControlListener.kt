/*
 * Listens for device status events and mirrors incoming data-point values into an open shortcut
 * dialog, and removes itself from the device service when that dialog is dismissed. Parsers are
 * indexed by their dp id. When a dp update for the watched device arrives, each dp key is matched
 * to its pager. The pager's content type decides which dialog setter runs on the UI thread.
 * Afterwards the cached device or group for the home item is fetched and a DeviceDpControlPoint is
 * run for that key.
 */
package com.calverex.smart.device.list.dp

import android.content.DialogInterface
import app.device.TextAndConfigUtils
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.runOnUiThread
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.ext.parseDpsMap
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialog

/**
 * The dialog, dataApi and homeItemUIBean passed in are used only inside onDpUpdate; deviceId is
 * the only device whose updates are acted on.
 */
class DpControlListener(
    private val dataApi: IDeviceDataApi?,
    private val homeItemUIBean: HomeItemUIBean,
    private val dialog: ShortcutDialog,
    parsers: List<ContentViewPagerBeanEx>,
    private val deviceId: String?
) : OnDeviceStatusListener, DialogInterface.OnDismissListener {

    /**
     * Built once from the parsers list; if two parsers share a dpId, associateBy keeps the last
     * one.
     */
    private val pagerMap: Map<String, ContentViewPagerBeanEx> =
        parsers.associateBy { it.parser.dpId }

    override fun onDevInfoUpdate(devId: String?) {
        CommonUtils.logDebug("onDevInfoUpdate, devId: ", devId, TAG)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        L.d(TAG, "unregisterClientStatusListener when dialog dismiss")
        // Unregistering here stops further dp updates from reaching a closed dialog; if no
        // AbsDeviceService is available, the call is skipped.
        serviceOf(AbsDeviceService::class)?.unregisterClientStatusListener(this, null)
    }

    override fun onDpUpdate(devId: String?, dps: String?) {
        // only handle current device
        if (deviceId != devId) {
            // Comparison is by value, so a null deviceId matches only a null devId.
            return
        }
        LogUtils.appendAndLog(
            TextAndConfigUtils.builderOf("onDpUpdate, devId: ", devId, ", dps: ", dps, "; curDeviceId: "),
            deviceId,
            TAG
        )

        // A null dps string yields no map, and the whole update is skipped.
        val dpsMap = dps?.parseDpsMap()
        dpsMap?.forEach {
            // Keys with no matching pager are ignored entirely, including the cached-device step
            // below.
            pagerMap[it.key]?.let { pagerEx ->
                when (pagerEx.contentType) {
                    ContentTypeEnum.TYPE_COUNT_DOWN, ContentTypeEnum.TYPE_COUNT_DOWN_HM -> {
                        // Countdown values are applied only when the parsed value is an Int; any
                        // other type is logged and dropped.
                        L.e(TAG, "onDpUpdate count down * ${it.value}")
                        (it.value as? Int)?.let { value ->
                            runOnUiThread {
                                // Dialog views are touched from the UI thread because dp callbacks
                                // may arrive on another thread.
                                dialog.setCountDownTimer(pagerEx.index, value)
                            }
                        }
                    }
                    ContentTypeEnum.TYPE_SINGLECHOOSE, ContentTypeEnum.TYPE_SWITCH, ContentTypeEnum.TYPE_SEEKBAR -> {
                        if (pagerEx.contentType == ContentTypeEnum.TYPE_SINGLECHOOSE) {
                            // Only single-choose pagers refresh the data cache before the dialog
                            // is updated.
                            dataApi?.updateCache()
                        }
                        val parser = pagerEx.parser
                        runOnUiThread {
                            // The raw parsed value is handed over together with the pager's
                            // parser, so the dialog interprets it.
                            dialog.setData(pagerEx.index, it.value, parser)
                        }
                    }
                    else -> {}
                }
                // Runs for every matched key whatever its content type, including types the when
                // block ignores; only DeviceBean or GroupBean data is used.
                dataApi?.getCachedDeviceOrGroupBy(homeItemUIBean.id)
                    ?.let { data ->
                        if (data is DeviceBean || data is GroupBean) {
                            DeviceDpControlPoint(it.key, data).run()
                        }
                    }
            }
        }
    }

    override fun onStatusChanged(devId: String?, online: Boolean) {
        L.d(TAG, "onStatusChanged, devId:$devId, online:$online")
    }

    companion object {
        const val TAG = "DpControlListener"
    }

}
