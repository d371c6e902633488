package com.calverex.smart.timer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.timer.ui.activity.MeshAlarmActivity;
import com.calverex.smart.timer.ui.activity.TimerActivity;
import com.calverex.smart.timer.ui.activity.TimerOptionActivity;
import com.calverex.smart.timer.ui.activity.TimerSettingActivity;

/**
 * Opens the timer pages: the timer list of a device or group for the "newAlarm" and "alarm" routes
 * (the device's timer entry), a mesh device's or group's for "meshAlarm", its add or edit page for "addAlarm", and that page's repeat-day picker
 * for "alarmOptionActivity", with the route's extras.
 */
@ThingRouter({"newAlarm", "alarm", "meshAlarm", "addAlarm", "alarmOptionActivity"})
public class TimerModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        if (context == null) {
            return;
        }
        Class<?> page;
        if ("newAlarm".equals(url) || "alarm".equals(url)) {
            page = TimerActivity.class;
        } else if ("meshAlarm".equals(url)) {
            page = MeshAlarmActivity.class;
        } else if ("addAlarm".equals(url)) {
            page = TimerSettingActivity.class;
        } else if ("alarmOptionActivity".equals(url)) {
            page = TimerOptionActivity.class;
        } else {
            return;
        }
        Intent intent = new Intent(context, page);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
