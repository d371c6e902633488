/*
 * Funnels all six editor entry points into one private open call, where callers differ only in the
 * scene id and the source tag. It also forwards every provider getter and setter to the
 * SceneExtProviderManager singleton and keeps no state of its own. A caller picks add or edit, and
 * plain or biz; the matching method fills in null or the scene's id, and null or SOURCE_BIZ.
 */
package com.calverex.smart.scene.ext;

import android.app.Activity;

import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity;
import com.calverex.smart.scene.ext.api.SceneExtProviderManager;
import com.calverex.smart.scene.ext.api.bridge.ISceneFamilyProvider;
import com.calverex.smart.scene.ext.api.bridge.ISceneLocationProvider;
import com.calverex.smart.scene.ext.api.bridge.ISceneMapProvider;
import com.calverex.smart.scene.model.NormalScene;

/**
 * The scene module's entry for a host app: opens the scene editor, new or for a scene, and keeps
 * the host's providers in {@link SceneExtProviderManager}, where the scene pages read them. The
 * biz variants open the editor for a result (request code appId) that carries the saved scene.
 */
public final class SceneBusinessManager {
    /**
     * Source tag sent only by the two biz methods; every other entry point passes null.
     */
    private static final String SOURCE_BIZ = "createBizScene2";
    /**
     * Built eagerly when the class loads; with the private constructor below, this is the only
     * instance.
     */
    private static final SceneBusinessManager INSTANCE = new SceneBusinessManager();

    private SceneBusinessManager() {
    }

    public static SceneBusinessManager getInstance() {
        return INSTANCE;
    }

    /**
     * Same call as addScene: a null scene id and a null source, so the editor opens on a new
     * scene.
     */
    public void addSceneBean(Activity activity, int appId) {
        open(activity, null, null, appId);
    }

    /**
     * scene must not be null, because its id is read before anything opens.
     */
    public void editSceneBean(Activity activity, NormalScene scene, int appId) {
        open(activity, scene.getId(), null, appId);
    }

    public void addScene(Activity activity, int appId) {
        open(activity, null, null, appId);
    }

    public void editScene(Activity activity, SceneBean bean, int appId) {
        open(activity, bean.getId(), null, appId);
    }

    public void addBizSceneBean(Activity activity, int appId) {
        open(activity, null, SOURCE_BIZ, appId);
    }

    public void editBizSceneBean(Activity activity, NormalScene scene, int appId) {
        open(activity, scene.getId(), SOURCE_BIZ, appId);
    }

    /**
     * Only sceneId, source and appId vary between callers; the other three arguments are always
     * null.
     */
    private void open(Activity activity, String sceneId, String source, int appId) {
        SceneDetailActivity.Companion.launchSceneDetail(activity, sceneId, source, null, appId, null, null);
    }

    /**
     * Writes straight through to the shared manager, so the getters here return whatever any
     * caller of that manager set last.
     */
    public void setSceneFamilyProvider(ISceneFamilyProvider provider) {
        SceneExtProviderManager.getInstance().setSceneFamilyProvider(provider);
    }

    public ISceneLocationProvider getSceneLocationProvider() {
        return SceneExtProviderManager.getInstance().getSceneLocationProvider();
    }

    public void setSceneLocationProvider(ISceneLocationProvider provider) {
        SceneExtProviderManager.getInstance().setSceneLocationProvider(provider);
    }

    public ISceneMapProvider getSceneMapProvider() {
        return SceneExtProviderManager.getInstance().getSceneMapProvider();
    }

    public void setSceneMapProvider(ISceneMapProvider provider) {
        SceneExtProviderManager.getInstance().setSceneMapProvider(provider);
    }
}
