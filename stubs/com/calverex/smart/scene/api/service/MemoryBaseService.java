// Stand-in for the scene SDK's base service (the scene cloud): keeps in memory, per home, the
// scenes the app saves, their order, rooms, enabled state and delayed runs, and answers from them
// (a device action whose device was removed marked so, as the cloud marks it);
// a home of the home SDK stand-in that the signed-in account may not see holds none for it.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.FusionPageNormalScenes;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.SavedScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.ActionExecutorTypesKt;
import com.calverex.smart.scene.model.ext.CountLimit;
import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Scenes and delay times live in two maps, which the methods read and change while holding the
 * instance lock; each callback runs synchronously on the caller's thread, and errors come through
 * onError with the code SCENE_NOT_FOUND. home() makes a home's map on first use, but for a hidden
 * home it returns a fresh map that is never kept, so saves there are lost and reads find nothing.
 * Methods given only a scene id search every home; the others search only the named home.
 * getHomeSimpleScenesByType counts pages from zero, so page 1 of size 10 over 15 scenes gives
 * items 10 to 14.
 */
public class MemoryBaseService implements IBaseService {
    private static final String NOT_FOUND = "SCENE_NOT_FOUND";

    /** Home id to its scenes by id, in the home's order. */
    private final Map<Long, LinkedHashMap<String, NormalScene>> homes = new LinkedHashMap<>();
    /** Scene id to the delay in seconds of its delayed run. */
    private final Map<String, Long> delayJobs = new LinkedHashMap<>();

    private synchronized LinkedHashMap<String, NormalScene> home(long relationId) {
        if (com.calverex.smart.home.sdk.ThingHomeSdk.hidden(relationId)) return new LinkedHashMap<>();
        LinkedHashMap<String, NormalScene> scenes = homes.get(relationId);
        if (scenes == null) {
            scenes = new LinkedHashMap<>();
            homes.put(relationId, scenes);
        }
        return scenes;
    }

    /** The home that holds the scene, or null when none does. */
    public synchronized Long relationOf(String sceneId) {
        for (Map.Entry<Long, LinkedHashMap<String, NormalScene>> home : homes.entrySet()) {
            if (home.getValue().containsKey(sceneId)) {
                return home.getKey();
            }
        }
        return null;
    }

    private synchronized NormalScene find(String sceneId) {
        for (LinkedHashMap<String, NormalScene> scenes : homes.values()) {
            NormalScene scene = scenes.get(sceneId);
            if (scene != null) {
                return scene;
            }
        }
        return null;
    }

