/*
 * Supplies LoadLastExecutionDelayTimeConfig instances to Dagger, built from a PreferenceStorage
 * and a CoroutineDispatcher. create stores the storage provider and the dispatcher provider, get
 * reads both on every call, and their results go in that order to newInstance.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LoadLastExecutionDelayTimeConfig_Factory implements Factory<LoadLastExecutionDelayTimeConfig> {
  /**
   * Only the PreferenceStorage type is required here; which implementation arrives is decided by
   * the binding that feeds this provider.
   */
  private final Provider<PreferenceStorage> sharedPreferenceStorageProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadLastExecutionDelayTimeConfig_Factory(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sharedPreferenceStorageProvider = sharedPreferenceStorageProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadLastExecutionDelayTimeConfig get() {
    // A new object per call; the storage provider is queried first, then the dispatcher provider.
    return newInstance(sharedPreferenceStorageProvider.get(), dispatcherProvider.get());
  }

  public static LoadLastExecutionDelayTimeConfig_Factory create(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadLastExecutionDelayTimeConfig_Factory(sharedPreferenceStorageProvider, dispatcherProvider);
  }

  public static LoadLastExecutionDelayTimeConfig newInstance(
      PreferenceStorage sharedPreferenceStorage, CoroutineDispatcher dispatcher) {
    return new LoadLastExecutionDelayTimeConfig(sharedPreferenceStorage, dispatcher);
  }
}
