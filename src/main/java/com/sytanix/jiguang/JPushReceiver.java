/*
 * Handles JPush registration broadcasts. When one carries a non-empty registration ID, the
 * receiver stores it through SdkGlobalManager as the local push ID and logs it.
 */
package com.sytanix.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sytanix.baselib.utils.LogTools;
import com.sytanix.basesdk.utils.SdkGlobalManager;

public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // Other actions are ignored. Calling equals on the constant means a null action simply
        // fails the test.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String rid = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            // A null or empty ID skips saveLocalPushId, so the stored value is not set to empty.
            if (!TextUtils.isEmpty(rid)) {
                SdkGlobalManager.Companion.getInstance().saveLocalPushId(rid);
            }
            // The log runs even when rid is null or empty.
            LogTools.debug("IPushService_ " + "onReceive" + rid);
        }
    }
}
