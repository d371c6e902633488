/*
 * Registers RecommendDetailViewModel with Hilt's view model support through two modules.
 * BindsModule puts the view model into a class-keyed ViewModel map inside the view model
 * component. KeyModule adds the same class key to a key set in the activity-retained component.
 */
package com.calverex.smart.scene.recommend.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = RecommendDetailViewModel.class)
public final class RecommendDetailViewModel_HiltModules {
    /**
     * Private constructor; the class only groups the two nested modules.
     */
    private RecommendDetailViewModel_HiltModules() {}

    @dagger.Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {

        private BindsModule() {}

        @Binds
        @IntoMap
        @LazyClassKey(RecommendDetailViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(RecommendDetailViewModel vm);
    }

    @dagger.Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {

        private KeyModule() {}

        @Provides
        @IntoMap
        @LazyClassKey(RecommendDetailViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // Only the key's presence matters; true is the value the key set map stores for it.
            return true;
        }
    }
}
