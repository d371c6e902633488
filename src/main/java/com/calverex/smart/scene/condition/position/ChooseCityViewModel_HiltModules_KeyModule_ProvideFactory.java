/*
 * Dagger factory for the KeyModule map entry. create returns one shared instance, and its get
 * boxes the true value that KeyModule.provide returns.
 */
package com.calverex.smart.scene.condition.position;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    /**
     * JVM class initialization creates INSTANCE once, on the first call to create.
     */
    public static final class InstanceHolder {
        static final ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return ChooseCityViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }
}
