/*
 * Registers ExecuteResultViewModel with Hilt's view-model lookup through two modules. BindsModule,
 * installed in the view-model component, adds the view model to a map of ViewModel bindings keyed
 * by its class. KeyModule, installed in the singleton component, adds the same class key to a key
 * set. The private constructors stop the outer class and both modules from being instantiated.
 */
package com.calverex.smart.scene.home.execute;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = ExecuteResultViewModel.class
)
public final class ExecuteResultViewModel_HiltModules {
  private ExecuteResultViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ExecuteResultViewModel.class)
    public abstract ViewModel binds(ExecuteResultViewModel vm);
  }

  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ExecuteResultViewModel.class)
    public static boolean provide() {
      // The value is always true. Only the presence of the class key in the key set carries
      // meaning.
      return true;
    }
  }
}
