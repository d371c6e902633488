/*
 * Shows one device's info rows. onCreate reads the device id from the "intent_devid" extra, gives
 * the list an empty adapter whose delegate reports row button taps back here, and asks
 * DevInfoModel for data. The model answers through a SafeHandler whose messages reach
 * handleMessage, which copies the model's rows into the adapter. A tap is routed by the row's
 * target: three targets copy the row's text, the IP row asks before unmasking, and the signal row
 * opens an explanation dialog. onDestroy releases the model.
 */
package com.calverex.smart.device.info.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.device.info.R;
import com.calverex.smart.device.info.api.bean.BaseDeviceInfo;
import com.calverex.smart.device.info.api.bean.IThingItem;
import com.calverex.smart.device.info.delegate.DevInfoDelegate;
import com.calverex.smart.device.info.model.DevInfoModel;
import com.calverex.smart.device.info.model.IDevInfoModel;
import com.calverex.smart.device.info.view.OnOperationClickListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息页面: the device's id and the details the device info kit reports (IP, MAC, time zone,
 * signal ...), one row each; copy, show and signal explanation buttons on the rows that have them.
 */
public class DevInfoActivity extends BaseActivity implements OnOperationClickListener {
    private String mDevId;
    private IDevInfoModel mModel;
    private ListDelegationAdapter<List<IThingItem>> mAdapter;

    @Override
    public String getPageName() {
        return DevInfoActivity.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_info);
        initToolbar();
        setTitle(getString(com.calverex.smart.base.R.string.device_info));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();

        // The id is not checked: a missing extra leaves it null, and it goes on as it is to the
        // model and to the device lookup in showSignalDesc.
        mDevId = getIntent().getStringExtra("intent_devid");
        RecyclerView list = findViewById(R.id.rv_recycler_dev_info);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ListDelegationAdapter<>(new DevInfoDelegate(this, null, null, this));
        // An empty list is set first so the adapter has items to count before the model's first
        // answer.
        mAdapter.setItems(new ArrayList<>());
        list.setAdapter(mAdapter);

        // The model reports its results by posting messages to this handler, which passes each one
        // to handleMessage.
        mModel = new DevInfoModel(this, new SafeHandler(this, this::handleMessage));
        mModel.getData(mDevId);
    }

    /** The model publishes its whole row list on each result. */
    private boolean handleMessage(Message msg) {
        if (msg.what == DevInfoModel.SUCCESS_GET_DATA) {
            // A new list is built from the model's, so the adapter keeps its own list object; the
            // rows in it are the same objects, which lets showIpAddress change one in place.
            mAdapter.setItems(new ArrayList<>(mModel.getItemData()));
            mAdapter.notifyDataSetChanged();
        }
        // Returns true for every message; codes other than SUCCESS_GET_DATA are ignored.
        return true;
    }

    @Override
    public void onOperationClick(BaseDeviceInfo info) {
        // For these three targets the copied text is the row's subtitle as currently shown,
        // labelled with the row's title.
        if (TextUtils.equals(info.target, "virtual_dev_id") || TextUtils.equals(info.target, "iccid")
                || TextUtils.equals(info.target, "mac_address")) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(info.getTitle(), info.getSubTitle()));
            Toast.makeText(this, R.string.thing_copy_success, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.equals(info.target, "ip_address")) {
            showIpAddress(info);
        } else if (TextUtils.equals(info.target, "signal_strength_desc")) {
            showSignalDesc();
        }
    }

    /** The row shows the masked address; after a confirm it shows the full one kept beside it. */
    private void showIpAddress(BaseDeviceInfo info) {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.device_info_show_ip_address_title),
                getString(R.string.device_info_show_ip_address_content),
                getString(com.calverex.smart.base.R.string.thing_confirm),
                getString(com.calverex.smart.base.R.string.thing_cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Swaps the shown text for the raw one kept in the same row object, then
                        // redraws the whole list because the row's position is not at hand here.
                        info.setSubTitle(info.getRawSubTitle());
                        mAdapter.notifyDataSetChanged();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    /** What the signal value means: cellular (NB-IoT or Cat.1) or Wi-Fi, by the product's capability. */
    private void showSignalDesc() {
        DeviceBean device = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mDevId);
        // A missing device or product gives capability 0, which matches neither bit and so shows
        // the Wi-Fi text.
        long capability = device == null || device.getProductBean() == null ? 0 : device.getProductBean().getCapability();
        int desc;
        // Bit 3 (value 8) is tested before bit 20, so it wins when both are set: capability
        // 0x100008 shows the NB text, 0x100000 the Cat.1 text, and 0 the Wi-Fi text.
        if ((capability & 8) == 8) {
            desc = R.string.device_info_signal_strength_desc_nb;
        } else if (((capability >> 20) & 1) == 1) {
            desc = R.string.device_info_signal_strength_desc_cat1;
        } else {
            desc = R.string.device_info_signal_strength_desc_wifi;
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.signal_dialog);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(R.string.device_info_signal_strength_desc_title);
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(desc);
        dialog.findViewById(R.id.tvConfirm).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because mModel is set only once onCreate reaches the model creation.
        if (mModel != null) {
            mModel.onDestroy();
        }
    }
}
