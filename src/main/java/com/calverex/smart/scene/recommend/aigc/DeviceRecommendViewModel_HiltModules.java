/*
 * Registers DeviceRecommendViewModel with Hilt's view model machinery in the ViewModelComponent.
 * BindsModule puts the view model into the map Hilt uses to create view models by class. KeyModule
 * adds the same class to the key set that marks it as a Hilt view model. Both use the same lazy
 * class key, so the two entries line up.
 */
package com.calverex.smart.scene.recommend.aigc;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = DeviceRecommendViewModel.class)
public final class DeviceRecommendViewModel_HiltModules {
    private DeviceRecommendViewModel_HiltModules() {
    }

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        private BindsModule() {
        }

        // Binds the concrete view model as a ViewModel entry keyed by its class.
        @LazyClassKey(DeviceRecommendViewModel.class)
        @HiltViewModelMap
        @IntoMap
        @Binds
        public abstract ViewModel binds(DeviceRecommendViewModel deviceRecommendViewModel);
    }

    @InstallIn({ViewModelComponent.class})
    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        // The true value only marks presence of the key in the set; the map key is what matters.
        @LazyClassKey(DeviceRecommendViewModel.class)
        @IntoMap
        @Provides
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }
}
