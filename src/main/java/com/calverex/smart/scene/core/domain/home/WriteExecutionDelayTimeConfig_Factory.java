/*
 * Dagger Factory that assembles WriteExecutionDelayTimeConfig from a PreferenceStorage and a
 * CoroutineDispatcher, each pulled from its own Provider. The factory built by create holds both
 * providers, and each get resolves them and passes the results to newInstance, which calls the
 * constructor.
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
public final class WriteExecutionDelayTimeConfig_Factory implements Factory<WriteExecutionDelayTimeConfig> {
  private final Provider<PreferenceStorage> sharedPreferenceStorageProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private WriteExecutionDelayTimeConfig_Factory(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sharedPreferenceStorageProvider = sharedPreferenceStorageProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public WriteExecutionDelayTimeConfig get() {
    // Both providers are queried on every call, storage first and dispatcher second, and a new
    // config object is returned each time.
    return newInstance(sharedPreferenceStorageProvider.get(), dispatcherProvider.get());
  }

  public static WriteExecutionDelayTimeConfig_Factory create(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new WriteExecutionDelayTimeConfig_Factory(sharedPreferenceStorageProvider, dispatcherProvider);
  }

  /**
   * Lets code that already holds a PreferenceStorage and a dispatcher build the object without any
   * Provider; get routes through here as well.
   */
  public static WriteExecutionDelayTimeConfig newInstance(
      PreferenceStorage sharedPreferenceStorage, CoroutineDispatcher dispatcher) {
    return new WriteExecutionDelayTimeConfig(sharedPreferenceStorage, dispatcher);
  }
}
