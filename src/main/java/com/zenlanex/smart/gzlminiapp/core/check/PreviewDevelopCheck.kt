/*
 * Fetches mini app info for a preview launch when the builder carries a preToken, and otherwise
 * lets the chain move on. It gathers the ids, the version and the framework's jssdk version into
 * request params, then requests the info asynchronously and waits. On success the returned info
 * becomes builder.appInfo and the chain resumes. On failure the error goes to the callback and is
 * tracked as a widget error when a widget id exists, or as a mini app error otherwise.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class PreviewDevelopCheck : BaseEntranceCheck() {
    override fun doCheck(builder: CheckBuilder, callback: IGZLResultCallback<Any?>?): CheckAction {
        // An empty or null preToken means no preview request is made.
        if (TextUtils.isEmpty(builder.preToken)) {
            return CheckAction.TO_NEXT
        }

        //预发版本访问条件
        GZLLog.logInfo(
            "TAB-PRE",
            "requestPreviewMiniAppInfo specificMiniAppVersion=" + builder.miniprogramVersion + ",experienceCode=" + builder.preToken
        )

        val miniAppId = builder.getMiniAppId()
        val channel = builder.getChannelId()
        val entranceCode = builder.entranceCode

        val mono = builder.miniApp
        // Framework info comes from the mini app first, then from the global manager, whose value
        // is also cached onto the mini app. Without a mini app, the widget delegate's info is
        // used, and the global info only when there is no delegate.
        val frameworkInfo = if (mono != null) {
            mono.frameworkInfo ?: GZLFrameworkManager.frameworkInfo?.also {
                mono.frameworkInfo = it
            }
        } else {
            val widgetDelegate = builder.widgetDelegate
            if (widgetDelegate != null) widgetDelegate.frameworkInfo else GZLFrameworkManager.frameworkInfo
        }

        // With no framework info the jssdk version is sent as an empty string.
        val jssdkVersion = if (frameworkInfo != null) frameworkInfo.jssdkVersion else ""
        val version = builder.miniprogramVersion
        val preToken = builder.preToken
        val appKey = builder.getAppKey()

        val params = GZLAtopRequest.buildRequestParams(
            miniAppId, channel, entranceCode, jssdkVersion,
            version, preToken, appKey
        ) as Map<String, Any>

        GZLWrapper.asyncRequest(
            "thing.m.miniprogram.info.get",
            "4.0",
            params,
            MiniAppInfo::class.java,
            object : OnResponseListener<MiniAppInfo> {
                override fun onFailure(
                    response: BusinessResponseWrapper?,
                    result: MiniAppInfo?,
                    ext: String?
                ) {
                    GZLLog.logInfo(
                        "launch step",
                        "requestPreviewMiniAppInfo.onFailure，errorCode: " + response?.errorCode + ", errorMsg: " + response?.errorMsg
                    )
                    // callback must be non-null on this path, because !! throws otherwise.
                    callback!!.callback(
                        GZLCheckResult<Any?>(
                            false,
                            response?.errorCode,
                            response?.errorMsg
                        )
                    )
                    val widgetId = builder.widgetDelegate?.getWidgetId()
                    if (!widgetId.isNullOrEmpty()) {
                        // A MiniAppInfo holding only the mini app id is built because the widget
                        // error report takes an info object.
                        GZLWidgetTrackUtils.reportWidgetError(
                            MiniAppInfo().apply {
                                miniProgramId = builder.getMiniAppId()
                            },
                            builder.widgetDelegate?.getWidgetId(),
                            response?.errorMsg
                        )
                    } else {
                        GZLMiniAppTrackUtils.reportMiniAppError(
                            builder.getMiniAppId(),
                            response?.errorMsg
                        )
                    }
                }

                override fun onSuccess(
                    response: BusinessResponseWrapper?,
                    result: MiniAppInfo?,
                    ext: String?
                ) {
                    GZLLog.logInfo("launch step", "requestPreviewMiniAppInfo.onSuccess")
                    //接口未返回channelId时使用本地channelId
                    if (result != null && result.channelId.isNullOrEmpty()) {
                        result.channelId = builder.getChannelId()
                    }
                    // appInfo is set to null when the response has no body, and continueOrFail is
                    // called regardless.
                    builder.appInfo = result
                    continueOrFail(builder, callback)
                }
            }
        )
        // The chain resumes only from onSuccess; onFailure reports through the callback instead.
        return CheckAction.WAITING
    }
}
