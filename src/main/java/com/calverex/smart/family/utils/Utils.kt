/*
 * Gathers helpers for the family screens: role checks on the current home, the energy feature
 * switch, guarded navigation and logging, and the no-permission tips. Both role checks read the
 * current home from the family service on each call.
 */
package com.calverex.smart.family.utils

import android.app.Activity
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.family.main.view.R
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

fun isAdminPermissionRestricted(): Boolean {
    val familyService: AbsFamilyService = MicroContext.getServiceManager()
        .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    val role = familyService.currentHomeBean?.role
    // True only when the home reports no management rights and the role is neither 0 nor -1; for
    // example, role 2 with managmentStatus() false gives true, and a missing current home gives
    // false because the first term falls back to false.
    return (familyService.currentHomeBean?.managmentStatus()?.not() ?: false) && (role != 0) && (role != -1)
}

fun isHomeAdmin(): Boolean {
    val familyService: AbsFamilyService = MicroContext.getServiceManager()
        .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    val role = familyService.currentHomeBean?.role
    // Any role other than 0 or -1 counts as admin here.
    return (role != 0) && (role != -1)
}

fun isSupportFamilyEnergyInfo(): Boolean {
    // Reads the same pack-config key and resource default as isEnergyApp.
    return PackConfig.getBoolean(
        "is_energy_app_support",
        ThingSdk.getApplication().resources.getBoolean(R.bool.is_energy_app_support)
    )
}

fun NavController.safelyNavigate(@IdRes resId: Int, args: Bundle? = null) {
    try {
        // Navigation errors, such as a destination not reachable from the current one, are logged
        // under the room tag instead of thrown, so the call does nothing.
        navigate(resId, args)
    } catch (exception: Exception) {
        logHomeRoom("err:${exception.message}")
    }
}

fun logHomeRoom(msg: String) {
    L.i("HomeAdv2_Room", msg)
}

/**
 * 成员不能进行此操作
 */
fun showNoAdminMemberTipDialog(context: Activity) {
    // A finishing or destroyed activity can no longer host a dialog, so the tip is skipped then.
    if (!context.isFinishing && !context.isDestroyed) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            context.getString(R.string.thing_member_not_operate),
            context.getString(R.string.thing_contact_manager),
            context.getString(R.string.cancel_tip),
            "",
            true,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any): Boolean {
                    return true
                }

                override fun onCancel(data: Any): Boolean {
                    return true
                }

            })
    }
}

fun showNoManagerPermissionTip(activity: Activity) {
    val familyBusinessService = MicroServiceManager.getInstance()
        .findServiceByInterface<AbsFamilyBusinessService>(AbsFamilyBusinessService::class.java.name)
    // Nothing is shown when the business service is not registered.
    familyBusinessService?.showNoManagerPermissionTip(activity)
}
