/*
 * Reads one JSON release-rule document from the config center and derives three switches from it:
 * whether RN is closed, whether this user falls inside the code-cache gray rollout, and whether
 * URL decoding is enabled. Each check fetches and parses the JSON again on every call, so no
 * parsed state is kept between calls and a config change shows up on the next call. An empty
 * document, a parse failure or a missing key makes each check return false.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

/**
 * 小程序发布规则相关的工具类
 */
public class GZLMiniAppReleaseRule {

    private static final String TAG = "GZLMiniAppReleaseRule";

    // MiniApp发布规则配置的key
    public static final String APP_LIST_KEY = "miniApp:ReleaseRule";

    /**
     * These are keys inside the release-rule JSON object, not config-center keys; only
     * APP_LIST_KEY is passed to the config center.
     */
    public static final String KEY_CODE_CACHE_GRAY = "android_code_cache_gray";

    public static final String KEY_RN_CLOSE = "android_rn_close";

    private static final String KEY_DECODE_URL_ENABLE = "decode_url_enable";

    public static String getReleaseRuleJson() {
        // All three checks below guard this result with TextUtils.isEmpty, which treats null and
        // empty alike.
        String clientEncryptionValue = GZLWrapper.INSTANCE.getConfigCenterJson(APP_LIST_KEY, "ReleaseRule");
        return clientEncryptionValue;
    }

    public static boolean isRnClosed() {
        String releaseRuleJson = getReleaseRuleJson();
        if (!TextUtils.isEmpty(releaseRuleJson)) {
            try {
                JSONObject object = JSON.parseObject(releaseRuleJson);
                if (object != null && object.containsKey(KEY_RN_CLOSE)) {
                    // Only the exact value 1 closes RN; 0, 2 or an absent key give false, and a
                    // non-numeric value makes getIntValue throw, which is logged and also gives
                    // false.
                    int rnClose = object.getIntValue(KEY_RN_CLOSE);
                    if (rnClose == 1) {
                        return true;
                    }
                }
            } catch (Exception e) {
                CommonUtils.logGzlWithThrowable("Parse config failed: ", releaseRuleJson, TAG, null);
            }
        }
        return false;
    }

    /**
     * Percentage rollout. Values outside 1..100 never hit, and 100 hits every user. Otherwise the
     * uid is bucketed into 0..99 and hits when the bucket is below the value. For example, a
     * hashCode of 1234 gives bucket 34, which hits for any value of 35 or more.
     */
    public static boolean isCodeCacheGrayHit() {
        String releaseRuleJson = getReleaseRuleJson();
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(releaseRuleJson)) {
            try {
                jsonObject = JSON.parseObject(releaseRuleJson);
            } catch (Exception e) {
                CommonUtils.logGzlWithThrowable("Parse config failed: ", releaseRuleJson, TAG, null);
            }
        }
        // Stays 0 when the JSON is empty, unparsable or lacks the key, and the range check below
        // turns 0 into no hit.
        int grayValue = 0;
        if (jsonObject != null) {
            try {
                if (jsonObject.containsKey(KEY_CODE_CACHE_GRAY)) {
                    grayValue = jsonObject.getIntValue(KEY_CODE_CACHE_GRAY);
                }
            } catch (Exception e) {
                GZLLog.logError(TAG, "Parse config failed: key=" + KEY_CODE_CACHE_GRAY, e);
            }
        }
        boolean hit = false;
        if (grayValue > 0 && grayValue <= 100) {
            if (grayValue == 100) {
                hit = true;
            } else {
                String uid = GZLWrapper.INSTANCE.getUid();
                // Without a uid a value of 1..99 never hits; 100 has already hit above without
                // reading the uid.
                if (uid == null) {
                    hit = false;
                } else {
                    int hash = Math.abs(uid.hashCode()) % 100;
                    hit = hash < grayValue;
                }
            }
        }

        return hit;
    }

    public static boolean isDecodeUrlEnabled() {
        String json = getReleaseRuleJson();
        if (TextUtils.isEmpty(json))
            return false;

        try {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject == null)
                return false;

            if (jsonObject.containsKey(KEY_DECODE_URL_ENABLE)) {
                return jsonObject.getBoolean(KEY_DECODE_URL_ENABLE);
            }

            return false;
        } catch (JSONException exception) {
            GZLLog.logWarn(TAG, exception.getMessage());
            return false;
        }
    }
}
