package com.calverex.smart.scene.device.choose;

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

/**
 * Registers DeviceChooseViewModel with Hilt's view model lookup in two halves: BindsModule puts
 * the instance binding into the view model component's map, and KeyModule adds a key entry in the
 * activity-retained component.
 */
@OriginatingElement(
    topLevelClass = DeviceChooseViewModel.class
)
public final class DeviceChooseViewModel_HiltModules {
  private DeviceChooseViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel under its class key, so Hilt's factory can find
     * it by class.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(DeviceChooseViewModel.class)
    public abstract ViewModel binds(DeviceChooseViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the entry's presence under this class key matters; the value is always true.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(DeviceChooseViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
