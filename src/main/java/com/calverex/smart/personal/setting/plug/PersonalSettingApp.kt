package com.calverex.smart.personal.setting.plug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.personal.about.activity.AboutActivity
import com.calverex.smart.personal.setting.plug.activity.SettingActivity
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.tuya.appsdk.sample.user.info.ProfileUtilityActivity

/**
 * The settings module: the `setting` route (the personal centre's gear) opens the settings list,
 * the `about` route (the list's About row) the about page, the `privacy_setting` route (the list's Privacy
 * settings row) the profile's privacy page, which the profile settings' Privacy row opens too.
 */
@ThingRouter("setting", "about", "privacy_setting")
class PersonalSettingApp : ModuleApp() {

    override fun route(context: Context, target: String?, bundle: Bundle?, requestCode: Int) {
        val page = when (target) {
            "setting" -> SettingActivity::class.java
            "about" -> AboutActivity::class.java
            "privacy_setting" -> ProfileUtilityActivity::class.java
            else -> return
        }
        val intent = Intent(context, page)
        if (target == "privacy_setting") intent.putExtra("mode", ProfileUtilityActivity.MODE_PRIVACY)
        bundle?.let { intent.putExtras(it) }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
