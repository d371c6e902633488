/*
 * Dispatches a no-argument call by kind to one of three static methods, with no captured receiver.
 */
package com.calverex.smart.scene.home.tab;

import kotlin.jvm.functions.Function0;

/** Shared no-argument lambda; {@code kind} selects which body runs. */
public final class SceneTabFunction0 implements Function0 {
    public final int kind;

    public SceneTabFunction0(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only kinds 0 and 1 have explicit bodies; any other value, including negatives, returns
        // initDefaultValue.
        switch (kind) {
            case 0:
                return SceneHomeViewModel$registerSceneChangeMqttFlow$1.onFlowClosed();
            case 1:
                return SceneViewPagerFragment.initLazyValue();
            default:
                return SceneViewPagerFragment.initDefaultValue();
        }
    }
}
