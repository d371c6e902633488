/*
 * Builds LoadGuideShownConfig objects from a PreferenceStorage provider and a coroutine dispatcher
 * provider. get resolves the storage and then the dispatcher and passes them to newInstance, which
 * hands them to the constructor unchanged, so every call yields a new object.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadGuideShownConfig_Factory implements Factory<LoadGuideShownConfig> {
  /**
   * Typed as PreferenceStorage, so any object of that type the provider yields is passed on; the
   * field's name places no further limit on it.
   */
  private final Provider<PreferenceStorage> sharedPreferenceStorageProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadGuideShownConfig_Factory(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sharedPreferenceStorageProvider = sharedPreferenceStorageProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadGuideShownConfig get() {
    return newInstance(sharedPreferenceStorageProvider.get(), dispatcherProvider.get());
  }

  public static LoadGuideShownConfig_Factory create(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadGuideShownConfig_Factory(sharedPreferenceStorageProvider, dispatcherProvider);
  }

  public static LoadGuideShownConfig newInstance(PreferenceStorage sharedPreferenceStorage,
      CoroutineDispatcher dispatcher) {
    return new LoadGuideShownConfig(sharedPreferenceStorage, dispatcher);
  }
}
