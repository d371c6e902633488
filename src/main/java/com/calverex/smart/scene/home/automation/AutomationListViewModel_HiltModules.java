/*
 * Registers AutomationListViewModel with Hilt's view-model lookup in two parts: one module binds
 * the instance into a class-keyed map in the view-model component, and the other adds the class
 * key to a key set in the activity-retained component.
 */
package com.calverex.smart.scene.home.automation;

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
    topLevelClass = AutomationListViewModel.class
)
public final class AutomationListViewModel_HiltModules {
  /**
   * Only a holder for the nested modules, never instantiated.
   */
  private AutomationListViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(AutomationListViewModel.class)
    public abstract ViewModel binds(AutomationListViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {

    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(AutomationListViewModel.class)
    public static boolean provide() {
      // Only the presence of the key matters; true is just a marker value.
      return true;
    }
  }
}
