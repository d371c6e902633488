/*
 * Adapts a Kotlin one-argument function to scene operations on a delegate, choosing by id which
 * delegate method receives the scene id string, and returns Unit.
 */
package com.calverex.smart.scene.home;

import kotlin.jvm.functions.Function1;

public final class OperateDelegateCallback implements Function1 {
    public final int id;
    public final SceneOperateViewModelDelegate delegate;

    @Override
    public final Object invoke(Object sceneId) {
        switch (this.id) {
            // Id 0 casts the delegate to DefaultSceneOperateViewModelDelegate, so another delegate
            // type throws ClassCastException here.
            case 0:
                ((DefaultSceneOperateViewModelDelegate) this.delegate).validateSwitchEnable((String) sceneId);
                return kotlin.Unit.INSTANCE;
            // Any id other than 0 opens the scene detail.
            default:
                this.delegate.launchSceneDetail((String) sceneId);
                return kotlin.Unit.INSTANCE;
        }
    }

    public OperateDelegateCallback(SceneOperateViewModelDelegate delegate, int id) {
        this.id = id;
        this.delegate = delegate;
    }
}
