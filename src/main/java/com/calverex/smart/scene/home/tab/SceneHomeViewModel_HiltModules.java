/*
 * Registers SceneHomeViewModel with Hilt's ViewModel lookup in two halves. BindsModule puts the
 * instance into the HiltViewModelMap of the ViewModelComponent. KeyModule puts its class key into
 * the key set of the ActivityRetainedComponent. Private constructors keep these holders from being
 * instantiated.
 */
package com.calverex.smart.scene.home.tab;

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
    topLevelClass = SceneHomeViewModel.class
)
public final class SceneHomeViewModel_HiltModules {
  private SceneHomeViewModel_HiltModules() {
  }

  @Module
  @InstallIn(
      ViewModelComponent.class
  )
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SceneHomeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SceneHomeViewModel vm);
  }

  @Module
  @InstallIn(
      ActivityRetainedComponent.class
  )
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SceneHomeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value only marks the class as present in the key set.
      return true;
    }
  }
}
