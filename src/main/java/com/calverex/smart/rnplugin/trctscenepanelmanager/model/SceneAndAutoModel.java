/*
 * Converts scene-domain objects into shapes the JavaScript side can read. convertToSceneAndAuto
 * sorts scenes into automations and manual scenes and returns both groups as arrays in one bridge
 * map. The two log methods map each entry through ScenePanelUtils and serialize the resulting list
 * to a JSON string with fastjson. Each method converts one item at a time through the companion
 * helpers and keeps no state between calls.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.model;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.rnplugin.trctscenepanelmanager.SceneAndAutoBean;
import com.calverex.smart.rnplugin.trctscenepanelmanager.utils.ScenePanelUtils;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.log.ExecuteLogDetail;
import com.calverex.smart.scene.model.log.ExecuteLogItem;

import java.util.ArrayList;
import java.util.List;

public class SceneAndAutoModel {
    private static final String SCENE = "scenes";
    private static final String AUTO = "autos";

    public WritableMap convertToSceneAndAuto(List<NormalScene> normalScene){
        WritableMap sceneAndAutoResult = Arguments.createMap();
        // For a null or empty list the returned map has neither key set, so callers must treat
        // missing "scenes" and "autos" as empty.
        if (normalScene != null && normalScene.size() > 0){
            List<SceneAndAutoBean> autoList = new ArrayList<>();
            List<SceneAndAutoBean> scenesList = new ArrayList<>();
            for (NormalScene scene : normalScene){
                SceneAndAutoBean normalSceneModel = ScenePanelUtils.Companion.convertToSceneAndAuto(scene);
                List<SceneCondition> conditionList = scene.getConditions();
                // A scene with at least one condition is filed as an automation, and one with a
                // null or empty condition list counts as a manual scene. For example, three scenes
                // with 2, 0 and null conditions give one auto and two scenes.
                if (conditionList != null && conditionList.size() > 0) {
                    autoList.add(normalSceneModel);
                } else {
                    scenesList.add(normalSceneModel);
                }
            }
            // The beans are serialized to JSON text and parsed back into a generic JSON array, and
            // the bridge array is built from that tree rather than from the beans directly.
            sceneAndAutoResult.putArray(AUTO, TRCTCommonUtil.parseToWritableArray(JSON.parseArray(JSON.toJSONString(autoList))));
            sceneAndAutoResult.putArray(SCENE, TRCTCommonUtil.parseToWritableArray(JSON.parseArray(JSON.toJSONString(scenesList))));
        }
        return sceneAndAutoResult;
    }

    /**
     * 转换场景日志详情
     */
    public String convertToSceneDetail(List<ExecuteLogDetail> logDetailList){
        // Each log detail is converted separately and in input order, so the JSON array keeps the
        // order of logDetailList.
        if (logDetailList != null && logDetailList.size() > 0){
            List<Object> sceneLogs = new ArrayList<>();
            for (ExecuteLogDetail executeLogDetail : logDetailList){
                Object bean = ScenePanelUtils.Companion.convertToSceneLogDetailBean(executeLogDetail);
                sceneLogs.add(bean);
            }
            if (sceneLogs.size() > 0){
                return JSON.toJSONString(sceneLogs);
            }
        }
        // Null or empty input returns an empty string, not a JSON array such as "[]".
        return "";
    }

    /**
     * 转换场景日志
     */
    public String convertToSceneLogs(List<ExecuteLogItem> logItemList) {
        // Same pattern as convertToSceneDetail: convert each item in order, serialize the list,
        // and fall back to an empty string.
        if (logItemList != null && logItemList.size() > 0){
            List<Object> logBeanList = new ArrayList<>();
            for (ExecuteLogItem executeLogItem : logItemList) {
                Object bean = ScenePanelUtils.Companion.convertToSceneLog(executeLogItem);
                logBeanList.add(bean);
            }
            if (logBeanList.size() > 0){
                return JSON.toJSONString(logBeanList);
            }
        }
        return "";
    }
}
