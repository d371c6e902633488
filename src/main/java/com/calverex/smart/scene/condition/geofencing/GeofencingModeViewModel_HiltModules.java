/*
 * Registers GeofencingModeViewModel with Hilt's view model support in the activity-retained
 * component, using two map entries under the same lazy class key. KeyModule adds the key to the
 * key set with the constant value true. BindsModule maps the same key to the view model exposed as
 * a plain ViewModel, so Hilt's factory can check membership and then build it.
 */
package com.calverex.smart.scene.condition.geofencing;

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
    topLevelClass = GeofencingModeViewModel.class
)
public final class GeofencingModeViewModel_HiltModules {
  private GeofencingModeViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GeofencingModeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GeofencingModeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GeofencingModeViewModel vm);
  }
}
