/*
 * Dagger Factory producing WriteGuideShownConfig from a PreferenceStorage and a
 * CoroutineDispatcher supplied by Providers. get resolves both providers and passes the values to
 * newInstance, which is also callable on its own when the dependencies are already in hand.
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
public final class WriteGuideShownConfig_Factory implements Factory<WriteGuideShownConfig> {
  private final Provider<PreferenceStorage> sharedPreferenceStorageProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private WriteGuideShownConfig_Factory(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sharedPreferenceStorageProvider = sharedPreferenceStorageProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public WriteGuideShownConfig get() {
    return newInstance(sharedPreferenceStorageProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static entry point that replaces the private constructor. It only captures the two providers,
   * so a provider whose value is unavailable fails later, on get, and not here.
   */
  public static WriteGuideShownConfig_Factory create(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new WriteGuideShownConfig_Factory(sharedPreferenceStorageProvider, dispatcherProvider);
  }

  public static WriteGuideShownConfig newInstance(PreferenceStorage sharedPreferenceStorage,
      CoroutineDispatcher dispatcher) {
    return new WriteGuideShownConfig(sharedPreferenceStorage, dispatcher);
  }
}
