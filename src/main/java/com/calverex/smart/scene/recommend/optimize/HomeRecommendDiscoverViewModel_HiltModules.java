/*
 * Two Dagger modules installed in ViewModelComponent register HomeRecommendDiscoverViewModel with
 * Hilt. BindsModule maps the instance into Hilt's ViewModel map under its class key, and KeyModule
 * adds that key to the key set Hilt checks to recognise the class.
 */
package com.calverex.smart.scene.recommend.optimize;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = HomeRecommendDiscoverViewModel.class)
public final class HomeRecommendDiscoverViewModel_HiltModules {

    @InstallIn({ViewModelComponent.class})
    @Module
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @LazyClassKey(HomeRecommendDiscoverViewModel.class)
        @HiltViewModelMap
        @Binds
        @IntoMap
        public abstract ViewModel binds(HomeRecommendDiscoverViewModel homeRecommendDiscoverViewModel);
    }

    @InstallIn({ViewModelComponent.class})
    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @LazyClassKey(HomeRecommendDiscoverViewModel.class)
        @HiltViewModelMap.KeySet
        @Provides
        @IntoMap
        public static boolean provide() {
            // Only presence in the key set matters; the constant true carries no further meaning.
            return true;
        }
    }

    private HomeRecommendDiscoverViewModel_HiltModules() {
    }
}
