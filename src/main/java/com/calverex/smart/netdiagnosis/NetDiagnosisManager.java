/*
 * Builds the host list and screen settings for the network diagnosis toolbox and writes them into
 * the static NetDiagnosisConfig. It adds one entry for each non-empty MQTT URL on port 8883, then
 * one for the API service host on port 80. Then it sets the status bar style and colour and the
 * email-send flag, which comes from a boolean resource. init must run before the diagnosis screen
 * opens, because it replaces the whole URL set on each call.
 */
package com.calverex.smart.netdiagnosis;

import android.graphics.Color;
import android.text.TextUtils;

import com.calverex.netdiagnosis.NetDiagnosisConfig;
import com.calverex.netdiagnosis.model.DomainPort;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.api.MicroContext;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NetDiagnosisManager {


    /**
     * 初始化网络诊断工具箱
     */
    public static void init() {
        // Collects the entries in order: MQTT hosts first, then the API host.
        List<DomainPort> domainPortList = new ArrayList<>();

        // 添加mqtt
        for (int i = 0; i < ThingSmartNetWork.getMqttUrl().length; i++) {
            // Skips empty entries but keeps the array index in the label, so for entries a, empty,
            // b the labels are MQTT Domain0 and MQTT Domain2.
            if (!TextUtils.isEmpty(ThingSmartNetWork.getMqttUrl()[i])) {
                DomainPort domainPort1 = new DomainPort(ThingSmartNetWork.getMqttUrl()[i],
                        "MQTT Domain" + i, 8883, false, true, true);
                domainPortList.add(domainPort1);
            }
        }

        // 当前环境
        if (ThingSmartNetWork.getServiceHostUrl() != null) {
            // Adds the API entry only when a service host is set.
            String apiHostUrl = ThingSmartNetWork.getServiceHostUrl();
            URL url = null;
            try {
                // Only the host part is kept, so a scheme, port or path in the configured URL does
                // not reach the toolbox.
                url = new URL(apiHostUrl);
                DomainPort domainPort2 = new DomainPort(url.getHost(), "API Domain",
                        80, true, true, true);
                domainPortList.add(domainPort2);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // If the string cannot be parsed as a URL, the raw string is used as the host
                // instead, so the API entry is still added.
                DomainPort domainPort2 = new DomainPort(ThingSmartNetWork.getServiceHostUrl(), "API Domain",
                        80, true, true, true);
                domainPortList.add(domainPort2);
            }
        }

        // Overwrites any earlier list, so entries from a previous init are not kept.
        NetDiagnosisConfig.setUrls(domainPortList.toArray(new DomainPort[domainPortList.size()]));
        NetDiagnosisConfig.setLightStatusBar(false);
        NetDiagnosisConfig.setSystemBarColor(Color.parseColor("#303030"));

        // Read from resources, so each app build can turn email sending on or off without changing
        // code.
        boolean supportSendEmail = MicroContext.getApplication().getResources().getBoolean(R.bool.is_netdiagnosis_email_send_support);
        NetDiagnosisConfig.setSupportSendEmail(supportSendEmail);
    }
}
