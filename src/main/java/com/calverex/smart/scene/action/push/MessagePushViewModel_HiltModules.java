/*
 * Registers MessagePushViewModel with Hilt's view-model lookup through two modules. BindsModule,
 * installed in the view-model component, puts the view model into the map keyed by its class.
 * KeyModule, installed in the activity-retained component, adds the same class key to Hilt's key
 * set, so the class is recognized as a Hilt view model before any instance exists.
 */
package com.calverex.smart.scene.action.push;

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
    topLevelClass = MessagePushViewModel.class
)
public final class MessagePushViewModel_HiltModules {
  /**
   * Private, because the class serves only as a holder for the two nested modules.
   */
  private MessagePushViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  @SuppressWarnings("GeneratedHilt")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MessagePushViewModel.class)
    @HiltViewModelMap
    @SuppressWarnings("GeneratedHilt")
    public abstract ViewModel binds(MessagePushViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  @SuppressWarnings("GeneratedHilt")
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MessagePushViewModel.class)
    @HiltViewModelMap.KeySet
    @SuppressWarnings("GeneratedHilt")
    public static boolean provide() {
      // The value is only a marker; the class key carries the meaning for the key set.
      return true;
    }
  }
}
