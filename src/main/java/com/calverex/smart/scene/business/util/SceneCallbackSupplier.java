/*
 * Defers one of three static calls chosen by selector, passing a single stored argument that
 * invoke() casts to the type that call needs.
 */
package com.calverex.smart.scene.business.util;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class SceneCallbackSupplier implements Function0 {
    public final int selector;
    public final Object argument;

    public SceneCallbackSupplier(Object any, int i) {
        this.selector = i;
        this.argument = any;
    }

    @Override
    public final Object invoke() {

        // 0 and 1 unregister the matching listener callback, and any other value launches the
        // bind-mobile flow with a Context; a wrong argument type throws ClassCastException.
        switch (selector) {
            case 0:
                return RelationUtil$registerLocalRoomTagChange$1.unregisterRoomTagListenerOnClose((RelationUtil$registerLocalRoomTagChange$1$callback$1) argument);
            case 1:
                return RelationUtil$registerRelationShift$1.unregisterRelationShiftOnClose((RelationUtil$registerRelationShift$1$callback$1) argument);
            default:
                return ConfigUtil.launchBindMobile((Context) argument);
        }


    }

}
