/*
 * A Kotlin no-argument callback that runs one of two static actions on SceneInvalidDialogActivity,
 * selected by kind, and returns that action's result.
 */
package com.calverex.smart.scene.home.invalid;

import kotlin.jvm.functions.Function0;

public final class SceneInvalidDialogSupplier implements Function0 {
    public final int kind;
    public final SceneInvalidDialogActivity activity;

    public SceneInvalidDialogSupplier(SceneInvalidDialogActivity sceneInvalidDialogActivity, int i) {
        this.kind = i;
        this.activity = sceneInvalidDialogActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SceneInvalidDialogActivity.confirmBatchDelete(this.activity);
            // Any kind other than 0 shows the delete confirmation, so an unexpected value still
            // produces a result instead of an error.
            default:
                return SceneInvalidDialogActivity.showDeleteConfirm(this.activity);
        }
    }
}
