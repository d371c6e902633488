/*
 * Registers SceneDashboardDPCViewModel for Hilt's view-model lookup in two parts. BindsModule,
 * installed in ViewModelComponent, enters the view model into the ViewModel map keyed by its
 * class. KeyModule, installed in ActivityRetainedComponent, adds the same class key to the key
 * set, and both modules use @LazyClassKey.
 */
package com.calverex.smart.scene.home.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = SceneDashboardDPCViewModel.class
)
public final class SceneDashboardDPCViewModel_HiltModules {
  /**
   * Private and empty, so the outer class only groups the two modules and is never instantiated.
   */
  private SceneDashboardDPCViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SceneDashboardDPCViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SceneDashboardDPCViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SceneDashboardDPCViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
