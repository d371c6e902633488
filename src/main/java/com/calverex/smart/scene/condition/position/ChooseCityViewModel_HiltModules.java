/*
 * Registers ChooseCityViewModel with Hilt's view model lookup in ViewModelComponent through two
 * map contributions keyed by the view model class. One maps the class to the view model instance.
 * The other marks the class as a Hilt view model.
 */
package com.calverex.smart.scene.condition.position;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = ChooseCityViewModel.class)
public final class ChooseCityViewModel_HiltModules {

    @InstallIn({ViewModelComponent.class})
    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        // Adds the injectable ChooseCityViewModel as a ViewModel map entry under a string class
        // key, so the class loads only when the entry is looked up.
        @Binds
        @IntoMap
        @HiltViewModelMap
        @LazyClassKey(ChooseCityViewModel.class)
        public abstract ViewModel binds(ChooseCityViewModel chooseCityViewModel);
    }

    @InstallIn({ViewModelComponent.class})
    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @HiltViewModelMap.KeySet
        @LazyClassKey(ChooseCityViewModel.class)
        @Provides
        @IntoMap
        public static boolean provide() {
            // Always true; only the key's presence marks the class as a Hilt view model.
            return true;
        }
    }

    /**
     * Private, because the class only groups the two modules.
     */
    private ChooseCityViewModel_HiltModules() {
    }
}
