/*
 * Routes navigation requests for the message module to its screens and resets the alarm reminder
 * tip when the user logs out. A router path is first looked up in a static path-to-activity table;
 * a hit starts that activity, for a result when possible. The device notice path is not in the
 * table and is handled separately: it picks an alarm settings screen from the bundle's "type"
 * extra.
 */
package com.calverex.smart.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.message.base.activity.message.MessageContainerActivity;
import com.calverex.smart.message.base.activity.message.MessageDetailsActivity;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbActivity;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity;
import com.calverex.smart.message.base.activity.remind.AlarmPhoneSMSActivity;
import com.calverex.smart.message.base.activity.remind.AlarmSystemActivity;
import com.calverex.smart.message.base.utils.AlarmRemindTipUtils;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;

import app.matter.tlv.TlvUtils;

@ThingRouter({"messageCenter", "message_details", "message_nodisturb", "push_setting", "deviceNoticeSetting"})
public class MessageApp extends ModuleApp {
    // Holds four of the five paths declared in @ThingRouter; "deviceNoticeSetting" is left out on
    // purpose so that route falls through to its type-based branch.
    private static Map<String, Class> sActivityMap = new HashMap<>();

    static {
        sActivityMap.put("messageCenter", MessageContainerActivity.class);
        sActivityMap.put("message_details", MessageDetailsActivity.class);
        sActivityMap.put("message_nodisturb", NoDisturbActivity.class);
        sActivityMap.put("push_setting", NodisturbSwitchActivity.class);
    }

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        super.invokeEvent(eventName, bundle);
        if (TextUtils.equals("global_user_event", eventName)) {
            // getBoolean returns false for a missing key, so a user event with no "login" extra is
            // also treated as a logout.
            if (!bundle.getBoolean("login")) {
                //退出登录，恢复默认值
                AlarmRemindTipUtils.setOpen();
            }
        }
    }


    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        Class clazz = sActivityMap.get(path);
        if (clazz != null) {
            Intent intent = TlvUtils.createIntent(context, clazz, bundle);
            // A result is only requested when there is a positive request code and an Activity to
            // receive it; otherwise a plain startActivity is used.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return;
        }
        if (MessageRouter.ACTIVITY_DEVICE_NOTICE_SETTING.equals(path)) {
            String type = bundle.getString("type");
            String from = bundle.getString("hideEntry", "");
            boolean hideEntry = false;
            // hideEntry is true only when the extra parses to the integer 1. For example, "1" and
            // "01" give true, "0" gives false, and "abc" throws, is caught, and stays false.
            if (!TextUtils.isEmpty(from)) {
                try {
                    hideEntry = Integer.parseInt(from) == 1;
                } catch (Exception ignored) {
                }
            }

            // Each launch needs an Activity context, so a non-Activity context opens nothing. An
            // unknown type also opens nothing. The system alarm screen does not take hideEntry.
            if (MessageRouter.NoticeSetting.SYSTEM_ALARM.equals(type)) {
                if (context instanceof Activity) {
                    AlarmSystemActivity.launch((Activity) context);
                }
            } else if (MessageRouter.NoticeSetting.PHONE_ALARM.equals(type)) {
                if (context instanceof Activity) {
                    AlarmPhoneSMSActivity.launch((Activity) context, "TAG_ALARM_PHONE", hideEntry);
                }
            } else if (MessageRouter.NoticeSetting.SMS_ALARM.equals(type)) {
                if (context instanceof Activity) {
                    AlarmPhoneSMSActivity.launch((Activity) context, "TAG_ALARM_MESSAGE", hideEntry);
                }
            }
        }
    }
}
