/*
 * Registers TimerViewModel with Hilt's view model lookup in two parts. BindsModule places the view
 * model into the activity-retained view model map, keyed by its class. KeyModule adds the same
 * class key to the key set in both the singleton and activity-retained components, so the key set
 * can report the view model as injectable.
 */
package com.calverex.smart.scene.condition.timer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = TimerViewModel.class
)
public final class TimerViewModel_HiltModules {
  private TimerViewModel_HiltModules() {
  }

  @Module
  @InstallIn({
      ActivityRetainedComponent.class
  })
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TimerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TimerViewModel vm);
  }

  @Module
  @InstallIn({
      SingletonComponent.class,
      ActivityRetainedComponent.class
  })
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TimerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean only marks the key as present in the key set; the constant true carries no
      // other meaning.
      return true;
    }
  }
}
