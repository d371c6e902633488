/*
 * Shows the settings page for one device and sends the user's changes back through the view model
 * and device services. The device arrives as a JSON extra that initView reads into psDevice;
 * initData then refreshes that record, the product image and the firmware status from the server.
 * Each product type reveals its own section, and the on/off toggles stay in sync with data-point
 * updates from EventBus. Rename, delete and firmware events close or update the page, and renames
 * and deletions are also posted so other pages can react.
 */
package com.sytanix.main.ui.activity.device

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.sytanix.basesdk.adddevice.model.ModifyDeviceNameBean
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.device.bean.ProductInfo
import com.sytanix.basesdk.device.cmd.BoolCommand
import com.sytanix.basesdk.device.model.DeleteDeviceBean
import com.sytanix.basesdk.device.model.GetDeviceInfoBean
import com.sytanix.basesdk.device.model.GetProductInfoBean
import com.sytanix.basesdk.device.model.SendCommandBean
import com.sytanix.basesdk.device.model.UnbindDeviceBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.popup.BottomOptionsPopup
import com.sytanix.baseui.utils.ext_copyToClipboard
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_loadImage
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.common.autoservice.IDryingBoxService
import com.sytanix.common.autoservice.ILitterBoxService
import com.sytanix.common.autoservice.IMainService
import com.sytanix.common.autoservice.IPurifierService
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.autoservice.IWaFo2Service
import com.sytanix.common.autoservice.IWaterFountainService
import com.sytanix.common.bean.EditParam
import com.sytanix.common.bean.UpgradeInfo
import com.sytanix.common.eventbus.DeleteDeviceEvent
import com.sytanix.common.eventbus.DeviceOtaResultEvent
import com.sytanix.common.eventbus.ModifyDeviceNameEvent
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.eventbus.UpgradeFirmwareEvent
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppDeviceManager
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.main.databinding.ActivityDeviceSettingBinding
import com.sytanix.main.ui.activity.common.DeviceNetworkCheckDoingActivity
import com.sytanix.main.ui.activity.share.AuthManagerListActivity
import com.sytanix.main.utils.MainUtil
import com.sytanix.main.viewmodel.MainViewModel
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

/**
 * Acts as the single click and checked-change listener for all its rows and toggles, so onClick
 * and onCheckedChanged choose what to do by comparing the view against binding fields.
 */
