/*
 * Lets one Function0 type defer one of two static calls until invoke() runs. Each constructor
 * fixes the selector and stores its arguments in shared Object slots. invoke() then casts those
 * slots back and forwards them. The type casts hold only because each constructor writes the
 * matching types.
 */
package com.calverex.smart.scene.business;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel;
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase;

import kotlin.jvm.functions.Function0;

public final class SceneDeferredSupplier implements Function0 {
    /**
     * 0 means the bundle/route constructor; 1 means the condition-list constructor; invoke() sends
     * any value other than 0 to the condition-list call.
     */
    public final int selector;
    /**
     * Slots are typed Object so both call shapes fit one class; their meaning depends on selector.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Context context;

    /**
     * Nothing is called here; the route call waits until invoke().
     */
    public SceneDeferredSupplier(Bundle bundle, Context context, String routeKey, SceneModuleApp moduleApp) {
        this.selector = 0;
        this.firstArg = bundle;
        this.context = context;
        this.secondArg = routeKey;
        this.thirdArg = moduleApp;
    }

    /**
     * The context slot sits last here but is passed fourth to initConditionItemList, so the order
     * of values matches that call.
     */
    public SceneDeferredSupplier(LoadConditionItemUseCase loadConditionItemUseCase, LoadExtendConditionItemUseCase loadExtendConditionItemUseCase, ConstructGuideViewModel constructGuideViewModel, Context context) {
        this.selector = 1;
        this.firstArg = loadConditionItemUseCase;
        this.secondArg = loadExtendConditionItemUseCase;
        this.thirdArg = constructGuideViewModel;
        this.context = context;
    }

    @Override
    public final Object invoke() {

        switch (selector) {
            case 0:
                // Arguments go out in the order bundle, context, routeKey, app, matching
                // routeAutoCondition.
                return SceneModuleApp.routeAutoCondition((Bundle) firstArg, context, (String) secondArg, (SceneModuleApp) thirdArg);
            // Only selector 1 reaches this branch; the casts fail if a slot was filled with a
            // different type.
            default:
                return ConstructGuideViewModel.initConditionItemList((LoadConditionItemUseCase) firstArg, (LoadExtendConditionItemUseCase) secondArg, (ConstructGuideViewModel) thirdArg, context);
        }


    }

}
