package com.calverex.smart.panel.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.calverex.device.base.info.viewmodel.LogUtils2;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.base.utils.PanelUtils;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.rnplugin.trcttopbar.topbar.BaseTopMenuKit;
import com.calverex.smart.rnplugin.trcttopbar.topbar.TopMenuKitFactory;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.sytanix.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the React Native panel host, a renderer that is not rebuilt: it shows the title
 * the panel's top bar kit gives (the device's or the group's name) and the data points, one
 * "id: value" a line, and, as a panel's top bar does, a settings entry that asks the kit for the
 * detail page.
 */
public class ThingRCTSmartPanelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_smart_panel);
        String devId = PanelActivityParameterUtil.getPanelDeviceID(this);
        long groupId = PanelActivityParameterUtil.getGroupId(this);
        PanelConfig config = new PanelConfig.Builder()
                .setDeviceID(devId)
                .setGroupID(groupId)
                .setIsShareData(PanelActivityParameterUtil.isShareData(this))
                .setIsVDevice(PanelActivityParameterUtil.isVDevice(this))
                .build();
        DeviceBean device;
        if (config.getPanelType() == PanelConfig.TYPE_GROUP) {
            device = PanelUtils.getDeviceBeanInstance(LogUtils2.loadGroupBean(groupId));
        } else {
            device = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        }
        if (device == null) {
            finish();
            return;
        }
        BaseTopMenuKit topMenuKit = TopMenuKitFactory.getTopMenuKit(config);
        ((TextView) findViewById(R.id.panel_device_name)).setText(topMenuKit.getTitle());
        StringBuilder dps = new StringBuilder();
        if (device.getDps() != null) {
            for (Map.Entry<String, Object> dp : new TreeMap<>(device.getDps()).entrySet()) {
                dps.append(dp.getKey()).append(": ").append(dp.getValue()).append('\n');
            }
        }
        ((TextView) findViewById(R.id.panel_device_dps)).setText(dps.toString().trim());
        findViewById(R.id.panel_device_settings).setOnClickListener(v -> topMenuKit.gotoMoreActivity(this));
    }
}
