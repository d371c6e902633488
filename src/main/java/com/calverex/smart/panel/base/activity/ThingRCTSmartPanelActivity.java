package com.calverex.smart.panel.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.sytanix.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the React Native panel host, a renderer that is not rebuilt: it shows the name
 * of the device the panel was opened for and its data points, one "id: value" a line, and, as a
 * panel's top bar does, a settings entry that asks for the device's detail page.
 */
public class ThingRCTSmartPanelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_smart_panel);
        String devId = PanelActivityParameterUtil.getPanelDeviceID(this);
        DeviceBean device = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.panel_device_name)).setText(device.getName());
        StringBuilder dps = new StringBuilder();
        if (device.getDps() != null) {
            for (Map.Entry<String, Object> dp : new TreeMap<>(device.getDps()).entrySet()) {
                dps.append(dp.getKey()).append(": ").append(dp.getValue()).append('\n');
            }
        }
        ((TextView) findViewById(R.id.panel_device_dps)).setText(dps.toString().trim());
        findViewById(R.id.panel_device_settings).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "gotoPanelMore");
            bundle.putString("extra_panel_dev_id", devId);
            bundle.putString("extra_panel_name", device.getName());
            // A single-device panel sends -1 in place of a group id.
            bundle.putLong("extra_panel_group_id", -1L);
            UrlRouter.execute(UrlRouter.makeBuilder(this, "panelAction", bundle));
        });
    }
}
