/*
 * Lists devices found by the previous screen and by a continuing BLE scan in a two-column grid,
 * and sends the checked ones on to Wi-Fi entry. Both sources post a ScanDeviceEvent, and onEvent
 * is their shared path: it drops repeated uuids, looks up product info through the view model, and
 * adds the device to the adapter in the callback. Back presses and the title's back view both go
 * through a confirmation dialog. The scan is stopped in onPause when finishing, or otherwise in
 * onDestroy. A successful bind event closes the screen.
 */
package com.sytanix.iot.adddevice.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.sytanix.basesdk.device.bean.ProductInfo
import com.sytanix.basesdk.device.model.GetProductInfoBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_getArrayListFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putArrayListJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.bean.ScanDevice
import com.sytanix.common.eventbus.BindDeviceEvent
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.iot.adddevice.R
import com.sytanix.iot.adddevice.databinding.ActivitySearchResultBinding
import com.sytanix.iot.adddevice.eventbus.ScanDeviceEvent
import com.sytanix.iot.adddevice.model.bean.ConfigNetworkParam
import com.sytanix.iot.adddevice.ui.adpater.SearchDeviceAdapter
import com.sytanix.iot.adddevice.viewmodel.AddDeviceViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchResultActivity : BaseCustomActivity<AddDeviceViewModel, ActivitySearchResultBinding>(),
    View.OnClickListener {

    /**
     * Holds uuids already sent for lookup. add() returns false for a repeat, so a second event
     * with uuid "a" stops there even while the first lookup is still pending and the device is not
     * yet in the adapter. Because elements are Any?, a null uuid also counts once.
     */
    private val queuedUuids = mutableSetOf<Any?>()

    companion object{
        const val TAG = "SearchResult"

        // The list travels as JSON in the Intent extra and is read back in initView by
        // ScanDevice's class.
        fun launch(activity: Activity, devices: java.util.ArrayList<ScanDevice>){
            ActivityLaunchUtils.launchByActivity(activity, SearchResultActivity::class.java,
                Intent().ext_putArrayListJsonExtra(devices)
            )
        }
    }

    override fun initData() {

        mViewModel.launch {

            AppGlobalManager.getService<IThingSmartService>()?.startLeScan(object: IThingSmartService.BleScanResponse{
                override fun onResult(device: ScanDevice?) {
                    device?.also {
                        // Skipped once the activity is finishing or destroyed, because the check
                        // below reads binding and the adapter.
                        if (it.configType == "config_type_wifi" && !isFinishing && !isDestroyed){
                            // De-duplication is by uuid against the adapter's current items here,
                            // and against queued items in onEvent.
                            if((binding.rvList.adapter as SearchDeviceAdapter).mData.firstOrNull { s->
                                    s.uuid == it.uuid } == null){
                                EventBus.getDefault().post(ScanDeviceEvent().apply {
                                    this.scanDevice = it

                                })
                            }
                        }
                    }
                }

            })
        }
    }

    override fun initView() {
        super.initView()

        titleView.text = getString(com.sytanix.common.resource.R.string.add_device)
        // The adapter starts empty and receives items only through onEvent; the cast in the scan
        // callback expects this SearchDeviceAdapter to be set.
        binding.rvList.layoutManager = GridLayoutManager(this, 2)
        binding.rvList.adapter = SearchDeviceAdapter(this, arrayListOf())

        // The devices handed over are posted as events so they go through the same de-duplication
        // and product lookup as live scan results.
        intent.ext_getArrayListFromJsonByClassKey(ScanDevice::class.java).forEach {
            EventBus.getDefault().post(ScanDeviceEvent().apply {
                this.scanDevice = it
            })
        }
    }

    override fun initListener() {
        leftView.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BindDeviceEvent){
        if (event.isBindSuccess()){
            finish()
        }
    }

    private fun showCancelDialog(){
        CommonDialog.Builder(this)
            .setContent(getString(com.sytanix.common.resource.R.string.alert_stop_config_network))
            .setCanceledOnTouchOutside(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener{
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    // This calls the base back handling directly, because the overridden
                    // onBackPressed would only show this dialog again.
                    superOnBackPressed()
                }
            })
            .create()
            .show()
    }

    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Every back press asks for confirmation first.
     */
    override fun onBackPressed() {
        showCancelDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ScanDeviceEvent){
        event.scanDevice?.also { device ->
            if (!queuedUuids.add(device.uuid)) return@also
            // The product id is sent as a string. If the lookup result is null, the name and icon
            // become empty strings. If device.product is null, nothing is set, but the device is
            // still added.
            mViewModel.successCall(GetProductInfoBean.Send(device.productId.toString())){ it: ProductInfo? ->
                device.product?.name = it?.name ?: ""
                device.product?.icon_url = it?.picture_url?.toString() ?: ""
                (binding.rvList.adapter as SearchDeviceAdapter).addItemData(device)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // A pause that is not a finish, such as when InputWifiActivity opens on top, keeps the
        // scan running.
        if (isFinishing) {
            AppGlobalManager.getService<IThingSmartService>()?.stopLeScan()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping here ends the scan started in initData when destroyed without finishing;
        // a finishing activity stops it in onPause instead.
        if (!isFinishing) {
            AppGlobalManager.getService<IThingSmartService>()?.stopLeScan()
        }
    }

    override fun layoutContentId(): Int {
        return R.layout.activity_search_result
    }

    override fun onClick(v: View?) {
        when(v){
            leftView ->{
                showCancelDialog()
            }
            binding.btnNext ->{
                // Only items whose judge() is true count as selected, and an empty selection shows
                // a toast instead of moving on.
                val data = (binding.rvList.adapter as SearchDeviceAdapter)
                    .mData.filter { it.judge() }
                if (data.isEmpty()){
                    toast(this, getString(com.sytanix.common.resource.R.string.select_device_add))
                    return
                }

                // The selection is copied into a new ArrayList for ConfigNetworkParam.
                InputWifiActivity.launch(
                    this,
                    ConfigNetworkParam(configNetType = 3, scanDevice = ArrayList(data))
                )
            }
        }
    }
}