    private static <T> void ok(IResultCallback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    private static <T> void fail(IResultCallback<T> callback, String sceneId) {
        if (callback != null) {
            callback.onError(NOT_FOUND, "No scene " + sceneId);
        }
    }

    private static SavedScene saved(NormalScene scene) {
        SavedScene saved = new SavedScene();
        saved.setRuleId(scene.getId());
        saved.setName(scene.getName());
        saved.setRuleGenre(scene.getRuleGenre());
        saved.setScenarioRule(scene.getScenarioRule());
        return saved;
    }

    /** A copy of the scene as the cloud answers it: a device action whose device the SDK's homes no longer hold is marked removed. */
    private static NormalScene answered(NormalScene scene) {
        for (SceneAction action : scene.getActions() == null ? new ArrayList<SceneAction>() : scene.getActions()) {
            if (Arrays.asList(ActionExecutorTypesKt.getDeviceTypeActionArray()).contains(action.getActionExecutor())
                    && ThingHomeSdk.getDataInstance().getDeviceBean(action.getEntityId()) == null) action.setDevDelMark(true);
        }
        return new NormalScene(scene);
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    list.add(id.trim());
                }
            }
        }
        return list;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public synchronized void addSceneRuleDelayTime(long relationId, String ruleId, String timeZoneId,
            long delaySecond, IResultCallback<Boolean> callback) {
        if (home(relationId).get(ruleId) == null) {
            fail(callback, ruleId);
            return;
        }
        delayJobs.put(ruleId, delaySecond);
        ok(callback, true);
    }

    @Override
    public synchronized void delSceneRuleDelayTime(long relationId, String ruleId, IResultCallback<Boolean> callback) {
        ok(callback, delayJobs.remove(ruleId) != null);
    }

    @Override
    public void getSceneRuleDelayTime(long relationId, String startTime, String endTime, String timeZoneId,
            String lastId, int limit, IResultCallback<SceneRuleDelayJobs> callback) {
        ok(callback, new SceneRuleDelayJobs());
    }

    @Override
    public void deleteBatchSceneData(long relationId, List<String> sceneIds, IResultCallback<Boolean> callback) {
        synchronized (this) {
            if (sceneIds != null) {
                for (String id : sceneIds) {
                    home(relationId).remove(id);
                    delayJobs.remove(id);
                }
            }
        }
        ok(callback, true);
    }

    @Override
    public void deleteScene(String sceneId, IResultCallback<Boolean> callback) {
        synchronized (this) {
            for (LinkedHashMap<String, NormalScene> scenes : homes.values()) {
                scenes.remove(sceneId);
            }
            delayJobs.remove(sceneId);
        }
        ok(callback, true);
    }

    @Override
    public void deleteSceneWithHomeId(long relationId, String sceneId, IResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = home(relationId).remove(sceneId) != null;
            delayJobs.remove(sceneId);
        }
        if (removed) {
            ok(callback, true);
        } else {
            fail(callback, sceneId);
        }
    }

    private void setEnabled(String sceneId, boolean enabled, IResultCallback<Boolean> callback) {
        NormalScene scene = find(sceneId);
        if (scene == null) {
            fail(callback, sceneId);
            return;
        }
        scene.setEnabled(enabled);
        ok(callback, true);
    }

    @Override
    public void disableAutomation(String sceneId, IResultCallback<Boolean> callback) {
        setEnabled(sceneId, false, callback);
    }

    @Override
    public void enableAutomation(String sceneId, IResultCallback<Boolean> callback) {
        setEnabled(sceneId, true, callback);
    }

    @Override
    public void enableAutomationWithTime(String sceneId, int time, IResultCallback<Boolean> callback) {
        setEnabled(sceneId, true, callback);
    }

    /** Counts the home's scenes; this stand-in sets the cloud no cap on them. */
    @Override
    public void getCountLimit(long relationId, IResultCallback<CountLimit> callback) {
        CountLimit limit = new CountLimit();
        synchronized (this) {
            for (NormalScene scene : home(relationId).values()) {
                if (scene.getRuleGenre() == 2) {
                    limit.setAutomationCount(limit.getAutomationCount() + 1);
                } else {
                    limit.setSceneCount(limit.getSceneCount() + 1);
                }
            }
        }
        limit.setSceneLimit(Integer.MAX_VALUE);
        limit.setAutomationLimit(Integer.MAX_VALUE);
        ok(callback, limit);
    }

    @Override
    public void getHomeSimpleScenesByType(long relationId, int sceneType, Integer page, Integer pageSize,
            IResultCallback<FusionPageNormalScenes> callback) {
        List<NormalScene> ofType = new ArrayList<>();
        synchronized (this) {
            for (NormalScene scene : home(relationId).values()) {
                if (scene.getRuleGenre() == sceneType) {
                    ofType.add(answered(scene));
                }
            }
        }
        FusionPageNormalScenes result = new FusionPageNormalScenes();
        result.setTotalCount(ofType.size());
        int from = 0;
        int to = ofType.size();
        if (page != null && pageSize != null) {
            from = Math.min(page * pageSize, to);
            to = Math.min(from + pageSize, to);
        }
        result.setDatas(new ArrayList<>(ofType.subList(from, to)));
        ok(callback, result);
    }

    @Override
    public void getSceneALlMemberCache(long relationId, IResultCallback<List<NormalScene>> callback) {
        getSimpleSceneAll(relationId, callback);
    }

    @Override
    public void getSceneDetail(long relationId, String sceneId, IResultCallback<NormalScene> callback) {
        NormalScene scene;
        synchronized (this) {
            scene = home(relationId).get(sceneId);
        }
        if (scene == null) {
            fail(callback, sceneId);
        } else {
            ok(callback, answered(scene));
        }
    }

    @Override
    public void getSceneDetailV1(long relationId, String sceneId, Integer ruleGenre, boolean homeModel,
            IResultCallback<NormalScene> callback) {
        getSceneDetail(relationId, sceneId, callback);
    }

    @Override
    public void getSimpleSceneAll(long relationId, IResultCallback<List<NormalScene>> callback) {
        List<NormalScene> all = new ArrayList<>();
        synchronized (this) {
            for (NormalScene scene : home(relationId).values()) {
                all.add(answered(scene));
            }
        }
        ok(callback, all);
    }

    @Override
    public void modifyRoomBatchSceneData(long relationId, String ruleIds, String roomIds,
            IResultCallback<Boolean> callback) {
        List<String> rooms = split(roomIds);
        synchronized (this) {
            for (String id : split(ruleIds)) {
                NormalScene scene = home(relationId).get(id);
                if (scene != null) {
                    scene.setRoomIds(new ArrayList<>(rooms));
                }
            }
        }
        ok(callback, true);
    }

    private NormalScene store(long relationId, String sceneId, NormalScene sceneData) {
        NormalScene scene = new NormalScene(sceneData);
        scene.setId(sceneId);
        // The home that holds the scene is its owner, as the scene database keys it.
        scene.setOwnerId(String.valueOf(relationId));
        scene.setScenarioRule(sceneData.getScenarioRule());
        synchronized (this) {
            home(relationId).put(sceneId, scene);
        }
        return scene;
    }

    private Long homeOf(String sceneId) {
        synchronized (this) {
            for (Map.Entry<Long, LinkedHashMap<String, NormalScene>> entry : homes.entrySet()) {
                if (entry.getValue().containsKey(sceneId)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    @Override
    public void modifyScene(String sceneId, NormalScene sceneData, IResultCallback<NormalScene> callback) {
        modifyScene(false, sceneId, sceneData, callback);
    }

    @Override
    public void modifyScene(Boolean needCleanGidSid, String sceneId, NormalScene sceneData,
            IResultCallback<NormalScene> callback) {
        Long relationId = homeOf(sceneId);
        if (relationId == null) {
            fail(callback, sceneId);
            return;
        }
        ok(callback, new NormalScene(store(relationId, sceneId, sceneData)));
    }

    @Override
    public void modifySceneV2(long relationId, Boolean needCleanGidSid, String sceneId, NormalScene sceneData,
            IResultCallback<SavedScene> callback) {
        synchronized (this) {
            if (home(relationId).get(sceneId) == null) {
                fail(callback, sceneId);
                return;
            }
        }
        ok(callback, saved(store(relationId, sceneId, sceneData)));
    }

    @Override
    public void saveScene(long relationId, NormalScene sceneData, IResultCallback<NormalScene> callback) {
        ok(callback, new NormalScene(store(relationId, UUID.randomUUID().toString(), sceneData)));
    }

    @Override
    public void saveSceneV2(long relationId, NormalScene sceneData, IResultCallback<SavedScene> callback) {
        ok(callback, saved(store(relationId, UUID.randomUUID().toString(), sceneData)));
    }

    /** Puts the given scenes first, in the given order; the others keep theirs after them. */
    @Override
    public void sortSceneList(long relationId, List<String> sceneIds, IResultCallback<Boolean> callback) {
        synchronized (this) {
            LinkedHashMap<String, NormalScene> scenes = home(relationId);
            LinkedHashMap<String, NormalScene> sorted = new LinkedHashMap<>();
            for (String id : sceneIds == null ? Arrays.<String>asList() : sceneIds) {
                NormalScene scene = scenes.get(id);
                if (scene != null) {
                    sorted.put(id, scene);
                }
            }
            for (Map.Entry<String, NormalScene> entry : scenes.entrySet()) {
                sorted.putIfAbsent(entry.getKey(), entry.getValue());
            }
            scenes.clear();
            scenes.putAll(sorted);
        }
        ok(callback, true);
    }
}
