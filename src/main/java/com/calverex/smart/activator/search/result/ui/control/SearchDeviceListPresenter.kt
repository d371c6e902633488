/*
 * Drives the activation of the devices listed on a search result page and the work done when the
 * page closes. It observes the flows and live data of SearchActiveViewModel, updates each row
 * through ISearchDeviceListView, and starts, resumes or cancels activations in the mode each row
 * supports. goNextDeviceActivate is called after successes, failures, timeouts, cancels and Wi-Fi
 * choices; it starts every activatable non-async row and, when nothing is loading, one async row.
 * Rows that need Wi-Fi stop in startActiveDevice or startActiveByDevice until Wi-Fi input or an
 * SSID list comes back through the restart methods; preActive then applies the busy and batch
 * rules and realActiveDevice fixes the final mode and builder. On close, bindHomeDevInfo binds
 * rooms and home cards, handleExitLogic resets unfinished rows and may auto-bind sub devices to a
 * gateway, and finishActivity ends the flow.
 */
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
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.activator.search.result.util.logDebug
import com.calverex.smart.api.router.UrlRouter
import kotlinx.coroutines.launch
import com.calverex.smart.activator.ui.kit.constant.blueScanDefaultTypeList
import com.calverex.smart.activator.ui.kit.utils.BlueScanPermissionUtil
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import kotlinx.coroutines.flow.FlowCollector
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorImpl
import com.calverex.smart.activator.search.result.service.SearchResultManager
import com.calverex.smart.activator.search.result.util.e
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.BLE_WIFI
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.MATTER_DISCOVERY
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.MULT_BLE
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.MULT_MODE
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.QC
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.SIGMESH_SUB
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.SUB
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.WN
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.ZIGBEE_SUB
import com.calverex.smart.activator.core.kit.utils.isSameMatterDiscoverDevice
import com.calverex.smart.activator.core.kit.utils.lowAndRemoveColon
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import com.calverex.smart.activator.core.kit.utils.isSupportObtainWifiListBeforeActive
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.util.i
import com.calverex.smart.activator.search.result.util.w
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.SigMeshBean
import android.annotation.SuppressLint
import android.view.Gravity
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.search.result.util.isMultModeFirstActivateSuccess
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.utils.showThreadGatewayList
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.api.MicroContext
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.sdk.bean.WiFiScanResult
import android.view.LayoutInflater
import android.view.View
import com.google.android.flexbox.FlexboxLayoutManager
import com.calverex.smart.activator.input.wifi.inter.WifiRequestCallback
import com.calverex.smart.activator.search.result.databinding.ActivatorEditDeviceInfoDialogViewBinding
import com.calverex.smart.activator.search.result.ui.adapter.BindRoomItemAdapter
import com.calverex.smart.activator.search.result.util.getRoomList
import com.calverex.smart.theme.ThingTheme
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.cancel
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean

/**
 * Presenter of the device search result list: starts the activation of scanned devices
 * and routes the selected devices into the matching active mode.
 */
