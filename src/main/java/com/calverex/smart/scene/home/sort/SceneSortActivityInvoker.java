/*
 * Deferred call into SceneSortActivity carrying one untyped argument: id 0 confirms deleting a
 * scene item, id 1 deletes a scene item, and any other id handles a room-choice result for a
 * whole-house service.
 */
package com.calverex.smart.scene.home.sort;

import com.calverex.smart.home.adv.api.service.AbsWholeHouseService;
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem;

import kotlin.jvm.functions.Function0;

public final class SceneSortActivityInvoker implements Function0 {
    public final int id;
    public final SceneSortActivity activity;
    /**
     * Cast at invoke time to the type the chosen handler expects, so a mismatched id and argument
     * fails with ClassCastException only when invoked.
     */
    public final Object argument;

    public SceneSortActivityInvoker(SceneSortActivity sceneSortActivity, Object obj, int i) {
        this.id = i;
        this.activity = sceneSortActivity;
        this.argument = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return SceneSortActivity.onDeleteConfirm(this.activity, (NormalSceneChooseItem) this.argument);
            case 1:
                return SceneSortActivity.onSceneItemDelete(this.activity, (NormalSceneChooseItem) this.argument);
            default:
                return SceneSortActivity.onChooseRoomResult((AbsWholeHouseService) this.argument, this.activity);
        }
    }
}
