/*
 * Supplier that asks HomeModel for the current home in the scene activity's context. It caches
 * nothing, so every invoke re-reads the current home.
 */
package com.tuya.appsdk.sample.scene;

import com.tuya.appsdk.sample.resource.HomeModel;

import kotlin.jvm.functions.Function0;

public final class CurrentHomeProvider implements Function0 {
    public final SceneManagementActivity activity;

    public CurrentHomeProvider(SceneManagementActivity sceneManagementActivity) {
        this.activity = sceneManagementActivity;
    }

    @Override
    public final Object invoke() {
        return HomeModel.INSTANCE.getCurrentHome(this.activity);
    }
}
