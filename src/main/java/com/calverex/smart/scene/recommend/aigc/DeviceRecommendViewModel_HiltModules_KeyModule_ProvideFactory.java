/*
 * Factory for the key-set entry of DeviceRecommendViewModel. It holds no state, so one shared
 * instance serves every caller, and each get boxes the true value returned by KeyModule.provide.
 */
package com.calverex.smart.scene.recommend.aigc;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class DeviceRecommendViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    /**
     * Nested holder so the shared instance is created only when create is first called, with class
     * initialisation making that thread-safe.
     */
    public static final class InstanceHolder {
        static final DeviceRecommendViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceRecommendViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static DeviceRecommendViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return DeviceRecommendViewModel_HiltModules.KeyModule.provide();
    }

    @Override // javax.inject.Provider
    public Boolean get() {
        return Boolean.valueOf(provide());
    }
}
