/*
 * Turns a JSON array string of scene records into a SceneListData with one SceneInfoData per
 * non-null object, in array order. Each record's id, name, owner id, colour, cover icon and
 * enabled flag are copied into fields, with missing strings set to "" and an unparsable owner id
 * set to 0. The scene type is inferred from ruleGenre, falling back to the conditions. The
 * conditions and the actions each yield a list of SceneIcon that share the scene's display colour.
 * Any failure is logged, and the caller still gets a non-null result whose list holds the scenes
 * parsed before the failure.
 */
package com.calverex.smart.plugin.tunihomedatamanager.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SceneIcon;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SceneInfoData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SceneListData;
import com.calverex.smart.scene.model.constant.SceneType;

import java.util.ArrayList;
import java.util.List;

public class ParseSceneListDataUtils {

    private static final String TAG = "ParseSceneListDataUtils";

    public static SceneListData parseSceneListDataFromPayloads(String payloads) {

        SceneListData data = new SceneListData();
        List<SceneInfoData> sceneList = new ArrayList<>();
        // The list is attached before parsing, so each early return and the catch below still hand
        // back a non-null list.
        data.sceneList = sceneList;

        if (TextUtils.isEmpty(payloads)) return data;
        try {
            // payloads ==> result
            JSONArray jsonArray = JSON.parseArray(payloads);
            if (jsonArray == null || jsonArray.isEmpty()) return data;

            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject result = jsonArray.getJSONObject(i);
                // Null array entries are skipped rather than producing an empty scene.
                if (result == null) continue;

                SceneInfoData sceneInfoData = new SceneInfoData();

                sceneInfoData.sceneId = defaultString(result.getString("id"));
                sceneInfoData.sceneName = defaultString(result.getString("name"));
                sceneInfoData.type = inferSceneType(result.getInteger("ruleGenre"), result.getJSONArray("conditions"));
                sceneInfoData.homeId = parseLongSafely(result.getString("ownerId"));

                // Kept in a local because the same colour becomes the background of every
                // condition and action icon.
                String displayColor = defaultString(result.getString("displayColor"));
                sceneInfoData.bgColor = displayColor;
                sceneInfoData.fgIcon = defaultString(result.getString("coverIcon"));
                // A missing "enabled" key reads as false.
                sceneInfoData.enable = result.getBooleanValue("enabled");

                sceneInfoData.conditionIcons = parseIconsFromConditions(result.getJSONArray("conditions"), displayColor);
                sceneInfoData.actionIcons = parseIconsFromActions(result.getJSONArray("actions"), displayColor);

                sceneList.add(sceneInfoData);
            }
        } catch (Throwable error) {
            L.e(TAG, "parseSceneListDataFromPayloads error", error);
        }

        return data;
    }

    @NonNull
    private static String defaultString(@Nullable String value) {
        return value == null ? "" : value;
    }

    @NonNull
    private static Long parseLongSafely(@Nullable String value) {
        long parsedValue = 0L;

        // A null or empty input gives 0 without attempting to parse.
        if (TextUtils.isEmpty(value)) return parsedValue;

        try {
            // "42" gives 42, while "12a" throws, is ignored, and leaves 0.
            parsedValue = Long.parseLong(value);
        } catch (Throwable error) {
            //ignore
        }

        return parsedValue;
    }

    @NonNull
    private static List<SceneIcon> parseIconsFromConditions(@Nullable JSONArray conditions, @NonNull String bgColor) {

        ArrayList<SceneIcon> icons = new ArrayList<>();
        if (conditions == null || conditions.isEmpty()) return icons;

        for (int index = 0; index < conditions.size(); index++) {
            JSONObject chooseResult = conditions.getJSONObject(index);
            if (chooseResult == null) continue;

            // The icon URL takes priority and the default icon URL is the fallback. If both are
            // empty, an icon with fgIcon "" is still added, so the icon count matches the
            // condition count.
            String iconUrl = chooseResult.getString("iconUrl");
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = chooseResult.getString("defaultIconUrl");
            }

            icons.add(createSceneIcon(iconUrl, bgColor));
        }

        return icons;
    }

    @NonNull
    private static List<SceneIcon> parseIconsFromActions(@Nullable JSONArray actions, @NonNull String bgColor) {

        ArrayList<SceneIcon> icons = new ArrayList<>();
        if (actions == null || actions.isEmpty()) return icons;

        for (int index = 0; index < actions.size(); index++) {
            JSONObject action = actions.getJSONObject(index);
            if (action == null) continue;

            // Same fallback as for conditions, but the preferred key is devIcon.
            String devIcon = action.getString("devIcon");
            if (TextUtils.isEmpty(devIcon)) {
                devIcon = action.getString("defaultIconUrl");
            }

            icons.add(createSceneIcon(devIcon, bgColor));
        }

        return icons;
    }

    @NonNull
    private static SceneIcon createSceneIcon(@Nullable String fgIcon, @NonNull String bgColor) {
        SceneIcon sceneIcon = new SceneIcon();
        // A null icon URL becomes "", so SceneIcon.fgIcon is never null.
        sceneIcon.fgIcon = defaultString(fgIcon);
        sceneIcon.bgColor = bgColor;
        return sceneIcon;
    }

    /**
     * 当 ruleGenre 非 Manual/Automation 时，再用 conditions 兜底判断。
     * */
    @NonNull
    private static Integer inferSceneType(@Nullable Integer ruleGenre, @Nullable JSONArray conditions) {
        // Only the manual and automation values are returned as given. With no usable ruleGenre,
        // an absent or empty conditions array gives manual. A single condition whose entityType is
        // 99 also gives manual. Every other case gives automation: two conditions do, and so does
        // one condition without entityType, since that reads as 0.
        if (ruleGenre != null &&
                (ruleGenre == SceneType.SCENE_TYPE_MANUAL.getType()
                        || ruleGenre == SceneType.SCENE_TYPE_AUTOMATION.getType())) {
            return ruleGenre;
        }
        if (conditions == null || conditions.isEmpty()) {
            return SceneType.SCENE_TYPE_MANUAL.getType();
        }

        if (conditions.size() == 1) {
            JSONObject firstCondition = conditions.getJSONObject(0);
            int entityType = firstCondition != null ? firstCondition.getIntValue("entityType") : 0;
            if (entityType == 99) {
                return SceneType.SCENE_TYPE_MANUAL.getType();
            }
        }
        return SceneType.SCENE_TYPE_AUTOMATION.getType();
    }
}