class DeviceSettingActivity: BaseCustomActivity<MainViewModel, ActivityDeviceSettingBinding>(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set in initView from the intent and replaced in getDeviceInfo by the server's copy; every
     * request, command and event filter on this page reads it, so it must be assigned before
     * initData runs.
     */
    lateinit var psDevice:PSDevice

    companion object{
        // request code of the device name edit page
        private const val FOR_DEVICE_NAME = 11

        /**
         * The device is stored as a JSON extra that initView reads back by class key, so both
         * sides must use the same PSDevice class.
         */
        fun launch(activity: Activity, psDevice: PSDevice){
            val intent = Intent()
                .ext_putJsonExtra(psDevice as Serializable)

            ActivityLaunchUtils.launchByActivity(activity, DeviceSettingActivity::class.java, intent)
        }
    }

    /**
     * Asks the device-service layer for OTA info keyed by otherUuid and sets the upgrade row's
     * label; a failure or a missing service leaves the label as it was.
     */
    private fun getFirmwareUpgradeInfo(){
        val service = AppGlobalManager.getService(IThingSmartService::class.java)
        service?.getFirmwareUpgradeInfo(psDevice.otherUuid, object : IThingSmartService.IGetOtaInfoCallback {
            override fun onFailure(code: String?, error: String?) {
            }

            // If any entry has upgradeStatus 1, the "new version" text is shown; for example,
            // statuses [0, 1] give the upgrade prompt, and [0, 0] or an empty list give "already
            // newest".
            override fun onSuccess(upgradeInfoBeans: ArrayList<UpgradeInfo>) {
                var mayUpgrade = false
                for (upgradeInfoBean in upgradeInfoBeans) {
                    if (upgradeInfoBean.upgradeStatus == 1) {
                        mayUpgrade = true
                    }
                }

                if (mayUpgrade) {
                    binding.tvUpgrade.text = getString(R.string.go_upgrade_have_new)
                } else {
                    binding.tvUpgrade.text = getString(R.string.already_newest_version)
                }
            }

        })
    }

    /**
     * All three requests read psDevice, so this depends on initView having set it first; they are
     * started in order but each result is applied in its own callback.
     */
    override fun initData() {
        getFirmwareUpgradeInfo()
        getDeviceInfo()
        getProductInfo()
    }

    /**
     * Replaces psDevice with the server record and repaints the name and ID. It only ever makes a
     * section visible, so a type change never hides the section that initView opened.
     */
    private fun getDeviceInfo(){
        // Uses the id from the intent copy; the callback body runs only on a successful call, and
        // a null result keeps the existing psDevice.
        mViewModel.successLoadingCall<PSDevice?>(GetDeviceInfoBean.Send(psDevice.id)){
            if(it != null){
                psDevice = it
                binding.tvDeviceName.text  = psDevice.name
                binding.tvDeviceId.text = "ID:${psDevice.otherUuid}"
                if(it.productType == "DRYER_BOX"){ // 干燥箱
                    binding.llStrategyManager.visibility = View.VISIBLE // 烘干策略
                }else if(it.productType == "LITTER_BOX"){ // 猫砂盆
                    binding.llSmartSetting.visibility = View.VISIBLE // 智能设置
                }else if(it.productType == "WATER_FOUNTAIN"){ // 有线饮水机
                    binding.llModeSet.visibility = View.VISIBLE // 模式设定
                }else if(it.productType == "WIRELESS_FOUNTAIN"){ // 无线饮水机
                    binding.llModeSet2.visibility = View.VISIBLE // 灯光
                }else if(it.productType == "PURIFIER"){
                    binding.llSmartSet.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Loads the product picture by productOtherUuid. This covers the case in initView where the
     * device has no picture URL and a product uuid is set, so nothing was loaded there.
     */
    private fun getProductInfo(){
        mViewModel.successLoadingCall<ProductInfo?>(GetProductInfoBean.Send(other_uuid = psDevice.productOtherUuid)){
            if(it != null){
                binding.ivDeviceIcon.ext_loadImage(it?.picture_url)
            }
        }
    }

    override fun initListener() {
        // Every view listed here must also be matched by a branch in onClick; rlFuLizi is
        // registered but has no branch, so tapping it does nothing.
        arrayOf(
            binding.rlDeviceName,
            binding.rlDeviceInfo,
            binding.rlDeviceShare,
            binding.rlDelete,
            binding.rlCheckNet,
            binding.rlUpgrade,
            binding.rlStrategyManager,
            binding.rlSmartSetting,
            binding.rlSmartSet,
            binding.rlFuLizi,
            binding.rlModeSet,
            binding.tvDeviceId,
            binding.rlGuideClean,
            binding.rlWeight
        ).forEach {
            it.setOnClickListener(this)
        }

        // The four toggles route to onCheckedChanged, and onEvent(OnDpUpdateEvent) detaches and
        // reattaches these same listeners while it syncs their state.
        binding.cbToggleFulizi.setOnCheckedChangeListener(this)
        binding.cbToggleLight.setOnCheckedChangeListener(this)
        binding.cbToggleTiO2.setOnCheckedChangeListener(this)
        binding.cbToggleLight2.setOnCheckedChangeListener(this)
    }

    override fun initView() {
        super.initView()
        titleView.text = getString(R.string.setting)
        // The non-null assertion makes the extra required: opening this page without launch's JSON
        // extra throws here.
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!
        binding.tvDeviceName.text  = psDevice.name
        binding.tvDeviceId.text = "ID:${psDevice.otherUuid}"
        // A per-device picture URL takes priority; the type-based built-in icon is used only when
        // there is neither a URL nor a product uuid to fetch one with.
        if(!psDevice.pictureUrl.isNullOrEmpty()){
            binding.ivDeviceIcon.ext_loadImage(psDevice.pictureUrl)
        }else{
            if(psDevice.productOtherUuid.isEmpty()){
                binding.ivDeviceIcon.setImageResource(AppDeviceManager.getInstance().getDeiceIcon(psDevice.productType))
            }
        }

        // Besides revealing the section, each toggle-bearing type asks for its current data
        // points; the values come back through onEvent(OnDpUpdateEvent), which reads the same keys
        // requested here.
        if(psDevice.productType == "DRYER_BOX"){ // 干燥箱
            binding.llStrategyManager.visibility = View.VISIBLE // 烘干策略
        }else if(psDevice.productType == "LITTER_BOX"){ // 猫砂盆
            binding.llSmartSetting.visibility = View.VISIBLE // 智能设置
        }else if(psDevice.productType == "WATER_FOUNTAIN"){ // 有线饮水机
            binding.llModeSet.visibility = View.VISIBLE // 模式设定
            val thingSmartService = AppGlobalManager.getService(IThingSmartService::class.java)
            thingSmartService?.getDpList(psDevice.otherUuid, arrayListOf("102"))
        }else if(psDevice.productType == "WIRELESS_FOUNTAIN"){ // 无线饮水机
            binding.llModeSet2.visibility = View.VISIBLE // 灯光
            val thingSmartService = AppGlobalManager.getService(IThingSmartService::class.java)
            thingSmartService?.getDpList(psDevice.otherUuid, arrayListOf("109"))
        }else if(psDevice.productType == "PURIFIER"){
            binding.llSmartSet.visibility = View.VISIBLE
            val thingSmartService = AppGlobalManager.getService(IThingSmartService::class.java)
            thingSmartService?.getDpList(psDevice.otherUuid, arrayListOf("6", "101"))
        }
    }

    override fun layoutContentId(): Int {
        return com.sytanix.main.R.layout.activity_device_setting
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ModifyDeviceNameEvent){
        binding.tvDeviceName.text = event.deviceName
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeviceOtaResultEvent){
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteDeviceEvent){
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnDpUpdateEvent){
        if(event.devId == psDevice.otherUuid){
            if(psDevice.productType == "PURIFIER"){
                val anionBoolVal = event.map["6"]
                if(anionBoolVal != null){
                    // The listener is removed before setting isChecked so the change does not
                    // reach onCheckedChanged and send the same value back to the device as a
                    // command; it is reattached right after.
                    binding.cbToggleFulizi.setOnCheckedChangeListener(null)
                    // The map value must be a Boolean; any other type makes this cast throw.
                    binding.cbToggleFulizi.isChecked = anionBoolVal as Boolean
                    binding.cbToggleFulizi.setOnCheckedChangeListener(this)
                }

                val tio2 = event.map["101"]
                if(tio2 != null){
                    binding.cbToggleTiO2.setOnCheckedChangeListener(null)
                    binding.cbToggleTiO2.isChecked = tio2 as Boolean
                    binding.cbToggleTiO2.setOnCheckedChangeListener(this)
                }
            }

            if(psDevice.productType == "WATER_FOUNTAIN"){
                val mode = event.map["102"]
                if(mode != null){
                    val checked = mode as Boolean
                    binding.cbToggleLight.setOnCheckedChangeListener(null)
                    binding.cbToggleLight.isChecked = checked
                    binding.cbToggleLight.setOnCheckedChangeListener(this)
                }
            }

            if(psDevice.productType == "WIRELESS_FOUNTAIN"){
                val light = event.map["109"]
                if(light != null){
                    val checked = light as Boolean
                    binding.cbToggleLight2.setOnCheckedChangeListener(null)
                    binding.cbToggleLight2.isChecked = checked
                    binding.cbToggleLight2.setOnCheckedChangeListener(this)
                }
            }
        }
    }

    /**
     * Dispatches by comparing v against binding views; each branch either opens another page,
     * usually through an optional service that does nothing if not found, or starts an action on
     * this page.
     */
    override fun onClick(v: View?) {
        if(v == binding.rlDeviceName){
            AppGlobalManager.getService(IMainService::class.java)?.startEditPage(
                this,
                EditParam(
                    getString(R.string.modify_device),
                    getString(R.string.please_input),
                    "deviceName",
                    binding.tvDeviceName.text.toString()
                ),
                FOR_DEVICE_NAME
            )
        }else if(v == binding.rlDelete){
            // Option 0 (unbind) is always offered; option 1 (unbind and clear) is added only for
            // devices that are not shared, so position 1 can only be picked for a device this user
            // owns.
            val list = arrayListOf<String>()
            list.add(getString(R.string.delete_bind))
            if(!MainUtil.isShared(psDevice)){
                list.add(getString(R.string.delete_bind_and_clear))
            }
            BottomOptionsPopup.Builder()
                .setTitle("")
                .setOptions(list, 0)
                .setOnItemClickListener(object : BottomOptionsPopup.OnItemClickListener{
                    override fun onItemClick(option: BottomOptionsPopup.Option, position: Int) {
                        if(position == 0){
                            // Both delete paths post DeleteDeviceEvent, show the toast and
                            // unregister the device listener, but only after the server call
                            // succeeds.
                            mViewModel.successCall<Any?>(UnbindDeviceBean.Send(psDevice.id.toInt())){
                                EventBus.getDefault().post(DeleteDeviceEvent())
                                this@DeviceSettingActivity.toast(getString(R.string.delete_success))
                                AppGlobalManager.getService(IThingSmartService::class.java)?.unRegisterDevListener(psDevice.id)
                            }
                        }else if(position == 1){
                            mViewModel.successCall<Any?>(DeleteDeviceBean.Send(psDevice.id.toInt())){
                                EventBus.getDefault().post(DeleteDeviceEvent())
                                AppGlobalManager.getService(IThingSmartService::class.java)?.unRegisterDevListener(psDevice.id)
                                this@DeviceSettingActivity.toast(getString(R.string.delete_success))
                            }
                        }
                    }
                })
                .create().show(supportFragmentManager, "delete")
        }else if(v == binding.rlDeviceInfo){
            DeviceInfoActivity.launch(this, psDevice)
        }else if(v == binding.rlDeviceShare){
            AuthManagerListActivity.launch(this)
        }else if(v == binding.rlCheckNet){
            DeviceNetworkCheckDoingActivity.launch(this, psDevice)
        }else if(v == binding.rlUpgrade){
            FirmwareUpgradeActivity.launch(this, psDevice)
        }else if(v == binding.rlStrategyManager){
            AppGlobalManager.getService(IDryingBoxService::class.java)?.startStrategyManagerPage(this, psDevice)
        }else if(v == binding.rlSmartSetting){
            AppGlobalManager.getService(ILitterBoxService::class.java)?.startSmartSettingPage(this, psDevice)
        }else if(v == binding.rlSmartSet){
            AppGlobalManager.getService(IPurifierService::class.java)?.startSmartSetListPage(this, psDevice)
        }else if(v == binding.rlModeSet){ // 模式设定
            AppGlobalManager.getService(IWaterFountainService::class.java)?.startModeEditPage(this, psDevice)
        }else if(v==binding.tvDeviceId){
            // Strips the "ID:" prefix that initView and getDeviceInfo add, so "ID: abc123" copies
            // "abc123".
            binding.tvDeviceId.text.toString().replace("ID:", "").trim().ext_copyToClipboard(this)
        }else if(v == binding.rlGuideClean){
            AppGlobalManager.getService(IWaFo2Service::class.java)?.starGuideCleanPage(this, psDevice)
        }else if(v == binding.rlWeight){
            AppGlobalManager.getService(IWaFo2Service::class.java)?.starWeightCollectPage(this, psDevice)
        }
    }

    /**
     * Handles only the rename page's result: it needs RESULT_OK, request code FOR_DEVICE_NAME and
     * non-null data, and otherwise only the super call runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode  == Activity.RESULT_OK && requestCode == FOR_DEVICE_NAME && data != null){
            val result = data.ext_getFromJsonByClassKey(EditParam::class.java)
            if(result != null){
                val content = result.content
                // The label is updated and the event posted only when checkResult accepts the
                // server response, so a failed rename leaves the old name on screen.
                mViewModel.launch {
                    val modifyDeviceModelBean = mViewModel.loadingCall(
                        ModifyDeviceNameBean.Send(psDevice.id, content)
                    )
                    if(mViewModel.checkResult(modifyDeviceModelBean)) {
                        binding.tvDeviceName.text = content
                        val deviceModifyEvent = ModifyDeviceNameEvent()
                        deviceModifyEvent.deviceName = content
                        EventBus.getDefault().post(deviceModifyEvent)
                    }
                }
            }
        }
    }

    /**
     * Sends the new toggle state as a single BoolCommand keyed by psDevice.id. The success
     * callbacks are empty, so the switch stays as the user set it until a data-point update says
     * otherwise.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if(buttonView == binding.cbToggleFulizi){
            mViewModel.successCall<Any?>(SendCommandBean.Send(psDevice.id, arrayListOf(
                BoolCommand("anion", isChecked)
            ))){

            }
        }else if(buttonView == binding.cbToggleTiO2){
            mViewModel.successCall<Any?>(SendCommandBean.Send(psDevice.id, arrayListOf(
                BoolCommand("tio2", isChecked)
            ))){

            }
        }else if(buttonView == binding.cbToggleLight){
            mViewModel.successCall<Any?>(SendCommandBean.Send(psDevice.id, arrayListOf(
                BoolCommand("light", isChecked)
            ))){

            }
        }else if(buttonView == binding.cbToggleLight2){
            // Sends the same "light" command as cbToggleLight; the two toggles sit in different
            // sections, one per fountain type.
            mViewModel.successCall<Any?>(SendCommandBean.Send(psDevice.id, arrayListOf(
                BoolCommand("light", isChecked)
            ))){

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpgradeFirmwareEvent) {
        mViewModel.launch{
            delay(1000)
            getFirmwareUpgradeInfo()
        }
    }

}
