/*
 * Shows a device-detail row that reports whether infrared gateway sub-devices are displayed in the
 * current home, and lets the user switch that setting. onCreate takes the activity-scoped
 * DeviceDetailViewModel and its repository, then getCellShowInfo decides visibility. It first uses
 * a cached flag for a quick answer, then asks the repository in the view model's coroutine scope,
 * caches the result and asks the container to redraw the cell. mShow and subTitle are written by
 * that coroutine and by the confirm dialog, and are read by show() and onBindView.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.calverex.smart.device_detail.databinding.DetailItemRightSubtitleBinding
import com.calverex.smart.device_detail.utils.CacheUtil
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.infraredsubdev_storage_api.IInfraredSubDevDisplayManager
import com.calverex.smart.infraredsubdev_storage_manager.InfraredSubDevDisplayManagerImpl
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.coroutines.launch

@ArcherCell(name = "show_infrared_gateway_sub_device", type = CellType.DEFAULT)
class InfraredSubDeviceArcherCell : AbsBaseArcherCell() {


    /**
     * Log tag used by the onCreate log line.
     */
    val TAG = "DeviceInfoArcherCell"

    lateinit var dataBinding: DetailItemRightSubtitleBinding
    var mContext: Context? = null

    /**
     * Value returned by show(). It stays false until the cache or the repository check sets it.
     */
    var mShow: Boolean = false
    lateinit var viewModel: DeviceDetailViewModel

    /**
     * Set from the view model in onCreate. When it is null, the coroutine keeps show at false and
     * the row is hidden.
     */
    var repo: IDeviceRepository? = null

    /**
     * Open/closed label written by getTitleInfo and by the confirm callback. onBindView copies it
     * on every bind, so each change must be followed by updateCell to become visible.
     */
    var subTitle: String? = ""

    /**
     * Singleton that stores the display setting for each pair of home id and device id.
     */
    private val manager: IInfraredSubDevDisplayManager = InfraredSubDevDisplayManagerImpl.getInstance()

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_right_subtitle, parent, false)
    }

    private fun getCellShowInfo() {
        val deviceBean = viewModel.deviceBean ?: return
        // Shared devices return early, so mShow keeps its false default and the repository is
        // never asked.
        if (deviceBean.isShare) {
            return
        }
        if (isThirdPartMatter(deviceBean)) {
            this.mShow = false
            return

        }

        val homeId = viewModel.currentHomeId
        // A home id of 0 is treated as no current home. The method returns before the cache or
        // network step, so the row stays hidden.
        if (homeId == 0L){
            return
        }

        val string = CacheUtil.getCache(
            deviceBean,
            CacheUtil.SHOW_INFRARED_GATEWAY_SUB_DEVICE
        )
        // An empty cache string skips this step. Otherwise the cached value lets the row appear
        // before the network answer arrives.
        if (string.isNotEmpty()) {
            mShow = JSON.parseObject(string).getBoolean("show")
            if (mShow){
                getTitleInfo(homeId,deviceBean)
            }
        }

        // Check whether the device supports remote control sub-devices
        viewModel.viewModelScope.launch {
            try {

                // Starts as false, and a null result from checkSupportRemoteControl also counts as
                // false.
                var show = false
                repo?.let {
                    show = it.checkSupportRemoteControl(deviceBean.devId) ?: false
                    if (show) {
                        getTitleInfo(homeId,deviceBean)
                    }
                }

                // Stored as {"show": true|false}, the same key that is read back from the cache on
                // the next open.
                val map = mapOf(
                    "show" to show
                )
                CacheUtil.setCache(
                    deviceBean,
                    CacheUtil.SHOW_INFRARED_GATEWAY_SUB_DEVICE,
                    map,
                )
                mShow = show
                // Makes the container call show() and onBindView again, so the new mShow and
                // subTitle take effect.
                containerControl.updateCell(this@InfraredSubDeviceArcherCell)

            } catch (e: Exception) {
                // On failure, a cached true is withdrawn and the row is hidden. If mShow is
                // already false, no redraw is requested.
                if (mShow){
                    mShow = false
                    containerControl.updateCell(this@InfraredSubDeviceArcherCell)
                }
            }

        }
    }
    /**
     * Maps the stored setting to a label: true gives the "open" string and false gives the "close"
     * string. A null mContext leaves subTitle null.
     */
    private fun getTitleInfo(homeId:Long, deviceBean: DeviceBean) {
        subTitle = if (manager.getInfraredDevDisplaySettings(homeId, deviceBean.devId)) {
            mContext?.getString(R.string.thing_device_detail_open)
        } else {
            mContext?.getString(R.string.thing_device_detail_close)
        }
    }

    /**
     * The click has no effect unless there is a non-zero home id and a non-empty devId.
     */
    private fun switchInfraredDisplayState(){
        val deviceBean = viewModel.deviceBean ?: return
        val homeId = viewModel.currentHomeId
        if (homeId!=0L&& !TextUtils.isEmpty(deviceBean.devId)){
            // Read once per click. When it is open, the dialog asks to close; when it is closed,
            // the dialog asks to open.
            val isOpen = manager.getInfraredDevDisplaySettings(homeId,deviceBean.devId)
            FamilyDialogUtils.showConfirmAndCancelDialog(
                mContext,
                null,
                if (isOpen) mContext?.getString(R.string.thing_device_detail_close_sub_device_tip) else mContext?.getString(R.string.thing_device_detail_open_sub_device_tip),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        // Stores the inverse of the current value. For example, isOpen true stores
                        // false and sets the label to the "close" string.
                        manager.updateInfraredSubDevDisplaySettings(homeId,deviceBean.devId,!isOpen)
                        subTitle = if (!isOpen) {
                            mContext?.getString(R.string.thing_device_detail_open)
                        } else {
                            mContext?.getString(R.string.thing_device_detail_close)
                        }
                        containerControl.updateCell(this@InfraredSubDeviceArcherCell)
                    }

                    override fun onCancelClick() {

                    }
                }
            )
        }

    }
    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemRightSubtitleBinding.bind(view)
        dataBinding.menuListTitle.text = context.resources.getString(R.string.thing_device_detail_display_remote_control)
        dataBinding.ivRedDot.visibility = View.GONE
        dataBinding.menuListSubTitle.text = subTitle
        dataBinding.menuListSubTitle.visibility = View.VISIBLE

        dataBinding.root.setOnClickListener {
            // The stat event is logged on every click, before switchInfraredDisplayState runs its
            // own checks.
            StatUtil.setSubFunctionEvent("show_infrared_gateway_sub_device", viewModel, viewModel.deviceBean)
            switchInfraredDisplayState()
        }

        return null
    }

    override fun onCreate(context: Context?) {
        // The context must be an AppCompatActivity. Because the provider is scoped to that
        // activity, every cell on the screen shares one view model.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        L.e(TAG, "onCreate$viewModel")
        mContext = context
        repo = viewModel.iDeviceRepository
        // Must run after viewModel, mContext and repo are assigned, because getCellShowInfo and
        // getTitleInfo read all three.
        getCellShowInfo()
    }

    override suspend fun show(): Boolean {
        return mShow
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onDestroy() {

    }

    override fun onPause() {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun onResume() {

    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onStop() {

    }

}
