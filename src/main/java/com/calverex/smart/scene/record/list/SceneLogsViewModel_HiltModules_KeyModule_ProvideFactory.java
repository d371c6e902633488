/*
 * Supplies the key-set marker for SceneLogsViewModel through one shared factory. get() boxes the
 * true returned by KeyModule.provide, and create() always hands back the same instance.
 */
package com.calverex.smart.scene.record.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return SceneLogsViewModel_HiltModules.KeyModule.provide();
    }

    // Initialization-on-demand holder: the JVM builds INSTANCE once, thread-safely, the first time
    // create() touches this class.
    public static final class InstanceHolder {
        static final SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
