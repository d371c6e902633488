/*
 * Registers DelayExecutionViewModel with Hilt's view model lookup through two nested modules.
 * BindsModule, in the view model component, maps the class key to the view model instance.
 * KeyModule, in the activity-retained component, adds the same class key to the key set Hilt
 * consults.
 */
package com.calverex.smart.scene.home.manual;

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
    topLevelClass = DelayExecutionViewModel.class
)
public final class DelayExecutionViewModel_HiltModules {
  private DelayExecutionViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Both modules key on DelayExecutionViewModel.class, so the binding map and the key set name
     * the same entry.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DelayExecutionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DelayExecutionViewModel delayExecutionViewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DelayExecutionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The map entry registers the class key, and the value it carries is always true.
      return true;
    }
  }
}
