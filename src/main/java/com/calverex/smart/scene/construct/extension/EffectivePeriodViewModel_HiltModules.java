/*
 * Declares the two Dagger modules through which Hilt offers EffectivePeriodViewModel: one puts the
 * class into the ViewModel map of the ViewModel component, the other puts its class key into the
 * key set of the activity-retained component.
 */
package com.calverex.smart.scene.construct.extension;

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

@OriginatingElement(topLevelClass = EffectivePeriodViewModel.class)
public final class EffectivePeriodViewModel_HiltModules {

    @dagger.Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * A binding rather than a provider method, so the map entry is the instance Dagger builds
         * through the constructor, exposed as a ViewModel.
         */
        @Binds
        @IntoMap
        @LazyClassKey(EffectivePeriodViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(EffectivePeriodViewModel effectivePeriodViewModel);
    }

    @dagger.Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(EffectivePeriodViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    private EffectivePeriodViewModel_HiltModules() {
    }
}
