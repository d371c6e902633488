/*
 * Adds an online check to the timer screen for mesh devices and groups. When the device or group
 * cannot take timers, it lays a blocking overlay over the page. The overlay has a help link that
 * looks up a FAQ address from the user domain service and routes to it. The check runs once, right
 * after the base activity is created, and reads the device or group from InnerTimerProxy.
 */
package com.calverex.smart.timer.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.timer.ui.R;
import com.calverex.smart.timer.ui.util.InnerTimerProxy;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;

public class MeshAlarmActivity extends TimerActivity {

    /**
     * Intent extra key for the mesh id. checkEnableUseAlarm reads it, but the online decision does
     * not use it.
     */
    public static final String EXTRA_MESH_ID    = "extra_mesh_id";

    private void checkEnableUseAlarm() {
        String meshId = getIntent().getStringExtra(EXTRA_MESH_ID);
        // A group id of 0 (the default when the extra is absent) means a single-device timer, so
        // control takes the device branch.
        long groupId = getIntent().getLongExtra("extra_group_id", 0L);
        // 先判断是否是群组设备定时，如果是则检查群组内设备是否在线
        if (groupId != 0) {
            if (!isAllDeviceOnline(groupId)) {
                showUnableAlarm();
                return;
            }
        } else {
            // mDevId comes from TimerActivity. A missing DeviceBean leaves isOnline false, so the
            // overlay is shown.
            DeviceBean deviceBean = InnerTimerProxy.getDeviceBean(mDevId);
            boolean isOnline = false;
            if (deviceBean != null) {
                isOnline = deviceBean.isCloudOnline();
                // 若是SigMesh设备且不是SigMesh Wi-Fi设备，还需判断网关是否在线
                if (deviceBean.isSigMesh() && !deviceBean.isSigMeshWifi()) {
                    // This replaces the device's own cloud status rather than combining with it.
                    // isSigMeshWifiOnline still requires the device itself to be cloud-online as
                    // well as its parent.
                    isOnline = isSigMeshWifiOnline(deviceBean);
                }
            }
            // No return is needed here because this branch ends the method. The group branch
            // returns only to skip the device check.
            if (!isOnline) {
                showUnableAlarm();
            }
        }
    }

    /**
     * Returns false when the group or its device list is missing or empty. Otherwise the rule
     * depends on whether the group's mesh id resolves to a SigMesh bean.
     */
    public boolean isAllDeviceOnline(long groupId) {
        GroupBean groupBean = InnerTimerProxy.getGroupBean(groupId);
        if (groupBean == null) {
            return false;
        }

        // Group members come from the shared device cache by the group bean's own id, not from the
        // id passed in.
        List<DeviceBean> list = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(groupBean.getId());
        if (list == null || list.isEmpty()) {
            return false;
        }

        // For a SigMesh group, one member that is online together with its parent device is enough
        // to return true. Null entries are skipped.
        if (InnerTimerProxy.getSigMeshBean(groupBean.getMeshId()) != null) {
            for (DeviceBean deviceBean : list) {
                if (deviceBean != null && isSigMeshWifiOnline(deviceBean)) {
                    return true;
                }
            }
        } else {
            // For other groups every non-null member must be cloud-online. For example, with three
            // members and one offline, the loop returns false at that member.
            for (DeviceBean deviceBean : list) {
                if (deviceBean != null && !deviceBean.isCloudOnline()) {
                    return false;
                }
            }
            return true;
        }
        // This is reached only when the SigMesh loop finds no member online with its parent.
        return false;
    }

    /**
     * Looks up the parent device by the device's parent id. Both the parent and the device must
     * report cloud-online; a missing parent gives false.
     */
    public boolean isSigMeshWifiOnline(DeviceBean deviceBean) {
        DeviceBean wifiDevBean = InnerTimerProxy.getDeviceBean(deviceBean.getParentId());
        return wifiDevBean != null && wifiDevBean.isCloudOnline() && deviceBean.isCloudOnline();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showUnableAlarm looks up the action bar and content views, so this check must run only
        // after super.onCreate.
        checkEnableUseAlarm();
    }

    public void showUnableAlarm() {
        View actionBar = findViewById(R.id.action_bar_layout);
        // Measuring with UNSPECIFIED gives the action bar's desired height even before layout has
        // run, when getHeight would still be 0.
        actionBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int actionBarHeight = actionBar.getMeasuredHeight();
        int statusBarHeight = 0;
        // Reads the system status bar height by resource name. If the lookup fails, the id is 0
        // and the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        ViewGroup rootView = findViewById(android.R.id.content);
        View view = View.inflate(this, R.layout.bluemesh_include_unenable_use_alarm, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The overlay starts below the status bar and action bar so those stay usable. For
        // example, a 56 px action bar plus a 24 px status bar gives an 80 px top margin.
        params.topMargin = actionBarHeight + statusBarHeight;
        rootView.addView(view, params);
        // 拦截点击，避免操作到下层的定时页面
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView helpTv = view.findViewById(R.id.tv_help);

        // The help text is wrapped in an underline tag so it reads as a link.
        helpTv.setText(Html.fromHtml("<u>" + getString(com.calverex.smart.base.R.string.thing_mesh_ble_open_help) + "</u>"));
        helpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-page loading view is shown first. Each exit path hides it again: no
                // plugin, no domain manager, an error and a success.
                ProgressUtils.showLoadingViewFullPage(MeshAlarmActivity.this);
                IThingUserAggregationPlugin plugin = PluginManager.service(IThingUserAggregationPlugin.class);
                if (plugin == null) {
                    ProgressUtils.hideLoadingViewFullPage();
                    return;
                }

                if (plugin.getUserDomainManager() == null) {
                    ProgressUtils.hideLoadingViewFullPage();
                    return;
                }

                // Asks the domain service for the address stored under biz code "faq" and key
                // "timer". The result comes back asynchronously to one of the two callbacks.
                plugin.getUserDomainManager().queryDomainByBizCodeAndKey("faq", "timer", new IQurryDomainCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ProgressUtils.hideLoadingViewFullPage();
                        // The service's error text is shown to the user as a short toast.
                        ToastUtil.shortToast(MeshAlarmActivity.this, error);
                    }

                    @Override
                    public void onSuccess(String url) {
                        ProgressUtils.hideLoadingViewFullPage();
                        Bundle bundle = new Bundle();
                        bundle.putString("Title", getString(com.calverex.smart.base.R.string.thing_mesh_ble_user_help_title));
                        // The returned address is opened through UrlRouter with this activity as
                        // the context.
                        UrlRouter.execute(MeshAlarmActivity.this, url);
                    }
                });
            }
        });
    }
}
