/*
 * Hosts the mobile scan-for-device QR-code step. `actionStart` stores the device type under the
 * "config_mode" extra. `initBundle` reads that value back, defaulting to -1. `initData` then shows
 * `MoblieScanDeviceQRCodeFragment` for the type and records tracking data. When no type arrives,
 * the container stays empty and nothing is tracked.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.activator.device.guide.ui.fragment.scan.MoblieScanDeviceQRCodeFragment;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.activator.ui.kit.theme.ActivatorColorKt;
import com.calverex.smart.uicommonanimation.R;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.BaseActivityUtils;

import org.jetbrains.annotations.Nullable;

public class DeviceMobileScanConfigActivity extends BaseDeviceConfigActivity {

    public static final String MOBILE_DEV_TYPE = "config_mode";

    /**
     * -1 marks "no type supplied"; it stays -1 when the bundle is null or lacks the extra.
     */
    protected int mobileDevType = -1;

    @Override
    public void initBundle(@Nullable Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            mobileDevType = bundle.getInt(MOBILE_DEV_TYPE, -1);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Both the fragment and the tracking call require a real type, so a missing extra leaves
        // the screen blank.
        if (mobileDevType != -1) {
            showFragment(MoblieScanDeviceQRCodeFragment.Companion.newInstance(mobileDevType));
            ActivatorContext.INSTANCE.trackData(mobileDevType);
        }
    }

    @Override
    public void showFragment(BaseFragment baseFragment) {
        // Performs the same transaction as the base class, using the same animation resources
        // reached through this file's `R` import, and replaces the contents of `rl_main`.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(com.calverex.smart.activator.device.guide.R.id.rl_main, baseFragment, baseFragment.toString());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int systemBarColor() {
        return ActivatorColorKt.getActivatorColor(this);
    }

    public static void actionStart(@Nullable Context context, int type, int requestCode , boolean needFinishOpened) {
        if (context == null) return;
        Intent intent = new Intent(context, DeviceMobileScanConfigActivity.class);
        intent.putExtra(MOBILE_DEV_TYPE, type);
        // The cast requires the caller's `Context` to be an `Activity`, so other contexts throw
        // `ClassCastException`.
        BaseActivityUtils.startActivity((Activity) context, intent, requestCode, needFinishOpened);
    }
}
