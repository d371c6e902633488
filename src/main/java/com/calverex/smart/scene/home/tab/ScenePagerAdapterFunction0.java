/*
 * One Function0 type stands in for several no-argument lambdas. invoke switches on kind and passes
 * receiver to the matching static method.
 */
package com.calverex.smart.scene.home.tab;

import kotlin.jvm.functions.Function0;

/** Shared lambda bound to one receiver; {@code kind} selects which body runs. */
public final class ScenePagerAdapterFunction0 implements Function0 {
    public final int kind;
    /**
     * Its real type depends on kind: a ScenePagerAdapter for kinds 0 to 7, and the flow callback
     * object for any other value.
     */
    public final Object receiver;

    public ScenePagerAdapterFunction0(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Case numbers do not follow the method suffixes: kind 2 calls provideLazyValue3, kind 6
        // calls provideLazyValue2, and kind 7 calls provideLazyValue4. Check this mapping before
        // renumbering.
        switch (kind) {
            case 0:
                return ScenePagerAdapter.provideLazyValue0((ScenePagerAdapter) receiver);
            case 1:
                return ScenePagerAdapter.provideLazyValue1((ScenePagerAdapter) receiver);
            case 2:
                return ScenePagerAdapter.provideLazyValue3((ScenePagerAdapter) receiver);
            case 3:
                return ScenePagerAdapter.provideLazyValue5((ScenePagerAdapter) receiver);
            case 4:
                return ScenePagerAdapter.provideLazyValue6((ScenePagerAdapter) receiver);
            case 5:
                return ScenePagerAdapter.provideLazyValue7((ScenePagerAdapter) receiver);
            case 6:
                return ScenePagerAdapter.provideLazyValue2((ScenePagerAdapter) receiver);
            case 7:
                return ScenePagerAdapter.provideLazyValue4((ScenePagerAdapter) receiver);
            default:
                // Every kind outside 0 to 7, negatives included, lands here and casts receiver to
                // the callback type. A ScenePagerAdapter paired with a wrong kind therefore throws
                // ClassCastException.
                return SceneHomeViewModel$registerDeviceBeanReadyFlow$1.onFlowClosed((SceneHomeViewModel$registerDeviceBeanReadyFlow$1$callback$1) receiver);
        }
    }
}
