/*
 * Registers NormalSceneDetailViewModel with Hilt's ViewModel lookup. BindsModule, in the ViewModel
 * component, puts the view model into a map keyed by its class. KeyModule, in the
 * activity-retained component, adds the same class key to the key set, which Hilt checks to know
 * the type has a binding. Both modules must use the same key class for the lookup to match.
 */
package com.calverex.smart.scene.construct.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = NormalSceneDetailViewModel.class
)
public final class NormalSceneDetailViewModel_HiltModules {
  /**
   * Private constructor, because the class only groups the two nested modules and is never
   * instantiated.
   */
  private NormalSceneDetailViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Uses a binding instead of a provider: Dagger supplies the injected view model itself as the
     * map value, so no method body is needed.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NormalSceneDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NormalSceneDetailViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true is only a marker; the class key entering the key set is what matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(NormalSceneDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
