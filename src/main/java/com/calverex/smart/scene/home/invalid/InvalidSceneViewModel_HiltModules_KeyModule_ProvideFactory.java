/*
 * Supplies the Boolean key-set entry for InvalidSceneViewModel as a Dagger factory. create returns
 * one shared instance held by InstanceHolder. get boxes the result of KeyModule.provide, which is
 * always true.
 */
package com.calverex.smart.scene.home.invalid;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    /**
     * The holder class defers building the single instance until create is first called and relies
     * on class initialization for thread safety.
     */
    public static final class InstanceHolder {
        static final InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return InvalidSceneViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }
}
