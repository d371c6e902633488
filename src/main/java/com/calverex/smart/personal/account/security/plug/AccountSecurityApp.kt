/*
 * Routes the six targets named in @ThingRouter. "log_off" fetches a page address asynchronously
 * and opens it through UrlRouter's thingweb route. Every other target is looked up in activityMap,
 * and the matching activity is started with the caller's bundle. A target that is neither
 * "log_off" nor a map key starts nothing.
 */
package com.calverex.smart.personal.account.security.plug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.amazon.identity.auth.device.authorization.a_2
import com.calverex.smart.android.user.api.IQurryDomainCallback
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.interior.api.IUserDomainPlugin
import com.calverex.smart.personal.account.security.plug.activity.AccountSecurityActivity
import com.calverex.smart.personal.account.security.plug.activity.MultiTerminalLoginActivity
import com.calverex.smart.personal.account.security.plug.activity.MultiTerminalLogoutActivity
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.tuya.appsdk.sample.user.info.ChangePasswordActivity

@ThingRouter(value = ["account_and_safety","log_off","multi_terminal_login", "multi_terminal_logout",
    "modifyPassword", "verifyPassword"])
class AccountSecurityApp : ModuleApp() {

    companion object {
        private val  activityMap: Map<String, Class<out Activity>> =  mapOf(
            "account_and_safety" to  AccountSecurityActivity::class.java,
            "multi_terminal_login" to MultiTerminalLoginActivity::class.java,
            "multi_terminal_logout" to MultiTerminalLogoutActivity::class.java,
            // The login management pages send an expired session here before a terminal is
            // logged out: the change-password page checks the current password first.
            "modifyPassword" to ChangePasswordActivity::class.java,
            "verifyPassword" to ChangePasswordActivity::class.java
        )
    }

    override fun route(context: Context, target: String?, bundle: Bundle?, requestCode: Int) {
        // No activity exists for this target, so route returns at once and the page opens only
        // when the domain query succeeds.
        if (target == "log_off") {
            //跳转到注销页面，地址异步获取
            val iUserPlugin: IUserDomainPlugin? = UserProxy.getUserInstance()
            iUserPlugin?.apply {
                // The domain is queried with biz code "faq" and key "logoff"; nothing happens if
                // no user instance is found.
                queryDomainByBizCodeAndKey("faq", "logoff", object : IQurryDomainCallback {

                    override fun onSuccess(domain: String) {
                        // An empty or null domain opens nothing.
                        if(!TextUtils.isEmpty(domain)) {
                            val  bundle = a_2.createTwoStringBundle("Uri", domain, "Title", " ")
                            // Uses the context given to route, which the callback keeps until the
                            // query answers.
                            UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle))
                        }
                    }

                    override fun onError(code: String, error: String) {

                    }

                })
            }

        } else {
            // A null or unknown target gives null here, so no intent is built.
            val clazz = activityMap[target]
            clazz?.let {
                val intent = Intent(context, clazz)
                if (null != bundle) {
                    // Copies the caller's arguments into the intent so the opened activity
                    // receives them.
                    intent.putExtras(bundle)
                }
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }
}
