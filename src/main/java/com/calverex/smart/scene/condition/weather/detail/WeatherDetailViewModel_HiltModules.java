/*
 * Registers WeatherDetailViewModel with Hilt's view model support in the activity-retained
 * component. One module binds the instance into the ViewModel map, and the other marks its class
 * key in the key set.
 */
package com.calverex.smart.scene.condition.weather.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = WeatherDetailViewModel.class
)
public final class WeatherDetailViewModel_HiltModules {
  /**
   * Private constructor; the class only groups the two nested modules.
   */
  private WeatherDetailViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(WeatherDetailViewModel.class)
    public abstract ViewModel binds(WeatherDetailViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(WeatherDetailViewModel.class)
    public static boolean provide() {
      // The constant true only marks the class key as present in the key set.
      return true;
    }
  }
}
