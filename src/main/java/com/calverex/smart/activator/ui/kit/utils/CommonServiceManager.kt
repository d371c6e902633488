/*
 * Holds the process-wide state for help and feedback services: it fetches the custom service URL
 * once and caches it, wraps help-config lookups, and opens a help page through the URL router. The
 * cached URL is shared by all callers of this object. getHelpUrl with a lambda wraps the lambda in
 * a callback and passes it to the callback overload.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.api.router.UrlRouter
import org.json.JSONObject

/**
 * 通用服务工具
 * 用于处理 IOT 中的服务， 例如帮助、反馈等服务
 *
 */
object CommonServiceManager {

    private const val URI = "Uri"
    private const val TITLE = "Title"
    private const val TYPE_KEY = "transition_type"
    private const val LEFT_MENU_ID = "leftMenuId"
    private const val TYPE_VALUE = "bottom_to_top"
    private const val ENABLE_LEFT_AREA = "enableLeftArea"

    private const val WEB_ROUTE = "thingweb"

    private const val TAG = "CommonServiceManager"

    /**
     * Cached customServiceUrl from the first successful response; while it is null or empty, each
     * call sends a new request.
     */
    private var manualServiceUrl: String? = null

    fun getCommonServiceUrl(success: (String) -> Unit) {
        if (TextUtils.isEmpty(manualServiceUrl)) {
            ThingActivatorCoreKit.getCommonBizOpt().getCommonServiceUrl(object : Business.ResultListener<String> {
                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                    try {
                        // A missing key, a malformed body or an exception thrown by success itself
                        // all land in the catch, so success is then not called and the cache may
                        // stay empty.
                        manualServiceUrl = JSONObject(bizResult).getString("customServiceUrl")
                        success(manualServiceUrl!!)
                    } catch (ex: Exception) {
                        logi("getCommonServiceUrl e = ${ex.message}", TAG)
                    }
                }
                override fun onFailure(bizResponse: BusinessResponse?, bizResult:String?, apiName:String?) {
                    // On a failed request success is never invoked, so callers get no result at
                    // all.
                    logi("getCommonServiceUrl onError: errorCode = ${bizResponse?.errorCode}", TAG)
                }
            })
        } else {
           success(manualServiceUrl!!)
        }
    }

    /**
     * A null configBean or a null action is ignored, and errors are dropped.
     */
    fun getHelpUrl(action: ((CommonConfigBean) -> Unit)? = null) {
        val callback = object : ICommonConfigCallback {
            override fun onSuccess(configBean: CommonConfigBean?) {
                configBean?.let { action?.invoke(it) }
            }

            override fun onError(code: String, error: String) {

            }

        }
        getHelpUrl(callback)
    }

    /**
     * A null or blank url does nothing; otherwise the bundle asks the web route for a
     * bottom-to-top transition, a fixed title and a disabled left area.
     */
    fun jumpHelp(context: Context, url: String? = null) {
        if (!url.isNullOrBlank()) {
            val bundle = Bundle()
            bundle.putString(URI, url)
            bundle.putString(TYPE_KEY, TYPE_VALUE)
            bundle.putString(TITLE, getString(R.string.feedback_faq))
            bundle.putInt(LEFT_MENU_ID, R.string.complete_submit)
            bundle.putBoolean(ENABLE_LEFT_AREA, false)
            UrlRouter.execute(UrlRouter.makeBuilder(context, WEB_ROUTE, bundle))
        }
    }

    /**
     * Forwards the callback unchanged to getCommonServices.
     */
    fun getHelpUrl(callback: ICommonConfigCallback) {
        getCommonServices(callback)
    }

}
