/*
 * Registers ChooseLinkageViewModel with Hilt's view-model support through two modules installed in
 * the view-model component. BindsModule puts the view model into a map under its lazy class key.
 * KeyModule adds the same key to the key set. The companion LazyMapKey holders carry that key as a
 * class-name string.
 */
package com.calverex.smart.scene.action.linkage;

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

@OriginatingElement(
    topLevelClass = ChooseLinkageViewModel.class
)
public final class ChooseLinkageViewModel_HiltModules {
  private ChooseLinkageViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Uses a binds method rather than a provides method, so the map entry reuses the view model's
     * own constructor binding, typed as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ChooseLinkageViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ChooseLinkageViewModel chooseLinkageViewModel);
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChooseLinkageViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is fixed at true; only the presence of the key in the set carries meaning.
      return true;
    }
  }
}
