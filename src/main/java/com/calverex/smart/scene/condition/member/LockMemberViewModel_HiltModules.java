/*
 * Registers LockMemberViewModel with Hilt's view model lookup in ViewModelComponent through two
 * map contributions keyed by the view model class. The first maps the class to the view model
 * instance. The second marks the class as a Hilt view model.
 */
package com.calverex.smart.scene.condition.member;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = LockMemberViewModel.class)
public final class LockMemberViewModel_HiltModules {

    @InstallIn({ViewModelComponent.class})
    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        // Adds the injectable LockMemberViewModel as a ViewModel map entry; the lazy class key is
        // a string, so the class is not loaded until the entry is looked up.
        @Binds
        @IntoMap
        @HiltViewModelMap
        @LazyClassKey(LockMemberViewModel.class)
        public abstract ViewModel binds(LockMemberViewModel viewModel);
    }

    @InstallIn({ViewModelComponent.class})
    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @HiltViewModelMap.KeySet
        @LazyClassKey(LockMemberViewModel.class)
        @Provides
        @IntoMap
        public static boolean provide() {
            // Always true; only the presence of the key in the map matters.
            return true;
        }
    }

    /**
     * Private, because the class only groups the two modules.
     */
    private LockMemberViewModel_HiltModules() {
    }
}
