/*
 * Registers LinkageTypeViewModel with Hilt's view-model support through two modules installed in
 * the view-model component. BindsModule maps the lazy class key to the view model. KeyModule adds
 * the same key to the key set, and the companion LazyMapKey holders carry the key as a class-name
 * string.
 */
package com.calverex.smart.scene.action.linkage;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = LinkageTypeViewModel.class
)
public final class LinkageTypeViewModel_HiltModules {
  private LinkageTypeViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * A binds method, so the map entry reuses the view model's constructor binding, exposed as
     * ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LinkageTypeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LinkageTypeViewModel linkageTypeViewModel);
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LinkageTypeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; only the key's presence in the set is read.
      return true;
    }
  }
}
