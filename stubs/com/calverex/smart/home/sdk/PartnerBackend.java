// Stand-in for the maker's cloud's link with a partner's backend, the server of an app whose users
// sign in to the SDK by the partner's own user id (loginOrRegisterWithUid): the partner keeps each
// such user's home in the cloud, and the cloud tells the partner of each device bound into one. This
// cloud stand-in starts empty at each start while the partner's server keeps its data, so when such
// a user signs in it takes from the partner the homes the partner made for that id, with the devices
// bound into them (held until the user leaves the SDK: signs out or is removed), and when it binds
// a device into one of them it tells the partner the device's id and product. The partner's app sends
// its commands to those devices through the partner, which keeps the values they set: asked for such
// a device's data points, the cloud takes them from the partner, and while such a device has a listener the cloud
// asks the partner for them once a second and reports those that changed (ThingDeviceHandle). The partner is the
// server at the system property cloud.partnerUrl (the brand server stand-in, stubs/brandserver, at
// its /partner/ paths); with none set, or none answering, no home is taken and nobody is told.
package com.calverex.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.network.ActivatorCloud;
import com.calverex.smart.android.network.Catalogue;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PartnerBackend {
    public static final String ADDRESS = "cloud.partnerUrl";
    /** The homes taken from the partner. */
    private static final Set<Long> HOMES = ConcurrentHashMap.newKeySet();

    private PartnerBackend() {
    }

    /** The partner's user [uid] signed in: the homes the partner made for it are held, owned by it, with the devices bound into them. */
    public static void signedIn(String uid) {
        Object homes = post("user/homes", new JSONObject().fluentPut("uid", uid));
        if (!(homes instanceof JSONArray)) return;
        for (Object each : (JSONArray) homes) {
            JSONObject made = (JSONObject) each;
            long id = made.getLongValue("home_id");
            HOMES.add(id);
            ThingHomeSdk.addAccount(id, uid, 2);
            HomeBean held = ThingHomeSdk.HOMES.computeIfAbsent(id, key -> {
                HomeBean home = new HomeBean();
                home.setHomeId(key);
                home.setName(made.getString("name"));
                home.setAdmin(true);
                home.setRole(2);
                return home;
            });
            JSONArray devices = made.getJSONArray("devices");
            for (int i = 0; devices != null && i < devices.size(); i++) {
                String devId = devices.getJSONObject(i).getString("dev_id");
                JSONObject product = Catalogue.product(devices.getJSONObject(i).getString("product_id"));
                if (product == null || held.getDeviceList().stream().anyMatch(d -> devId.equals(d.getDevId()))) continue;
                held.getDeviceList().add(ActivatorCloud.device(product, devId, id));
            }
        }
    }

    /**
     * The data points of [device] by id, when it is in one of the partner's homes: the values the partner keeps for it
     * by code (its product's defaults and what its commands set), under the ids of the device's schema; null for
     * another device, or without the partner's answer.
     */
    public static Map<String, Object> dataPoints(DeviceBean device) {
        Object values = partners(device) ? post("device/dps", new JSONObject().fluentPut("dev_id", device.getDevId())) : null;
        if (!(values instanceof JSONObject) || device.getSchemaMap() == null) return null;
        Map<String, Object> dps = new HashMap<>();
        for (SchemaBean dp : device.getSchemaMap().values()) {
            if (((JSONObject) values).containsKey(dp.code)) dps.put(dp.id, ((JSONObject) values).get(dp.code));
        }
        return dps;
    }

    /** Whether [device] is in one of the partner's homes. */
    static boolean partners(DeviceBean device) {
        boolean partners = false;
        for (Long id : HOMES) {
            HomeBean home = ThingHomeSdk.HOMES.get(id);
            partners |= home != null && home.getDeviceList().contains(device);
        }
        return partners;
    }

    /** The partner's user left the SDK: the homes taken from the partner are no longer held. */
    public static void signedOut() {
        HOMES.forEach(ThingHomeSdk.HOMES::remove);
        HOMES.clear();
    }

    /** [device] was bound into the home [homeId]: the partner is told when the home is one of its users'. */
    public static void bound(long homeId, DeviceBean device) {
        if (!HOMES.contains(homeId)) return;
        post("device/bound", new JSONObject().fluentPut("home_id", String.valueOf(homeId))
                .fluentPut("dev_id", device.getDevId()).fluentPut("product_id", device.getProductId()));
    }

    /** The partner's answer's data to [body] at /partner/[path]; null without a partner or an answer. */
    private static Object post(String path, JSONObject body) {
        String partner = System.getProperty(ADDRESS);
        if (partner == null || partner.isEmpty()) return null;
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(partner.replaceAll("/+$", "") + "/partner/" + path).openConnection();
            http.setConnectTimeout(3000);
            http.setReadTimeout(3000);
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            JSONObject answer = JSON.parseObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            return answer.getIntValue("code") == 200 ? answer.get("data") : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
