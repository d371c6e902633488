/*
 * Provides the "check firmware update" row of the device detail list. onCreate takes the
 * activity-scoped view model, the context and the device repository, and must run before onResume.
 * Each onResume runs getCellShow, which asks the repository for the device's OTA status in the
 * view model's coroutine scope, stores a mapped integer code and a visibility flag in otaCellBean,
 * and asks containerControl to redraw. show() reports that flag. onBindView turns the code into a
 * subtitle or red dot, and a click opens the firmware upgrade page through a micro-service lookup.
 */
package com.calverex.smart.device_detail.cell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.bean.OTACellBean
import com.calverex.smart.device_detail.databinding.DetailItemRightSubtitleBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum
import com.calverex.smart.panel.ota.service.AbsOtaCallerService
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import kotlinx.coroutines.launch

@ArcherCell(name = "check_firmware_update", type = CellType.DEFAULT)
class OtaCheckArcherCell : AbsBaseArcherCell() {
    lateinit var dataBinding: DetailItemRightSubtitleBinding
    var mContext: Context? = null
    var repo: IDeviceRepository? = null
    lateinit var viewModel: DeviceDetailViewModel
    val TAG = "OtaCheckArcherCell"
    /**
     * Starts hidden with status -1, so the row stays out of the list until a check succeeds; if
     * bound anyway, -1 falls to the blank-subtitle branch.
     */
    var otaCellBean = OTACellBean(false, -1)
    override suspend fun show(): Boolean = otaCellBean.show

    private fun getCellShow() {
        // If deviceBean is null, or the device is shared, nothing changes: a row shown earlier
        // keeps its last status and no redraw is requested.
        viewModel.deviceBean?.apply {
            if (isShare) {
                return
            }
            // A check runs only for devices with at least one OTA upgrade mode that
            // isThirdPartMatter rejects.
            if (!otaUpgradeModes.isNullOrEmpty() && !isThirdPartMatter(this)) {
                viewModel.viewModelScope.launch {
                    // Captured before the check so the code can tell whether a row that is now
                    // hidden still needs a redraw to disappear.
                    val wasShown = otaCellBean.show
                    // With a null context the check is skipped but the redraw test below still
                    // runs with show unchanged.
                    mContext?.let { context ->
                        val iOTAUpdate = try {
                            // A null repository yields null here and is handled like a null
                            // status, hiding the row.
                            repo?.checkOtaUpdateStatus(context, devId)
                        } catch (e: Exception) {
                            otaCellBean.otaStatus = -1
                            otaCellBean.show = false
                            L.e(TAG, "ota exception")
                            // Returns early; a redraw runs only if the cell was shown before.
                            if (wasShown) {
                                containerControl.updateCell(this@OtaCheckArcherCell)
                            }
                            return@launch
                        }
                        if (iOTAUpdate == null) {
                            otaCellBean.show = false
                            L.e(TAG, "ota is null")
                        } else {
                            // For example PENDING becomes 13, shown as the in-queue subtitle.
                            // UPDATING or WAIT_FOR_WAKING become 2, which onBindView has no case
                            // for, so it shows an empty subtitle.
                            otaCellBean.otaStatus = when (iOTAUpdate) {
                                OTACheckStatusEnum.UPDATING, OTACheckStatusEnum.WAIT_FOR_WAKING -> 2
                                OTACheckStatusEnum.READY -> 1
                                OTACheckStatusEnum.PENDING -> 13
                                OTACheckStatusEnum.NO_NEW_VERSION -> 0
                                else -> -1
                            }
                            otaCellBean.show = true
                        }
                    }
                    // A redraw is requested when the cell is to be shown or was shown before.
                    if (otaCellBean.show || wasShown) {
                        containerControl.updateCell(this@OtaCheckArcherCell)
                    }
                }
            }
        }
    }

    //无新固件0 升级中2 排队中13 有更新1
    private fun getOTAStatus(): Int {
        return otaCellBean.otaStatus
    }

    private fun gotoFirmwareUpgrade() {
        // Returns silently when no AbsOtaCallerService is registered, so the click then does
        // nothing.
        val mHomeCallerService = MicroServiceManager.getInstance().findServiceByInterface<AbsOtaCallerService>(AbsOtaCallerService::class.java.name)
                ?: return
        mHomeCallerService.goFirmwareUpgrade(mContext, viewModel.mDevId, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The state extra is only logged. The redraw uses whatever otaCellBean already holds, and
        // the fresh check comes from the next onResume.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            data?.apply {
                if (hasExtra("ota_upgrade_state")) {
                    val otaStatus = getIntExtra("ota_upgrade_state", -1)
                    L.d(TAG, "obtain upgrade state from ota page: $otaStatus")
                    containerControl.updateCell(this@OtaCheckArcherCell)
                }
            }
        }
    }

    override fun onBindView(view: View): IThingBaseData? {
        L.d(TAG, "onBindView")
        val context = view.context
        dataBinding = DetailItemRightSubtitleBinding.bind(view)
        dataBinding.menuListTitle.text = context.getString(com.calverex.smart.base.R.string.check_firmware_update)

        // Both views are reset first so that each branch only turns on what it needs and a rebind
        // never keeps a stale dot or subtitle.
        dataBinding.ivRedDot.visibility = View.GONE
        dataBinding.menuListSubTitle.visibility = View.GONE
        when (getOTAStatus()) {
            0 -> {
                dataBinding.menuListSubTitle.text = context.getString(com.calverex.smart.base.R.string.firmware_no_update_title)
                dataBinding.menuListSubTitle.visibility = View.VISIBLE
            }
            13 -> {
                //排队中
                dataBinding.menuListSubTitle.text = context.getString(R.string.ota_in_queue)
                dataBinding.menuListSubTitle.visibility = View.VISIBLE
            }
            1 -> {
                //有用更新
                dataBinding.ivRedDot.visibility = View.VISIBLE
                dataBinding.menuListSubTitle.visibility = View.GONE
            }
            else -> {
                dataBinding.menuListSubTitle.text = ""
                dataBinding.menuListSubTitle.visibility = View.VISIBLE
            }
        }
        dataBinding.root.setOnClickListener {
            // The click is recorded as a statistics event before navigation, with the same name
            // the cell is registered under.
            StatUtil.setSubFunctionEvent("check_firmware_update", viewModel, viewModel.deviceBean)
            //查看固件升级
            gotoFirmwareUpgrade()
        }
        return null
    }

    override fun onCreate(context: Context?) {
        // The context must be a non-null AppCompatActivity or this cast throws; the
        // activity-scoped view model is the source of deviceBean, mDevId and the repository.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        L.e(TAG, "onCreate$viewModel")
        this.mContext = context
        // The repository is captured once here. getCellShow reads this field rather than the view
        // model.
        this.repo = viewModel.iDeviceRepository
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return CommonUtils.inflaterFrom(parent,"parent").inflate(R.layout.detail_item_right_subtitle, parent, false)
    }

    override fun onDestroy() {

    }

    override fun onPause() {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }


    override fun onResume() {
        // Re-checking on every resume refreshes the row after the user returns from the upgrade
        // page.
        getCellShow()
    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onStop() {

    }


}
