/*
 * Wraps a ViewModelProvider.Factory in a Kotlin Function0; invoke() passes the stored factory to
 * one of two static functions, variant 0 to the first and any other value to the second.
 */
package com.calverex.smart.scene.construct.detail;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

public final class ViewModelFactorySupplier implements Function0 {
    // Selects which supplier body runs
    public final int variant;
    public final ViewModelProvider.Factory maxLuma;

    public ViewModelFactorySupplier(ViewModelProvider.Factory factory, int variant) {
        this.variant = variant;
        this.maxLuma = factory;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return SceneDetailViewModelFactoryKt.factoryPassthrough(this.maxLuma);
            default:
                return SceneDetailViewModelFactoryKt.factoryIdentity(this.maxLuma);
        }
    }
}
