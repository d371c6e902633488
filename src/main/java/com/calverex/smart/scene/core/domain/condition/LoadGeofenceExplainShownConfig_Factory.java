/*
 * Supplies LoadGeofenceExplainShownConfig objects built from a single PreferenceStorage
 * dependency, with no dispatcher involved. create keeps the one provider without reading it. Each
 * get() asks that provider for the storage and passes it to newInstance, which calls the
 * constructor. A new object comes back from every get() call.
 */
package com.calverex.smart.scene.core.domain.condition;

import com.calverex.smart.scene.repository.api.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoadGeofenceExplainShownConfig_Factory implements Factory<LoadGeofenceExplainShownConfig> {
  // The sole dependency; it is read only in get(), once per object built.
  private final Provider<PreferenceStorage> sharedPreferenceStorageProvider;

  private LoadGeofenceExplainShownConfig_Factory(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider) {
    this.sharedPreferenceStorageProvider = sharedPreferenceStorageProvider;
  }

  @Override
  public LoadGeofenceExplainShownConfig get() {
    return newInstance(sharedPreferenceStorageProvider.get());
  }

  public static LoadGeofenceExplainShownConfig_Factory create(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider) {
    return new LoadGeofenceExplainShownConfig_Factory(sharedPreferenceStorageProvider);
  }

  // Takes an already resolved storage, for callers that build the object without going through a
  // provider.
  public static LoadGeofenceExplainShownConfig newInstance(
      PreferenceStorage sharedPreferenceStorage) {
    return new LoadGeofenceExplainShownConfig(sharedPreferenceStorage);
  }
}
