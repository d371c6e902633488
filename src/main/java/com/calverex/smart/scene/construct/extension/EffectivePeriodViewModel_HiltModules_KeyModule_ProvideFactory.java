/*
 * Factory for the key-set entry: create returns one shared instance held by InstanceHolder, and
 * get() boxes the value from KeyModule.provide. The holder class is loaded only when create first
 * runs, so the instance is built lazily without explicit locking.
 */
package com.calverex.smart.scene.construct.extension;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    public static final class InstanceHolder {

        static final EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return EffectivePeriodViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }
}
