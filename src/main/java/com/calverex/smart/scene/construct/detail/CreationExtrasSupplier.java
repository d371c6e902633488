/*
 * Wraps a CreationExtras in a Kotlin Function0 so it can be supplied lazily; invoke() passes the
 * stored extras to one of two static functions, variant 0 to the first and any other value to the
 * second.
 */
package com.calverex.smart.scene.construct.detail;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class CreationExtrasSupplier implements Function0 {
    public final CreationExtras extras;
    // Selects which supplier body runs
    public final int variant;

    public CreationExtrasSupplier(CreationExtras creationExtras, int variant) {
        this.variant = variant;
        this.extras = creationExtras;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return SceneDetailViewModelFactoryKt.extrasIdentity(this.extras);
            default:
                return SceneDetailViewModelFactoryKt.extrasPassthrough(this.extras);
        }
    }
}
