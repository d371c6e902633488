/*
 * Registers SceneLogsViewModel with Hilt's view-model lookup in two parts. A binding in
 * ViewModelComponent puts the instance into the view-model map. A key in SingletonComponent marks
 * the class as Hilt-provided. Both use the same lazy class key, so the factory can match a
 * requested class to its binding.
 */
package com.calverex.smart.scene.record.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
        topLevelClass = SceneLogsViewModel.class
)
public final class SceneLogsViewModel_HiltModules {
    /**
     * Only a holder for the nested modules, so it cannot be instantiated.
     */
    private SceneLogsViewModel_HiltModules() {
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(SceneLogsViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(SceneLogsViewModel vm);
    }

    @Module
    @InstallIn(SingletonComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(SceneLogsViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // The value true only marks presence; the class key carries the meaning.
            return true;
        }
    }
}
