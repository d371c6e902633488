/*
 * Acts as a one-argument function that forwards its input and stored target to one of five
 * handlers picked by type, then returns that handler's result. The target and the input are cast
 * per branch.
 */
package com.calverex.smart.scene.construct.detail;

import com.calverex.smart.scene.model.action.ActionItem;
import com.calverex.smart.scene.model.condition.ConditionItem;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SceneDetailInvoker implements Function1 {
    public final int type;
    /**
     * The expected target depends on the code. 0 takes a SceneDetailActivity with a String input,
     * 1 an ActionDialogFragment with an ActionItem, 2 a ConditionDialogFragment with a
     * ConditionItem, and 3 a SceneDetailActionFragment with a List. Any other value takes a
     * StatusConditionDialogFragment with a ConditionItem. A mismatch throws ClassCastException on
     * invoke.
     */
    public final Object target;

    public SceneDetailInvoker(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.type) {
            case 0:
                return SceneDetailActivity$initSceneDetailFlowCollect$5$1.onNameInput((SceneDetailActivity) this.target, (String) input);
            case 1:
                return ActionDialogFragment.onActionItemClick((ActionDialogFragment) this.target, (ActionItem) input);
            case 2:
                return ConditionDialogFragment.onConditionItemClick((ConditionDialogFragment) this.target, (ConditionItem) input);
            case 3:
                return SceneDetailActionFragment$initActionList$1$4.onActionsChanged((SceneDetailActionFragment) this.target, (List) input);
            default:
                return StatusConditionDialogFragment.onConditionItemClick((StatusConditionDialogFragment) this.target, (ConditionItem) input);
        }
    }
}
