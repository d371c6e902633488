/*
 * Registers SceneExtensionInfoViewModel with Hilt's view model lookup through two nested modules.
 * The outer class only groups them, and its private constructor keeps it from being instantiated.
 */
package com.calverex.smart.scene.construct.extension;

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
    topLevelClass = SceneExtensionInfoViewModel.class
)
public final class SceneExtensionInfoViewModel_HiltModules {
  private SceneExtensionInfoViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the ViewModel map of the view model component, keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SceneExtensionInfoViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SceneExtensionInfoViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only marks the class as present in the key set, which is held in the
     * activity-retained component.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SceneExtensionInfoViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
