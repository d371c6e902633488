/*
 * A Kotlin no-argument callback that runs one of two static actions on SceneInvalidFragment,
 * picked by kind, and returns that action's result.
 */
package com.calverex.smart.scene.home.invalid;

import kotlin.jvm.functions.Function0;

public final class SceneInvalidFragmentSupplier implements Function0 {
    public final int kind;
    public final SceneInvalidFragment fragment;

    public SceneInvalidFragmentSupplier(SceneInvalidFragment sceneInvalidFragment, int i) {
        this.kind = i;
        this.fragment = sceneInvalidFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SceneInvalidFragment.deleteBatchScenes(this.fragment);
            // Every kind except 0 opens the delete confirmation dialog instead of deleting the
            // scenes directly.
            default:
                return SceneInvalidFragment.showDeleteConfirmDialog(this.fragment);
        }
    }
}
