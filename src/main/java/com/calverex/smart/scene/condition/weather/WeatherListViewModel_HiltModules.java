/*
 * Registers WeatherListViewModel with Hilt's view model lookup in two parts. BindsModule puts the
 * view model into the activity-retained view model map under its class key. KeyModule publishes
 * the same key to the key set in both the singleton and activity-retained components, so the view
 * model is known to be injectable there.
 */
package com.calverex.smart.scene.condition.weather;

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
    topLevelClass = WeatherListViewModel.class
)
public final class WeatherListViewModel_HiltModules {
  private WeatherListViewModel_HiltModules() {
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
    @LazyClassKey(WeatherListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WeatherListViewModel vm);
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
    @LazyClassKey(WeatherListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The true value only marks the key as present in the key set; nothing reads any other
      // meaning from it.
      return true;
    }
  }
}