class SearchDeviceListPresenter(
    internal val mContext: Context,
    internal val mSearchActiveViewModel: SearchActiveViewModel,
    internal val mView: ISearchDeviceListView,
    private var mGatewayId: String?,
) {

    /**
     * The BLE wired row waiting for the user to pick wired or BLE Wi-Fi. preActive sets it before
     * asking, and while it is non-null no other wired row opens the chooser. Failure, cancel,
     * timeout handling and resetBlueWiredDeviceStatus clear it again.
     */
    private var bleWiredDevice: ThingDisplayActiveBean? = null

    /**
     * Set the one time needQueryDeviceSsidList answers true, so the device SSID list is fetched at
     * most once; only a CANCEL choice in restartActiveAfterChooseWifi clears it.
     */
    private var hasQueriedSsidList = false

    /**
     * Becomes true once any Wi-Fi choice has come back through restartActiveAfterChooseWifi; until
     * then startFetchDeviceSsid also marks every addible row as started during a start-all run.
     */
    internal var hasQueriedSsidListShow = false

    /**
     * True once the Wi-Fi input was opened or an SSID fetch began. From then on a row that still
     * lacks Wi-Fi is cancelled instead of prompting the user again; clearWifiInfo sets it back to
     * false so the next such row prompts.
     */
    internal var isShowedWifiInput = false

    /**
     * The row whose Wi-Fi input or SSID list is pending. restartActiveNeedWifiDevice,
     * restartActiveAfterChooseWifi and fetchDeviceSsidListByRefresh continue with this row;
     * startAllDevice sets it to null so its own prompt is not tied to one row.
     */
    internal var needWifiDevice: ThingDisplayActiveBean? = null

    /**
     * Room relations chosen on this page, keyed by devId. Any entry, even one whose isChoose is
     * false, keeps the device out of the automatic room binding in bindHomeDevInfo; a non-empty
     * map makes finishActivity refresh room data.
     */
    private var mDeviceRelationMap: MutableMap<String, RelationBean> = mutableMapOf()

    /**
     * Default room relation per sub device, filled by preBindSubDevIntoGwSpace with the gateway's
     * relation. bindDevIntoSubSpace binds from it, and roomListFilterChooseItem uses it as the
     * preselected room.
     */
    private var mPreDefaultDeviceRelationMap: MutableMap<String, RelationBean> = mutableMapOf()

    /**
     * Main-thread scope for the gateway auto-bind coroutine of handleExitLogic; onDestroy cancels
     * it, which stops a bind that is still waiting on its network calls.
     */
    private val autoBindLogicScope = CoroutineScope(Dispatchers.Main)

    /**
     * Evaluated on first use and then kept for the presenter's life.
     */
    private val autoAddDevice2DiyHome: Boolean by lazy {
        autoAddDevice2DiyHome2()
    }

    /**
     * DevIds to add as cards on the home page when the page closes. bindHomeDevInfo may fill it
     * with all successes, and the edit dialog toggles single devices in and out.
     */
    internal var mDeviceIsAddHomeSet = mutableSetOf<String>()

    /**
     * DevIds whose edit dialog already applied the automatic home-card add. bindHomeDevInfo skips
     * them, so a device the user toggled off in that dialog is not added back on close.
     */
    private val handledSuccessList = ArrayList<String>()

    /**
     * Posted to only by refreshMoreGuideInfo, and only for beans that carry a moreConfigGuide.
     */
    private val _successDeviceMoreInfoGuideLiveData = MutableLiveData<SuccessDeviceMoreInfoBean>()

    /**
     * Public view of the same live data object, so observers see every value refreshMoreGuideInfo
     * posts.
     */
    val successDeviceMoreInfoGuideLiveData: MutableLiveData<SuccessDeviceMoreInfoBean> =
        _successDeviceMoreInfoGuideLiveData

    /**
     * Feature flags are copied at construction; later changes in ActivatorExtraFeatureManager do
     * not reach an existing presenter.
     */
    private var supportDevNameEditable = ActivatorExtraFeatureManager.enableDeviceNameEdit

    private var supportSubRelationEditable = ActivatorExtraFeatureManager.supportSubRelationEdit

    /**
     * Looked up once from mGatewayId at construction. gatewayIsSupportPlugPlay,
     * isGatewaySupportInstallCode and the sub-device limit tips read it, each tolerating null.
     */
    private var mGatewayBean: DeviceBean? =
        ThingActivatorDeviceCoreKit.getDataInstance().getDev(mGatewayId)

    /**
     * Read once at construction; decides whether home-card handling runs in bindHomeDevInfo and
     * editDeviceInfo.
     */
    private var isOpenDiyHome = isOpenDiyHome()

    /**
     * Uuids of devices reported as successful with no active mode, collected in successLogic.
     */
    internal val successUuidList = ArrayList<String>()

    /**
     * Invokes the callback on both success and error, so closing the page goes on even when adding
     * the cards fails.
     */
    private fun addDevCardToHomePage(callback: () -> Unit) {
        addDevListCardToHomePage(mDeviceIsAddHomeSet.toList(), object : IResultCallback {
            override fun onError(code: String?, error: String?) = callback.invoke()
            override fun onSuccess() = callback.invoke()
        })
    }

    /**
     * Runs up to two async steps before the callback: room binding (install-code source or a
     * current room) and home-card adding. Each step clears its flag before starting and sets it
     * back when done; whichever step finishes last, after setupDone, hides the loading view and
     * invokes the callback. Example: room binding pending and no card step: needSpace false,
     * needHomecard true, the final check skips, and the room callback later sees needHomecard and
     * setupDone true and finishes. A step that completes before setupDone is set leaves the call
     * to the final check.
     */
    private fun bindHomeDevInfo(callback: () -> Unit) {
        var needSpace = true
        var needHomecard = true
        var setupDone = false
        // For the zigbee install code source only the first success row is bound, and only to its
        // predefined sub space through bindDevIntoSubSpace.
        if (TextUtils.equals(
                mSearchActiveViewModel.sourceFrom,
                "zigbeeInstallCode"
            )
        ) {
            val successDeviceList = mView.getSuccessData()
            if (successDeviceList.isNotEmpty()) {
                ProgressUtils.showLoadingViewFullPage(mContext)
                needSpace = false
                val success = successDeviceList.first()
                // Expects the first success row to carry a successDevId; the forced unwrap throws
                // otherwise.
                val succeedDevId = success.successDevId!!
                bindDevIntoSubSpace(succeedDevId, callback = {
                    needSpace = true
                    if (needHomecard && setupDone) {
                        ProgressUtils.hideLoadingDialogImmediately()
                        callback.invoke()
                    }
                })
            }
        } else if (ActivatorContext.mCurrentRoomId > 0) {
            val successDeviceList = mView.getSuccessData()
            val succeedDevListNoRoom = successDeviceList.filter {
                mDeviceRelationMap[it.successDevId] == null && it.successDevId != null
            }.map {
                it.successDevId ?: ""
            }
            if (succeedDevListNoRoom.isNotEmpty()) {
                needSpace = false
                ProgressUtils.showLoadingViewFullPage(mContext)
                bindSuccessDevList2SubSpace(succeedDevListNoRoom) {
                    needSpace = true
                    if (needHomecard && setupDone) {
                        ProgressUtils.hideLoadingDialogImmediately()
                        callback.invoke()
                    }
                }
            }
        }

        if (isOpenDiyHome){
            // The automatic add takes every success devId except those already handled in the edit
            // dialog; the set keeps devices added earlier, so none is listed twice.
            if (autoAddDevice2DiyHome){
                val successDeviceList = mView.getSuccessData()
                    .mapNotNull { it.successDevId }
                    .filter { !handledSuccessList.contains(it) }

                mDeviceIsAddHomeSet.addAll(successDeviceList)
            }
            // Runs the card step whenever the set is non-empty, including devices the user only
            // toggled on in the edit dialog.
            if (mDeviceIsAddHomeSet.isNotEmpty()){
                needHomecard = false
                ProgressUtils.showLoadingViewFullPage(mContext)
                addDevCardToHomePage {
                    needHomecard = true
                    if (needSpace && setupDone) {
                        ProgressUtils.hideLoadingDialogImmediately()
                        callback.invoke()
                    }
                }
            }
        }
        // Runs the callback here when no async branch is still pending. Otherwise the branch that
        // finishes while the other flag is still true invokes it.
        setupDone = true
        if (needSpace && needHomecard) {
            ProgressUtils.hideLoadingDialogImmediately()
            callback.invoke()
        }
    }

    /**
     * Shows a failure toast with the error text but invokes the callback on both outcomes, so
     * bindHomeDevInfo can finish either way.
     */
    private fun bindSuccessDevList2SubSpace(succeedDevListNoRoomList: List<String>, callback: (()->Unit)? = null) {
        SDKOperateManager.addDeviceListToSubRelation(ActivatorContext.mCurrentRoomId, succeedDevListNoRoomList, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                ThingToast.show(mContext, "${mContext.getString(R.string.fail)} $error")
                callback?.invoke()
            }

            override fun onSuccess() {
                callback?.invoke()
            }

        })
    }

    /**
     * True only when a MULT_MODE or MULT_BLE row is activating, the view model runs a multi-BLE
     * batch whose current blue mode is MULT_BLE, there is no Wi-Fi info, and the user chose skip.
     * It selects the BLE-only batch for multi-mode rows after Wi-Fi was skipped.
     */
    private fun canMultBleBatchActive(): Boolean {
        val multActingList = mView.allData.filter {
            it.isActiving && (it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) || it.isSupport(
                ThingDeviceActiveModeEnum.MULT_BLE
            ))
        }
        logi("activingMultModeDeviceList = ${multActingList.size}")
        //当前激活模式是蓝牙
        val isaActivedBle =
            mSearchActiveViewModel.isMutilBleBatchActiving() && mSearchActiveViewModel.getCurrentBlueActiveMode() == ThingDeviceActiveModeEnum.MULT_BLE
        logi("bleBatchActiving = ${mSearchActiveViewModel.isMutilBleBatchActiving()} , currentBlueActiveMode = ${mSearchActiveViewModel.getCurrentBlueActiveMode()}")
        logi("isaActivedBle = $isaActivedBle , isClickSkip = ${mView.isClickSkip}")
        // Because this needs hasWifiInfo false while the BLE_WIFI batch choice in
        // getNextActiveDevice needs it true, at most one of the two replaces the default pick
        // there.
        val openAutoRetry =
            multActingList.isNotEmpty() && isaActivedBle && !hasWifiInfo() && mView.isClickSkip
        return openAutoRetry
    }

    /**
     * True when a MULT_MODE or BLE_WIFI row is activating and the view model runs a multi-mode
     * batch whose current blue mode is BLE_WIFI_BATCH.
     */
    private fun canMultModeBatchActive(): Boolean {
        val activingMultModeDeviceList = mView.allData.filter {
            it.isActiving && (it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) || it.isSupport(
                ThingDeviceActiveModeEnum.BLE_WIFI
            ))
        }
        val batchEnable =
            mSearchActiveViewModel.isMutilModeBatchActiving() && mSearchActiveViewModel.getCurrentBlueActiveMode() == ThingDeviceActiveModeEnum.BLE_WIFI_BATCH
        logi("canMultModeBatchActive activingMultModeDeviceList size = ${activingMultModeDeviceList.size},batchEnable = $batchEnable")
        return activingMultModeDeviceList.isNotEmpty() && batchEnable
    }

    /**
     * Clears the entered Wi-Fi and returns activatable rows that need Wi-Fi to the cancelled
     * state; resetting isShowedWifiInput makes the next such row open the input again.
     * failureDisplayLogic calls it on a Wi-Fi password error.
     */
    private fun clearWifiInfo() {
        isShowedWifiInput = false
        mView.resetWifiInfo()
        var needWifiDeviceList = mView.allAvailableData.filter {
            it.isActivatable && it.isNeedWifiDevice
        }
        // after skipping Wi-Fi input, multi-mode devices keep activating
        if (mView.isClickSkip) {
            // After skip, MULT_MODE rows stay activatable because they can still proceed without
            // Wi-Fi.
            needWifiDeviceList = needWifiDeviceList.filter {
                !it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)
            }
        }
        mView.itemCancelEffect(needWifiDeviceList)
    }

    /**
     * The done button keeps the default and may open the device panel; the close button passes
     * false.
     */
    private fun closePage(isOpenPanel: Boolean = true) {
        bindHomeDevInfo {
            handleExitLogic(isOpenPanel)
        }
    }

    /**
     * Set after the first multi-mode success (see successLogic and recordFirstBleWifiSuccess);
     * preActive sends further multi-mode rows into the BLE_WIFI_BATCH path only once it is true.
     */
    private var firstSuccess = false

    /**
     * Asks the cloud to bind the sub devices to the gateway and finishes the activity on failure
     * and on success alike.
     */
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
            val roomRelation = mDeviceRelationMap[devId]
            // A relation already chosen on this page takes precedence, so nothing is sent then;
            // the callback runs on every path, including an error from the relation call.
            if (roomRelation == null) {
                SDKOperateManager.addDevice2SubRelation(
                    subDevRoom.bean.id,
                    devId,
                    object : IResultCallback {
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

    /**
     * A chosen relation is added remotely and stored on success. An unchosen one deletes the
     * remote relation if the device had one on this page; otherwise it is only stored, which keeps
     * the device out of automatic room binding on close. Each path updates the row's room name and
     * refreshes the row.
     */
    internal fun editRoomRelation(
        relationInfo: RelationBean, devId: String,
        thingDisplayActiveBean: ThingDisplayActiveBean
    ) {
        if (relationInfo.isChoose) {
            // The map entry is written only in onSuccess, so a failed add leaves the device
            // eligible for automatic room binding.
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
            if (mDeviceRelationMap[devId] != null) {
                // The delete uses the id of relationInfo, the room passed in, not the id stored in
                // the map.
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
                            // removed, so bindHomeDevInfo still skips this device.
                            mDeviceRelationMap[devId]?.isChoose = false
                            ThingToast.show(mContext, mContext.getString(R.string.success))
                            thingDisplayActiveBean.deviceRoomName = ""
                            mView.itemInfoEdit(thingDisplayActiveBean)
                        }
                    }
                )
            } else {
                mDeviceRelationMap[devId] = relationInfo
                thingDisplayActiveBean.deviceRoomName = ""
                mView.itemInfoEdit(thingDisplayActiveBean)
            }
        }
    }

    /**
     * Thread gateway picked in the Matter gateway list; realActiveDevice passes it as gwId in
     * MATTER_DISCOVERY mode instead of mGatewayId.
     */
    private var mMatterGwId: String? = null
    /**
     * Cancel dialog for a Matter row together with the uniqueId of the row it was built for; it is
     * built once and reused until dismissed.
     */
    private var mMatterCancelDialogPair: Pair<String, ThingCommonDialog>? = null
    /**
     * Set after the gateway list fails with code "3054" for a Matter thread BLE row, so that kind
     * of row is not asked for a gateway again.
     */
    private var isAlreadyShowedMatterThreadGw: Boolean = false
    /**
     * Guards against opening the gateway list a second time while it is showing; each of its three
     * callbacks resets it.
     */
    private var isShowingMatterThreadGw: Boolean = false

    /**
     * Only released here, in onDestroy, by unregistering its listener and dropping the reference.
     */
    private var mIThingBlueMeshDevice: IThingBlueMeshDevice? = null

    internal fun dismissCancelMatterDeviceDialog(bean: ThingDisplayActiveBean) {
        // Dismisses only when the dialog was built for this row; clearing the pair makes the next
        // showCancelMatterDeviceDialog build a new dialog.
        if (bean.isMatterDevice && mMatterCancelDialogPair != null) {
            if (TextUtils.equals(bean.uniqueId, mMatterCancelDialogPair!!.first)) {
                mMatterCancelDialogPair?.second?.let {
                    it.dismiss()
                    mMatterCancelDialogPair = null
                }
            }
        }
    }

    /**
     * Only touched in onDestroy, where its pending messages are removed.
     */
    private var dismissHandler: Handler? = null

    /**
     * Set by startAllDevice and cleared by startAllDeviceToast once nothing is left; it gives sig
     * mesh rows priority in goNextDeviceActivate and lets restartActiveNeedWifiDevice continue
     * without a pending row.
     */
    internal var isStartAllDevice = false

    // Wires view model flows and live data to the device list view.
    fun startObserver() {
        // The cast requires mContext to be a LifecycleOwner; any other context throws a
        // ClassCastException here. Updates are matched to rows by uniqueId, and rows not in the
        // list are only logged.
        mSearchActiveViewModel.updateDevice.observe(mContext as LifecycleOwner) {
            val dataList = mView.allData.filter { itemData ->
                TextUtils.equals(it.uniqueId, itemData.uniqueId)
            }
            if (dataList.isEmpty()) {
                logDebug("updateDevice ---- , not has same device in list !!!!")
            } else {
                val first = dataList[0]
                first.scanDeviceBean = it.scanDeviceBean
                // An update marking an activating or activatable row as already active turns it
                // into a success; otherwise the row just takes the new scan bean and is redrawn.
                if ((first.isActiving || first.isActivatable) && it.isAlreadyActiveSuccess) {
                    // 激活中的设备发送updateDevice 消息。就是active success，就需要停止激活
                    mView.itemSuccessEffect(first)
                    if (first.isActiving && first.isASyncDevice) {
                        // An async row still activating is cancelled by its first supported mode,
                        // which assumes that list is not empty.
                        mSearchActiveViewModel.cancelActive(first.scanDeviceBean.supprotActivatorTypeList[0])
                    }
                } else {
                    mView.updateData(first)
                }
                // Runs after every matched update, so a row freed by this update lets the next one
                // start.
                goNextDeviceActivate()
            }
        }

        // Each pairing success is handed to successLogic for as long as the lifecycle scope lives.
        mContext.lifecycleScope.launch {
            mSearchActiveViewModel.activeSucceedDevice.collect(ActiveSucceedDeviceCollector())
        }

        mSearchActiveViewModel.activeStepState.observe(mContext as LifecycleOwner) {
            // The pair carries the step number and the uniqueId; only SINGLE_BLE rows are
            // searched, so steps for other rows find no currentData and change nothing.
            val (second, third) = it
            val singleBleSearchedList = mView.allData.filter {
                it.isSupport(ThingDeviceActiveModeEnum.SINGLE_BLE)
            }
            val currentData = singleBleSearchedList.firstOrNull { itemData ->
                itemData.uniqueId == third
            }
            logi("activeStepState step = $second , uniqueId = $third , currentData = ${currentData?.deviceName}")
            // Step 0 shows progress and step 1 a warning on the row; other steps are only logged.
            when (second) {
                0 -> {
                    currentData?.let {
                        mView.itemProcessEffect(listOf(currentData))
                    }
                }

                1 -> {
                    currentData?.let {
                        mView.itemWarningEffect(it)
                    }
                }

                else -> {
                    logw("activeStepState step is $it , uniqueId = $third")
                }
            }
        }

        mContext.lifecycleScope.launch {
            mSearchActiveViewModel.scanDevice.collect(startObserver4Collector())
        }

        // launchWhenStarted suspends this collection while the lifecycle is below STARTED, unlike
        // the other collectors here.
        mContext.lifecycleScope.launchWhenStarted {
            mSearchActiveViewModel.activeLimitedDevice.collect(startObserver5Collector())
        }
        mContext.lifecycleScope.launch {
            mSearchActiveViewModel.activeFailureDevice.collect(ActiveFailureDeviceCollector())
        }

        // The paused state is only acted on when configStage is 2. A status other than 3 asks the
        // device for its Wi-Fi list with an empty request bean; status 3 reopens Wi-Fi input on
        // the row and clears the stored Wi-Fi. Setting the value to null, as
        // cancelResumeActiveDevice does, is skipped by the null check.
        mSearchActiveViewModel.mActivePauseState.observe(mContext as LifecycleOwner) { it ->
            logd("mActivePauseState:$it")
            it?.let {
                val current = mView.allData.firstOrNull { itemData ->
                    itemData.uniqueId == it.uuid
                }
                logDebug("mActivePauseState:find dev$current")
                current?.let { dev ->
                    if (it.configStage == 2) {
                        if (it.status != 3) {
                            mSearchActiveViewModel.fetchDeviceWifiListByActiveMode(
                                dev.scanDeviceBean.supprotActivatorTypeList[0],
                                dev.uniqueId,
                                WifiInfoRequestBean(),
                                FetchWifiListCallback(dev, this)
                            )
                        } else {
                            mView.retryWiFiInput(dev, null, true)
                            clearWifiInfo()
                        }
                    }
                }
            }
        }
    }

    fun startScanDeviceQRCode(itemBean: ThingDisplayActiveBean) {
        // The scan bean is stored in the shared ActivatorContext field before the route opens.
        ActivatorContext.targetReplacePidScanBean = itemBean.scanDeviceBean
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                mContext,
                "replace_pid_multi_mode_activate_scan"
            )
        )
    }

    fun updateCurrentItem(selectActiveBean: ThingDisplayActiveBean?) {
        // Points the Wi-Fi restart methods at the given row; null leaves them with nothing
        // pending.
        this.needWifiDevice = selectActiveBean
    }

    /**
     * Thrown into the coroutine when the gateway property call fails; the
     * CoroutineExceptionHandler in handleExitLogic catches it and finishes the activity.
     */
    class SupportAutoBindGatewayList @JvmOverloads constructor(msg: String = "") : java.lang.Exception()

    /**
     * Thrown into the coroutine when no mini program path comes back; handled like
     * SupportAutoBindGatewayList.
     */
    class MiniProgramPathException @JvmOverloads constructor(msg: String = "") : java.lang.Exception()

    /**
     * Builds the body text of the failure dialog from the row's error code. Wi-Fi password and
     * replace-pid errors add nothing, some codes add a fixed troubleshooting list, and any other
     * code uses errorDesc, falling back to a generic list when it is empty.
     */
    private fun errorContentAssembly(result: ThingDisplayActiveBean, sb: StringBuilder) {
        var errorCode = result.errorCode
        when (errorCode) {
            "207026", ThingDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode -> {
                sb.append(getString(R.string.thing_activator_pair_zigbee_limit_message))
            }

            ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode,
            ThingDeviceActiveErrorCode.REPLACE_PID_INVALID.errorCode -> {}
            ThingDeviceActiveErrorCode.NOT_FOUND_ROUTER.errorCode -> {
                sb.append(mContext.getString(R.string.thing_activator_add_after_troubleshotting))
                sb.append(":\n")
                sb.append("·")
                sb.append(mContext.getString(R.string.thing_activator_check_wifi_name_correct))
                sb.append("\n")
                sb.append("·")
                sb.append(mContext.getString(R.string.thing_activator_check_wifi_signal_strength))
            }
            ThingDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode -> {
                sb.append(mContext.getString(R.string.thing_activator_add_after_troubleshotting))
                sb.append(":\n")
                sb.append("·")
                sb.append(mContext.getString(R.string.thing_activator_check_connect_external_network))
                sb.append("\n")
                sb.append("·")
                sb.append(mContext.getString(R.string.thing_activator_check_wifi_unobstructed))
            }
            "GUEST_NOT_SUPPORT_STRONG_BIND" -> {
                sb.append(mContext.getString(R.string.thing_activator_pair_complete_account_message))
            }
            "device_double_scan_check_failure" -> {
                sb.append(mContext.getString(R.string.thing_activator_add_after_troubleshotting))
                sb.append(":\n")
                sb.append("·")
                sb.append(mContext.getString(R.string.thing_activator_check_device_powered_on))
                sb.append("\n")
                sb.append("·")
                sb.append(mContext.getString(R.string.thing_activator_check_device_nearby))
            }
            "420" -> sb.append(mContext.getString(R.string.act_contact_service_certify_device))
            "UUID_APPLY_FAIL" -> sb.append(mContext.getString(R.string.device_uuid_apply_fail))
            else -> {
                // Codes not listed, ACTIVE_IP_NOT_MATCHED among them, show errorDesc, so a custom
                // description reaches the dialog body while failureJump gives it a generic title.
                if (!TextUtils.isEmpty(result.errorDesc)) {
                    sb.append(result.errorDesc)
                } else {
                    sb.append(mContext.getString(R.string.thing_activator_add_after_troubleshotting))
                    sb.append(":\n")
                    sb.append("·")
                    sb.append(mContext.getString(R.string.thing_activator_pair_timeout_check_network))
                    sb.append("\n")
                    sb.append("·")
                    sb.append(mContext.getString(R.string.thing_activator_check_device_nearby))
                    sb.append("\n")
                    sb.append("·")
                    sb.append(mContext.getString(R.string.thing_activator_check_device_powered_on))
                }
            }
        }
    }

    fun finishActivity(isOpenPanel: Boolean) {
        // Hides any loading view left by bindHomeDevInfo or handleExitLogic before the success
        // data is handed to SearchResultManager.
        ProgressUtils.hideLoadingViewFullPage()
        SearchResultManager.finishActiveLogic(mContext, mView.successData, isOpenPanel)

        // Room data is refreshed only when a relation was edited on this page.
        if (mDeviceRelationMap.isNotEmpty()) {
            ThingDeviceActivatorImpl.refreshRoomData()
        }
    }

    /**
     *
     * @param errorCode - given an error code, so you can directly correct the display text
     * @param activeMode - which active mode
     * @param id - device unique id
     * @param isCanRetry - if true, retry
     * @param errDesc - error description; used as the message when errorCode is ACTIVE_IP_NOT_MATCHED
     */
    fun failureDisplayLogic(errorCode: String, activeMode: ThingDeviceActiveModeEnum, id: String, isCanRetry: Boolean,
                            msg: String?, errDesc: String? = null, limitBean: ThingDeviceActiveLimitBean? = null) {
        // Set for DHCP, Wi-Fi password, router-not-found and cannot-connect errors; it stops the
        // EZ scan at the end of this method.
        var itemShowFailure = false
        var canRetry = isCanRetry
        e("failureDisplayLogic ----- , errorcode = $errorCode,activeMode = $activeMode  uuid: $id")
        //errorTip
        var errorTip = getString(R.string.thing_activator_add_device_timeout)
            when (activeMode) {
                // Lightning rows are activated together in realActiveDevice, so one failure marks
                // every lightning row failed, each with its own itemFailureEffect call.
                ThingDeviceActiveModeEnum.LIGHTNING -> {
                    val lightningDeviceList = getAllTypeDevice(activeMode)
                    for (item in lightningDeviceList) {
                        item.errorMsg = errorTip
                        item.errorCode = errorCode
                        mView.itemFailureEffect(mutableListOf(item))
                    }
                }
                // Only the Matter row whose uniqueId equals id fails; its cancel dialog is
                // dismissed and its message comes from the mapped error title rather than
                // errorTip.
                ThingDeviceActiveModeEnum.MATTER_DISCOVERY -> {
                    val matterDeviceList = getAllTypeDevice(activeMode)
                    for (item in matterDeviceList) {
                        if (TextUtils.equals(item.uniqueId, id)) {
                            dismissCancelMatterDeviceDialog(item)
                            item.errorCode = errorCode
                            item.errorMsg = ErrorCodeMappingController.getErrorInfoByCode(errorCode).errorTitle
                            mView.itemFailureEffect(mutableListOf(item))
                        }
                    }
                }
                // Every SUB row fails together, since they share one activation; the over-limit
                // code swaps the tip for one naming the gateway.
                ThingDeviceActiveModeEnum.SUB -> {
                    val subDeviceList = getAllTypeDevice(activeMode)
                    if (TextUtils.equals(
                            errorCode,
                            ThingDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode
                        )
                    ) {
                    errorTip =
                        String.format(getString(R.string.thing_activator_zigbeesub_limit_tip), mGatewayBean?.name)
                    }

                    subDeviceList.forEach {
                        it.errorMsg = errorTip
                        it.errorCode = errorCode
                    }
                    mView.itemFailureEffect(subDeviceList)
                }
                else -> {
                    // Codes not listed keep the timeout tip. SCAN_CONNECT_FAIL and
                    // device_double_scan_check_failure also force canRetry to true.
                    when (errorCode) {
                        "ACTIVE_IP_NOT_MATCHED" -> {
                            errorTip = errDesc ?: getString(R.string.thing_activator_add_device_timeout)
                        }
                        ThingDeviceActiveErrorCode.SCAN_CONNECT_FAIL.errorCode -> {
                            errorTip = getString(R.string.thing_activator_pair_weak_signal)
                            canRetry = true
                        }
                        // 路由器DHCP地址分发失败
                        ThingDeviceActiveErrorCode.DHCP_DISPATCH_FAIL.errorCode -> {
                            itemShowFailure = true
                        }
                        // WiFi密码错误
                        ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode -> {
                            errorTip = getString(R.string.thing_activator_wifi_password_error)
                            itemShowFailure = true
                            // Clearing Wi-Fi makes the next row that needs Wi-Fi ask for it again
                            // instead of reusing the rejected password.
                            clearWifiInfo()
                        }
                        // 未搜索到设备连接的WiFi路由器
                        ThingDeviceActiveErrorCode.NOT_FOUND_ROUTER.errorCode -> {
                            errorTip = getString(R.string.thing_activator_not_find_wifi)
                            itemShowFailure = true
                        }
                        // 设备未连接外网
                        ThingDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode -> {
                            errorTip = getString(R.string.config_ble_wifi_connot_connect_router)
                            itemShowFailure = true
                        }
                        "GUEST_NOT_SUPPORT_STRONG_BIND" -> {
                            errorTip =
                                getString(R.string.thing_activator_pair_not_complete_account)
                        }
                        "DEVICE_ALREADY_BIND" -> {
                            errorTip = getString(R.string.thing_activator_pair_bind_other)
                        }
                        "207026" -> {
                            errorTip = String.format(getString(R.string.thing_activator_zigbeesub_limit_tip), mGatewayBean?.name)
                        }
                        "420" -> {
                            errorTip = getString(R.string.act_certify_device)
                        }
                        "APP_PRODUCT_UNSUPPORT" -> {
                            errorTip = getString(R.string.not_support_this_device_in_current_app_title)
                        }
                        "REPLACE_PID_INVALID" -> {
                            errorTip = getString(R.string.thing_scan_wrong_qrcode)
                        }
                        "device_double_scan_check_failure" -> {
                            errorTip = getString(R.string.thing_activator_pair_weak_signal)
                            canRetry = true
                        }
                        "custom_failure_error_code" -> {
                            // The custom code shows the caller's message and keeps the previous
                            // tip when msg is null.
                            errorTip = msg ?: errorTip
                        }
                        ThingDeviceActiveErrorCode.STATIC_IP_CFG_IFACE_NOT_FOUND.errorCode -> {
                            errorTip = getString(R.string.static_ip_cfg_iface_not_found)
                        }
                        ThingDeviceActiveErrorCode.STATIC_IP_CFG_IFACE_START_FAILED.errorCode -> {
                            errorTip = getString(R.string.static_ip_cfg_iface_start_failed)
                        }
                        ThingDeviceActiveErrorCode.STATIC_IP_CFG_SET_IP_FAILED.errorCode -> {
                            errorTip = getString(R.string.static_ip_cfg_set_ip_failed)
                        }
                        ThingDeviceActiveErrorCode.STATIC_IP_CFG_UNKNOWN_FAILED.errorCode -> {
                            errorTip = getString(R.string.static_ip_cfg_unknown_failed)
                        }
                        ThingDeviceActiveErrorCode.STATIC_IP_CFG_DEVICE_NOT_SUPPORT.errorCode -> {
                            errorTip = getString(R.string.static_ip_cfg_device_not_support)
                        }
                    }

                    // Despite the name, these are the rows whose uniqueId equals id, whatever
                    // their mode.
                    val lightningDeviceList = mView.allData
                        .filter { TextUtils.equals(id, it.uniqueId) }
                    lightningDeviceList.forEach {
                        it.errorMsg = errorTip
                        it.errorCode = errorCode
                        it.errorDesc = errDesc

                        // A limit report fills in devId and name only where the row has none, so
                        // existing values win.
                        if (limitBean != null) {
                            if (it.successDevId.isNullOrEmpty()
                                && !limitBean.id.isNullOrEmpty()) {
                                it.successDevId = limitBean.id
                            }

                            if (it.deviceName.isNullOrEmpty()
                                && !limitBean.name.isNullOrEmpty()) {
                                it.deviceName = limitBean.name
                            }
                        }

                        //sigmesh子设备，蓝牙配网，直接跳转错误即可，没有重试页
                    }
                    val isStaticIpBleNetConfig = mSearchActiveViewModel.linkmode == ConfigModeEnum.STATIC_IP_BLE.type
                    // Retry when retry is allowed, the mode is not SIGMESH_SUB and no static IP
                    // BLE config runs. Static IP config always shows failure. Otherwise a BLE
                    // wired row goes back to retry with its mode cleared, unless a limit report
                    // exists; all other rows fail. Example: BLE_WIFI failure with NOT_FOUND_ROUTER
                    // on a row that also supports BLE_WIRED and no limit: the message becomes the
                    // wired failure text and the row returns to retry.
                    if (canRetry && activeMode != ThingDeviceActiveModeEnum.SIGMESH_SUB && !isStaticIpBleNetConfig) {
                        mView.itemRetryEffect(lightningDeviceList)
                    } else if (isStaticIpBleNetConfig) {
                        if (realIsBleWired(activeMode, lightningDeviceList)) {
                            // Clearing the pending wired row lets the next wired row open the
                            // connect-type chooser.
                            bleWiredDevice = null
                        }
                        mView.itemFailureEffect(lightningDeviceList)
                    } else {
                        if (realIsBleWired(activeMode, lightningDeviceList)) {
                            bleWiredDevice = null

                            if (limitBean != null) {
                                mView.itemFailureEffect(lightningDeviceList)
                            } else {
                                lightningDeviceList.forEach {
                                    val isStaticeIp = errorCode == ThingDeviceActiveErrorCode.STATIC_IP_CFG_IFACE_NOT_FOUND.errorCode
                                            || errorCode == ThingDeviceActiveErrorCode.STATIC_IP_CFG_IFACE_START_FAILED.errorCode
                                            || errorCode == ThingDeviceActiveErrorCode.STATIC_IP_CFG_SET_IP_FAILED.errorCode
                                            || errorCode == ThingDeviceActiveErrorCode.STATIC_IP_CFG_UNKNOWN_FAILED.errorCode
                                            || errorCode == ThingDeviceActiveErrorCode.STATIC_IP_CFG_DEVICE_NOT_SUPPORT.errorCode
                                            || errorCode == "130" && mSearchActiveViewModel.linkmode == ConfigModeEnum.STATIC_IP_BLE.type
                                    // Static IP codes keep their specific message; other wired
                                    // failures get the generic wired failure text.
                                    if (activeMode == ThingDeviceActiveModeEnum.BLE_WIRED && !isStaticeIp) {
                                        it.errorMsg =
                                            getString(R.string.activator_ble_wired_active_failure)
                                    }
                                    // With no selected mode, a retried row passes through the
                                    // connect-type chooser in preActive again.
                                    it.selectedActiveModeEnum = null
                                }
                                mView.itemRetryEffect(lightningDeviceList)
                            }
                        } else {
                            mView.itemFailureEffect(lightningDeviceList)
                        }
                    }
                }
            }
            // The next device is started only while the failed row is still in the list.
            val currentDevice = mView.allData.find { TextUtils.equals(it.uniqueId, id) }
            logi("current failureDevice = $currentDevice")
            if (currentDevice != null) {
                goNextDeviceActivate()
            } else {
                logi("current device is Addible!")
            }

        // Wi-Fi related failures stop here and do not start an EZ scan.
        if (itemShowFailure) return
        if (mSearchActiveViewModel.isNeedStartEzScan()) {
            logi(
                "no Wifi ErrorCode and isNeedStartEzScan"
            )
            startEZScan()
        }
    }

    /**
     * Filters mView.allData, the full list, not only the available rows, and keeps list order.
     */
    private fun getAllTypeDevice(activeMode: ThingDeviceActiveModeEnum): List<ThingDisplayActiveBean> {
        return mView.allData
            .filter { item ->
                item.isSupport(activeMode)
            }
            .toList()
    }

    /**
     * Maps a success DeviceBean back to its row; the keys compared depend on the mode, and the
     * first match wins. Matter compares uuid or the Matter discovery check, SUB compares uuid,
     * devId or the MAC after lowAndRemoveColon and then zigbee nodeIds, WN compares uuid or devId,
     * and QC takes the first activating QC row whatever its id.
     */
    private fun getCurrentDataInList(deviceBean: DeviceBean, activeMode: ThingDeviceActiveModeEnum?): ThingDisplayActiveBean? {
        val dataList: List<ThingDisplayActiveBean>?
        when (activeMode) {
            MATTER_DISCOVERY -> {
                dataList = getAllTypeDevice(MATTER_DISCOVERY)
                for (data in dataList) {
                    if (TextUtils.equals(deviceBean.getUuid(), data.uniqueId) || (
                            deviceBean.isSameMatterDiscoverDevice(data.uniqueId)
                        )
                    ) {
                        return data
                    }
                }
                return null
            }

            SUB -> {
                var targetDatas = getAllTypeDevice(SUB)
                for (targetData in targetDatas) {
                    logDebug("SUB , deviceNodeId = " + deviceBean.uuid + ",itemData uniqueId = " + targetData.uniqueId)

                    if (TextUtils.equals(deviceBean.uuid, targetData.uniqueId) || (
                            TextUtils.equals(deviceBean.devId, targetData.uniqueId)) || (
                            TextUtils.equals(deviceBean.mac.lowAndRemoveColon(), targetData.uniqueId)
                        )
                    ) {
                        return targetData
                    }
                }

                targetDatas = getAllTypeDevice(ZIGBEE_SUB)
                for (targetData in targetDatas) {
                    logDebug("ZIGBEE_SUB , deviceNodeId = " + deviceBean.nodeId + ",itemData uniqueId = " + targetData.uniqueId)

                    if (TextUtils.equals(deviceBean.nodeId, targetData.uniqueId)) {
                        return targetData
                    }
                }
                return null
            }

            WN -> {
                for (targetData in getAllTypeDevice(WN)) {
                    if (TextUtils.equals(deviceBean.uuid, targetData.uniqueId) || (
                            TextUtils.equals(deviceBean.devId, targetData.uniqueId)
                        )
                    ) {
                        return targetData
                    }
                }
                return null
            }

            QC -> {
                //取正在激活中的设备
                for (targetData in getAllTypeDevice(QC)) {
                    if (targetData.isActiving) {
                        return targetData
                    }
                }
                return null
            }

            else -> {
                var targetDatas = mView.getAllData()
                // Mesh sub devices without Wi-Fi are matched by comparing the scan bean's uniqueId
                // with the raw MAC.
                if (((deviceBean.isBlueMesh && !deviceBean.isBlueMeshWifi) || ((deviceBean.isSigMesh && !deviceBean.isSigMeshWifi)))) {
                    //isSigmeshSub
                    for (itemData in targetDatas) {
                        if (TextUtils.equals(itemData.scanDeviceBean.uniqueId, deviceBean.mac)) {
                            logDebug("isSigmeshSub , uniqueId = " + itemData.scanDeviceBean.uniqueId)
                            return itemData
                        }
                        logDebug("isSigmeshSub, not find in current list data !!!")
                    }
                    return null
                } else if ((deviceBean.isZigBeeSubDev)) {
                    for (itemData in targetDatas) {
                        logDebug("isZigBeeSubDev , deviceNodeId = " + deviceBean.nodeId + ",itemData uniqueId = " + itemData.uniqueId)

                        if (TextUtils.equals(deviceBean.nodeId, itemData.uniqueId)) {
                            return itemData
                        }
                    }
                } else {
                    // Devices of every other kind are matched by uuid, reduced MAC, devId or the
                    // Matter discovery check.
                    for (iData in targetDatas) {
                        if (TextUtils.equals(deviceBean.getUuid(), iData.uniqueId) || (
                                TextUtils.equals(deviceBean.mac.lowAndRemoveColon(), iData.uniqueId)) || (
                                TextUtils.equals(deviceBean.devId, iData.uniqueId)) || (
                                deviceBean.isSameMatterDiscoverDevice(iData.uniqueId)
                            )
                        ) {
                            return iData
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Suspends until the callback answers. A failure or an empty path resumes with
     * MiniProgramPathException, which the handler in handleExitLogic turns into finishActivity.
     */
    private suspend fun getMiniProgramPath(): String = suspendCoroutine { continuation ->
        ThingActivatorCoreKit.getCommonBizOpt().getManualBindMiniProgramPath(
            object : Business.ResultListener<String> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                    logw("getManualBindMiniProgramPath fail,bizResult is $bizResult")
                    continuation.resumeWithException(MiniProgramPathException(""))
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                    logi("getManualBindMiniProgramPath = $bizResult")
                    if (TextUtils.isEmpty(bizResult)) {
                        logw("bizResult is null !!!")
                        continuation.resumeWithException(MiniProgramPathException(""))
                    } else {
                        continuation.resume(bizResult!!)
                    }
                }
            },
        )
    }

    private fun getNextActiveDevice(list: List<ThingDisplayActiveBean>): ThingDisplayActiveBean {
        //优先最前的优先
        var ret = list[0]
        // The list must not be empty, since the first row is the default pick.
        logi("getNextActiveDevice list size = ${list.size}, first = $ret")

        //查看是否有可激活的双模设备
        val bleWifiList = list.filter { it.isSupport(MULT_MODE) || it.isSupport(BLE_WIFI) }
        logi("bleWifiList size = ${bleWifiList.size},canMultModeBatchActive = ${canMultModeBatchActive()}")

        // Inside a running BLE_WIFI batch with Wi-Fi info, the first BLE_WIFI or MULT_MODE row
        // replaces the default. Example: rows [EZ, BLE_WIFI] in such a batch: the BLE_WIFI row is
        // chosen.
        if (bleWifiList.isNotEmpty() && canMultModeBatchActive() && hasWifiInfo()) {
            ret = bleWifiList[0]
        }

        //查找是不是有蓝牙多路
        val multBleList = bleWifiList.filter { it.isSupport(MULT_MODE) || it.isSupport(MULT_BLE) }
        //查看是否支持多路配网
        logi("multBleList size = ${bleWifiList.size},canMultBleBatchActive = ${canMultBleBatchActive()}}")
        // multBleList is drawn from bleWifiList, so a row supporting only MULT_BLE is not picked
        // here; only rows that also support MULT_MODE or BLE_WIFI qualify.
        if (multBleList.isNotEmpty() && canMultBleBatchActive()) {
            ret = multBleList[0]
        }

        logi("getNextActiveDevice result = $ret")
        return ret
    }

    //获取超时时间（秒）
    private fun getSigmeshOrMeshTimeOut(dataList: List<ThingDisplayActiveBean>): Long {
        //先按照网关批量时间获取
        var timeMs: Long

        //如果有网关方案
        if (dataList[0]!!.isSupport(SIGMESH_SUB)) {
            // Seconds, not milliseconds. Sig mesh sub lists get 120 s plus 30 s for every row
            // beyond three. Example: 5 rows: 120 + 2 × 30 = 180 s. The list must not be empty.
            timeMs = 120 //网关激活超时时间大小 为2分钟
            if (dataList.size > 3) {
                //每多一个子设备增加
                timeMs += (dataList.size - 3) * 30
            }
        } else {
            // Other mesh lists get 120 s plus 15 s for every row beyond five. Example: 8 rows: 120
            // + 3 × 15 = 165 s.
            timeMs = 120
            if (dataList.size > 5) {
                //每多一个子设备增加
                timeMs += (dataList.size - 5) * 15
            }
        }

        //最大10分钟
        if (timeMs > 600) {
            // Example of the cap: 20 sig mesh rows would give 120 + 17 × 30 = 630 s, so 600 s is
            // used.
            timeMs = 600
        }

        return timeMs
    }

    /**
     * Resumes with null when no cloud-online gateway with sig mesh or beacon config exists, or the
     * property call returns nothing. A failed call resumes with SupportAutoBindGatewayList. The
     * result can still be an empty list after filtering.
     */
    private suspend fun getSupportAutoBindGatewayList(): List<GatewayPropertyBean>? = suspendCoroutine { continuation ->
        val filter = SDKOperateManager.getDeviceList().filter {
            (it.hasConfigSigMesh() || it.hasConfigBeacon()) && it.isCloudOnline
        }
        //查询下满足条件的网关是不是自动入网的
        val devices = filter.map { it.devId }.toList()

        if (devices.isEmpty()) {
            logw("gatewayList is null")
            continuation.resume(null)
            return@suspendCoroutine
        }

        logi("gatewayList is $devices")

        ThingActivatorCoreKit.getCommonBizOpt().getGatewayProperty(
            devices,
            object : Business.ResultListener<List<GatewayPropertyBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: List<GatewayPropertyBean>?,
                    apiName: String?,
                ) {
                    loge("$apiName is failure  !!!")
                    continuation.resumeWithException(SupportAutoBindGatewayList(""))
                }

                override fun onSuccess(
                    res: BusinessResponse?,
                    bizResult: List<GatewayPropertyBean>?,
                    apiName: String?,
                ) {
                    if (bizResult.isNullOrEmpty()) {
                        loge("List<GatewayPropertyBean> is null !!!")
                        continuation.resume(null)
                        return
                    }
                    //判断支持一键组网的
                    val gatewayList = bizResult.filter {
                        // Keeps gateways with automatic relation enabled and a positive blu count
                        // in subMaximum.
                        it.isGwAutoRelation && it.subMaximum != null && it.subMaximum.blu > 0
                    }.toList()

                    logi("support auto relation gateway list is : $gatewayList")
                    continuation.resume(gatewayList)
                }
            },
        )

    }

    fun goNextDeviceActivate() {
        // Each call starts every activatable non-async row, relying on preActive to return for
        // rows that are already busy, then at most one async row.
        val list = mView.getAllAvailableData().filter { it.isActivatable }

        //先启动不能异步激活的设备
        val activeableDws = list.filter { it.isASyncDevice.not() }
        for (device in activeableDws) {
            logDebug("start syncDeviceList device list : $device")
            startActiveDevice(device)
        }

        //判断当前是不是有正在搜索的设备，有的话就直接不启动
        if (isDeviceSearchingNow()) {
            loge("goNextDeviceActivate isDeviceSearchingNow ----- ")
            return
        }


        //能异步激活的设备，每次只启动一个
        val aysncDeviceList = list.filter { it.isASyncDevice }
        logi("goNextDeviceActivate aysncDeviceList size = ${aysncDeviceList.size}")
        if (aysncDeviceList.isNotEmpty()) {
            //判断是不是有sigmesh二代子设备需要激活
            val sigsubGw = mView.getAllAvailableData().filter { it.isSupport(SIGMESH_SUB) }
            // During a start-all run with sig mesh activation current, the first SIGMESH_SUB row
            // goes first; preActive then handles the whole SIGMESH_SUB group.
            if (sigsubGw.isNotEmpty() && isSigmeshSubActiving() && isStartAllDevice) {
                //正在激活sigmesh子设备且是一键全部激活时，优先激活sigmesh设备
                startActiveDevice(sigsubGw[0])
            } else {
                val nextActiveDevice = getNextActiveDevice(aysncDeviceList)
                startActiveDevice(nextActiveDevice)
            }
        }
    }

    /**
     * Rows that are addible and report isAlreadyActiveSuccess are reset: SUB rows one by one,
     * others as one uuid list for the page token. A tourist with guest or already-bound errors is
     * routed to complete the account and the flow ends without a panel. Otherwise gateway
     * auto-binding may run before finishActivity.
     */
    private fun handleExitLogic(isOpenPanel: Boolean) {
        // 其他子设备重置
        mView.allAvailableData
            .filter { it.isAddible() }
            .filter { it.isAlreadyActiveSuccess() }
            .filter { it.isSupport(ThingDeviceActiveModeEnum.SUB) }
            .forEach {
                d("sub device reset ： ${it.scanDeviceBean.name}")
                ThingActivatorCoreKit.getActiveManager().removeSubDevice(it.scanDeviceBean)
            }
        val uuidList = mView.allAvailableData
            .filter { it.isAddible() }
            .filter { it.isAlreadyActiveSuccess() }
            .filter { !it.isSupport(ThingDeviceActiveModeEnum.SUB) }
            .map { it.scanDeviceBean.uniqueId }
        // Without a token the non-SUB rows are not reset.
        if (!TextUtils.isEmpty(mView.token)) {
            ThingActivatorCoreKit.getActiveManager().resetDeviceList(listOf(mView.token!!), uuidList)
        }

        if (SDKOperateManager.isTourist()) {
            if (mView.allData.filter {
                    it.errorCode == "GUEST_NOT_SUPPORT_STRONG_BIND" || it.errorCode == "DEVICE_ALREADY_BIND"
                }.isNotEmpty()) {
                UrlRouter.execute(
                    UrlRouter.makeBuilder(
                        mContext,
                        "complete_user_information"
                    )
                )
                finishActivity(false)
                return
            }
        }
        if (isAutoBindSubDevice2Gateway()) {
            ProgressUtils.showLoadingViewFullPage(mContext)
            val allDevList = SDKOperateManager.getDeviceList()
            // Sig mesh or beacon devices with no parent and a protocolAttribute of zero or less
            // count as sub devices waiting for a gateway.
            val allSubDeviceList = allDevList
                .filter { it.isSigMesh || it.isBeacon }
                .filter { it.parentDevId.isNullOrEmpty() && it.protocolAttribute <= 0L }
                .map { it.devId }
            logi("all sub device list = $allSubDeviceList")

            val bluSubDeviceList = allDevList.filter { it.isSubBleDevice() }
                .map { it.devId }
            logi("single ble sub device list = $bluSubDeviceList")
            if (allSubDeviceList.isEmpty() && bluSubDeviceList.isEmpty()) {
                finishActivity(isOpenPanel)
            } else {
                // Any exception in the coroutine, from either suspend call, finishes the activity
                // with the requested panel flag.
                autoBindLogicScope.launch(CoroutineExceptionHandler { _, _ ->
                    finishActivity(isOpenPanel)
                }) {
                    val gatewayList = getSupportAutoBindGatewayList()
                    if (gatewayList.isNullOrEmpty()) {
                        finishActivity(isOpenPanel)
                    } else {
                        // Single BLE sub devices or more than one gateway send the user to the
                        // mini program path instead of binding automatically; the flow then ends
                        // without a panel.
                        if (bluSubDeviceList.isNotEmpty().or(gatewayList.size > 1)) {
                            UrlRouter.execute(mContext, getMiniProgramPath())
                            finishActivity(false)
                        } else {
                            // A single gateway binds automatically only if its blu capacity covers
                            // all sub devices. Example: capacity 10 with 4 sub devices calls
                            // autoBind; capacity 3 with 4 sub devices opens the mini program path.
                            if (gatewayList[0].subMaximum.blu >= allSubDeviceList.size) {
                                autoBind(
                                    gatewayList[0].gwId,
                                    allSubDeviceList,
                                    isOpenPanel
                                )
                            } else {
                                UrlRouter.execute(mContext, getMiniProgramPath())
                                finishActivity(false)
                            }
                        }
                    }
                }
            }
        } else {
            finishActivity(isOpenPanel)
        }
    }

    /**
     * Failed rows are ignored; any async row still activating counts.
     */
    private fun hasDeviceActiveNow(): Boolean {
        mView.allData.filter { !it.isFailure() }.forEach {
            if (it.isASyncDevice && it.isActiving) {
                logi("hasDeviceActiveNow --- ${it.deviceName}")
                return true
            }
        }
        return false
    }

    /**
     * Multi-mode rows are ignored, so a running multi-mode batch does not hold back appending more
     * multi-mode rows in preActive.
     */
    private fun hasDeviceActiveNowWithoutMulti(): Boolean {
        mView.allData.forEach {
            if (it.isASyncDevice && it.isActiving && !it.isMultiModeDevice) {
                return true
            }
        }
        return false
    }

    internal fun hasWifiInfo(): Boolean {
        // Static IP BLE config counts as having Wi-Fi info even with no name entered; otherwise
        // only a non-empty Wi-Fi name counts.
        return if (mSearchActiveViewModel.linkmode == ConfigModeEnum.STATIC_IP_BLE.type) {
            //静态 IP 蓝牙配网 需要
            true
        } else {
            !TextUtils.isEmpty(mView.wifiName())
        }
    }

    private fun isAutoBindSubDevice2Gateway(): Boolean {
        // The PackConfig switch falls back to the bundled boolean resource when not set.
        if (!PackConfig.getBoolean(
                "is_gateway_binding_after_activate",
                ThingSdk.getApplication().resources.getBoolean(R.bool.is_gateway_binding_after_activate)
            )
        ) {
            logi("dynmic switch is_gateway_binding_after_activate is false!!!")
            return false
        }
        val successIds = mView.successData.map {
            it.successDevId
        }
        // Checks the success rows of the view; the sub device and gateway lists below come from
        // the view model's successDeviceBeanMap.
        if (successIds.isEmpty()) {
            logw("autoBindSubDevice2Gateway --- successIds is null")
            return false
        }
        val currentSubDeviceList = mSearchActiveViewModel.successDeviceBeanMap.filterValues {
            ((it.isSigMesh || it.isBeacon) && it.parentDevId.isNullOrEmpty() && it.protocolAttribute <= 0L) ||
                    it.isSubBleDevice()
        }.keys.toList()
        logi("currentSubDeviceList = $currentSubDeviceList")

        val currentGatewayList = mSearchActiveViewModel.successDeviceBeanMap.filterValues {
            it.hasConfigSigMesh() || it.hasConfigBeacon()
        }.keys.toList()
        logi("currentGatewayList = $currentGatewayList")

        // True when this session produced either a sub device waiting for a gateway or a gateway
        // configured for sig mesh or beacon.
        return currentGatewayList.isNotEmpty() || currentSubDeviceList.isNotEmpty()
    }

    internal fun isDeviceSearchingNow(): Boolean {
        // Failed rows are ignored; any loading row counts as searching.
        mView.allData.filter { !it.isFailure() }.forEach {
            if (it.isLoading) {
                return true
            }
        }
        return false
    }

    private fun ThingDisplayActiveBean.isNeedShowGatewayDialog(): Boolean {
        // A Matter thread BLE row is not asked for a gateway once the list failed with "3054" or a
        // gateway was chosen; only Matter thread sub rows with no gateway chosen get the dialog.
        if (isMatterThreadBleDevice && (isAlreadyShowedMatterThreadGw || !mMatterGwId.isNullOrEmpty())) {
            return false
        }
        return isMatterThreadSub && mMatterGwId.isNullOrEmpty()
    }

    private fun isSigmeshSubActiving(): Boolean {
        // Compares the view's current Bluetooth active mode with SIGMESH_SUB by identity, which
        // for enum constants matches equality.
        return (mView.getCurrentBlueToothActiveModeType() != null && mView.getCurrentBlueToothActiveModeType() === ThingDeviceActiveModeEnum.SIGMESH_SUB)
    }

    // 单蓝牙、无父设备的设备，再按属性位和十六进制蓝牙能力值的位进行排除
    private fun DeviceBean.isSubBleDevice(): Boolean {
        // Besides single BLE, no parent, protocolAttribute of zero or less and not shared, it
        // needs bit 8 of devAttribute clear, bit 5 of baseAttribute clear and bluetoothSupportLan
        // in meta not 1. A non-empty bluetoothCapability is parsed as hex and needs bits 11–12 not
        // equal to 2 and bits 4 and 9 clear. Example: "1000" is 4096, shr 11 gives 2, so the
        // device is excluded. A capability that is not hex makes toLong(16) throw.
        return isSingleBle && parentDevId.isNullOrEmpty() && protocolAttribute <= 0L && !isShare && (devAttribute shr 8 and 1L == 0L) &&
                (if (getDeviceBizPropBean() != null && !TextUtils.isEmpty(getDeviceBizPropBean().getBluetoothCapability())) {
                    (getDeviceBizPropBean().getBluetoothCapability().toLong(16) shr 11 and 3L != 2L &&
                            (getDeviceBizPropBean().getBluetoothCapability().toLong(16) shr 4 and 1L) == 0L &&
                            (getDeviceBizPropBean().getBluetoothCapability().toLong(16) shr 9 and 1L) == 0L)
                } else true) &&
                (baseAttribute shr 5 and 1L == 0L && (getMeta() == null || getMeta()
                    .get("bluetoothSupportLan") != 1))
    }

    /**
     * 是否使需要使用批量进行配网
     */
    private fun isUseBatch(): Boolean {
        // Both the network batch flag and the stored preference, default true, must allow batch
        // pairing.
        if (ThingSmartNetWork.isUseBatchPair()) {
            // app 全局开关，请求本地缓存，若未设置，则默认为 true
            return PreferencesUtil.getBoolean("default_active_device", true)
        }
        return false
    }

    private fun logd(info: String) {
        d(info)
    }

    internal fun loge(info: String) {
        e(info)
    }

    private fun logi(info: String) {
        i(info)
    }

    private fun logw(info: String) {
        w(info)
    }

    private fun needQueryDeviceSsidList(it: ThingDisplayActiveBean): Boolean {
        // True at most once: dynamic config enables it, the row needs Wi-Fi, no query has run yet,
        // the row is first in allData, its scan bean supports fetching Wi-Fi lists, and no
        // password is stored for the current SSID. The call itself sets hasQueriedSsidList, so
        // merely asking uses up the one query.
        if (DynmicConfigManager.enableWifiQueryBeforeActivator()) {
            if (it.isNeedWifiDevice && !hasQueriedSsidList) {
                val currentEnterIndex = mView.allData.indexOf(it)
                // This is the same key saveWifiInfo writes, so a network already used successfully
                // skips the device SSID query.
                val wifiList = ThingSecurityPreferenceGlobalUtil.getString(
                    "THING_WIFI_PASSWD" + Wifi.getCurrentSsid()
                )
                if (currentEnterIndex == 0 && it.scanDeviceBean.isSupportObtainWifiListBeforeActive() &&
                    wifiList.isNullOrEmpty()
                ) {
                    hasQueriedSsidList = true
                    return true
                }
            }
        }
        return false
    }

    internal fun openWifiInput(isPnp: Boolean, is5G: Boolean = false) {
        // Marking the input as shown makes later rows without Wi-Fi be cancelled rather than
        // prompting again.
        isShowedWifiInput = true
        mView.requestWifiInfo(isPnp, is5G)
    }

    private fun preActive(bean: ThingDisplayActiveBean) {
        logi("--- start - preActive --- ")
        // Matter rows needing a gateway stop here; the gateway dialog calls preActive again once
        // one is picked.
        if (bean.isNeedShowGatewayDialog()) {
            showMatterGatewayDialog(bean)
            return
        }
        // Every activatable or addible sig mesh sub row is marked started, and when sig mesh
        // activation is already current the group starts right away; the checks below still run
        // for this row.
        if (bean.isSupport(ThingDeviceActiveModeEnum.SIGMESH_SUB)) {
            val list = getAllTypeDevice(ThingDeviceActiveModeEnum.SIGMESH_SUB)
                .filter { it.isActivatable || it.isAddible }
            mView.itemStartEffect(list)
            if (isSigmeshSubActiving()) {
                realActiveDevice(bean, ThingDeviceActiveBuilder())
            }
        }
        // Rows already activating, successful or failed return here, so the repeated calls from
        // goNextDeviceActivate do not start them twice.
        if (bean.isActiving || bean.isActiveSuccess || (bean.deviceState == ThingDeviceStateEnum.DEVICE_FAIL_STATE)) {
            i("${bean.deviceName} is activing,please dont start more!!")
            return
        }
        i("presenter --- startActiveDevice : $bean")
        recordFirstBleWifiSuccess()
        // After the first multi-mode success with batch pairing on, multi-mode rows join the
        // BLE_WIFI batch: a running batch is resumed with all remaining rows, otherwise a new
        // batch starts from the first one when no async row is active. An empty remainder falls
        // through to the checks below.
        if (isUseBatch() && bean.isMultiModeDevice && firstSuccess) {
            if (hasDeviceActiveNowWithoutMulti()) {
                i("has syncDevice (without multi) activing !!!,${bean.deviceName}")
                return
            }
            val copyList = remainingBatchMultiDevice
            i("append scan batchMultiConfigList:${copyList.joinToString(separator = ",")}")
            if (copyList.isNotEmpty()) {
                if (mSearchActiveViewModel.isMutilModeBatchActiving()) {
                    resumeActiveDevices(
                        ThingDeviceActiveModeEnum.BLE_WIFI_BATCH,
                        ThingResumeActiveBuilder(
                            copyList.map { b -> b.scanDeviceBean }
                        )
                    )
                    mView.itemProcessEffect(copyList)
                    return
                } else if (!hasDeviceActiveNow()) {
                    val firstDevice = copyList[0]
                    val builder = ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.BLE_WIFI_BATCH)
                    realActiveDevice(firstDevice, builder)
                    return
                }
            }
        } else if (bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) && canMultBleBatchActive()) {
            logi("canMultBleBatchActive : name = ${bean.deviceName},uniqueId = ${bean.uniqueId}")
            val builder = ThingDeviceActiveBuilder()
                .setActiveModel(ThingDeviceActiveModeEnum.MULT_BLE)
            realActiveDevice(bean, builder)
            return
        }
        // Only one async activation runs at a time, and none while a search is loading.
        if (bean.isASyncDevice && (hasDeviceActiveNow() || isDeviceSearchingNow())) {
            i("has syncDevice activing or searching now !!!,${bean.deviceName}")
            return
        }

        // The chooser result comes back through restartActiveBleWiredDevice, which sets the mode
        // and so passes this check next time.
        if (bean.isSupport(ThingDeviceActiveModeEnum.BLE_WIRED) && bean.selectedActiveModeEnum == null && bleWiredDevice == null) {
            // Wired device without a chosen mode: let the user pick the connect type first
            bleWiredDevice = bean
            mView.chooseBleWiredConnectType()
            return
        }

        if (bean.isSupport(ThingDeviceActiveModeEnum.ZIGBEE_SUB) && !bean.isSupport(ThingDeviceActiveModeEnum.SUB)) {
            // A zigbee-only row on a plug-and-play gateway waits while any async row is
            // activating.
            if (gatewayIsSupportPlugPlay && hasDeviceActiveNow()) {
                d("has syncDevice activing !!!,${bean.deviceName}")
                return
            }
        }

        // 子设备不支持并发
        if (bean.isSupport(ThingDeviceActiveModeEnum.WN)) {
            // A WN row waits while any WN row is activating.
            if (getAllTypeDevice(ThingDeviceActiveModeEnum.WN).any { it.isActiving }) {
                return
            }
        }

        if (bean.isSigMeshSubOrMeshSubOrMeshGW) {
            if (bean.isSupport(ThingDeviceActiveModeEnum.SIGMESH_SUB)) {
                // The mesh network is queried or created before activation, and the matching mesh
                // client is stopped first; an error marks only this row failed.
                SDKOperateManager.queryAndCreateSigMeshNetwork(callback = object : IThingResultCallback<SigMeshBean> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        mView.itemFailureEffect(listOf(bean))
                    }

                    override fun onSuccess(result: SigMeshBean) {
                        ThingActivatorDeviceCoreKit.getSigMeshClient().stopClient()
                        realActiveDevice(bean, ThingDeviceActiveBuilder().setSigmeshNetwork(result))
                    }
                })
            } else {
                SDKOperateManager.queryAndCreateMeshNetwork(callback = object : IThingResultCallback<BlueMeshBean> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        mView.itemFailureEffect(listOf(bean))
                    }

                    override fun onSuccess(result: BlueMeshBean?) {
                        ThingActivatorDeviceCoreKit.getBlueMeshClient().stopClient()
                        realActiveDevice(bean, ThingDeviceActiveBuilder().setCurrentMeshBean(result))
                    }
                })
            }
            return
        }
        realActiveDevice(bean, ThingDeviceActiveBuilder())
    }

    private fun realActiveDevice(
        bean: ThingDisplayActiveBean,
        builder: ThingDeviceActiveBuilder
    ) {
        val scanDeviceBean = bean.scanDeviceBean
        val supportTypeList = scanDeviceBean.supprotActivatorTypeList
        // Mode priority: LIGHTNING, SUB, EZ, FREE_PASS, then a builder preset to BLE_WIFI_BATCH,
        // then BLE_WIFI for a wired row using BLE Wi-Fi, then the first supported mode. Any other
        // model preset on the builder does not influence this choice, and setActiveModel below
        // overwrites it.
        var currentMode = when {
            supportTypeList.contains(ThingDeviceActiveModeEnum.LIGHTNING) -> ThingDeviceActiveModeEnum.LIGHTNING
            supportTypeList.contains(ThingDeviceActiveModeEnum.SUB) -> ThingDeviceActiveModeEnum.SUB
            supportTypeList.contains(ThingDeviceActiveModeEnum.EZ) -> ThingDeviceActiveModeEnum.EZ
            supportTypeList.contains(ThingDeviceActiveModeEnum.FREE_PASS) -> ThingDeviceActiveModeEnum.FREE_PASS
            else -> {
                if (builder.activeModel == ThingDeviceActiveModeEnum.BLE_WIFI_BATCH) {
                    builder.activeModel
                } else {
                    if (supportTypeList.contains(ThingDeviceActiveModeEnum.BLE_WIRED) && bean.isBleWiredDeviceUseBleWifi) {
                        ThingDeviceActiveModeEnum.BLE_WIFI
                    } else {
                        scanDeviceBean.supprotActivatorTypeList[0]
                    }
                }

            }
        }
        i("realActiveDevice --- ,activeModel:${builder.activeModel} realActiveDevice, $bean ")
        val staticIPConfig = mSearchActiveViewModel.staticIPConfig
        if (staticIPConfig != null) {
            builder.setStaticIpConfig(staticIPConfig)
        }

        // Static IP over BLE: Wi-Fi credentials are only passed in wireless mode
        if (mSearchActiveViewModel.linkmode == ConfigModeEnum.STATIC_IP_BLE.type && staticIPConfig != null) {
            if (staticIPConfig.isWireless){
                builder.setSsid(mView.wifiName()).setPassword(mView.wifiPassword())
            }
            i("Static IP BLE mode: isWireless=${staticIPConfig.isWireless}, currentMode=$currentMode")
        } else {
            if (TextUtils.isEmpty(mView.wifiName())) {
                // Without a Wi-Fi name, MULT_MODE runs as MULT_BLE; with a name, the credentials
                // go into the builder.
                currentMode = if (currentMode == ThingDeviceActiveModeEnum.MULT_MODE) {
                    //没有wifi名称,关闭多模配网
                    ThingDeviceActiveModeEnum.MULT_BLE
                } else {
                    currentMode
                }
            } else {
                builder.setSsid(mView.wifiName()).setPassword(mView.wifiPassword())
            }
        }

        // A gateway without plug and play cannot take zigbee-only sub devices directly, so they
        // run in the SUB activation.
        if (currentMode == ThingDeviceActiveModeEnum.ZIGBEE_SUB && !gatewayIsSupportPlugPlay) {
            //如果网关不支持
            currentMode = ThingDeviceActiveModeEnum.SUB
        }

        if (currentMode == ThingDeviceActiveModeEnum.MATTER_DISCOVERY) {
            builder.setGwId(mMatterGwId)
        } else {
            builder.setGwId(mGatewayId)
        }

        // The 120 s default timeout applies unless a batch branch below replaces it; the relation
        // id is the current space.
        builder.setContext(mContext)
            .setActivatorScanDeviceBean(scanDeviceBean)
            .setTimeOut(120L)// 激活超时时间 默认120s
            .setActiveModel(currentMode)
            .setRelationId(SDKOperateManager.getSpaceId())
        i("presenter --- realActiveDevice, $currentMode")
        when (currentMode) {
            ThingDeviceActiveModeEnum.LIGHTNING -> {
                // Every lightning row is sent in one activation, not only the row that triggered
                // it.
                val supprotLightningDeviceList = getAllTypeDevice(ThingDeviceActiveModeEnum.LIGHTNING)
                if (supprotLightningDeviceList.isNotEmpty()) {
                    val lightningBeans = ArrayList<ThingActivatorScanDeviceBean>()
                    supprotLightningDeviceList.forEach {
                        lightningBeans.add(it.scanDeviceBean)
                    }
                    builder.setTimeOut(120L)
                    builder.setLightningSearchBeans(lightningBeans)
                    mSearchActiveViewModel.startActive(builder)
                    mView.itemProcessEffect(supprotLightningDeviceList)
                }
            }
            ThingDeviceActiveModeEnum.MULT_BLE -> {
                // Takes all remaining activatable MULT_MODE or MULT_BLE rows and marks them
                // MULT_BLE; a running multi-BLE batch is resumed with them instead of starting a
                // second one.
                val multiBleList = remainingBatchMultiBleDevice
                if (multiBleList.isEmpty()) {
                    return
                }
                val scanList = ArrayList<ThingActivatorScanDeviceBean>()
                multiBleList.forEach {
                    it.selectedActiveModeEnum = ThingDeviceActiveModeEnum.MULT_BLE
                    scanList.add(it.scanDeviceBean)
                }
                i("startActive MULT_BLE  scanDeviceList  ${scanList.size}")
                builder.setMeshSearchBeans(scanList)
                if (!mSearchActiveViewModel.isMutilBleBatchActiving()) {
                    mSearchActiveViewModel.startActive(builder)
                } else {
                    resumeActiveDevices(
                        ThingDeviceActiveModeEnum.MULT_BLE,
                        ThingResumeActiveBuilder(scanList)
                    )
                }
                mView.itemProcessEffect(multiBleList)
            }
            ThingDeviceActiveModeEnum.BLE_WIFI_BATCH -> {
                // Same pattern for the BLE_WIFI batch, using the remaining multi-mode rows.
                val copyList = remainingBatchMultiDevice
                if (copyList.isEmpty()) {
                    return
                }
                val scanList = ArrayList<ThingActivatorScanDeviceBean>()
                copyList.forEach {
                    it.selectedActiveModeEnum = ThingDeviceActiveModeEnum.BLE_WIFI_BATCH
                    scanList.add(it.scanDeviceBean)
                }
                d("startActive BLE_WIFI_BATCH  scanDeviceList  ${scanList.size}")
                builder.setMeshSearchBeans(scanList)
                if (!mSearchActiveViewModel.isMutilModeBatchActiving()) {
                    mSearchActiveViewModel.startActive(builder)
                } else {
                    resumeActiveDevices(
                        ThingDeviceActiveModeEnum.BLE_WIFI_BATCH,
                        ThingResumeActiveBuilder(scanList)
                    )
                }
                mView.itemProcessEffect(copyList)
            }
            ThingDeviceActiveModeEnum.MESH_SUB -> {
                val list = getAllTypeDevice(ThingDeviceActiveModeEnum.MESH_SUB).filter { it.isActivatable }
                if (list.isEmpty()) return
                val meshSearchList = ArrayList<ThingActivatorScanDeviceBean>()
                list.forEach {
                    meshSearchList.add(it.scanDeviceBean)
                }
                builder.setMeshSearchBeans(meshSearchList)
                // The timeout depends on the group size. Example: 7 mesh rows give 120 + 2 × 15 =
                // 150 s, shown on the rows as well.
                val meshTimeOut = getSigmeshOrMeshTimeOut(list)
                builder.setTimeOut(meshTimeOut)
                mSearchActiveViewModel.startActive(builder)
                mView.itemProcessEffect(list, meshTimeOut.toInt())
            }
            ThingDeviceActiveModeEnum.SIGMESH_SUB -> {
                // Addible rows join the sig mesh group too, unlike the activatable-only filter
                // used for mesh sub rows.
                val list = getAllTypeDevice(ThingDeviceActiveModeEnum.SIGMESH_SUB).filter { it.isActivatable || it.isAddible }
                if (list.isEmpty()) return

                val sigmeshSearchList = ArrayList<ThingActivatorScanDeviceBean>()
                list.forEach {
                    sigmeshSearchList.add(it.scanDeviceBean)
                }
                val sigmeshTimeOut = getSigmeshOrMeshTimeOut(list)
                mView.itemProcessEffect(list, sigmeshTimeOut.toInt())
                builder.setMeshSearchBeans(sigmeshSearchList)
                builder.setTimeOut(sigmeshTimeOut)
                mSearchActiveViewModel.startActive(builder)
            }
            ThingDeviceActiveModeEnum.WIFI_BATCH -> {
                val list = getAllTypeDevice(ThingDeviceActiveModeEnum.WIFI_BATCH).filter { it.isActivatable }
                if (list.isEmpty()) return

                val wifiSearchList = ArrayList<ThingActivatorScanDeviceBean>()
                list.forEach {
                    wifiSearchList.add(it.scanDeviceBean)
                }
                // 5 s per device, at least 120 s
                builder.setTimeOut(maxOf(wifiSearchList.size * 5L, 120L))
                builder.setMeshSearchBeans(wifiSearchList)
                mView.itemProcessEffect(list, builder.timeOut.toInt())
                mSearchActiveViewModel.startActive(builder)
            }
            ThingDeviceActiveModeEnum.EZ,
            ThingDeviceActiveModeEnum.FREE_PASS,
            ThingDeviceActiveModeEnum.BLE_WIFI,
            ThingDeviceActiveModeEnum.MULT_MODE,
            ThingDeviceActiveModeEnum.BLE_WIRED -> {
                // Single-device modes pass the row's prior bind pid and record the chosen mode on
                // the row, which cancelActiveDevice and failureDisplayLogic read later.
                builder.setReplacePid(bean.priorBindPid)
                mSearchActiveViewModel.startActive(builder)
                bean.selectedActiveModeEnum = currentMode
                mView.itemProcessEffect(arrayListOf(bean))
            }
            ThingDeviceActiveModeEnum.MATTER_DISCOVERY -> {
                mSearchActiveViewModel.startActive(builder)
                bean.selectedActiveModeEnum = currentMode
                // Matter rows show loading rather than progress.
                mView.itemLoadingEffect(arrayListOf(bean))
            }
            ThingDeviceActiveModeEnum.SUB -> {
                val subSearchList = ArrayList<ThingDisplayActiveBean>()
                val list = getAllTypeDevice(ThingDeviceActiveModeEnum.SUB)
                // When the gateway lacks plug and play, zigbee-only rows were turned into SUB mode
                // above, so they join this activation.
                if (!gatewayIsSupportPlugPlay) {
                    // Gateway without plug and play: also take zigbee-only sub devices
                    subSearchList.addAll(
                        getAllTypeDevice(ThingDeviceActiveModeEnum.ZIGBEE_SUB).filter { !it.isSupport(ThingDeviceActiveModeEnum.SUB) }
                    )
                }
                subSearchList.addAll(list)
                if (subSearchList.isNotEmpty()) {
                    mView.itemProcessEffect(subSearchList)

                    val subList = ArrayList<ThingActivatorScanDeviceBean>(subSearchList.size)
                    subSearchList.forEach {
                        subList.add(it.scanDeviceBean)
                    }
                    builder.setSubSearchBeans(subList.toList())
                    mSearchActiveViewModel.startActive(builder)
                }
            }
            else -> {
                mSearchActiveViewModel.startActive(builder)
                mView.itemProcessEffect(listOf(bean))
            }
        }
    }

    private fun startEZScan() {
        // Checks the view model again so callers may call it without checking first. The scan runs
        // for 2 minutes with the EZ scan type and single BLE devices, passing the Wi-Fi name,
        // password and token when present.
        if (mSearchActiveViewModel.isNeedStartEzScan()) {
            logi("startEZScan")
            mSearchActiveViewModel.startScan(
                ThingActivatorScanBuilder().apply {
                    setContext(MicroContext.getApplication())
                    mView.wifiName()?.let {
                        setSSid(it)
                    }
                    mView.wifiPassword()?.let {
                        setPwd(it)
                    }
                    mView.token?.let {
                        setToken(it)
                    }
                    setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE))
                    setScanTypeList(arrayListOf(ThingActivatorScanType.EZ))
                    setMillisTimeOut(2 * 60 * 1000L)
                }
            )
            ThingActivatorEventPointsUploadKit.getInstance()
                .searchResultPageStartEZ(mView.token)
        } else {
            logi("startEZScan isNeedStartEzScan:false")
        }
    }

    private fun realIsBleWired(
        activeMode: ThingDeviceActiveModeEnum,
        list: List<ThingDisplayActiveBean>
    ): Boolean {
        logi("realIsBleWired activeMode = $activeMode , list = $list")
        // BLE_WIRED mode is always wired; BLE_WIFI counts as wired when any listed row also
        // supports BLE_WIRED; every other mode is not.
        when (activeMode) {
            ThingDeviceActiveModeEnum.BLE_WIRED -> {
                return true
            }
            ThingDeviceActiveModeEnum.BLE_WIFI -> {
                if (list.isEmpty()) return false
                list.forEach {
                    if (it.isSupport(ThingDeviceActiveModeEnum.BLE_WIRED)) {
                        return true
                    }
                }
            }
            else -> {
                return false
            }
        }
        return false
    }

    /**
     * 记录第一次多模设备配网成功
     */
    private fun recordFirstBleWifiSuccess() {
        // Sets firstSuccess only when the global first-success flag is already set, more than one
        // multi-mode row is available, and a password is stored for the current Wi-Fi name.
        // Example: 3 multi-mode rows and a saved password turn it on.
        if (isMultModeFirstActivateSuccess && !firstSuccess) {
            val allDevice = mView.allAvailableData
            val allMultModeDevice = mutableListOf<ThingDisplayActiveBean>().apply {
                allDevice.forEach { thingDisplayActiveBean ->
                    if (thingDisplayActiveBean.isMultiModeDevice()) {
                        add(thingDisplayActiveBean)
                    }
                }
            }
            if (allMultModeDevice.size > 1 &&
                !TextUtils.isEmpty(
                    ThingSecurityPreferenceGlobalUtil.getString(
                        "THING_WIFI_PASSWD" + mView.wifiName()
                    )
                )
            ) {
                setFirstSuccess(true)
            }
        }
    }

    /**
     * Marks the preselected room on the given items by setting isChoose and returns it, or null. A
     * chosen relation already edited on this page wins; an unchosen one leaves the items
     * untouched. Otherwise the current room id, then the gateway default from
     * mPreDefaultDeviceRelationMap, then an optional resource flag choosing the first room decide.
     */
    private fun roomListFilterChooseItem(rootBean: DeviceBean, subList: List<RelationBean>): RelationBean? {
        var chooseRelationBean: RelationBean? = null
        if (mDeviceRelationMap[rootBean.devId] == null) {
            val roomId = ActivatorContext.mCurrentRoomId
            if (roomId > 0) {
                logd("editDeviceInfo roomId:$roomId")
                subList.forEach { bean ->
                    bean.isChoose = bean.bean.id == roomId
                    if (bean.isChoose) {
                        chooseRelationBean = bean
                    }
                }
            } else {
                //设备是否在缓存中
                if (mPreDefaultDeviceRelationMap[rootBean.devId] != null) {
                    val preChooseId = mPreDefaultDeviceRelationMap[rootBean.devId]?.bean?.id
                    subList.forEach { bean ->
                        bean.isChoose = preChooseId == bean.bean.id
                        if (bean.isChoose) {
                            chooseRelationBean = bean
                        }
                    }

                } else {
                    //默认选中第一个
                    val resId = MicroContext.getApplication().resources.getIdentifier("is_default_choose_first_sub_relation",
                                    "bool",
                                    mContext.packageName)
                    // The resource is looked up by name; an id of 0 means the app defines no such
                    // flag, and nothing is preselected.
                    if (resId != 0) {
                        val chooseFirstSubRelation =
                            MicroContext.getApplication().resources.getBoolean(resId)
                        if (chooseFirstSubRelation && subList.isNotEmpty()) {
                            subList[0].isChoose = true
                            chooseRelationBean = subList[0]
                        }
                    }
                }
            }
        } else {
            //原来未选的不改
            mDeviceRelationMap[rootBean.devId]?.let {
                if (it.isChoose) {
                    subList.forEach { bean ->
                        bean.isChoose = mDeviceRelationMap[rootBean.devId]?.bean?.id == bean.bean.id
                        if (bean.isChoose) {
                            chooseRelationBean = bean
                        }
                    }
                }
            }
        }
        return chooseRelationBean
    }

    /**
     * 缓存  需要wifi的设备输入的wifi信息
     */
    private fun saveWifiInfo(thingDisplayActiveBean: ThingDisplayActiveBean, devicBean: DeviceBean) {
        // The password is stored under a prefix plus the Wi-Fi name; needQueryDeviceSsidList and
        // recordFirstBleWifiSuccess read this entry. For MULT_MODE rows it is stored only when
        // wifiEnableState is not 1.
        if (thingDisplayActiveBean.isNeedWifiDevice() || thingDisplayActiveBean.isBleWiredDeviceUseBleWifi()) {
            if (!thingDisplayActiveBean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)) {
                ThingSecurityPreferenceGlobalUtil.set(
                    "THING_WIFI_PASSWD" + mView.wifiName(),
                    mView.wifiPassword()
                )
            } else {
                if (devicBean.wifiEnableState != 1) {
                    ThingSecurityPreferenceGlobalUtil.set(
                        "THING_WIFI_PASSWD" + mView.wifiName(),
                        mView.wifiPassword()
                    )
                }
            }
        }
    }

    private fun showDevAlreadyBindTip(thingDisplayActiveBean: ThingDisplayActiveBean) {
        val stringBuilder = StringBuilder()
        // Rows neither successful nor failed can still be configured; whether any remain picks the
        // message and the cancel label.
        val canConfigDeviceCount = mView.allData.mapNotNull {
            if (it.isActiveSuccess() || it.deviceState == ThingDeviceStateEnum.DEVICE_FAIL_STATE) {
                return@mapNotNull null
            }
            return@mapNotNull it
        }
        val positiveBtnText = getString(R.string.submit)
        val negativeBtnText: String
        if (canConfigDeviceCount.isEmpty()) {
            negativeBtnText = getString(R.string.cancel)
            stringBuilder.append(getString(R.string.thing_activator_pairing_unbind_alert_message1))
        } else {
            negativeBtnText = getString(R.string.config_nearby_back_alert_no)
            stringBuilder.append(getString(R.string.thing_activator_pairing_unbind_alert_message2))
        }

        ThingCommonDialog.Builder(mContext).setTitle(getString(R.string.config_fail_feedback))
            .setMessageGravity(Gravity.START)
            .setMessage(stringBuilder.toString())
            .setPositiveButton(positiveBtnText, SearchDeviceListPresenterShowDevAlreadyBindTipListener(thingDisplayActiveBean, this))
            .setNegativeButton(negativeBtnText)
            .setDismissOnTouchOutside(true)
            .show()
    }

    private fun showMatterGatewayDialog(bean: ThingDisplayActiveBean) {
        // Guards against a second list while one is open. Picking a gateway stores it and calls
        // preActive again, which now skips the dialog. Error "3054" on a thread BLE row marks the
        // dialog as handled and continues; other errors report the row failed with code "3054".
        // Dismissing cancels the row.
        if (isShowingMatterThreadGw) {
            logi(" ---- showMatterGatewayDialog isShowingMatterThreadGw!!!")
            return
        }
        isShowingMatterThreadGw = true
        showThreadGatewayList(
            mContext,
            { gwId ->
                logi("---- showGatewayDialog gwId = $gwId")
                isShowingMatterThreadGw = false
                mMatterGwId = gwId
                mView.itemStartEffect(arrayListOf(bean))
                preActive(bean)
            },
            { errorCode ->
                isShowingMatterThreadGw = false
                if (errorCode == "3054" && bean.isMatterThreadBleDevice()) {
                    logw("3054 && isBleThreadSub")
                    isAlreadyShowedMatterThreadGw = true
                    mView.itemStartEffect(arrayListOf(bean))
                    preActive(bean)
                } else {
                    failureDisplayLogic(
                        "3054",
                        bean.scanDeviceBean.supprotActivatorTypeList[0],
                        bean.uniqueId,
                        false,
                        "",
                    )
                }
            },
            {
                isShowingMatterThreadGw = false
                mView.itemCancelEffect(arrayListOf(bean))
            })
    }

    /**
     * mesh 设备停止配网dialog提示
     */
    @SuppressLint("StringFormatInvalid")
    private fun showMeshCancelDialog(
        failureDevice: String,
        deviceList: List<ThingDisplayActiveBean>,
        thingDeviceActiveMode: ThingDeviceActiveModeEnum
    ) {
        // Needs at least two rows; callers only open it when more than one row is affected. The
        // message names a row other than the failed one. Example: rows [A, B, C] and failed B: it
        // names A with a count of 2 and uses the multi-device text.
        val addDeviceBean = if (TextUtils.equals(deviceList[0].deviceName, failureDevice))
            deviceList[1]
        else
            deviceList[0]
        val deviceNameText = addDeviceBean.deviceName
        val message: String = if (deviceList.size > 2) {
            mContext.getString(R.string.thing_activator_activate_stop_dialog_content_muti_device)
                .format(deviceNameText, deviceList.size - 1)
        } else {
            mContext.getString(R.string.thing_activator_activate_stop_dialog_content_one_device)
                .format(deviceNameText)
        }
        val title = mContext.getString(R.string.thing_activator_activate_stop_dialog_title)
            .format(failureDevice)
        FamilyDialogUtils.showConfirmAndCancelDialog(
            mContext,
            title,
            message,
            SearchDeviceListPresenterShowMeshCancelDialogListener(deviceList, this, thingDeviceActiveMode)
        )
    }

    private fun startActiveDevice(displayBean: ThingDisplayActiveBean?) {
        if (displayBean == null) {
            e("startActiveDevice is null bean !!!")
            return
        }
        // A multi-mode row without Wi-Fi and after skip is marked started and goes on to
        // preActive. Without skip it prompts: if input was already shown, rows that can fetch
        // Wi-Fi lists may trigger an SSID fetch or reopen the input, and other rows are cancelled.
        if (displayBean.isNeedWifiDevice() && !hasWifiInfo() && displayBean.isSupport(
                ThingDeviceActiveModeEnum.MULT_MODE
            )
        ) {
            if (mView.isClickSkip()) {
                mView.itemStartEffect(arrayListOf(displayBean))
            } else {
                if (isShowedWifiInput) {
                    if (displayBean.scanDeviceBean.isSupportObtainWifiListBeforeActive()) {
                        val isNeedWaitForSsidList = needQueryDeviceSsidList(displayBean)
                        logi("startActiveByDevice ssidList queryState: $isNeedWaitForSsidList ")
                        if (isNeedWaitForSsidList) {
                            startFetchDeviceSsid(displayBean)
                            return
                        }
                        needWifiDevice = displayBean
                        openWifiInput(
                            displayBean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE),
                            displayBean.scanDeviceBean.isSupport5G,
                        )
                    } else {
                        mView.itemCancelEffect(arrayListOf(displayBean))
                        return
                    }
                } else {
                    needWifiDevice = displayBean
                    openWifiInput(
                        displayBean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE),
                        displayBean.scanDeviceBean.isSupport5G,
                    )
                }
                return
            }
        } else if (displayBean.isNeedWifiDevice() && !hasWifiInfo()
            && !displayBean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)
        ) {
            if (isShowedWifiInput) {
                mView.itemCancelEffect(arrayListOf(displayBean))
                return
            } else {
                needWifiDevice = displayBean
                openWifiInput(
                    displayBean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE),
                    displayBean.scanDeviceBean.isSupport5G
                )
                return
            }
        } else {
            // Rows that need no further Wi-Fi are marked started before preActive applies its busy
            // checks.
            mView.itemStartEffect(arrayListOf(displayBean))
        }
        preActive(displayBean)
    }

    private fun showCancelMatterDeviceDialog(bean: ThingDisplayActiveBean) {
        // The dialog is built once and shown again on later taps until
        // dismissCancelMatterDeviceDialog clears it.
        if (mMatterCancelDialogPair == null) {
            val dialog = ThingCommonDialog.Builder(mContext).setTitle(
                getString(R.string.thing_activator_check_cancel_active)
            ).setMessageGravity(Gravity.START).setMessage(
                getString(R.string.thing_activator_check_cancel_active_message)
            ).setPositiveButton(
                getString(R.string.Confirm), CancelMatterConfirmListener(bean, this)
            ).setNegativeButton(
                getString(R.string.cancel), object : IThingCommonDialog.OnClickListener {
                    override fun onClick(iThingCommonDialog: IThingCommonDialog, i: Int) {
                        dismissCancelMatterDeviceDialog(bean)
                    }
                }
            ).setDismissOnTouchOutside(true).create()
            mMatterCancelDialogPair = bean.uniqueId to dialog
        }
        mMatterCancelDialogPair!!.second.show()
    }

    private fun startFetchDeviceSsid(displayActiveBean: ThingDisplayActiveBean) {
        logi("startFetchDeviceSsid name:${displayActiveBean.deviceName},uuid: ${displayActiveBean.uniqueId}")
        isShowedWifiInput = true
        needWifiDevice = displayActiveBean
        mView.itemLoadingEffect(listOf(displayActiveBean))
        // During a start-all run, before any Wi-Fi choice came back, every addible row is marked
        // started while the list is fetched.
        if (isStartAllDevice && !hasQueriedSsidListShow) {
            mView.itemStartEffect(
                mView.allAvailableData.filter {
                    it.isAddible
                })
        }
        val sdkMode = displayActiveBean.scanDeviceBean.supprotActivatorTypeList[0]
        // Asks the device for its Wi-Fi list with a 20 s timeout using its first supported mode.
        val wifiInfoRequestBean = WifiInfoRequestBean(
            timeout = 20000L,
            modeEnum = sdkMode,
            scanDeviceBean = displayActiveBean.scanDeviceBean
        )

        mSearchActiveViewModel.fetchDeviceWifiListByActiveMode(
            sdkMode,
            displayActiveBean.uniqueId,
            wifiInfoRequestBean
        ) {
            i("showWifiLiveData update $it")
            // An empty list is handled as if the user chose NOT_FIND_WIFI; otherwise the networks
            // open in the Wi-Fi chooser.
            if (it.isEmpty()) {
                restartActiveAfterChooseWifi(
                    InputWifiClickTypeEnum.NOT_FIND_WIFI,
                    "",
                    ""
                )
            } else {
                val mutableList: MutableList<WiFiScanResult> = mutableListOf()
                for (wiFiBean in it) {
                    mutableList.add(WiFiScanResult(wiFiBean.sec, wiFiBean.ssid, wiFiBean.ssid, 1, 1, wiFiBean.rssi))
                }
                mView.openWifiChoose(mutableList, displayActiveBean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE))
            }
        }
    }

    internal fun successLogic(triple: Triple<ThingDeviceActiveModeEnum?, DeviceBean, SuccessDeviceMoreInfoBean?>) {
        val activeViewModel = triple.first
        val activeDeviceBean = triple.second
        val activeGuideInfoBean = triple.third
        i("livedata , activeViewModel = $activeViewModel,activeDeviceName = ${activeDeviceBean.name},${activeDeviceBean.nodeId},${activeDeviceBean.uuid},${activeDeviceBean.devId}")
        // A device already shown as successful, matched by devId or uuid against successDevId, is
        // ignored, so repeated reports change nothing.
        for (data in mView.successData) {
            if ((!data.successDevId.isNullOrEmpty() && data.successDevId.equals(activeDeviceBean.devId))
                || activeDeviceBean.uuid == data.successDevId){
                e("current device is already success in list!!!,id = ${activeDeviceBean.devId}")
                return
            }
        }
        //The success results generated by MQTT have no active pattern
        if (activeViewModel == null) {
            i("success by mqtt!")
            successUuidList.add(activeDeviceBean.uuid)
        }
        // A report that matches no row still shows as a new success row.
        var currentData = getCurrentDataInList(activeDeviceBean, activeViewModel)
        if (currentData == null) {
            i("currendata is new one !")
            currentData = ThingDisplayActiveBean(activeDeviceBean)
        }
        refreshMoreGuideInfo(activeGuideInfoBean)
        currentData.successDeviceMoreInfoBean = activeGuideInfoBean
        if (!TextUtils.isEmpty(activeDeviceBean.name)) {
            currentData.deviceName = activeDeviceBean.name
        }
        if (!TextUtils.isEmpty(activeDeviceBean.iconUrl)) {
            currentData.deviceIcon = activeDeviceBean.iconUrl
        }
        currentData.successDevId = activeDeviceBean.devId
        mView.itemSuccessEffect(currentData)
        saveWifiInfo(currentData, activeDeviceBean)
        dismissCancelMatterDeviceDialog(currentData)
        // An EZ scan follows a multi-mode success when the view model asks for one and
        // wifiEnableState is not 1.
        if (mSearchActiveViewModel.isNeedStartEzScan()
            && currentData.isMultiModeDevice
            && activeDeviceBean.wifiEnableState != 1
        ) {
            startEZScan()
        }
        if (currentData.isMultiModeDevice) {
            if (activeViewModel == ThingDeviceActiveModeEnum.BLE_WIFI_BATCH
                && mSearchActiveViewModel.isMutilModeBatchActiving()
            ) {
                // Each success inside a running BLE_WIFI batch resumes the batch with all
                // remaining multi-mode rows and returns without calling goNextDeviceActivate.
                val remainingBatchMultiDevice = this.remainingBatchMultiDevice
                if (remainingBatchMultiDevice.isNotEmpty()) {
                    val builderList = remainingBatchMultiDevice.map {
                        it.scanDeviceBean
                    }
                    val resumeBuilder = ThingResumeActiveBuilder(builderList)
                    resumeActiveDevices(ThingDeviceActiveModeEnum.BLE_WIFI_BATCH, resumeBuilder)
                    mView.itemProcessEffect(remainingBatchMultiDevice)
                    return
                }
            } else {
                val wiFiList =
                    activeDeviceBean.wifiEnableState != 1
                logd("wifi state:${activeDeviceBean.wifiEnableState}")
                // Outside the batch, the first multi-mode success with wifiEnableState not 1 and
                // batch pairing on enables the batch path for later rows and sets the global
                // first-success flag.
                if (isUseBatch() && wiFiList && !firstSuccess) {
                    setFirstSuccess(true)
                    if (!isMultModeFirstActivateSuccess) {
                        isMultModeFirstActivateSuccess = true
                    }
                }
            }
        }
        goNextDeviceActivate()
    }

    fun cancelActiveDevice(bean: ThingDisplayActiveBean) {
        val currentActiveModeEnum = bean.selectedActiveModeEnum
        // A row that is not activating is only shown as cancelled and the next device is not
        // started.
        if (!bean.isActiving) {
            logi("cancelActiveDevice : current device is not activing , bean = ${bean.deviceName}, uniqueId = ${bean.uniqueId}")
            mView.itemCancelEffect(arrayListOf(bean))
            return
        }
        // The mode to cancel is the first supported one, with LIGHTNING overriding it; a row
        // running in MULT_BLE is cancelled by uniqueId in that batch instead.
        var activeModel = bean.scanDeviceBean.supprotActivatorTypeList[0]
        logi(" ---- cancelActiveDevice : activeMode = ${activeModel} ")

        if (bean.scanDeviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.LIGHTNING))
            activeModel = ThingDeviceActiveModeEnum.LIGHTNING

        if (currentActiveModeEnum == ThingDeviceActiveModeEnum.MULT_BLE) {
            logi("cancelActiveDevice: MULT_BLE cancelActivate: ${bean.uniqueId}")
            mSearchActiveViewModel.cancelActive(ThingDeviceActiveModeEnum.MULT_BLE, bean.uniqueId)
            mView.itemCancelEffect(arrayListOf(bean))
            goNextDeviceActivate()
            return
        }
        when (activeModel) {
            ThingDeviceActiveModeEnum.BLE_WIFI,
            ThingDeviceActiveModeEnum.MULT_MODE -> {
                //If active
                if (bean.isActiving) {
                    logi("cancelActiveDevice: BLE_WIFI And MULT_MODE cancelActivate: ${bean.uniqueId}")
                    // A row inside a multi-mode batch is removed from the batch by uniqueId rather
                    // than cancelling the whole activation.
                    if (mSearchActiveViewModel.isMutilModeBatchActiving()) {
                        mSearchActiveViewModel.cancelActive(ThingDeviceActiveModeEnum.BLE_WIFI_BATCH, bean.uniqueId)
                    } else {
                        mSearchActiveViewModel.cancelActive(activeModel)
                    }
                }

                mView.itemCancelEffect(arrayListOf(bean))
                // Once no row of this mode is activatable or activating, an EZ scan may start.
                if (mSearchActiveViewModel.isNeedStartEzScan()) {
                    val multiDeviceList = getAllTypeDevice(activeModel).filter {
                        it.isActivatable || it.isActiving
                    }
                    if (multiDeviceList.isEmpty()) {
                        startEZScan()
                    }
                }
            }
            ThingDeviceActiveModeEnum.LIGHTNING -> {
                d("lightning devices cancel click : ${bean.deviceName}")
                val deviceList = getAllTypeDevice(activeModel)
                // Lightning rows share one activation, so several rows need the confirm dialog; a
                // single row is cancelled right away.
                if (deviceList.size > 1) {
                    showMeshCancelDialog(bean.deviceName, deviceList, activeModel)
                } else {
                    mView.itemCancelEffect(deviceList)
                    mSearchActiveViewModel.cancelActive(activeModel)
                }
            }

            ThingDeviceActiveModeEnum.BLE_WIRED -> {
                bleWiredDevice = null
                // A wired row that already failed returns to retry with its mode cleared;
                // otherwise it is cancelled.
                if (bean.errorMsg?.isNotEmpty() == true) {
                    bean.selectedActiveModeEnum = null
                    mView.itemRetryEffect(arrayListOf(bean))
                } else {
                    mView.itemCancelEffect(arrayListOf(bean))
                }
            }

            ThingDeviceActiveModeEnum.ZIGBEE_SUB -> {
                // Zigbee rows can only be cancelled on a plug-and-play gateway; otherwise the
                // method returns without starting the next device.
                if (gatewayIsSupportPlugPlay) {
                    mView.itemCancelEffect(arrayListOf(bean))
                    mSearchActiveViewModel.cancelActive(activeModel)
                } else {
                    d("zigbee by sub devices cannot cancel active !")
                    return
                }
            }

            ThingDeviceActiveModeEnum.MESH_SUB -> {
                // An activatable mesh row that has not started is only cancelled on screen.
                if (bean.isActivatable) {
                    mView.itemCancelEffect(listOf(bean))
                    return
                }
                val meshSubList = getAllTypeDevice(activeModel).filter { it.isActiving }
                if (meshSubList.size > 1) {
                    showMeshCancelDialog(bean.deviceName, meshSubList, activeModel)
                } else {
                    mView.itemCancelEffect(meshSubList)
                    mSearchActiveViewModel.cancelActive(activeModel)
                }
            }
            ThingDeviceActiveModeEnum.MATTER_DISCOVERY -> showCancelMatterDeviceDialog(bean)

            ThingDeviceActiveModeEnum.SIGMESH_SUB -> {
                val deviceList = getAllTypeDevice(ThingDeviceActiveModeEnum.SIGMESH_SUB).filter {
                    it.isActivatable || it.isActiving
                }
                logi("SIGMESH_SUB deviceList = $deviceList")
                if (deviceList.size > 1) {
                    showMeshCancelDialog(bean.deviceName, deviceList, activeModel)
                } else {
                    //If active
                    if (bean.isActiving) {
                        mSearchActiveViewModel.cancelActive(activeModel)
                    }
                    mView.itemCancelEffect(deviceList)
                }
            }
            ThingDeviceActiveModeEnum.BEACON -> {
                if (bean.isActiving) {
                    mSearchActiveViewModel.cancelActive(activeModel, bean.uniqueId)
                }
                mView.itemCancelEffect(listOf(bean))
            }
            // SUB rows cannot be cancelled, and the next device is not started.
            ThingDeviceActiveModeEnum.SUB -> {
                d("sub devices cannot cancel active !")
                return
            }
            else -> {
                //If active
                if (bean.isActiving) {
                    mSearchActiveViewModel.cancelActive(activeModel)
                }
                mView.itemCancelEffect(arrayListOf(bean))
            }
        }
        goNextDeviceActivate()
    }

    fun cancelResumeActiveDevice(bean: ThingDisplayActiveBean) {
        logd("pause cancelResumeActiveDevice:${bean.deviceState}")
        val mActivePauseStateData = mSearchActiveViewModel.mActivePauseState
        // Only a pause at configStage 2 updates the row: the status, as text, is matched against
        // error codes for the message, and status 3 goes to retry while others fail.
        if (mActivePauseStateData.value?.configStage == 2) {
            when (mActivePauseStateData.value?.status.toString()) {
                ThingDeviceActiveErrorCode.NOT_FOUND_ROUTER.errorCode -> bean.errorMsg = getString(R.string.thing_activator_not_find_wifi)
                ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode -> bean.errorMsg = getString(R.string.thing_activator_wifi_password_error)
                ThingDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode -> bean.errorMsg = getString(R.string.config_ble_wifi_connot_connect_router)
                else -> bean.errorMsg = getString(R.string.thing_activator_add_device_timeout)
            }
            bean.errorCode = mActivePauseStateData.value?.status.toString()
            if (mActivePauseStateData.value != null && mActivePauseStateData.value?.status == 3)
                mView.itemRetryEffect(arrayListOf(bean))
            else
                mView.itemFailureEffect(arrayListOf(bean))
        }
        val sdkMode = bean.scanDeviceBean.supprotActivatorTypeList[0]
        // The activation is cancelled and the pause cleared in every case; the null value is
        // ignored by the pause observer.
        mSearchActiveViewModel.cancelActive(sdkMode)
        mSearchActiveViewModel.mActivePauseState.value = null
        goNextDeviceActivate()
    }

    fun editDeviceInfo(thingDisplayActiveBean: ThingDisplayActiveBean) {
        val devId = thingDisplayActiveBean.successDevId
        // Edits need the device in the data instance; without it a save failure toast is shown and
        // no dialog opens.
        val currentDeviceBean = ThingActivatorDeviceCoreKit.getDataInstance().getDev(devId)

        if (currentDeviceBean == null) {
            ThingToast.show(mContext, mContext.getString(R.string.group_save_fail))
            return
        }
        val binding = ActivatorEditDeviceInfoDialogViewBinding.inflate(LayoutInflater.from(mContext))
        // Shared with the confirm listener so it sees the room picked in the list
        val mCurrentRoomBean = Ref.ObjectRef<RelationBean?>()
        val roomList = getRoomList()
        if (isOpenDiyHome) {
            // The automatic home-card add is applied once per device when its dialog first opens;
            // handledSuccessList keeps later taps from being overridden on close.
            if (isOpenDiyHome && autoAddDevice2DiyHome) {
                if (!handledSuccessList.contains(currentDeviceBean.devId)) {
                    handledSuccessList.add(currentDeviceBean.devId)
                    mDeviceIsAddHomeSet.add(currentDeviceBean.devId)
                }
            }
            binding.tvHomecard.visibility = View.VISIBLE
            binding.tvHomecardAdd.visibility = View.VISIBLE
            if (mDeviceIsAddHomeSet.contains(currentDeviceBean.devId)) {
                binding.tvHomecardAdd.setBackgroundResource(R.drawable.activator_room_choose)
                binding.tvHomecardAdd.setTextColor(ThingTheme.B4().N2().n1)
            } else {
                binding.tvHomecardAdd.setBackgroundResource(R.drawable.activator_room_unchoose)
                binding.tvHomecardAdd.setTextColor(ThingTheme.B4().n2)
            }
            binding.tvHomecardAdd.setOnClickListener {
                // A tap adds the device to the home page's cards, or takes it off again.
                val removed = mDeviceIsAddHomeSet.remove(currentDeviceBean.devId)
                if (!removed) mDeviceIsAddHomeSet.add(currentDeviceBean.devId)
                binding.tvHomecardAdd.setBackgroundResource(if (removed) R.drawable.activator_room_unchoose else R.drawable.activator_room_choose)
                binding.tvHomecardAdd.setTextColor(if (removed) ThingTheme.B4().n2 else ThingTheme.B4().N2().n1)
            }
        } else {
            binding.tvHomecard.visibility = View.GONE
            binding.tvHomecardAdd.visibility = View.GONE
        }
        // The room list shows only when rooms exist and sub relation editing is enabled; otherwise
        // the confirm listener receives a null room.
        if (!roomList.isNullOrEmpty() && supportSubRelationEditable) {
            binding.tvRoomBind.visibility = View.VISIBLE
            binding.roomRv.visibility = View.VISIBLE
            // The preselection and later taps write the same ref that the confirm listener reads.
            mCurrentRoomBean.element = roomListFilterChooseItem(currentDeviceBean, roomList)
            val bindRoomItemAdapter = BindRoomItemAdapter(mContext, roomList)
            bindRoomItemAdapter.setOnItemClickListener { relationBean ->
                mCurrentRoomBean.element = relationBean
            }

            binding.roomRv.layoutManager = FlexboxLayoutManager(mContext)
            binding.roomRv.adapter = bindRoomItemAdapter
        } else {
            binding.tvRoomBind.visibility = View.GONE
            binding.roomRv.visibility = View.GONE
        }

        binding.devieNameEt.setEnable(supportDevNameEditable)

        binding.devieNameEt.setEditTextStr(currentDeviceBean.name)

        ThingCommonDialog.Builder(mContext)
            .setTitle(
                getString(R.string.thing_activator_pairing_edit_alert_title)
            )
            .setDismissOnTouchOutside(false)
            .setCustomView(binding.root)
            .setDismissOnAction(false)
            .setPositiveButton(
                getString(R.string.action_done),
                DeviceInfoConfirmListener(binding, this, currentDeviceBean, mCurrentRoomBean, thingDisplayActiveBean)
            )
            .setNegativeButton(
                getString(R.string.action_cancel),
                DeviceInfoCancelListener()
            ).show()
    }

    fun failureJump(bean: ThingDisplayActiveBean) {
        // Already-bound rows get their own dialog with a submit action instead of the error
        // details.
        if (bean.errorCode == "DEVICE_ALREADY_BIND") {
            showDevAlreadyBindTip(bean)
            return
        }

        var title = bean.errorMsg
        // ACTIVE_IP_NOT_MATCHED uses the generic timeout title, and its description appears in the
        // body through errorContentAssembly.
        if (bean.errorCode.equals("ACTIVE_IP_NOT_MATCHED")) {
            title = getString(R.string.thing_activator_add_device_timeout)
        } else if (TextUtils.isEmpty(title)) {
            title = getString(R.string.thing_activator_add_device_timeout)
        }

        val stringBuilder = StringBuilder()

        // Matter rows take both title and body lines from the mapped error info, each line
        // starting with "\n·".
        if (bean.isMatterDevice) {
            val matterErrorInfoBean =
                ErrorCodeMappingController.getErrorInfoByCode(bean.errorCode)
            title = matterErrorInfoBean.errorTitle
            matterErrorInfoBean.errorContents?.forEach { item ->
                stringBuilder.append("\n·")
                stringBuilder.append(getString(item.contentRes))
            }
        } else {
            errorContentAssembly(bean, stringBuilder)
        }
        ThingCommonDialog.Builder(mContext)
            .setTitle(title)
            .setMessageGravity(Gravity.START)
            .setMessage(stringBuilder.toString())
            .setPositiveButton(mContext.getString(R.string.thing_alert_confirm))
            .setDismissOnTouchOutside(true)
            .show()
    }

    fun fetchDeviceSsidListByRefresh(callback: WifiRequestCallback) {
        // With no pending row the callback gets an empty list and nothing is requested.
        val activeModel = needWifiDevice?.run {
            scanDeviceBean.supprotActivatorTypeList[0]
        } ?: kotlin.run {
            callback.onRequestCallback(mutableListOf())
            return
        }

        val fetchWifiSsidRequestBean = WifiInfoRequestBean(
            timeout = 20000L,
            scanDeviceBean = needWifiDevice!!.scanDeviceBean,
            modeEnum = activeModel
        )
        mSearchActiveViewModel.fetchDeviceWifiListByActiveMode(
            activeModel,
            needWifiDevice!!.uniqueId,
            fetchWifiSsidRequestBean,
            ssidListRefreshHandler(callback)
        )
    }

    /**
     * 获取网关是否支持插即用
     */
    val gatewayIsSupportPlugPlay: Boolean get() {
        // True only when the gateway bean exists and its zigBeeBleSubEnableStatus equals 2.
        mGatewayBean?.let {
            return it.zigBeeBleSubEnableStatus == 2
        }
        return false
    }

    /**
     * Recomputed on every read from the current view data, so each batch start or resume sees the
     * rows left at that moment.
     */
    val remainingBatchMultiBleDevice: List<ThingDisplayActiveBean> get() {
        return mView.allAvailableData.asSequence()
            .filter { it.isActivatable }
            .filter {
                it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) || it.isSupport(
                    ThingDeviceActiveModeEnum.MULT_BLE
                )
            }
            .toList()
    }

    val remainingBatchMultiDevice: List<ThingDisplayActiveBean> get() {
        // Recomputed on each read, like remainingBatchMultiBleDevice, but filtered by
        // isMultiModeDevice.
        return mView.allAvailableData.asSequence()
            .filter { it.isActivatable }
            .filter { it.isMultiModeDevice }
            .toList()
    }

    fun isGatewaySupportInstallCode(): Boolean {
        return mGatewayBean?.deviceBizPropBean?.isZigbeeInstallCode == true
    }

    fun itemTimeOut(thingDisplayActiveBean: ThingDisplayActiveBean) {
        i("presenter --- itemTimeOut ----," + thingDisplayActiveBean.deviceState)

        // A row in double check has its activation cancelled before the timeout is shown.
        if (thingDisplayActiveBean.isStartDoubleCheck) {
            mSearchActiveViewModel.cancelActive(thingDisplayActiveBean.scanDeviceBean.supprotActivatorTypeList[0])
        }
        val isStaticIpMode =
            mSearchActiveViewModel.linkmode == ConfigModeEnum.STATIC_IP_BLE.type
        // Wired rows lose their selected mode; the wired failure text replaces the message unless
        // static IP config already left one. Static IP config shows failure, otherwise the row
        // goes to retry.
        if (thingDisplayActiveBean.isSupport(ThingDeviceActiveModeEnum.BLE_WIRED)) {
            thingDisplayActiveBean.selectedActiveModeEnum = null
            val hasStaticIpError = isStaticIpMode && !thingDisplayActiveBean.errorMsg.isNullOrEmpty()
            if (!hasStaticIpError) {
                thingDisplayActiveBean.errorMsg =
                    getString(R.string.activator_ble_wired_active_failure)
                i("presenter --- itemTimeOut ----itemRetryEffect")
            }
            if (isStaticIpMode) {
                mView.itemFailureEffect(listOf(thingDisplayActiveBean))
                i("presenter --- itemTimeOut ---- isStaticIpMode=$isStaticIpMode, hasStaticIpError=$hasStaticIpError")
            } else {
                mView.itemRetryEffect(listOf(thingDisplayActiveBean))
            }
        } else {
            // Other rows are failed only while still in the processing state, so a row that
            // succeeded or failed meanwhile is left alone.
            if (thingDisplayActiveBean.deviceState == ThingDeviceStateEnum.DEVICE_PROCESSING_STATE) {
                mView.itemFailureEffect(listOf(thingDisplayActiveBean))
            }
        }
        goNextDeviceActivate()
    }

    fun onClickClosePage() {
        // Any row not failed triggers a confirm dialog first; exit runs from the negative button,
        // and the positive button only closes the dialog.
        val list = mView.allData.filter { it.deviceState != ThingDeviceStateEnum.DEVICE_FAIL_STATE }
        if (list.isNotEmpty()) {
            ThingCommonDialog.Builder(mContext)
                .setTitle(
                    getString(R.string.thing_activator_pair_exit_alert_title)
                )
                .setPositiveButton(
                    getString(
                        R.string.thing_activator_pair_exit_alert_cancel
                    )
                )
                .setNegativeButton(
                    getString(
                        R.string.thing_activator_pair_exit_alert_confirm
                    ), object : IThingCommonDialog.OnClickListener {
                        override fun onClick(dialog: IThingCommonDialog, which: Int) {
                            ThingActivatorEventPointsUploadKit.getInstance()
                                .clickCancelActiveContinue(mSearchActiveViewModel.linkmode)
                            closePage(false)
                            dialog.dismiss()
                        }
                    }
                )
                .setDismissOnTouchOutside(false)
                .setDoubleButtonsOrientation(1)
                .setDialogType(1)
                .setShowCloseButton(false)
                .show()

            ThingActivatorEventPointsUploadKit.getInstance()
                .exposeCancelActiveDialog(mSearchActiveViewModel.linkmode)
            return
        }
        // With only failed rows the page closes at once, without opening a panel.
        closePage(false)
    }

    fun onClickDoneLogic() {
        closePage()
    }

    fun onDestroy() {
        // The auto-bind coroutine is cancelled before all activations, so a pending bind does not
        // finish the activity afterwards.
        autoBindLogicScope.cancel()
        mSearchActiveViewModel.cancelAllActive()
        mIThingBlueMeshDevice?.unRegisterMeshDevListener()
        dismissHandler?.removeCallbacksAndMessages(null)
        dismissHandler = null
        mIThingBlueMeshDevice = null
    }

    fun preBindSubDevIntoGwSpace(subDevId: String) {
        // Without a gateway id nothing is stored; otherwise the gateway's relation becomes the
        // chosen default room for the sub device.
        if (TextUtils.isEmpty(mGatewayId)) return
        SDKOperateManager.getDeviceSubRelationBean(
            mGatewayId!!
        )?.let {
            val bean = RelationBean(it, true)
            mPreDefaultDeviceRelationMap[subDevId] = bean
        }
    }

    fun refreshMoreGuideInfo(successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean?) {
        if (successDeviceMoreInfoBean != null && successDeviceMoreInfoBean.moreConfigGuide != null) {
            // postValue hands the value to the main thread, so this can be called from any thread.
            _successDeviceMoreInfoGuideLiveData.postValue(successDeviceMoreInfoBean)
        } else {
            loge("refreshMoreGuideInfo successDeviceMoreInfo = $successDeviceMoreInfoBean")
        }
    }

    fun resetBlueWiredDeviceStatus() {
        // With no pending wired row only an error is logged; otherwise the row is cancelled if it
        // had no error, else returned to retry, and the next device starts.
        bleWiredDevice ?: run {
            loge("resetBlueWiredDeviceStatus bleWiredDevice is null !")
            return
        }
        if (bleWiredDevice!!.errorMsg.isNullOrEmpty()) {
            mView.itemCancelEffect(listOf(bleWiredDevice!!))
        } else {
            mView.itemRetryEffect(listOf(bleWiredDevice!!))
        }
        bleWiredDevice = null
        goNextDeviceActivate()
    }

    fun resetZigbeeSub2OldActiveMode(list: List<ThingActivatorScanDeviceBean>) {
        ThingActivatorCoreKit.getActiveManager()
            .changeZigBeeSubToOldModel(list, ResetZigbeeSubCallback())
    }

    /**
     *  选择wifi后重新激活
     */
    fun restartActiveAfterChooseWifi(
        clickType: InputWifiClickTypeEnum,
        ssid: String?,
        pwd: String?
    ) {
        // From now on startFetchDeviceSsid no longer marks all addible rows as started.
        hasQueriedSsidListShow = true
        val needWifiDevice = needWifiDevice
        if (needWifiDevice == null) {
            loge("  restartActiveAfterChooseWifi: needWifiDevice is null,ssid:$ssid,pwd:${if (pwd.isNullOrEmpty()) pwd else "******"}")
            return
        }
        logi(
            "  restartActiveAfterChooseWifi:" +
                    "needWifiDevice plugplayStatus:${
                        needWifiDevice?.isSupport(
                            ThingDeviceActiveModeEnum.MULT_MODE
                        )
                    }, clickType = $clickType," +
                    "ssid:$ssid,pwd:${if (pwd.isNullOrEmpty()) pwd else "******"}"
        )
        when (clickType) {
            // CONFIRM with a name shows progress and starts the pending row; an empty name is only
            // logged, and the next device still starts below.
            InputWifiClickTypeEnum.CONFIRM -> {
                if (!TextUtils.isEmpty(ssid)) {
                    //将该设备修改为添加中
                    mView.itemProcessEffect(listOf(needWifiDevice ?: return))
                    startActiveByDevice(needWifiDevice ?: return)
                } else {
                    loge("restartActiveAfterChooseWifi : confirm ssid is null")
                }
            }

            InputWifiClickTypeEnum.SKIP -> {
                // SKIP starts the pending row without Wi-Fi and cancels every other activatable
                // row that needs Wi-Fi and is not multi-mode.
                mView.itemStartEffect(listOf(needWifiDevice!!))
                mView.itemCancelEffect(
                    mView.allAvailableData.filter { it != needWifiDevice && it.isNeedWifiDevice && it.isActivatable }
                        .filter { !it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) }
                )
            }

            InputWifiClickTypeEnum.NOT_FIND_WIFI -> {
                // NOT_FIND_WIFI puts the pending row into Wi-Fi retry, cancels all activatable
                // rows needing Wi-Fi and cancels the running mode of the pending row.
                mView.itemRetryWifiEffect(listOf(needWifiDevice!!))
                mView.itemCancelEffect(mView.allAvailableData.filter { it.isNeedWifiDevice && it.isActivatable })
                mSearchActiveViewModel.cancelActive(needWifiDevice!!.scanDeviceBean.supprotActivatorTypeList[0])
            }

            InputWifiClickTypeEnum.CANCEL -> {
                // CANCEL also resets the one-time SSID query so it can run again.
                hasQueriedSsidList = false
                mView.itemCancelEffect(listOf(needWifiDevice!!))
                mView.itemCancelEffect(mView.allAvailableData.filter { it.isNeedWifiDevice && it.isActivatable })
                mSearchActiveViewModel.cancelActive(needWifiDevice!!.scanDeviceBean.supprotActivatorTypeList[0])
            }

            else -> {
                loge("restartActiveAfterChooseWifi : clickType is null")
            }
        }
        //激活剩余设备
        goNextDeviceActivate()
    }

    /**
     * 重启激活蓝牙有线设备
     */
    fun restartActiveBleWiredDevice(isUseWired: Boolean) {
        if (bleWiredDevice == null) {
            loge("restartActiveBleWiredDevice blueWiredDevice is null")
            return
        }

        logi("restartActiveBleWiredDevice : isUseWired = $isUseWired")
        // The chosen type becomes the row's selected mode, so preActive skips the chooser;
        // bleWiredDevice stays set until the outcome clears it.
        bleWiredDevice!!.setSelectedActiveModeEnum(
            if (isUseWired)
                ThingDeviceActiveModeEnum.BLE_WIRED
            else
                ThingDeviceActiveModeEnum.BLE_WIFI
        )
        startActiveDevice(bleWiredDevice!!)
    }

    /**
     * 重启激活需要输入Wi-Fi密码的设备
     */
    fun restartActiveNeedWifiDevice(ssid: String?, pwd: String?) {
        logd("  restartActiveNeedWifiDevice:isStartAllDevice: $isStartAllDevice,ssid:$ssid,pwd:${if (pwd.isNullOrEmpty()) pwd else "******"}")
        // A paused activation takes priority: the paused uuid must match a row, since the forced
        // unwraps below throw otherwise. Example: paused multi-mode row, no SSID and skip chosen:
        // it resumes without Wi-Fi; without skip it is cancelled through cancelResumeActiveDevice.
        var pausedev: ThingDisplayActiveBean? = null
        //判断当前是否有设备等待恢复激活
        if (mSearchActiveViewModel.mActivePauseState.value != null) {
            val uuid = (mSearchActiveViewModel.mActivePauseState.value!! as ThingActivatorPauseStateBean).uuid
            for (item in mView.allData) {
                if (item.uniqueId == uuid) {
                    pausedev = item
                    break
                }
            }
            needWifiDevice = pausedev
            logd("  restartActiveNeedWifiDevice pausedev:${needWifiDevice})")
            if (TextUtils.isEmpty(ssid)) {
                if (needWifiDevice!!.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)) {
                    if (mView.isClickSkip) {
                        resumeActiveDevice(
                            needWifiDevice!!, ThingResumeActiveBuilder(uuid)
                        )
                    } else {
                        cancelResumeActiveDevice(needWifiDevice!!)
                    }
                } else {
                    cancelResumeActiveDevice(needWifiDevice!!)
                }
            } else {
                // With an SSID, skip resumes without Wi-Fi and otherwise the SSID and password are
                // passed on.
                if (mView.isClickSkip) {
                    resumeActiveDevice(
                        needWifiDevice!!, ThingResumeActiveBuilder(uuid)
                    )
                } else {
                    if (!TextUtils.isEmpty(ssid)) {
                        resumeActiveDevice(
                            needWifiDevice!!, ThingResumeActiveBuilder(uuid, ssid, pwd)
                        )
                    } else {
                        cancelResumeActiveDevice(needWifiDevice!!)
                    }
                }
            }
        } else {
            // With nothing pending outside a start-all run there is nothing to continue.
            if (this.needWifiDevice == null && !isStartAllDevice) return
            isShowedWifiInput = true
            // Still no Wi-Fi: a pending plug-and-play row after skip starts anyway, other pending
            // rows are cancelled unless in retry, and the pending row is cleared. With no pending
            // row, rows that need no Wi-Fi start, plus multi-mode rows after skip.
            if (!hasWifiInfo()) {
                logd("  restartActiveNeedWifiDevice: not wifi")
                if (this.needWifiDevice != null) {
                    logd("needWifiDevice = " + this.needWifiDevice)
                    val nwd = needWifiDevice
                    //如果选择暂不配置且设备支持一键配网，则直接激活
                    if (mView.isClickSkip
                        && nwd != null
                        && nwd.isPlugPlay
                    ) {
                        logd("restartActiveNeedWifiDevice  needWifiDevice?.isPlugPlay() == true ")
                        startActiveDevice(nwd)
                    } else {
                        if (!needWifiDevice!!.isRetryState) {
                            mView.itemCancelEffect(listOf(needWifiDevice!!))
                        }
                    }
                    this.needWifiDevice = null
                } else {
                    if (mView.isClickSkip) {
                        mView.itemStartEffect(mView.allAvailableData.filter { it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) })
                    }
                    mView.itemStartEffect(mView.allAvailableData.filter { !it.isNeedWifiDevice })
                }
                goNextDeviceActivate()
                return
            }
            // With Wi-Fi, the pending row starts; during start-all with none pending,
            // startAllDevice runs again and now passes its Wi-Fi check.
            val needWifiDevice = needWifiDevice
            if (needWifiDevice != null) {
                startActiveDevice(needWifiDevice)
            } else {
                startAllDevice()
            }
        }
    }

    /**
     * 恢复激活设备
     */
    fun resumeActiveDevice(
        bean: ThingDisplayActiveBean,
        builder: ThingResumeActiveBuilder
    ) {
        // Resumes in the row's first supported mode and shows progress with the row's own timeout.
        val tdame = bean.scanDeviceBean.supprotActivatorTypeList[0]
        mView.itemProcessEffect(arrayListOf(bean), bean.timeOut)

        logi("  resumeActiveDevice --- activeMode = $tdame ,buidler = $builder")
        mSearchActiveViewModel.resumeActive(tdame, builder)
    }

    /**
     * 按激活模式恢复激活
     */
    fun resumeActiveDevices(
        activeMode: ThingDeviceActiveModeEnum,
        builder: ThingResumeActiveBuilder
    ) {
        logi("resumeActiveDevices --- activeMode = $activeMode , builder = $builder")
        // Resumes a whole batch by mode without touching any row; callers update the rows
        // themselves.
        mSearchActiveViewModel.resumeActive(activeMode, builder)
    }

    fun setFirstSuccess(isFirstSuccess: Boolean) {
        logd("setFirstSuccess:$isFirstSuccess")
        this.firstSuccess = isFirstSuccess
    }

    /**
     * 开始激活指定设备
     */
    fun startActiveByDevice(bean: ThingDisplayActiveBean) {
        // A row needing Wi-Fi that is busy-blocked or multi-mode after skip is only marked started
        // and handed to preActive, whose checks may hold it; otherwise it prompts for Wi-Fi or
        // fetches the SSID list and returns.
        if (bean.isNeedWifiDevice && !hasWifiInfo()) {//需要Wi-Fi且没有Wi-Fi信息时处理
            if (bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) && mView.isClickSkip) {
                mView.itemStartEffect(listOf(bean))
            } else {
                if (isDeviceSearchingNow() || hasDeviceActiveNow()) {
                    mView.itemStartEffect(listOf(bean))
                } else {
                    val needQuerySsidList = needQueryDeviceSsidList(bean)
                    logi("startActiveByDevice ssidList queryState: $needQuerySsidList ")
                    if (needQuerySsidList) {
                        //查询设备的Ssid列表
                        startFetchDeviceSsid(bean)
                        return
                    } else {
                        needWifiDevice = bean
                        openWifiInput(
                            bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE),
                            bean.scanDeviceBean.isSupport5G
                        )
                        return
                    }
                }
            }
        } else {
            mView.itemStartEffect(listOf(bean))
        }
        preActive(bean)
    }

    fun startAllDevice() {
        isStartAllDevice = true
        val deviceList = mView.allAvailableData.filter { it.isAddible }
        logd("startAllDevice deviceList: ${deviceList.map { it.deviceName }}")
        val needWifiDeviceList = deviceList.filter { it.isNeedWifiDevice }
        val filterWifiDeviceNotSupportPlugPlay =
            needWifiDeviceList.filter { !it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) }
        val filterPlugPlayNeedWifiDevice =
            deviceList.filter { it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) }
        //所有设备都不需要输入Wi-Fi信息或者有Wi-Fi信息
        if (((filterWifiDeviceNotSupportPlugPlay.isEmpty()
                    && (filterPlugPlayNeedWifiDevice.isEmpty() || mView.isClickSkip))) || hasWifiInfo()
        ) {

            mView.itemStartEffect(deviceList)
            goNextDeviceActivate()
            return
        }
        if (needWifiDeviceList.isNullOrEmpty()) {
            return
        }
        // The pending row is cleared and openWifiInput does not set one, so
        // restartActiveNeedWifiDevice continues through its start-all path.
        needWifiDevice = null
        val needWifiDevice = needWifiDeviceList[0]
        val needQuerySsidList = needQueryDeviceSsidList(needWifiDevice)
        logi("startAllDevice ssidList queryState: $needQuerySsidList ")
        if (needQuerySsidList) {
            startFetchDeviceSsid(needWifiDevice)
            return
        }
        openWifiInput(
            filterPlugPlayNeedWifiDevice.isNotEmpty(),
            needWifiDeviceList[0].scanDeviceBean.isSupport5G
        )
    }

    /** Starts the page's Bluetooth search for more devices (the location permission granted). */
    fun exeStartScanBleDevice() {
        // Scans for 2 minutes with the default Bluetooth device types.
        mSearchActiveViewModel.startScan(
            ThingActivatorScanBuilder().apply {
                setContext(mContext)
                setScanTypeList(arrayListOf(ThingActivatorScanType.BLUETOOTH))
                setBlueScanDeviceTypeList(blueScanDefaultTypeList)
                setMillisTimeOut(2 * 60 * 1000L)
            }
        )
    }

    /** Bluetooth is on: the search starts once the location permission it needs (before Android 12) is granted. */
    fun checkAndRequestLocationPermission(linkMode: Int) {
        logi("checkAndRequestLocationPermission linkMode = $linkMode")
        // linkMode is only logged; a denial leaves the scan unstarted without notice.
        if (!BlueScanPermissionUtil.isNeedLocationPermission()) {
            exeStartScanBleDevice()
            return
        }
        PermissionUtil.requestLocationPermission(mContext, "", false, object : PermissionUIListener {
            override fun onPermissionOriginResult(permissions: Array<out String>?, grantResults: IntArray?) {}
            override fun onDenied(permissions: MutableList<String>?) {}
            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                exeStartScanBleDevice()
            }
        }, object : PermissionUIDismissListener {
            override fun onDenyCancelClick() {}
            override fun onDenyConfirmClick() {}
            override fun onDismiss() {}
        }, null)
    }

    fun startAllDeviceToast() {
        val deviceList = mView.allData.filter {
            ((it.isActivatable) || (it.isActiving))
        }
        val deviceListAdd = mView.allAvailableData.filter { it.isAddible }

        // Only when no addible row remains: with nothing activatable or activating the start-all
        // run ends with a done toast, otherwise the user is told it was already started. With
        // addible rows left nothing happens.
        if (deviceListAdd.isEmpty()) {
            if (deviceList.isEmpty()) {
                isStartAllDevice = false
                ThingToast.show(mContext, getString(R.string.thing_activator_add_all_finish))
            } else {
                ThingToast.show(mContext, getString(R.string.thing_activator_has_clicked_add_all))
            }
            return
        }
    }

    /** Hands each device the pairing reports as paired to the success logic. */
    inner class ActiveSucceedDeviceCollector :
        FlowCollector<Triple<ThingDeviceActiveModeEnum?, DeviceBean, SuccessDeviceMoreInfoBean?>> {
        override suspend fun emit(value: Triple<ThingDeviceActiveModeEnum?, DeviceBean, SuccessDeviceMoreInfoBean?>) {
            successLogic(value)
        }
    }

    /** Shows each failed activation on its row. */
    inner class ActiveFailureDeviceCollector : FlowCollector<ThingDeviceActiveErrorBean> {
        override suspend fun emit(value: ThingDeviceActiveErrorBean) {
            // Only code, mode, id, retry flag and message are passed; errDesc and limitBean keep
            // their null defaults.
            failureDisplayLogic(value.errCode, value.mode, value.id, value.isCanRetry, value.errMsg)
        }
    }
}
