/*
 * Entry point for configuring a device from a scanned QR code. The launching `actionStart` puts
 * the uuid, and for the longer overload also the MAC and mode, into the intent extras.
 * `initBundle` copies them into fields, and `initData` picks a path: with no uuid it shows the
 * scan-tip fragment for the mode, and otherwise it routes straight to the search-result screen
 * with mode, uuid and MAC. The mode key is the same "config_mode" string used by
 * `DeviceMobileScanConfigActivity`.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.smart.activator.device.guide.ui.fragment.scan.MoblieScanDeviceQRCodeFragment;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.stencil.utils.BaseActivityUtils;

import org.jetbrains.annotations.Nullable;

public class DeviceQRCodeConfigActivity extends BaseDeviceConfigActivity {
    private static final String EXTRA_DEVICE_QRCDODE_UUID = "config_uuid";
    private static final String EXTRA_DEVICE_QRCDODE_MAC = "config_mac";
    private static final String CONFIG_MODE = "config_mode";

    private String uuid;
    private String mac;
    private int mode;

    @Override
    public void initBundle(@Nullable Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            uuid = bundle.getString(EXTRA_DEVICE_QRCDODE_UUID);
            mac = bundle.getString(EXTRA_DEVICE_QRCDODE_MAC);
            // When the key is missing, `mode` becomes -1. When the bundle itself is null, all
            // three fields keep their Java defaults instead: null strings and a mode of 0.
            mode = bundle.getInt(CONFIG_MODE, -1);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // `TextUtils.isEmpty` treats both null and "" as empty, so either value sends the user to
        // the tip fragment.
        if (TextUtils.isEmpty(uuid)) {
            showQRCodeTipView();
        } else {
            showQRCodeBindView(uuid);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void actionStart(@Nullable Context context, String uuid) {
        if (context == null) return;
        // This overload adds only the uuid, so the started screen reads a null MAC and a mode of
        // -1. It starts with request code 0 and does not finish the caller.
        Intent intent = CommonUtils.createIntentWithExtra(context, DeviceQRCodeConfigActivity.class, EXTRA_DEVICE_QRCDODE_UUID, uuid);
        BaseActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    /**
     * The caller's `Context` must be an `Activity` for the cast inside
     * `BaseActivityUtils.startActivity` to succeed, in both overloads.
     */
    public static void actionStart(@Nullable Context context, int type, String uuid, String mac, int requestCode , boolean needFinishOpened) {
        if (context == null) return;
        Intent intent = CommonUtils.createIntentWithExtra(context, DeviceQRCodeConfigActivity.class, EXTRA_DEVICE_QRCDODE_UUID, uuid);
        intent.putExtra(EXTRA_DEVICE_QRCDODE_MAC, mac);
        intent.putExtra(CONFIG_MODE, type);
        BaseActivityUtils.startActivity((Activity) context, intent, requestCode, needFinishOpened);
    }

    /**
     * 跳转到搜索结果界面
     * @param uuid 设备uuid
     */
    public void showQRCodeBindView(String uuid) {
        // Forwards the mode and MAC read in `initBundle` along with the given uuid; the MAC may be
        // null if the single-uuid `actionStart` launched this screen.
        RouterOperator.INSTANCE.goToSearchResult(this, mode, uuid, mac);
    }

    /**
     * 展示二维码提示界面
     */
    private void showQRCodeTipView() {
        // Passes the bundle's mode on unchanged, including the -1 or 0 defaults described above
        // when no mode was supplied.
        showFragment(MoblieScanDeviceQRCodeFragment.Companion.newInstance(mode));
    }
}
