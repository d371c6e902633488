/*
 * Registers InvalidSceneViewModel with Hilt's view-model map in the ViewModelComponent.
 * BindsModule binds the view model into the map under a lazy key built from its class. KeyModule
 * adds the same class key to the key set with the value true, which marks the view model as one
 * Hilt can inject.
 */
package com.calverex.smart.scene.home.invalid;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = InvalidSceneViewModel.class
)
public final class InvalidSceneViewModel_HiltModules {

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(InvalidSceneViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(InvalidSceneViewModel vm);
    }

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(InvalidSceneViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    /**
     * The outer class only groups the two modules and is never instantiated.
     */
    private InvalidSceneViewModel_HiltModules() {
    }
}
