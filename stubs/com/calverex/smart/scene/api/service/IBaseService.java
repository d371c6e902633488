// Stand-in for the scene SDK's base service: saving, changing, listing, deleting and enabling
// scenes, and their delayed runs.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.FusionPageNormalScenes;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.SavedScene;
import com.calverex.smart.scene.model.ext.CountLimit;
import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs;

import java.util.List;

/**
 * Each method but onDestroy returns nothing and answers through the IResultCallback it is passed.
 * Most take the home as relationId, but deleteScene, both modifyScene forms and the automation
 * switches name only the scene id. The V2 save and modify forms answer a SavedScene instead of the
 * full NormalScene.
 */
public interface IBaseService {
    void onDestroy();

    void addSceneRuleDelayTime(long relationId, String ruleId, String timeZoneId, long delaySecond,
            IResultCallback<Boolean> callback);

    void delSceneRuleDelayTime(long relationId, String ruleId, IResultCallback<Boolean> callback);

    void getSceneRuleDelayTime(long relationId, String startTime, String endTime, String timeZoneId,
            String lastId, int limit, IResultCallback<SceneRuleDelayJobs> callback);

    void deleteBatchSceneData(long relationId, List<String> sceneIds, IResultCallback<Boolean> callback);

    void deleteScene(String sceneId, IResultCallback<Boolean> callback);

    void deleteSceneWithHomeId(long relationId, String sceneId, IResultCallback<Boolean> callback);

    void disableAutomation(String sceneId, IResultCallback<Boolean> callback);

    void enableAutomation(String sceneId, IResultCallback<Boolean> callback);

    void enableAutomationWithTime(String sceneId, int time, IResultCallback<Boolean> callback);

    void getCountLimit(long relationId, IResultCallback<CountLimit> callback);

    void getHomeSimpleScenesByType(long relationId, int sceneType, Integer page, Integer pageSize,
            IResultCallback<FusionPageNormalScenes> callback);

    void getSceneALlMemberCache(long relationId, IResultCallback<List<NormalScene>> callback);

    void getSceneDetail(long relationId, String sceneId, IResultCallback<NormalScene> callback);

    void getSceneDetailV1(long relationId, String sceneId, Integer ruleGenre, boolean homeModel,
            IResultCallback<NormalScene> callback);

    void getSimpleSceneAll(long relationId, IResultCallback<List<NormalScene>> callback);

    void modifyRoomBatchSceneData(long relationId, String ruleIds, String roomIds,
            IResultCallback<Boolean> callback);

    void modifyScene(String sceneId, NormalScene sceneData, IResultCallback<NormalScene> callback);

    void modifyScene(Boolean needCleanGidSid, String sceneId, NormalScene sceneData,
            IResultCallback<NormalScene> callback);

    void modifySceneV2(long relationId, Boolean needCleanGidSid, String sceneId, NormalScene sceneData,
            IResultCallback<SavedScene> callback);

    void saveScene(long relationId, NormalScene sceneData, IResultCallback<NormalScene> callback);

    void saveSceneV2(long relationId, NormalScene sceneData, IResultCallback<SavedScene> callback);

    void sortSceneList(long relationId, List<String> sceneIds, IResultCallback<Boolean> callback);
}
