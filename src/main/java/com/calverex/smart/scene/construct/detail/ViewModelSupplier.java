/*
 * Holds one untyped object and, on invoke(), returns the result of one of three static calls
 * chosen by variant, casting the object at call time to the type that call takes.
 */
package com.calverex.smart.scene.construct.detail;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

public final class ViewModelSupplier implements Function0 {
    // Selects which supplier body runs; cases 0 and 1 expect a ViewModelStore
    public final int variant;
    public final Object bridgeKeylight;

    public ViewModelSupplier(Object obj, int variant) {
        this.variant = variant;
        this.bridgeKeylight = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return SceneDetailViewModelFactoryKt.storeIdentity((ViewModelStore) this.bridgeKeylight);
            case 1:
                return SceneDetailViewModelFactoryKt.storePassthrough((ViewModelStore) this.bridgeKeylight);
            default:
                // Any variant other than 0 and 1 treats the object as a
                // NormalSceneDetailViewModel; a wrong type fails with ClassCastException only when
                // invoke() runs.
                return NormalSceneDetailViewModel.buildViewModelDelegate((NormalSceneDetailViewModel) this.bridgeKeylight);
        }
    }
}
