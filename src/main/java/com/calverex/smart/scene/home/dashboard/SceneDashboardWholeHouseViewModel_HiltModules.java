/*
 * Hilt modules that register SceneDashboardWholeHouseViewModel in the ViewModelComponent.
 * BindsModule puts the view model into Hilt's map of ViewModel instances under a lazy class key.
 * KeyModule adds the same class key to Hilt's key set with the value true. Both entries need the
 * same key so the view model can be found and created for that class.
 */
package com.calverex.smart.scene.home.dashboard;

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
    topLevelClass = SceneDashboardWholeHouseViewModel.class
)
public final class SceneDashboardWholeHouseViewModel_HiltModules {
  /**
   * The outer class only groups the two nested modules, so it has a private constructor and is
   * never instantiated.
   */
  private SceneDashboardWholeHouseViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds provides no new instance of its own. It exposes the injected view model as a ViewModel
     * map entry.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SceneDashboardWholeHouseViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SceneDashboardWholeHouseViewModel vm);
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SceneDashboardWholeHouseViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key set is read for which class keys are present, so the boolean holds no other data.
      return true;
    }
  }
}
