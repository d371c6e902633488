/*
 * Registers DelayViewModel with Hilt's view model lookup in two parts. KeyModule enters the
 * DelayViewModel class key into the key set in the activity-retained component. BindsModule maps
 * the same key to the view model itself in the view model component.
 */
package com.calverex.smart.scene.action.delay;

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
    topLevelClass = DelayViewModel.class
)
public final class DelayViewModel_HiltModules {
  private DelayViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value always returns true, so only the class key entered into the key set carries
     * information.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DelayViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes DelayViewModel as a ViewModel in the map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DelayViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DelayViewModel vm);
  }
}
