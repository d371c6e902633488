/*
 * Routes the personal_info target to the personal info screen after two redirect checks. A
 * temporary user is sent to the complete-user-info flow unless requestCode is 1. For requestCode
 * -1, a user with no mobile and no email whose regFrom is neither 0 nor 1 is sent to
 * account_and_safety instead. Otherwise, a target found in activityMap starts its activity.
 */
package com.calverex.smart.personal.account.info.plug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.login.plug.api.IPlugLoginApi
import com.calverex.smart.personal.account.info.plug.activity.PersonalInfoActivity
import com.calverex.smart.personal.account.info.plug.proxy.UserProxy
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("personal_info")
class PersonalAccountInfoApp : ModuleApp() {


    /**
     * If no login plugin service is found, this does nothing.
     */
    private fun gotoCompleteUserInfoViewController(context: Context) {
        var service: IPlugLoginApi? =
            MicroContext.getServiceManager().findServiceByInterface<AbsLoginPlugService>(
                AbsLoginPlugService::class.java.name
            )
        if (service != null) {
            service.gotoCompleteUserInfoViewController(context)
        }
    }

    /**
     * is current user temp
     */
    private fun isTemporaryUser(): Boolean {
        // A missing login service counts as a user who is not temporary.
        var service: IPlugLoginApi? =
            MicroContext.getServiceManager().findServiceByInterface<AbsLoginPlugService>(
                AbsLoginPlugService::class.java.name
            )
        return service?.isTemporaryUser() ?: false
    }

    override fun route(context: Context, target: String?, bundle: Bundle?, requestCode: Int) {

        if (target == "personal_info") {
            // Only requestCode 1 skips this redirect; -1 and every other code take it.
            if (isTemporaryUser() && requestCode != 1) {
                gotoCompleteUserInfoViewController(context)
                return
            }

            // Example: with requestCode -1, empty mobile and email, and regFrom 2, the user goes
            // to account_and_safety. With regFrom 0, or with either contact set, the route falls
            // through to the activity. A null user skips the check.
            if (requestCode == -1) {
                val user = UserProxy.getUserInstance()?.user
                user?.let {
                    val regFrom: Int = user.regFrom
                    val mobile: String? = user.mobile
                    val email: String? = user.email
                    if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email) && regFrom != 0 && regFrom != 1) {
                        UrlRouter.execute(
                            UrlRouter.makeBuilder(
                                context, "account_and_safety"
                            )
                        )
                        return
                    }
                }
            }
        }

        // This step runs for any target, not only personal_info; a target missing from the map
        // starts nothing.
        activityMap[target]?.let { activityCls ->
            val intent = Intent(context, activityCls)
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    companion object {
        private val activityMap:Map<String,Class<out Activity>> = mapOf(
            "personal_info" to PersonalInfoActivity::class.java
        )
    }

}
