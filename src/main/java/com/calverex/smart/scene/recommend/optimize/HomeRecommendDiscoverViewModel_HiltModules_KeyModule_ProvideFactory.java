/*
 * Stateless Dagger factory for KeyModule.provide, shared as a single instance in a holder class;
 * get boxes the constant true that the module returns.
 */
package com.calverex.smart.scene.recommend.optimize;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeRecommendDiscoverViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    /**
     * Always returns the same instance; the holder class is loaded, and INSTANCE created, on the
     * first call.
     */
    public static HomeRecommendDiscoverViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return HomeRecommendDiscoverViewModel_HiltModules.KeyModule.provide();
    }

    public static final class InstanceHolder {
        static final HomeRecommendDiscoverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeRecommendDiscoverViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
