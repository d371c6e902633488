package com.calverex.smart.device_detail.cell;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.tuya.appsdk.sample.user.main.UserFuncActivity;

/**
 * Runs one of the posted actions chosen by variant. Variant 29 answers the SDK's need-login call:
 * the biz bundle is logged out and the entry screen opens as a new task.
 */
public final class NeedLoginRunnable implements Runnable {
    /** Selects the action run by this instance. */
    public final int variant;
    public final Object target;

    public NeedLoginRunnable(Object target, int variant) {
        this.target = target;
        this.variant = variant;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 29:
            default: {
                Context context = (Context) target;
                BizBundleInitializer.onLogout(context);
                Intent intent = new Intent(context, UserFuncActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        }
    }
}
