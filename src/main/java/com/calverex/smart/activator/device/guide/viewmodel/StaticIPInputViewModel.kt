/*
 * Turns static IP form input into navigation parameters after fetching a device config token from
 * the activator core kit for the current space id. goNext builds a StaticIPConfig, posts loading
 * true, then picks a path by link mode. The AP mode runs the token and security config requests
 * concurrently in viewModelScope and posts hotspot params; every other mode makes one
 * callback-based token request and posts search result params. Results and failures reach the UI
 * only through the LiveData fields, set with postValue, which accepts calls from any thread.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.StaticIPConfig
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.supervisorScope

/**
 * ViewModel for static IP configuration input.
 * Handles token acquisition and navigation data preparation.
 */
class StaticIPInputViewModel : ViewModel() {
    private val TAG = "StaticIPInputViewModel"

    /**
     * Set true by goNext; the token success and token failure paths set it back to false.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    
    val navigateToHotspotLiveData = MutableLiveData<StaticIPAPNavigateParams>()
    
    val navigateToSearchResultLiveData = MutableLiveData<StaticIPNavigateParams>()
    
    /**
     * Holds the message from a failed token request, which may be null when the SDK supplies none.
     */
    val errorLiveData = MutableLiveData<String?>()

    /**
     * Navigate to next page based on linkmode
     */
    fun goNext(
        linkmode: Int,
        ssid: String,
        password: String,
        ipAddress: String,
        mask: String,
        gateway: String,
        dns: String,
        isWireless: Boolean
    ) {
        logi("goNext: linkmode=$linkmode, isWireless=$isWireless", TAG)
        loadingLiveData.postValue(true)
        val staticIPConfig = StaticIPConfig(ipAddress, mask, gateway, dns, isWireless)

        // Only the STATIC_IP_AP type takes the hotspot path, which also needs a security config;
        // any other linkmode value goes to the search result path.
        if (linkmode == ConfigModeEnum.STATIC_IP_AP.type) {
            getDevConfigTokenAndSL { token, securityConfig ->
                navigateToHotspotLiveData.postValue(
                    StaticIPAPNavigateParams(
                        ssid,
                        password,
                        token,
                        securityConfig,
                        staticIPConfig
                    )
                )
            }
        } else {
            getDevConfigToken { token ->
                navigateToSearchResultLiveData.postValue(
                    StaticIPNavigateParams(ssid, password, token, staticIPConfig)
                )
            }
        }
    }

    /**
     * Get device config token only
     */
    private fun getDevConfigToken(onSuccessCallback: (token: String) -> Unit) {
        val homeId = SDKOperateManager.getSpaceId()
        ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(
            homeId,
            object : IResultResponse<String> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    // The loading state is cleared and the error is posted; no navigation is posted.
                    loadingLiveData.postValue(false)
                    errorLiveData.postValue(errorMessage)
                    logd("getDevConfigToken error: $errorCode, $errorMessage", TAG)
                }

                override fun onSuccess(result: String) {
                    // Loading is cleared before the callback runs, so the UI stops loading before
                    // it receives the navigation params.
                    loadingLiveData.postValue(false)
                    onSuccessCallback.invoke(result)
                    logd("getDevConfigToken success: $result", TAG)
                }
            }
        )
    }

    /**
     * Get device config token and security config
     */
    private fun getDevConfigTokenAndSL(onSuccess: (token: String, sLConfig: String) -> Unit) {
        viewModelScope.launch {
            // A failed async child here does not cancel its sibling or the enclosing launch; its
            // exception surfaces only at await, which the try blocks below catch.
            supervisorScope {
                var securityConfig: String
                val slDeferred = async {
                    getSecurityConfigApi()
                }
                val tokenDeferred = async {
                    fetchTokenByRelationApi()
                }
                // Stop the security config request once the token request fails
                tokenDeferred.invokeOnCompletion { throwable ->
                    if (throwable != null) {
                        // The explicit cancel is needed because supervisorScope does not cancel
                        // siblings when one child fails.
                        slDeferred.cancel()
                    }
                }

                // An empty token doubles as the failure flag checked before onSuccess is invoked.
                var token = ""
                try {
                    token = tokenDeferred.await()
                } catch (e: Exception) {
                    logd("tokenDeferred Exception: ${e.message}", TAG)
                    loadingLiveData.postValue(false)
                    errorLiveData.postValue(e.message)
                }

                // After a token failure this await throws a CancellationException from the cancel
                // above, which is caught and leaves securityConfig empty.
                try {
                    securityConfig = slDeferred.await()
                } catch (e: Exception) {
                    logd("slDeferred Exception: ${e.message}", TAG)
                    securityConfig = ""
                }

                // Navigation happens only with a token; for example, token "abc" with a failed
                // security config still invokes onSuccess("abc", "").
                if (token.isNotEmpty()) {
                    loadingLiveData.postValue(false)
                    onSuccess.invoke(token, securityConfig)
                }
            }
        }
    }

    /**
     * Fetch token by relation API - coroutine wrapper
     */
    private suspend fun fetchTokenByRelationApi(): String =
        suspendCancellableCoroutine { continuation ->
            val homeId = SDKOperateManager.getSpaceId()
            ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(
                homeId,
                object : IResultResponse<String> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // The error code and message are joined with an arrow, so code 500 and
                        // message timeout become "500->timeout", which goNext's path then posts to
                        // errorLiveData.
                        continuation.resumeWithException(Exception("$errorCode->$errorMessage"))
                    }

                    override fun onSuccess(result: String) {
                        continuation.resume(result)
                    }
                }
            )
        }

    /**
     * Get security config API - coroutine wrapper
     */
    private suspend fun getSecurityConfigApi(): String =
        suspendCancellableCoroutine { continuation ->
            ThingActivatorCoreKit.getCommonBizOpt().getSecurityConfig(
                object : IResultResponse<String> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // A security config error resumes with an empty string instead of
                        // throwing, so await on this request throws only after cancellation.
                        continuation.resume("")
                    }

                    override fun onSuccess(result: String) {
                        continuation.resume(result)
                    }
                }
            )
        }
}
