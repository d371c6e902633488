/*
 * Sends taps on third-party service entries to their destination: a mini app, the more-services
 * page or a web page, using UrlRouter. The object also wraps two calls to the login plug service,
 * which it finds through the service manager by interface name. jumpThirdService uses bean.url
 * first and opens it in the web activity through openUrlWithWebActivity. It falls back to
 * widgetUrl as a mini app, and only logs an error when both are empty. The object keeps no state
 * between calls.
 */
package com.calverex.smart.personal.center.plug.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.bean.SingleServiceBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager

object ThirdServiceUtils {

    const val TAG = "ThirdServiceUtils"
    private const val ACTIVITY_THING_WEB = "thingweb"
    /**
     * If no login plug service is registered, the lookup gives null and the call is silently
     * skipped.
     */
    fun gotoCompleteUserInfoViewController(mContext: Context) {
        (MicroContext.getServiceManager().findServiceByInterface<AbsLoginPlugService>(
            AbsLoginPlugService::class.java.name
        ) as AbsLoginPlugService?)?.gotoCompleteUserInfoViewController(mContext)
    }

    /**
     * Reports false when the login plug service cannot be found.
     */
    fun isTemporaryUser(): Boolean {
        val pluginService = MicroContext.getServiceManager().findServiceByInterface<AbsLoginPlugService>(
            AbsLoginPlugService::class.java.name) as AbsLoginPlugService?

        return pluginService?.isTemporaryUser ?: false
    }

    /**
     * A null flag takes the same path as false.
     */
    fun jumpMoreService(isActiveService: Boolean?, context: Context) {
        val bundle: Bundle
        if (isActiveService == true) {
            UrlRouter.execute(UrlRouter.makeBuilder(context, "miniApp")
                .putString("url", "godzilla://tyhtutw16qihykz97n"))
        } else {
            // Only when the skill auth manager does not handle the skill list page does this fall
            // through to the more-service link.
            if (!SpeechSkillAuthManager().dealWithOpenSkillListPage(context)) {
                val config: LinkBean = PersonalCore.dynamicLinkConfig(PersonalLinkConfig.MORE_SERVICE,
                    RouterConstants.getUri("more_service")
                )
                // Extra type 1 is passed with the route so the target page receives it in its
                // bundle.
                bundle = Bundle().apply { putInt("extra_service_type", 1) }
                UrlRouter.execute(context, config.link, bundle)
            }
        }
    }

    fun jumpThirdService(bean: SingleServiceBean, context: Context) {
        L.i(TAG, "jumpThirdService: ${bean.widgetUrl}")
        // TextUtils.isEmpty treats null and "" the same, so either value falls back to widgetUrl.
        if (TextUtils.isEmpty(bean.url)) {
            if (!TextUtils.isEmpty(bean.widgetUrl)) {
                UrlRouter.execute(UrlRouter.makeBuilder(context, "miniApp").putString("url", bean.widgetUrl))
            } else {
                L.e(TAG, "jumpThirdService: url is empty bean = $bean")
            }
        } else {
            // A non-Activity context becomes null here and is passed on to the router builder as
            // null.
            openUrlWithWebActivity(context as? Activity, bean.url)
        }
    }

    /**
     * The address goes under the bundle key "Uri", and a null url is stored as null.
     */
    fun openUrlWithWebActivity(activity: Activity?, url: String?) {
        val bundle = Bundle()
        bundle.putString("Uri", url)
        UrlRouter.execute(UrlRouter.makeBuilder(activity, ACTIVITY_THING_WEB, bundle))
    }

}
