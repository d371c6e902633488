/*
 * Shows the device's current Wi-Fi with a signal icon, the phone's current Wi-Fi as a tappable
 * row, and a list of backup networks. User actions on rows and list items go to
 * DeviceNetListPresenter, which pushes results back through the IDeviceNetListView setters. The
 * presenter is built from this activity and its launch intent and is asked for fresh device info
 * on every resume. devSSID and phoneSSID are shared between the two Wi-Fi setters, so whichever
 * arrives second can hide the phone row when both networks match.
 */
package com.calverex.smart.device.net.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.adapter.BackupAdapter;
import com.calverex.smart.device.net.ui.presenter.DeviceNetListPresenter;
import com.calverex.smart.device.net.ui.view.IDeviceNetListView;
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

public class DeviceNetListActivity extends BaseActivity implements IDeviceNetListView {
    private TextView tvCurrentTip;
    private TextView tvStandbyTip;
    private TextView tvOther;
    private TextView tvCurrentSSID;
    private TextView tvPhoneSSID;
    private TextView tvCurrentPhoneTip;
    private RelativeLayout rlPhoneWrapper;
    private RelativeLayout rlOther;
    private LinearLayout llDevWifiWrapper;
    private ImageView ivIntensity;
    private DeviceNetListPresenter presenter;
    private RecyclerView recyclerView;
    private BackupAdapter adapter;
    /**
     * Last SSID reported for the device; stored even when empty so the phone setter can compare
     * against it.
     */
    private String devSSID;
    /**
     * Last SSID reported for the phone, compared in setDeviceWifiView.
     */
    private String phoneSSID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_pool_activity_net_info);
        initToolbar();
        initView();
        // The presenter must exist before initData, which calls it without a null check and would
        // throw otherwise.
        initPresenter();
        // Runs after initView because it attaches listeners to the rows found there.
        initClick();
        initData();
        Wifi.INSTANCE.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != presenter) {
            // Re-queries on each return to the foreground, so changes made on other screens show
            // up here.
            presenter.getDeviceNetInfo();
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.thing_net_pool_device_net_name));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    private void initView() {
        tvCurrentTip = (TextView) findViewById(R.id.tv_current_tip);
        tvStandbyTip = (TextView) findViewById(R.id.tv_standby_tip);
        tvOther = (TextView) findViewById(R.id.tv_content);
        tvCurrentSSID = (TextView) findViewById(R.id.tv_current_ssid);
        tvPhoneSSID = (TextView) findViewById(R.id.tv_phone_wifi);
        tvCurrentPhoneTip = (TextView) findViewById(R.id.tv_current_phone_tip);
        rlPhoneWrapper = (RelativeLayout) findViewById(R.id.rl_phone_wifi_wrapper);
        rlOther = (RelativeLayout) findViewById(R.id.rl_other);
        llDevWifiWrapper = (LinearLayout) findViewById(R.id.ll_dev_current_wifi_wrapper);
        ivIntensity = (ImageView) findViewById(R.id.iv_intensity);
        recyclerView = (RecyclerView) findViewById(R.id.rv_recycler_device_standby_net);
        RecyclerViewUtils.initRecycler(recyclerView);

        adapter = new BackupAdapter();
        adapter.setOnClickItemListener(new BackupAdapter.OnClickItemListener() {
            @Override
            public void clickItem(BackupWifiBean bean) {
                // Tapping a backup entry asks the presenter to switch the device to that network;
                // clicks that arrive before the presenter exists are dropped.
                if (presenter != null) {
                    presenter.switchToBackupWifi(bean);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new DeviceNetListPresenter(this, this, getIntent());
    }

    private void initClick() {
        rlOther.setOnClickListener(v -> {
            if (null != presenter) {
                presenter.clickOther();
            }
        });

        rlPhoneWrapper.setOnClickListener(v -> {
            if (null != presenter) {
                presenter.clickPhoneCurrentNet();
            }
        });
    }

    private void initData() {
        // Only reached after initPresenter has assigned the presenter.
        presenter.initData();
    }

    @Override
    public void setBackupWifiView(List<BackupWifiBean> list) {
        // A null or empty list hides the standby header, but the adapter still receives the list
        // so earlier rows are replaced.
        if (list == null || list.size() == 0) {
            tvStandbyTip.setVisibility(View.GONE);
        } else {
            tvStandbyTip.setVisibility(View.VISIBLE);
        }

        adapter.setData(list);
    }

    @Override
    public void setDeviceWifiView(String ssid, int intensity) {
        devSSID = ssid;

        // TextUtils.isEmpty treats null and "" alike, and either one hides the whole
        // device-network block.
        if (!TextUtils.isEmpty(ssid)) {
            tvCurrentTip.setVisibility(View.VISIBLE);
            llDevWifiWrapper.setVisibility(View.VISIBLE);
            ivIntensity.setVisibility(View.VISIBLE);

            tvCurrentSSID.setText(ssid);
            // Picks the signal icon only while the block is visible.
            setWifiIntensity(intensity);

            // The phone row adds nothing when the phone is on the same network as the device, so
            // it is hidden.
            if (TextUtils.equals(ssid, phoneSSID)) {
                hiddenCurrentPhoneWifi();
            }
        } else {
            tvCurrentTip.setVisibility(View.GONE);
            llDevWifiWrapper.setVisibility(View.GONE);
            ivIntensity.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPhoneWifiView(String ssid) {
        phoneSSID = ssid;

        // A null or empty SSID hides only the tip label above the phone row.
        if (TextUtils.isEmpty(ssid)) {
            tvCurrentPhoneTip.setVisibility(View.GONE);
        } else {
            // Covers the case where the device SSID arrived first; otherwise the phone SSID is
            // shown as the row text.
            if (TextUtils.equals(ssid, devSSID)) {
                hiddenCurrentPhoneWifi();
            } else {
                tvPhoneSSID.setText(ssid);
            }
        }
    }

    private void hiddenCurrentPhoneWifi() {
        rlPhoneWrapper.setVisibility(View.GONE);
        tvCurrentPhoneTip.setVisibility(View.GONE);
    }

    @Override
    public String getPageName() {
        return DeviceNetListActivity.class.getName();
    }

    // Picks the signal icon for the given level, themed by the background brightness
    private void setWifiIntensity(int intensity) {
        // The light icon set is used when the theme colour from getB6 counts as light, and the
        // dark set otherwise.
        if(ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB6())){
            // Three bands: above -50 gives icon 3, -80 through -50 inclusive gives icon 2, and
            // anything below -80 gives icon 1. For example, -30 maps to 3, -50 to 2 and -81 to 1.
            if (intensity > -50) {
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_light_3);
            } else if ((intensity >= -80) && (intensity <= -50)) {
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_light_2);
            } else {
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_light_1);
            }
        } else {
            if (intensity > -50) {
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_dark_3);
            } else if ((intensity >= -80) && (intensity <= -50)) {
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_dark_2);
            } else {
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_dark_1);
            }
        }
    }

    @Override
    public void showOfflineDialog() {
        // The dialog has an empty title and an empty cancel label. Confirming closes this screen,
        // and cancelling only returns true.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "",
                getString(R.string.thing_net_pool_offine_tip),
                getString(R.string.thing_net_pool_back), "",
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object obj) {
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object obj) {
                        return true;
                    }
                });
    }
}
