/*
 * Two Dagger modules installed in ViewModelComponent register RecommendListViewModel with Hilt's
 * ViewModel support. BindsModule puts the instance into Hilt's ViewModel map under the class key,
 * and KeyModule adds the same key to the key set so Hilt recognises the class.
 */
package com.calverex.smart.scene.recommend.list;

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

@OriginatingElement(topLevelClass = RecommendListViewModel.class)
public final class RecommendListViewModel_HiltModules {

    @InstallIn({ViewModelComponent.class})
    @Module
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @LazyClassKey(RecommendListViewModel.class)
        @HiltViewModelMap
        @Binds
        @IntoMap
        public abstract ViewModel binds(RecommendListViewModel recommendListViewModel);
    }

    @InstallIn({ViewModelComponent.class})
    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @LazyClassKey(RecommendListViewModel.class)
        @HiltViewModelMap.KeySet
        @Provides
        @IntoMap
        public static boolean provide() {
            // The value only marks presence in the key set; the class key carries the information.
            return true;
        }
    }

    private RecommendListViewModel_HiltModules() {
    }
}
