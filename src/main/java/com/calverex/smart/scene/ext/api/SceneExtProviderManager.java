/*
 * Keeps one process-wide object that stores three bridge providers (family, location and map), so
 * one part of the program can register an implementation through a setter and another can fetch it
 * through the matching getter. Each field starts null, and its getter returns null until the
 * matching setter runs. A later call to the same setter replaces the earlier provider.
 */
package com.calverex.smart.scene.ext.api;

import com.calverex.smart.scene.ext.api.bridge.ISceneFamilyProvider;
import com.calverex.smart.scene.ext.api.bridge.ISceneLocationProvider;
import com.calverex.smart.scene.ext.api.bridge.ISceneMapProvider;

public class SceneExtProviderManager {
    private ISceneFamilyProvider mSceneFamilyProvider;
    private ISceneLocationProvider mSceneLocationProvider;
    private ISceneMapProvider mSceneMapProvider;

    /**
     * Holder whose static field is created when the class is first initialised, which the JVM does
     * once, so every caller gets the same object.
     */
    public static class SingleInstance {
        private static final SceneExtProviderManager INSTANCE = new SceneExtProviderManager();

        private SingleInstance() {
        }

        public static SceneExtProviderManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Delegates to the holder, so this path and SingleInstance.getInstance() return the same
     * object.
     */
    public static SceneExtProviderManager getInstance() {
        return SingleInstance.getInstance();
    }

    public ISceneFamilyProvider getSceneFamilyProvider() {
        return mSceneFamilyProvider;
    }

    public ISceneLocationProvider getSceneLocationProvider() {
        return mSceneLocationProvider;
    }

    public ISceneMapProvider getSceneMapProvider() {
        return mSceneMapProvider;
    }

    public void setSceneFamilyProvider(ISceneFamilyProvider sceneFamilyProvider) {
        mSceneFamilyProvider = sceneFamilyProvider;
    }

    public void setSceneLocationProvider(ISceneLocationProvider sceneLocationProvider) {
        mSceneLocationProvider = sceneLocationProvider;
    }

    public void setSceneMapProvider(ISceneMapProvider sceneMapProvider) {
        mSceneMapProvider = sceneMapProvider;
    }
}
