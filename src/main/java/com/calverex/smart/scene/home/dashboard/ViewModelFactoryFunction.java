/*
 * Kotlin no-argument function that returns its stored object cast to a lifecycle type chosen by
 * mode. Mode 0 casts to ViewModelStore, mode 1 to ViewModelProvider.Factory, and any other mode to
 * CreationExtras.
 */
package com.calverex.smart.scene.home.dashboard;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class ViewModelFactoryFunction implements Function0 {
    public final int mode;
    public final Object target;

    public ViewModelFactoryFunction(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A cast throws ClassCastException if target does not match the type the mode expects. A
        // null target passes every cast and is returned as null.
        switch (this.mode) {
            case 0:
                return (ViewModelStore) this.target;
            case 1:
                return (ViewModelProvider.Factory) this.target;
            default:
                return (CreationExtras) this.target;
        }
    }
}
