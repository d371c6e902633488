/*
 * Registers OfflineDeviceListModel with the view-model maps through two nested modules. One module
 * marks the class as a known view-model key in the activity-retained component. The other binds
 * the model as a ViewModel in the view-model component, under the same lazy class key.
 */
package com.calverex.smart.scene.home.offline;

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
    topLevelClass = OfflineDeviceListModel.class
)
public final class OfflineDeviceListModel_HiltModules {
  private OfflineDeviceListModel_HiltModules() {
  }

  /**
   * Its provide method puts true into a key-set map under the model's class key, so the model's
   * class shows up among the available view-model keys.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OfflineDeviceListModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Being abstract with a Binds method, it adds no factory code of its own; the map entry reuses
   * the model's own binding, which is cast up to ViewModel.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OfflineDeviceListModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OfflineDeviceListModel vm);
  }
}
