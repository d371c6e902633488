/*
 * Registers ExceptionDetailViewModel in two maps keyed by its class: BindsModule puts the instance
 * binding into the view-model map of the view-model component, and KeyModule adds the class to a
 * key set in the activity-retained component, marking which view models that map can supply.
 */
package com.calverex.smart.scene.record.exception;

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
    topLevelClass = ExceptionDetailViewModel.class
)
public final class ExceptionDetailViewModel_HiltModules {
  private ExceptionDetailViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ExceptionDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ExceptionDetailViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExceptionDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
