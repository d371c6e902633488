/*
 * Runs broadband router activation: it finds a gateway, asks which connection types it supports,
 * then tries a config with the chosen type and opens the loading page if that works.
 * getConnectTypeList stores the first gateway found in curHgwBean, sets currentActivateType and
 * posts connectType. Any failure is emitted on errorInfoFlow. checkConnectInfoAvailable reads
 * currentActivateType, so a successful connect-type query must come first, or the builder gets
 * null. The full-page loading dialog cancels all activator work when it is dismissed, through the
 * companion helper.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.app.Application
import android.content.Context
import android.content.DialogInterface

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.fragment.MultiTargetDialogDismissListener
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.builder.ThingBroadbandConfigBuilder
import com.calverex.smart.sdk.api.IThingBroadbandConfigListener
import com.calverex.smart.sdk.api.IThingBroadbandConnectTypeListener
import com.calverex.smart.sdk.api.IThingRouterDiscoverListener
import com.calverex.smart.sdk.api.IThingSmartBroadbandActivator
import com.calverex.smart.sdk.bean.ConnectTypeBean
import com.calverex.smart.sdk.bean.RouterConfigData
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.widget.toast.ThingToastManager

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class RouterActivateViewModel(application: Application):AndroidViewModel(application = application) {
    private val TAG = "RouterActivateViewModel"

    companion object {
        @JvmStatic
        fun onLoadingDismissed(viewModel: RouterActivateViewModel, dialog: DialogInterface) {
            logd("fullloading dismiss")
            viewModel.cancelActivate()
        }
    }

    /**
     * Any code other than "1" or "2", including null, falls back to the network error text.
     */
    private fun getErrorMsg(error: String?): String = when (error) {
        "1" -> getString(R.string.thing_activator_router_wan_error)
        "2" -> getString(R.string.thing_activator_router_account_error)
        "3" -> getString(R.string.thing_activator_router_network_error)
        else -> getString(R.string.thing_activator_router_network_error)
    }

    /**
     * Holds the first gateway found; it is cleared before a new query if no connect types have
     * arrived yet, and it is forwarded to the loading page.
     */
    private var curHgwBean: HgwBean? = null
    /**
     * Passed as the timeout to both gateway discovery and the connect-type query; the checking
     * step uses its own 60L.
     */
    private val TIME_OUT = 30L


    /**
     * Never assigned in this class; it is forwarded unchanged, possibly null, to the loading page.
     */
    var token: String? = null

    /**
     * Created on first use, which may be cancelActivate if the dialog is dismissed before any work
     * starts.
     */
    private val mRouterActivator: IThingSmartBroadbandActivator by lazy { ThingHomeSdk.getActivatorInstance().newBroadbandActivator() }

    /**
     * Has no replay or buffer, so an emit made while nothing collects is dropped; the emitted
     * value may be null or empty, not just a message.
     */
    private val _errorInfoFlow = MutableSharedFlow<String?>()
    val errorInfoFlow: SharedFlow<String?> = _errorInfoFlow

    private val _connectType = MutableLiveData<ConnectTypeBean>()
    /**
     * Exposes the same mutable instance, so outside code can also set it.
     */
    val connectType: MutableLiveData<ConnectTypeBean> = _connectType

    fun cancelActivate() {
        mRouterActivator.stopDiscoverRouter()
        mRouterActivator.stopGetSupportConnectType()
        mRouterActivator.stopConfigRouter()
    }

    fun getConnectTypeList(context: Context) {
        logd("getConnectTypeList --- ", TAG)
        // A call after connect types have arrived keeps them; otherwise the next gateway found is
        // queried again.
        if (_connectType.value == null) {
            curHgwBean = null
        }

        mRouterActivator.startDiscoverRouterWithTimeout(object :
            IThingRouterDiscoverListener {
            override fun onDevFind(dev: HgwBean?) {
                // Only the first gateway found is used, so later finds do not query connect
                // types again.
                if (null != dev && null == curHgwBean) {
                    curHgwBean = dev
                    mRouterActivator.startGetSupportConnectTypeWithTimeout(context, dev, TIME_OUT, object : IThingBroadbandConnectTypeListener{
                        override fun onError(errorCode: String?, error: String?) {
                            loge("getConnectTypeList --- onError = $errorCode, $error", TAG)
                            // emit suspends, so it runs in a coroutine tied to the ViewModel's
                            // lifetime.
                            viewModelScope.launch {
                                _errorInfoFlow.emit(error)
                            }
                        }

                        override fun onSuccess(connectTypeBean: ConnectTypeBean?) {
                            logi("getConnectTypeList --- onSuccess = ${connectTypeBean?.isSuccess},${connectTypeBean?.broadConnType}", TAG)
                            // Requires isSuccess == 1 and a non-empty type list; for example,
                            // isSuccess 1 with an empty list goes to the else branch and emits "".
                            if (null != connectTypeBean && connectTypeBean.isSuccess == 1 && connectTypeBean.broadConnType.size > 0) {
                                // The first listed type becomes the default and is set before
                                // posting, so observers already see it.
                                currentActivateType = connectTypeBean.broadConnType[0]
                                // postValue delivers the value on the main thread whatever thread
                                // this callback runs on.
                                _connectType.postValue(connectTypeBean)
                            } else {
                                loge("getConnectTypeList --- onSuccess ,error logic: ${connectTypeBean?.isSuccess},${connectTypeBean?.errCode}", TAG)
                                viewModelScope.launch {
                                    _errorInfoFlow.emit("")
                                }
                            }
                        }

                    })
                }
            }

            // A discovery failure or timeout is reported with the SDK's message, which may be
            // null.
            override fun onError(errorCode: String?, errorMsg: String?) {
                viewModelScope.launch {
                    _errorInfoFlow.emit(errorMsg)
                }
            }
        },TIME_OUT)
    }

    /**
     * Null until a connect-type query succeeds; the UI may overwrite it before
     * checkConnectInfoAvailable runs.
     */
    var currentActivateType: String? = null
    fun checkConnectInfoAvailable(context: Context, thingRouterConfigBuilder: ThingBroadbandConfigBuilder? = null) {
        ProgressUtils.showLoadingViewFullPage(context)
        ProgressUtils.setFullLoadingViewDismissListener(MultiTargetDialogDismissListener(this, 3))
        logd("checkConnectInfoAvailable --- ", TAG)

        // A builder from the caller is reused; its connect type, timeout and listener are
        // overwritten below.
        val builder: ThingBroadbandConfigBuilder = thingRouterConfigBuilder?: ThingBroadbandConfigBuilder()
        val routerActivator = mRouterActivator
        builder.setBroadConnType(currentActivateType)
        builder.setTimeOut(60L)
        builder.setListener(object : IThingBroadbandConfigListener {
            override fun onError(errorCode: String?, errorMsg: String?) {
                loge("checkConnectInfoAvailable --- onError : $errorCode,$errorMsg", TAG)
                ProgressUtils.hideLoadingViewFullPage()
                ThingToastManager.newBuilder(context).content(getErrorMsg(errorCode)).show()
            }

            override fun onSuccess(token: RouterConfigData?) {
                logi("checkConnectInfoAvailable --- onSuccess : ${token?.isSuccess},${token?.broadConnType}", TAG)
                ProgressUtils.hideLoadingViewFullPage()

                // A null result or any isSuccess other than 1 counts as failure; the loading view
                // is already hidden here.
                if (token == null || (token.isSuccess != 1)) {
                    ThingToastManager.newBuilder(context)
                        .content(getErrorMsg(getString(R.string.fail))).show()
                } else {
                    nextStep(context)
                }
            }
        })
        routerActivator.startConfigRouter(builder)
    }

    /**
     * Sends the possibly null token and the gateway found during discovery to the loading page.
     */
    fun nextStep(context: Context) {
        RouterOperator.gotoLoadingPage(
            context,
            ConfigModeEnum.ROUTER_BOARDBAND.type,
            token,
            curHgwBean
        )
    }

    /**
     * Opens the failure page for the broadband mode with no token or extra data.
     */
    fun failureStep(context: Context) {
        RouterOperator.goToFailurePage(context, ConfigModeEnum.ROUTER_BOARDBAND.type, null, false)
    }
}
