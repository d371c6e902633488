/*
 * Shows the device's current network and lets the user open the network list, the standby network
 * screen or a signal-strength help dialog. The presenter is built from the launching intent in
 * onCreate and asked for fresh data on every resume; it answers through showWifiInfo or
 * showOfflineDialog from the view interface. showWifiInfo records the network type, which the
 * intensity click later reads to pick its help text. The three row clicks pass through
 * DeviceNetInfoClickListener and the static bridge methods into private handlers that mostly
 * delegate to the presenter.
 */
package com.calverex.smart.device.net.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.presenter.DeviceNetInfoPresenter;
import com.calverex.smart.device.net.ui.view.IDeviceNetInfoView;
import com.calverex.smart.device.net.ui.view.NetPoolInstructionsDialog;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.util.ColorUtil;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * 设备网络信息
 */
public class DeviceNetInfoActivity extends BaseActivity implements IDeviceNetInfoView {

    private LinearLayout llStandbyWrapper;
    private LinearLayout llDeviceNetWrapper;
    private LinearLayout llIntensityWrapper;
    private TextView tvIntensity;
    private TextView tvDeviceNet;
    private ImageView ivNet;
    private TextView tvInstructions;
    /**
     * Empty until initInstructions fills them from string resources; their lengths decide where
     * the clickable span starts and ends.
     */
    private String tip1 = "";
    private String tip2 = "";

    private DeviceNetInfoPresenter presenter;

    /**
     * Stays -1 until the first showWifiInfo call, so intensity clicks made before data arrives are
     * ignored.
     */
    private int netWorkType = -1;

    @Override
    public String getPageName() {
        return DeviceNetInfoActivity.class.getName();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();

        setTitle(getString(R.string.thing_net_pool_device_net_info));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initClick uses the row fields that initView assigns, so it must run last
        // or it would hit null views.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.net_pool_activity_deveice_info);

        initToolbar();

        initPresenter();
        initInstructions();
        initView();

        initClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        // Re-fetching here, not only in onCreate, keeps the screen current after returning from
        // the network list or standby screens.
        super.onResume();
        if (presenter != null) {
            presenter.getDeviceNetInfo();
        }
    }

    private void initClick() {
        llStandbyWrapper.setOnClickListener(new DeviceNetInfoClickListener(this, 0));

        llDeviceNetWrapper.setOnClickListener(new DeviceNetInfoClickListener(this, 1));

        llIntensityWrapper.setOnClickListener(new DeviceNetInfoClickListener(this, 2));
    }

