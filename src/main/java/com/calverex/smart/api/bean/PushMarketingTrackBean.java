/*
 * Turns a push message's JSON tracking string into a Bundle of string values, with fixed container
 * and utm entries added. The constructor fills the tracking map once. getMarketingTrackInfo merges
 * it with the two fixed maps on each call.
 */
package com.calverex.smart.api.bean;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMarketingTrackBean {
    private static final String TAG = "Push-PushMarketingTrackBean";
    private Map<String, Object> tracking = new HashMap<>();
    private Map<String, String> containerInfo = new HashMap<>();
    private Map<String, String> utmInfo = new HashMap<>();

    public PushMarketingTrackBean(@Nullable String trackInfo) {
        LogUtils.logInfoPair("trackInfo: ", trackInfo, TAG);
        containerInfo.put("container_type", "native");
        containerInfo.put("container_version", "");
        utmInfo.put("utm_source", "app");
        utmInfo.put("utm_medium", "push");

        // Null, empty or malformed input leaves tracking empty, because the JSONObject constructor
        // throws before any key is copied. Keys holding JSON null are skipped.
        if (!TextUtils.isEmpty(trackInfo)) {
            try {
                JSONObject json = new JSONObject(trackInfo);
                Iterator<String> keys = json.keys();
                String key;

                while (keys.hasNext()) {
                    key = keys.next();
                    if (!json.isNull(key)) {
                        tracking.put(key, json.get(key));
                    }
                }
            } catch (JSONException e) {
                L.w(TAG, e.getMessage());
            }
        }
    }

    public Bundle getMarketingTrackInfo() {
        Map<String, Object> marketingInfo = new HashMap<>();
        marketingInfo.putAll(tracking);
        // Later putAll calls win, so the fixed entries replace tracking keys of the same name.
        // From {"utm_source":"mail","id":5} the bundle gets utm_source "app" and id "5", plus
        // container_type "native" and container_version "".
        marketingInfo.putAll(containerInfo);
        marketingInfo.putAll(utmInfo);

        Bundle bundle = new Bundle();
        // With no tracking data the bundle stays empty, even though the fixed entries were merged
        // above.
        if (!isTrackInfoEmpty()) {
            for (String key : marketingInfo.keySet()) {
                if (marketingInfo.get(key) != null) {
                    // Values become strings through toString, so nested JSON objects turn into
                    // their JSON text and numbers into decimal text.
                    bundle.putString(key, marketingInfo.get(key).toString());
                }
            }
        }

        return bundle;
    }

    public boolean isTrackInfoEmpty() {
        // Logs the whole bean through toString on every call.
        L.i(TAG, "isTranckInfoEmpty: " + tracking.isEmpty() + " getTrackInfo: " + this);
        return tracking.isEmpty();
    }

    @Override
    public String toString() {
        return "PushMarketingTrackBean{" +
                "tracking=" + tracking +
                ", containerInfo=" + containerInfo +
                ", utmInfo=" + utmInfo +
                '}';
    }
}
