package com.calverex.smart.personal.setting.plug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.personal.setting.plug.activity.SettingActivity
import com.calverex.smart.thingmodule_annotation.ThingRouter

/** The settings module: the `setting` route (the personal centre's gear) opens the settings list. */
@ThingRouter("setting")
class PersonalSettingApp : ModuleApp() {

    override fun route(context: Context, target: String?, bundle: Bundle?, requestCode: Int) {
        if (target != "setting") return
        val intent = Intent(context, SettingActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
