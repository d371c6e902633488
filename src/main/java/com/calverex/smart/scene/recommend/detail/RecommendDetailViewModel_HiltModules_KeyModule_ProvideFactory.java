/*
 * Factory for the KeyModule value. get and provide both return whatever KeyModule.provide returns,
 * and create hands out one shared instance.
 */
package com.calverex.smart.scene.recommend.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
        // INSTANCE is built when InstanceHolder is first touched, so the shared factory is created
        // on the first create call and reused on every later one.
        return RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return RecommendDetailViewModel_HiltModules.KeyModule.provide();
    }

    public static final class InstanceHolder {
        static final RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {}
    }
}
