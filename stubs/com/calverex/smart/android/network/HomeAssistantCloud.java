// Stand-in for the cloud's Home Assistant authorizations of an account, answering the personal
// centre's requests (PersonalBusiness) for Business: a Home Assistant server authorizes an account
// outside the app, which a test does here (authorize); the list answers the signed-in account's
// authorizations, and a cancel removes them all (1 when there were any, else 0).
package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class HomeAssistantCloud {
    private static final String API_LIST = "m.life.app.user.home.assistant.authorization.list";
    private static final String API_CANCEL = "m.life.app.user.home.assistant.authorization.cancel";
    private static final List<JSONObject> AUTHORIZATIONS = new ArrayList<>();

    private HomeAssistantCloud() {
    }

    /** A Home Assistant client authorized by the account [uid] at [authTime] (epoch milliseconds). */
    public static synchronized void authorize(String uid, String clientId, long authTime) {
        JSONObject author = new JSONObject();
        author.put("uid", uid);
        author.put("clientId", clientId);
        author.put("authTime", authTime);
        AUTHORIZATIONS.add(author);
    }

    static boolean serves(String api) {
        return API_LIST.equals(api) || API_CANCEL.equals(api);
    }

    /** The answer to one request for the signed-in account, as JSON text. */
    static synchronized String answer(String api) {
        User user = ThingHomeSdk.getUserInstance().getUser();
        String uid = user == null ? null : user.getUid();
        List<JSONObject> own = new ArrayList<>();
        for (JSONObject author : AUTHORIZATIONS) {
            if (Objects.equals(uid, author.getString("uid"))) own.add(author);
        }
        if (API_CANCEL.equals(api)) {
            AUTHORIZATIONS.removeAll(own);
            return own.isEmpty() ? "0" : "1";
        }
        JSONObject result = new JSONObject();
        result.put("authorizationDetails", new JSONArray(new ArrayList<>(own)));
        return result.toJSONString();
    }
}
