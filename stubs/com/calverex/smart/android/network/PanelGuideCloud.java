// Stand-in for the cloud's product panel guides and device agreement records, answering the panel
// service's requests (PanelGuideBusiness, PanelPolicyBusiness) for Business. A product's first-use
// guide is set on the maker's console, never by the app, so a test's own call puts it in, as the
// JSON the cloud sends; a product with none answers no guide. The stand-in holds no product
// agreements, so a held device's record has nothing left to sign. Both need a signed-in user and
// ask about a device the SDK stand-in holds; others are refused.
package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PanelGuideCloud {
    private static final String GUIDE = "m.life.device.init.guide.info";
    private static final String SIGN_RECORD = "m.life.app.product.agreement.sign.info";
    private static final Map<String, String> GUIDES = new ConcurrentHashMap<>();

    private PanelGuideCloud() {
    }

    /** Sets the first-use guide of the product [pid], as the cloud's JSON. */
    public static void putGuide(String pid, String json) {
        GUIDES.put(pid, json);
    }

    public static void removeGuide(String pid) {
        GUIDES.remove(pid);
    }

    static boolean serves(String api) {
        return GUIDE.equals(api) || SIGN_RECORD.equals(api);
    }

    /** The answer to one request, as JSON text. */
    static String answer(String api, JSONObject post) throws RoomTagCloud.Refused {
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user == null) {
            throw new RoomTagCloud.Refused("USER_SESSION_INVALID", "not signed in");
        }
        String devId = post.getString(GUIDE.equals(api) ? "devId" : "bizId");
        if (ThingHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
            throw new RoomTagCloud.Refused("DEVICE_NOT_EXIST", "no such device");
        }
        if (GUIDE.equals(api)) {
            String pid = post.getString("pid");
            return pid == null ? "null" : GUIDES.getOrDefault(pid, "null");
        }
        JSONObject record = new JSONObject();
        record.put("uid", user.getUid() == null ? "" : user.getUid());
        record.put("bizId", devId);
        // 1: signed, no agreement codes left.
        record.put("agreeResult", 1);
        record.put("agreementCodeList", new java.util.ArrayList<String>());
        return record.toJSONString();
    }
}
