/*
 * Registers ActionDatapointListViewModel for Hilt's view model lookup in two parts. BindsModule,
 * installed in the ViewModelComponent, puts the instance into a map as a ViewModel under its class
 * key. KeyModule, installed in the ActivityRetainedComponent, adds the same class key to the key
 * set with the value true. Both entries use the same LazyClassKey so that the key set and the
 * binding map match.
 */
package com.calverex.smart.scene.device.datapoint;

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
    topLevelClass = ActionDatapointListViewModel.class
)
public final class ActionDatapointListViewModel_HiltModules {
  /**
   * Private constructor, because the class only groups the two nested modules.
   */
  private ActionDatapointListViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ActionDatapointListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ActionDatapointListViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ActionDatapointListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Puts the view model into the Hilt view model key set.
      return true;
    }
  }
}
