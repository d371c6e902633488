/*
 * Acts as a no-argument function that runs one of four SceneDetailActivity handlers by type and
 * returns that handler's result.
 */
package com.calverex.smart.scene.construct.detail;

import kotlin.jvm.functions.Function0;

public final class SceneDetailSupplier implements Function0 {
    /**
     * Code 0 is the confirm handler in the flow collect, 1 exit confirm and 2 delete confirm; any
     * other value is save confirm.
     */
    public final int type;
    public final SceneDetailActivity target;

    public SceneDetailSupplier(SceneDetailActivity sceneDetailActivity, int type) {
        this.type = type;
        this.target = sceneDetailActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return SceneDetailActivity$initSceneDetailFlowCollect$5$1.onConfirm(this.target);
            case 1:
                return SceneDetailActivity.onExitConfirm(this.target);
            case 2:
                return SceneDetailActivity.onDeleteConfirm(this.target);
            default:
                return SceneDetailActivity.onSaveConfirm(this.target);
        }
    }
}
