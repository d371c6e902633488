/*
 * Opens the family-settings mini app on its home-detail page for the given family's homeId, with
 * canSwitchHome=false; requestCode defaults to -1 and goes to the router unchanged.
 */
package com.calverex.smart.family.utils

import android.content.Context
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.bean.FamilyBean

const val NEED_UPDATE_FAMILY_LIST_REQUEST_CODE = 1110

fun toFamilySettingMiniApp(context: Context, familyBean: FamilyBean, requestCode: Int = -1) {
    UrlRouter.execute(
        UrlRouter.makeBuilder(context, "miniApp", null, requestCode)
            .putString(
                "url",
                "godzilla://mini_app_id_placeholder/pages/homeDetail/index?canSwitchHome=false&homeId=${familyBean.homeId}"
            )
    )
}
