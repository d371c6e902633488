/*
 * Shows a switch for the device's offline reminder and keeps it in step with the device repository
 * and a per-device cache. On creation, the cached state is applied straight away. A coroutine then
 * asks the repository whether the device supports the reminder, stores the status and text in the
 * fields, writes them back to the cache and asks containerControl to refresh the cell. onBindView
 * copies the stored status onto the switch and attaches the listener. Toggling uploads the new
 * status, updates the cache and, when turning on, shows the reminder text in a dialog; a failed
 * upload puts the switch back.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.bean.OfflineBean
import com.calverex.smart.device_detail.databinding.DetailItemOfflineWarnBinding
import com.calverex.smart.device_detail.utils.CacheUtil
import com.calverex.smart.device_detail.utils.PanelLogRecorder
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.homepage.utils.StatUtil
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@ArcherCell(name = "off_line_warn", type = CellType.DEFAULT)
class OffLineWarnArcherCell : AbsBaseArcherCell() {
    lateinit var dataBinding: DetailItemOfflineWarnBinding
    lateinit var viewModel: DeviceDetailViewModel
    var deviceRepo: IDeviceRepository? = null
    val TAG = "DeviceInfoArcherCell"

    /**
     * Stays null until the cache or the repository supplies a value; the binding and the restore
     * path both treat null as off.
     */
    var mOffLineStatusBean: Boolean? = null // 离线提醒开关状态
    var mOffLineWarnText: String? = null    // 离线提醒弹窗内容
    /**
     * show() reports this field, so the cell stays hidden until the cache or the support check
     * sets it to true.
     */
    var mShow = false                          // 是否展示本cell

    override fun onCreate(context: Context?) {
        // The cast needs the context to be an AppCompatActivity, or it throws ClassCastException;
        // the activity-scoped ViewModel supplies deviceBean, mDevId and the repository.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        L.e(TAG, "onCreate$viewModel")

        // Taken before getCellShow runs, because that coroutine reads deviceRepo.
        deviceRepo = viewModel.iDeviceRepository
        getCellShow()
    }

    override fun onDestroy() {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onCreateView(parent: ViewGroup): View? = LayoutInflater.from(parent.context).inflate(R.layout.detail_item_offline_warn, parent, false)

    override suspend fun show(): Boolean {
        return mShow
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemOfflineWarnBinding.bind(view)
        dataBinding.menuListTitle.text = context.resources.getString(R.string.thing_activator_off_line_warn)
        // Clearing the listener first keeps the programmatic isChecked change from calling
        // handleOffLineWarnSwitch and uploading a status; addListener attaches it again
        // afterwards.
        dataBinding.sbSubtitle.setOnCheckedChangeListener(null)
        dataBinding.sbSubtitle.isChecked = mOffLineStatusBean ?: false

        addListener()
        return null
    }

    // 初始化数据：获取设备离线提醒状态信息
    private fun getCellShow() {
        val deviceBean = viewModel.deviceBean
        // A missing or third-party Matter device returns here, so mShow stays false and nothing is
        // cached.
        if (deviceBean == null || isThirdPartMatter(deviceBean)) return
        val cache = CacheUtil.getCache(deviceBean, CacheUtil.OFF_LINE_WARN)
        // A non-empty cache gives the last known state at once, and the repository result below
        // replaces it; an empty cache string skips this step.
        if (cache.isNotEmpty()) {
            val bean = JSON.parseObject(cache, OfflineBean::class.java)
            mOffLineStatusBean = bean.status
            mOffLineWarnText = bean.text
            mShow = bean.show
            containerControl.updateCell(this)
        }
        viewModel.viewModelScope.launch {
            try {
                val isSupportOffLine = deviceRepo?.getIsSupportOffLine(deviceBean.devId)
                // A null result when there is no repository and a false result both take this
                // branch. makeCellVisible sets mShow to false and caches (false, false, "").
                if (isSupportOffLine != true) {
                    makeCellVisible(deviceBean)
                    return@launch
                }
                mShow = true
                // The status and text are fetched only for supported devices; a null status
                // becomes false and null text becomes "".
                mOffLineStatusBean = deviceRepo?.getOffLineWarnStatus(deviceBean.devId) ?: false
                val offLineWarnText = deviceRepo?.getOffLineWarnText() ?: ""
                val bean = OfflineBean(mShow, mOffLineStatusBean ?: false, offLineWarnText)
                CacheUtil.setCache(deviceBean, CacheUtil.OFF_LINE_WARN, bean)
                containerControl.updateCell(this@OffLineWarnArcherCell)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that cancelling viewModelScope ends the coroutine
                // instead of falling into the generic handler, which would hide the cell and
                // rewrite the cache.
                throw e
            } catch (e: Exception) {
                makeCellVisible(deviceBean)
            }
        }
    }

    private fun makeCellVisible(deviceBean: DeviceBean) {
        mShow = false
        CacheUtil.setCache(deviceBean, CacheUtil.OFF_LINE_WARN, OfflineBean(false, false, ""))
        containerControl.updateCell(this)
    }

    // 触发离线提醒开关
    private fun handleOffLineWarnSwitch(context: Context, buttonView: CompoundButton, isChecked: Boolean) {
        val map: HashMap<String, Any> = hashMapOf()
        // The logged value is the status before the change, not the new isChecked.
        map["isOn"] = mOffLineStatusBean ?: false
        PanelLogRecorder.getInstance().handleLog(9, map)
        statOfflineRemindEvent(isChecked)

        // With no device id, the log and statistic are already recorded, but nothing is uploaded
        // and the switch keeps the user's position.
        val devId = viewModel.mDevId ?: return

        viewModel.viewModelScope.launch {
            try {
                val status = deviceRepo?.uploadOffLineWarnStatus(devId, isChecked)
                // A null status when there is no repository counts as a failure, the same as
                // false.
                if (status != null && status) {
                    // 业务统计
                    com.calverex.smart.device_detail.utils.StatUtil.setSubFunctionEvent(
                        "off_line_warn",
                        viewModel,
                        viewModel.deviceBean
                    )
                    mOffLineStatusBean = isChecked
                    // 如果当前switch关闭直接更新缓存
                    if (!mOffLineStatusBean!!) {
                        viewModel.deviceBean?.let {
                            CacheUtil.setCache(it, CacheUtil.OFF_LINE_WARN, OfflineBean(true, false, ""))
                        }
                        return@launch
                    }
                    // 弹窗
                    val offLineWarnText = deviceRepo?.getOffLineWarnText()
                    // The dialog and the cache update happen only when the repository returns
                    // text; both dialog callbacks are empty, so the dialog only informs the user.
                    if (offLineWarnText != null) {
                        viewModel.deviceBean?.let {
                            CacheUtil.setCache(it, CacheUtil.OFF_LINE_WARN, OfflineBean(true, true, offLineWarnText))
                        }
                        FamilyDialogUtils.showConfirmAndCancelDialog(
                            context, "", offLineWarnText,
                            context.resources.getString(com.calverex.smart.base.R.string.cancel_tip), "",
                            object : FamilyDialogUtils.ConfirmAndCancelListener {
                                override fun onConfirmClick() {
                                }

                                override fun onCancelClick() {
                                }
                            }
                        )
                    }
                } else {
                    restoreSwitchAfterFailure()
                }
            } catch (e: Exception) {
                L.e(TAG, e.stackTraceToString())
                // The switch is restored only if the stored status differs from the switch
                // position. For example, the user turns the switch on and the upload returns true,
                // so mOffLineStatusBean becomes true; if getOffLineWarnText then throws, true
                // equals isChecked and no toast appears.
                if (mOffLineStatusBean != isChecked) {
                    restoreSwitchAfterFailure()
                }
            }
        }

    }

    private fun statOfflineRemindEvent(isChecked: Boolean) {
        val eventMap = HashMap<String, String>()
        // Without a device bean, no event is sent.
        val deviceBean: DeviceBean = viewModel.deviceBean ?: return
        eventMap["pid"] = deviceBean.productId
        // The category fields are added only when productBean exists; pid, subId, result and
        // is_simulation_device are always present.
        if (deviceBean.productBean != null) {
            eventMap["category"] = deviceBean.productBean.category
            eventMap["category_code"] = deviceBean.productBean.categoryCode
        }
        eventMap["subId"] = deviceBean.devId
        eventMap["result"] = if (isChecked) "1" else "0"
        eventMap["is_simulation_device"] = if (deviceBean.isVirtual) "1" else "0"
        StatUtil.setStatEvent("thing_gFbW1cc01T1CWkNdA1vh3Xq2hNFv1Do9", eventMap)
    }

    // 添加监听
    fun addListener() {
        val context = dataBinding.root.context
        // Each call replaces the earlier listener, and the context comes from the bound root view.
        dataBinding.sbSubtitle.setOnCheckedChangeListener { buttonView, isChecked ->
            handleOffLineWarnSwitch(context, buttonView, isChecked)
        }
    }

    /** Tells the user the change failed and puts the switch back to the known status. */
    private fun restoreSwitchAfterFailure() {
        ToastUtil.shortToast(
            dataBinding.root.context,
            R.string.thing_activator_status_change_failure
        )
        dataBinding.sbSubtitle.setOnCheckedChangeListener(null)
        // mOffLineStatusBean holds the last confirmed status, so the switch goes back to it, or to
        // off when it is null.
        dataBinding.sbSubtitle.isChecked = mOffLineStatusBean ?: false
        addListener()
    }
}
