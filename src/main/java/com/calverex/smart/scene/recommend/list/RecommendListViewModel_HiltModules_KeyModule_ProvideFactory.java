/*
 * Stateless Dagger factory for KeyModule.provide, shared as one instance kept in a holder class;
 * get boxes the constant true from the module.
 */
package com.calverex.smart.scene.recommend.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecommendListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    /**
     * Returns the shared instance; the holder class is loaded, and INSTANCE built, only on the
     * first call.
     */
    public static RecommendListViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return RecommendListViewModel_HiltModules.KeyModule.provide();
    }

    public static final class InstanceHolder {
        static final RecommendListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecommendListViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