    /**
     * Builds one string tip1 + tip2 where only the tip2 part is clickable and coloured; for
     * example, with a 10-char tip1 and a 4-char tip2 the spans cover indices 10 to 14.
     */
    private void initInstructions() {
        tip1 = getString(R.string.thing_net_pool_instructions1);
        tip2 = getString(R.string.thing_net_pool_instructions2);

        tvInstructions = findViewById(R.id.tv_wifi_switch_instructions);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(tip1 + tip2);
        int start = tip1.length();
        int end = tip1.length() + tip2.length();

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //说明
                new NetPoolInstructionsDialog(DeviceNetInfoActivity.this).show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Suppresses the default link underline so the clickable part is marked only by
                // colour.
                ds.setUnderlineText(false);
            }
        };
        stringBuilder.setSpan(clickableSpan1, tip1.length(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInstructions.setText(stringBuilder);

        stringBuilder.setSpan(
                new ForegroundColorSpan(ThingTheme.INSTANCE.getM4()), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //没有设置点击事件只设置了文本点击事件需要设置
        tvInstructions.setMovementMethod(LinkMovementMethod.getInstance());
        // This final setText carries both the clickable span and the colour span added after the
        // first call.
        tvInstructions.setText(stringBuilder);
        // A transparent highlight hides the pressed background that LinkMovementMethod would
        // otherwise draw on tap.
        tvInstructions.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private void initPresenter() {
        presenter = new DeviceNetInfoPresenter(this, this, getIntent());
    }

    private void initView() {
        llStandbyWrapper = findViewById(R.id.ll_standby_wrapper);
        llDeviceNetWrapper = findViewById(R.id.ll_device_net_wrapper);
        llIntensityWrapper = findViewById(R.id.ll_device_net_intensity);

        tvIntensity = findViewById(R.id.tv_device_net_intensity);
        tvDeviceNet = findViewById(R.id.tv_device_net_name);
        ivNet = findViewById(R.id.iv_net);
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {
        // A title bar colour of -1 selects the white back icon; any other value uses the regular
        // one.
        if (-1 == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), null);
        } else {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
        }
    }

    @Override
    public void showWifiInfo(CurrentWifiInfoBean bean) {
        // Saved before the switch so handleIntensityClick sees the type even when the value
        // matches no case and no view changes.
        netWorkType = bean.network;

        // 0: Wi-Fi, 1: wired, 2: 4G
        switch (bean.network) {
            // Wi-Fi always shows the switch icon, intensity and standby rows, with no capability
            // check.
            case 0:
                ivNet.setVisibility(View.VISIBLE);
                tvDeviceNet.setText(bean.ssid);
                llDeviceNetWrapper.setEnabled(true);
                llIntensityWrapper.setVisibility(View.VISIBLE);
                // The raw signal value gets a "dbm" suffix, e.g. -55 becomes "-55dbm".
                tvIntensity.setText(bean.signal + "dbm");

                tvInstructions.setVisibility(View.VISIBLE);
                llStandbyWrapper.setVisibility(View.VISIBLE);
                break;
            case 1:
                // The same capability check drives both the icon and the row's enabled state, so a
                // hidden icon always means a row that cannot be clicked.
                ivNet.setVisibility(presenter.deviceNetSetManager.canSwitchDeviceWiFi(bean) ? View.VISIBLE : View.GONE);
                tvDeviceNet.setText(getString(R.string.thing_net_pool_wired_net));
                llDeviceNetWrapper.setEnabled(presenter.deviceNetSetManager.canSwitchDeviceWiFi(bean));
                // Wired links have no signal strength, so the intensity row is hidden.
                llIntensityWrapper.setVisibility(View.GONE);

                // The instruction link and standby row are shown or hidden together, since the
                // link explains standby networks.
                if (presenter.deviceNetSetManager.canUpdateDeviceBackupWiFiList(bean)) {
                    tvInstructions.setVisibility(View.VISIBLE);
                    llStandbyWrapper.setVisibility(View.VISIBLE);
                } else {
                    tvInstructions.setVisibility(View.GONE);
                    llStandbyWrapper.setVisibility(View.GONE);
                }
                break;
            case 2:
                // 4G follows the wired rules but keeps the intensity row, since a cellular link
                // has a signal value.
                ivNet.setVisibility(presenter.deviceNetSetManager.canSwitchDeviceWiFi(bean) ? View.VISIBLE : View.GONE);
                tvDeviceNet.setText(getString(R.string.thing_net_pool_4g_net));
                llDeviceNetWrapper.setEnabled(presenter.deviceNetSetManager.canSwitchDeviceWiFi(bean));
                llIntensityWrapper.setVisibility(View.VISIBLE);
                tvIntensity.setText(bean.signal + "dbm");

                if (presenter.deviceNetSetManager.canUpdateDeviceBackupWiFiList(bean)) {
                    tvInstructions.setVisibility(View.VISIBLE);
                    llStandbyWrapper.setVisibility(View.VISIBLE);
                } else {
                    tvInstructions.setVisibility(View.GONE);
                    llStandbyWrapper.setVisibility(View.GONE);
                }
                break;
            // Unknown types leave every view as it was.
            default:
                break;
        }
    }

    /**
     * Returns true only when bit 0 of the "flags" field in the raw JSON is set, e.g. flags 3 gives
     * true and 2 gives false; a null bean, empty text, a parse error, a non-object value or a
     * missing key all end as false.
     */
    private static boolean isShowStandNetwork(CurrentWifiInfoBean bean) {
        if (bean == null
                || TextUtils.isEmpty(bean.originJSONString)) {
            return false;
        }
        try {
            JSONObject jsonObject = (JSONObject) JSON.parse(bean.originJSONString);
            int flags = (int) jsonObject.get("flags");
            return (flags & 1) == 1;
        } catch (Exception ignore) {}
        return false;
    }

    /**
     * Static bridges let the click listener reach the private handlers through an activity
     * reference.
     */
    static void onStandbyClick(DeviceNetInfoActivity activity, View v) {
        activity.handleStandbyClick(v);
    }

    static void onDeviceNetClick(DeviceNetInfoActivity activity, View v) {
        activity.handleDeviceNetClick(v);
    }

    static void onIntensityClick(DeviceNetInfoActivity activity, View v) {
        activity.handleIntensityClick(v);
    }

    private void handleStandbyClick(View v) {
        if (presenter != null) {
            presenter.goStandbyNetActivity();
        }
    }

    private void handleDeviceNetClick(View v) {
        if (presenter != null) {
            presenter.goDeviceNetListActivity();
        }
    }

    private void handleIntensityClick(View v) {
        // Negative means no data yet, so no dialog is shown.
        if (netWorkType < 0) {
            return;
        }
        // Type 0 gets the Wi-Fi help text; every other known type gets the cellular text, although
        // wired connections hide this row.
        String content = netWorkType == 0
                ? getString(R.string.device_info_signal_strength_desc_wifi)
                : getString(R.string.device_info_signal_strength_desc_cat1);
        showNetIntensityDialog(DeviceNetInfoActivity.this, content);
    }

    @Override
    public void showOfflineDialog() {
        // Uses an empty title and an empty cancel label, so the user sees only the confirm button
        // with the back label.
        FamilyDialogUtils.showConfirmAndCancelDialog(
                this, "",
                getString(R.string.thing_net_pool_offine_tip),
                getString(R.string.thing_net_pool_back),
                "", false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Confirming closes this screen, since nothing on it is useful while the
                        // device is offline.
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    /**
     * 网络信息 dialog
     */
    private void showNetIntensityDialog(
            @NonNull Context context,
            @NonNull String content) {
        // Builds a centred dialog that closes on confirm, on back or on a tap outside it.
        CustomDialog dialog = new CustomDialog(context, com.calverex.smart.uispecs.R.style.FamilyDialog);
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.net_intensity_dialog, null);

        TextView tvContent = dialogView.findViewById(R.id.tvContent);
        View tvConfirm = dialogView.findViewById(R.id.tvConfirm);
        tvContent.setText(content);

        dialog.setContentView(dialogView);

        tvConfirm.setOnClickListener(v -> onDismissDialogClick(dialog, v));

        Window window = dialog.getWindow();

        if (window != null) {
            // The dim level comes from the theme colour's alpha channel, scaled from 0–255 to 0–1,
            // e.g. alpha 128 gives a dim of about 0.5.
            float alpha = ColorUtil.INSTANCE.alpha(ThingTheme.INSTANCE.B1().getN8());
            float dimAmount = alpha / 255;
            window.setDimAmount(dimAmount);
            window.setWindowAnimations(com.calverex.smart.uispecs.R.style.dialogCenterAnimation);
            window.setGravity(Gravity.CENTER);
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Public and static so the confirm-button lambda can close the dialog that was passed in.
     */
    public static void onDismissDialogClick(CustomDialog dialog, View v) {
        dialog.dismiss();
    }
}
