/*
 * Registers SceneSortViewModel with Hilt's view-model lookup through two modules: BindsModule, in
 * the view-model component, maps the view model's class key to the instance Dagger builds, and
 * KeyModule, in the activity-retained component, adds the same key with value true to the keys
 * Hilt treats as injectable view models.
 */
package com.calverex.smart.scene.home.sort;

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

@OriginatingElement(
    topLevelClass = SceneSortViewModel.class
)
public final class SceneSortViewModel_HiltModules {
  /**
   * Holds only nested modules and is never instantiated.
   */
  private SceneSortViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SceneSortViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SceneSortViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SceneSortViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
