/*
 * Turns a "country_list" route into a launch of a country picker. It copies the caller's bundle
 * into the intent so the picker receives its flags, and it opens the simplified picker when
 * is_a11y_mode is true. Activity callers get a launch that can report a result under the given id;
 * other contexts get a plain new-task start.
 */
package com.calverex.smart.country.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.country.select.activity.CountryListActivity;
import com.calverex.smart.country.select.activity.SimpleCountrySelectActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * 国家列表选择 App
 *
 */
@ThingRouter("country_list")
public class CountrySelectApp extends ModuleApp {
    @Override
    public void route(Context context, String appName, Bundle bundle, int id) {
        Intent intent = new Intent();
        if (appName.equals("country_list")) {
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // 无障碍模式使用简化的国家选择参数面板，其他模式使用原有的国家选择列表
            if (null != bundle && bundle.getBoolean("is_a11y_mode", false)) {
                intent.setClass(context, SimpleCountrySelectActivity.class);
            } else {
                intent.setClass(context, CountryListActivity.class);
            }
        }
        // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, and that kind of
        // start cannot deliver a result back.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ActivityUtils.startActivityForResult((Activity) context, intent, id, 0x04, false);
        }
    }

}
