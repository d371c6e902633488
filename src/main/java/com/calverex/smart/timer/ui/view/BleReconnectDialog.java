/*
 * Shows an offline-device dialog whose message ends in a clickable reconnect link. Confirm opens
 * the activator or offline-reconnect route, and cancel opens device details. Tapping the link
 * starts a BLE connection with a 30-second scan, shows a loading dialog and listens to device
 * events. Going online dismisses both dialogs, and a 30000 ms check on the main thread reports
 * failure otherwise. The isBleReconnectComplete flag ties the callbacks to that delayed check, so
 * showReconnectDialog must run before any reconnect.
 */
package com.calverex.smart.timer.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.timer.sdk.data.AbsTimerService;
import com.calverex.smart.timer.sdk.data.ThingTimerService;
import com.calverex.smart.timer.ui.R;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BleReconnectDialog implements BooleanConfirmAndCancelListener, IDevListener {
    private final Context mContext;
    private final AbsTimerService service;
    /**
     * Reset to false at each reconnect start and set to true by the online or removed callbacks.
     * The delayed timeout reads it to decide whether to report failure.
     */
    private boolean isBleReconnectComplete = false;
    private final String mDeviceId;
    /**
     * Obtained when a reconnect starts; listener registration and unregistration go through it and
     * are skipped while it is null.
     */
    private IThingDevice mDevice;

    /**
     * Assigned by showReconnectDialog. onStatusChanged dismisses it, so that method must have run
     * before the device reports online.
     */
    private Dialog mReconnectDialog;
    /**
     * Created by bleReconnect and dismissed by either the timeout check or the online callback.
     */
    private Dialog mProgressDialog;

    public BleReconnectDialog(Context mContext, String deviceId){
        this.mContext = mContext;
        this.mDeviceId = deviceId;
        service = new ThingTimerService();
    }


    /**
     * Registers for device events before starting the connection, so a status change that arrives
     * during connecting reaches this object.
     */
    @SuppressLint("HandlerCheck")
    private void bleReconnect() {
        isBleReconnectComplete = false;
        mDevice = service.getIDevicePlugin(mDeviceId);
        registerDevListener();
        List<BleConnectBuilder> connectBuilders = new ArrayList<>();
        // Uses a scan rather than a direct connect, with a scan timeout of 30000 ms, the same
        // delay as the failure check below.
        connectBuilders.add(new BleConnectBuilder().setDevId(mDeviceId).setDirectConnect(false).setScanTimeout(30000));
        service.connectBleDevice(connectBuilders);
        mProgressDialog = ProgressUtils.showLoadingDialog(mContext);
        new SafeHandler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs even after success, but the flag makes it do nothing then. On failure it
                // hides the loading dialog, shows the failure toast and stops listening.
                if (!isBleReconnectComplete) {
                    mProgressDialog.dismiss();
                    ToastUtil.showToast(mContext, R.string.thing_alarm_ble_alarm_reconnect_fail);
                    unRegisterDevListener();
                }
            }
        }, 30000);
    }

    private void gotoActivatorActivity() {
        // With no device id, the generic device configuration route opens. Otherwise the
        // offline-reconnect route receives the id under the key device_id.
        if (TextUtils.isEmpty(mDeviceId)) {
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "config_device"));
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putString("device_id", mDeviceId);
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "device_offline_reconnect", mBundle));
        }
    }

    private void gotoHomeActivity() {
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "device_details"));
    }

    private void registerDevListener() {
        if (mDevice != null) {
            mDevice.registerDevListener(this);
        }
    }

    private void unRegisterDevListener() {
        if (mDevice != null) {
            mDevice.unRegisterDevListener();
        }
    }

    @Override
    public boolean onCancel(Object o) {
        gotoHomeActivity();
        return false;
    }

    @Override
    public boolean onConfirm(Object o) {
        gotoActivatorActivity();
        return false;
    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    @Override
    public void onRemoved(String devId) {
        // Marks the attempt finished so the later timeout stays silent, then reports the removal
        // with the same failure toast.
        isBleReconnectComplete = true;
        ToastUtil.showToast(mContext, R.string.thing_alarm_ble_alarm_reconnect_fail);
        unRegisterDevListener();
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        // Events for other device ids are ignored. An offline status for this device changes
        // nothing, which leaves the timeout to report failure.
        if(devId.equals(mDeviceId)) {
            if(online) {
                isBleReconnectComplete = true;
                mProgressDialog.dismiss();
                mReconnectDialog.dismiss();
                unRegisterDevListener();
            }
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {

    }

    public void showReconnectDialog() {
        // Builds the message as the alert text followed by the clickable reconnect text, then
        // shows the custom dialog with this object as its confirm and cancel listener.
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.panel_dialog_reconnect, null);
        TextView mTvReconnect = mContentView.findViewById(R.id.tvReconnect);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String info = mContext.getResources().getString(R.string.thing_alarm_ble_alarm_alert_message);
        String reconnectText = mContext.getResources().getString(R.string.thing_alarm_ble_alarm_alert_reconnect);
        ssb.append(reconnectText);
        // The span covers 0 to the reconnect text's length before the alert text is inserted in
        // front. Because the span start is exclusive, the insertion shifts the span, so only the
        // reconnect words stay clickable.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(""));
                ds.setUnderlineText(false); // 去掉下划线
            }

            @Override
            public void onClick(@NonNull View widget) {
                bleReconnect();
            }
        }, 0, reconnectText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.insert(0, info);
        mTvReconnect.setText(ssb);
        mTvReconnect.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod makes the ClickableSpan respond to taps; the transparent highlight
        // hides the pressed color.
        mTvReconnect.setMovementMethod(LinkMovementMethod.getInstance());

        mReconnectDialog = FamilyDialogUtils.showCustomDialog(mContext,
                mContext.getResources().getString(R.string.thing_alarm_ble_alarm_device_offline),
                null,
                mContext.getResources().getString(R.string.thing_alarm_ble_alarm_alert_activator),
                mContext.getResources().getString(R.string.thing_alarm_ble_alarm_alert_back_home),
                mContentView, this);
    }
}
