/*
 * Registers ConstructGuideViewModel with Hilt's view-model lookup through two modules installed in
 * the ViewModelComponent. BindsModule maps the class key to the ViewModel instance. KeyModule adds
 * the same key to the key set that marks which classes are Hilt view models.
 */
package com.calverex.smart.scene.construct.guide;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = ConstructGuideViewModel.class
)
public final class ConstructGuideViewModel_HiltModules {
  /**
   * Holder for the nested modules only, and never instantiated.
   */
  private ConstructGuideViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel in the map under its class key, without adding
     * a provider method.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConstructGuideViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConstructGuideViewModel vm);
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConstructGuideViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key this entry contributes to the key-set map is used. The boolean value itself
      // carries no meaning.
      return true;
    }
  }
}
