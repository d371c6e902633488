package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.activator.search.result.util.addDevListCardToHomePage
import com.calverex.smart.activator.search.result.util.isOpenDiyHome
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.ActivatorExtraFeatureManager
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class SearchDeviceListPresenter(
    internal val mContext: Context,
    internal val mSearchActiveViewModel: SearchActiveViewModel,
    internal val mView: ISearchDeviceListView,
    private var mGatewayId: String?,
) {

    private var bleWiredDevice: ThingDisplayActiveBean? = null

    private var hasQueriedSsidList = false

    internal var hasQueriedSsidListShow = false

    internal var isShowedWifiInput = false

    internal var needWifiDevice: ThingDisplayActiveBean? = null

    private var mDeviceRelationMap: MutableMap<String, RelationBean> = mutableMapOf()

    private var mPreDefaultDeviceRelationMap: MutableMap<String, RelationBean> = mutableMapOf()

    /**
     * Coroutines launched in this scope run on the main thread.
     */
    private val autoBindLogicScope = CoroutineScope(Dispatchers.Main)

    /**
     * Computed once on first access and not re-read afterwards.
     */
    private val autoAddDevice2DiyHome: Boolean by lazy {
        autoAddDevice2DiyHomeFactory()
    }

    internal var mDeviceIsAddHomeSet = mutableSetOf<String>()

    private val handledSuccessList = ArrayList<String>()

    private val _successDeviceMoreInfoGuideLiveData = MutableLiveData<SuccessDeviceMoreInfoBean>()

    private val successDeviceMoreInfoGuideLiveData: MutableLiveData<SuccessDeviceMoreInfoBean> =
        _successDeviceMoreInfoGuideLiveData

    /**
     * Copied when the presenter is created, so later changes to the feature flag are not seen
     * here.
     */
    private var supportDevNameEditable = ActivatorExtraFeatureManager.enableDeviceNameEdit

    private var supportSubRelationEditable = ActivatorExtraFeatureManager.supportSubRelationEdit

    /**
     * Resolved once from mGatewayId when the presenter is created.
     */
    private var mGatewayBean: DeviceBean? =
        ThingActivatorDeviceCoreKit.getDataInstance().getDev(mGatewayId)

    private var isOpenDiyHome = isOpenDiyHome()

    internal val successUuidList = ArrayList<String>()

    private fun addDevCardToHomePage(callback: () -> Unit) {
        addDevListCardToHomePage(mDeviceIsAddHomeSet.toList()) {
            callback.invoke()
        }
    }

    private fun bindHomeDevInfo(callback: () -> Unit) {
        // needSpace and needHomecard are false while their async step is pending. The page
        // callback and hiding the loader wait until both are true again.
        var needSpace = true
        var needHomecard = true
        if (TextUtils.equals(
                mSearchActiveViewModel.getSourceFrom(),
                "zigbeeInstallCode"
            )
        ) {
            val successDeviceList = mView.getSuccessData()
            if (successDeviceList.isNotEmpty()) {
                ProgressUtils.showLoadingViewFullPage(mContext)
                needSpace = false
                val success = successDeviceList.first()
                // Only the first successful device is bound here, and its id must be non-null
                // because of the `!!`.
                val succeedDevId = success.successDevId!!
                bindDevIntoSubSpace(succeedDevId, callback = {
                    needSpace = true
                    if (needHomecard) {
                        ProgressUtils.hideLoadingDialogImmediately()
                        callback.invoke()
                    }
                })
            }
        } else if (ActivatorContext.mCurrentRoomId > 0) {
            val successDeviceList = mView.getSuccessData()
            val succeedDevListNoRoom = successDeviceList.filter {
                // A device counts as having a room once it has any entry in mDeviceRelationMap,
                // even one with isChoose false. The `?: ""` below never applies because null ids
                // are filtered out here.
                mDeviceRelationMap[it.successDevId] == null && it.successDevId != null
            }.map {
                it.successDevId ?: ""
            }
            if (succeedDevListNoRoom.isNotEmpty()) {
                needSpace = false
                ProgressUtils.showLoadingViewFullPage(mContext)
                bindSuccessDevList2SubSpace(succeedDevListNoRoom) {
                    needSpace = true
                    if (needHomecard) {
                        ProgressUtils.hideLoadingDialogImmediately()
                        callback.invoke()
                    }
                }
            }
        }

        // The home-card step runs even when a sub-space binding from above is still pending.
        if (isOpenDiyHome){
            if (autoAddDevice2DiyHome){
                // Ids in handledSuccessList are not added again. mDeviceIsAddHomeSet is a set, so
                // repeated ids collapse.
                val successDeviceList = mView.getSuccessData()
                    .mapNotNull { it.successDevId }
                    .filter { !handledSuccessList.contains(it) }

                mDeviceIsAddHomeSet.addAll(successDeviceList)
            }
            if (mDeviceIsAddHomeSet.isNotEmpty()){
                needHomecard = false
                ProgressUtils.showLoadingViewFullPage(mContext)
                addDevCardToHomePage {
                    needHomecard = true
                    if (needSpace) {
                        ProgressUtils.hideLoadingDialogImmediately()
                        callback.invoke()
                    }
                }
            }
        }
        // Runs the callback right away only when neither async branch was started. Otherwise the
        // branch that finishes while the other flag is still true invokes it.
        if (needSpace && needHomecard) {
            callback.invoke()
        }
    }

    private fun bindSuccessDevList2SubSpace(succeedDevListNoRoomList: List<String>, callback: (()->Unit)? = null) {
        SDKOperateManager.addDeviceListToSubRelation(ActivatorContext.mCurrentRoomId, succeedDevListNoRoomList, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                // Failure only shows a toast and still runs the callback, so closing the page is
                // not blocked.
                ThingToast.show(mContext, "${mContext.getString(R.string.fail)} $error")
                callback?.invoke()
            }

            override fun onSuccess() {
                callback?.invoke()
            }

        })
    }

    private fun canMultBleBatchActive(): Boolean {
        val multActingList = mView.allData.filter {
            it.isActiving && (it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) || it.isSupport(
                ThingDeviceActiveModeEnum.MULT_BLE
            ))
        }
        logi("activingMultModeDeviceList = ${multActingList.size}")
        //当前激活模式是蓝牙
        val isaActivedBle =
            mSearchActiveViewModel.isMutilBleBatchActiving && mSearchActiveViewModel.getCurrentBlueActiveMode() == ThingDeviceActiveModeEnum.MULT_BLE
        logi("bleBatchActiving = ${mSearchActiveViewModel.isMutilBleBatchActiving} , currentBlueActiveMode = ${mSearchActiveViewModel.getCurrentBlueActiveMode()}")
        logi("isaActivedBle = $isaActivedBle , isClickSkip = ${mView.isClickSkip}")
        // Auto retry needs all four: a multi-mode or multi-BLE device still activating, BLE batch
        // mode active, no Wi-Fi info, and the user having skipped Wi-Fi input.
        val openAutoRetry =
            multActingList.isNotEmpty() && isaActivedBle && !hasWifiInfo() && mView.isClickSkip
        return openAutoRetry
    }

    private fun canMultModeBatchActive(): Boolean {
        val activingMultModeDeviceList = mView.allData.filter {
            it.isActiving && (it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) || it.isSupport(
                ThingDeviceActiveModeEnum.BLE_WIFI
            ))
        }
        val batchEnable =
            mSearchActiveViewModel.isMutilModeBatchActiving && mSearchActiveViewModel.getCurrentBlueActiveMode() == ThingDeviceActiveModeEnum.BLE_WIFI_BATCH
        logi("canMultModeBatchActive activingMultModeDeviceList size = ${activingMultModeDeviceList.size},batchEnable = $batchEnable")
        // True only while a multi-mode or BLE+Wi-Fi device is activating and BLE_WIFI_BATCH is the
        // current batch mode.
        return activingMultModeDeviceList.isNotEmpty() && batchEnable
    }

    private fun clearWifiInfo() {
        isShowedWifiInput = false
        mView.resetWifiInfo()
        // Cancels every activatable device that needs Wi-Fi, because the Wi-Fi info it depends on
        // is being reset.
        var needWifiDeviceList = mView.allAvailableData.filter {
            it.isActivatable && it.isNeedWifiDevice
        }
        // after skipping Wi-Fi input, multi-mode devices keep activating
        if (mView.isClickSkip) {
            needWifiDeviceList = needWifiDeviceList.filter {
                !it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)
            }
        }
        mView.itemCancelEffect(needWifiDeviceList)
    }

    private fun closePage(isOpenPanel: Boolean = true) {
        // Room and home-card binding must complete before the exit logic runs.
        bindHomeDevInfo {
            handleExitLogic(isOpenPanel)
        }
    }

    private var firstSuccess = false

    private fun autoBind(gwId: String?, subDevIds: List<String>?, isOpenPanel: Boolean) {
        val log =
            "autoBind : gwId = $gwId,subDevIds = $subDevIds"
        logi(log)

        ThingActivatorCoreKit.getCommonBizOpt()
            .autoBindSubDevice2Gateway(gwId, subDevIds, object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    loge("autoBindSubDevice2Gateway fail !!")
                    // A bind failure is only logged, and the activity finishes the same way as on
                    // success.
                    finishActivity(isOpenPanel)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    loge("autoBindSubDevice2Gateway onSuccess !!$bizResult")
                    finishActivity(isOpenPanel)
                }

            })
    }

    /**
     * Binds the device to its predefined sub space when it has no room relation yet.
     */
    private fun bindDevIntoSubSpace(devId: String, callback: (() -> Unit)? = null) {
        val subDevRoom = mPreDefaultDeviceRelationMap[devId]
        if (subDevRoom != null) {
            // Only a device with no room relation yet gets its predefined sub space. If it already
            // has one, the call completes immediately.
            val roomRelation = mDeviceRelationMap[devId]
            if (roomRelation == null) {
                SDKOperateManager.addDevice2SubRelation(
                    subDevRoom.bean.id,
                    devId,
                    object : IResultCallback {
                        // Errors are not surfaced. Both outcomes continue the caller's flow.
                        override fun onError(code: String?, error: String?) {
                            callback?.invoke()
                        }

                        override fun onSuccess() {
                            callback?.invoke()
                        }
                    }
                )
            } else {
                callback?.invoke()
            }
        } else {
            // 当前无空间策略
            callback?.invoke()
        }
    }

    internal fun editRoomRelation(
        relationInfo: RelationBean, devId: String,
        thingDisplayActiveBean: ThingDisplayActiveBean
    ) {
        if (relationInfo.isChoose) {
            SDKOperateManager.addDevice2SubRelation(
                relationInfo.bean.id, devId,
                object : IResultCallback {

                    override fun onError(errorCode: String, errorMsg: String) {
                        ThingToast.show(
                            mContext,
                            "${mContext.getString(R.string.fail)} $errorMsg"
                        )
                    }

                    override fun onSuccess() {
                        mDeviceRelationMap[devId] = relationInfo
                        ThingToast.show(mContext, mContext.getString(R.string.success))
                        thingDisplayActiveBean.deviceRoomName = relationInfo.bean.name
                        mView.itemInfoEdit(thingDisplayActiveBean)
                    }
                }
            )
        } else {
            // Un-choosing calls the server only when a relation was recorded. If none was
            // recorded, the relation is just stored locally below.
            if (mDeviceRelationMap[devId] != null) {
                SDKOperateManager.deleteDeviceSubRelation(
                    relationInfo.bean.id, devId,
                    object : IResultCallback {
                        override fun onError(errorCode: String, errorMsg: String) {
                            ThingToast.show(
                                mContext,
                                "${mContext.getString(R.string.fail)} $errorMsg"
                            )
                        }

                        override fun onSuccess() {
                            // The entry stays in the map with isChoose false rather than being
                            // removed, so the device is still skipped by the room batch binding.
                            mDeviceRelationMap[devId]?.isChoose = false
                            ThingToast.show(mContext, mContext.getString(R.string.success))
                            thingDisplayActiveBean.deviceRoomName = ""
                            mView.itemInfoEdit(thingDisplayActiveBean)
                        }
                    }
                )
            } else {
                // Stores the un-chosen relation without a server call, which marks the device as
                // handled for the room batch binding.
                mDeviceRelationMap[devId] = relationInfo
                thingDisplayActiveBean.deviceRoomName = ""
                mView.itemInfoEdit(thingDisplayActiveBean)
            }
        }
    }

    private var mMatterGwId: String? = null
    private var mMatterCancelDialogPair: Pair<String, ThingCommonDialog>? = null
    private var isAlreadyShowedMatterThreadGw: Boolean = false
    private var isShowingMatterThreadGw: Boolean = false

    private var mIThingBlueMeshDevice: IThingBlueMeshDevice? = null

    internal fun dismissCancelMatterDeviceDialog(bean: ThingDisplayActiveBean) {
        if (bean.isMatterDevice && mMatterCancelDialogPair != null) {
            // Only the dialog opened for this device's uniqueId is dismissed. The pair is cleared
            // only after it is dismissed.
            if (TextUtils.equals(bean.uniqueId, mMatterCancelDialogPair!!.first)) {
                mMatterCancelDialogPair?.second?.let {
                    it.dismiss()
                    mMatterCancelDialogPair = null
                }
            }
        }
    }

    private var dismissHandler: Handler? = null

    internal var isStartAllDevice = false
}
