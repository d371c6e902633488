/*
 * Creates OfflineDeviceListModel instances for the injection graph. It pulls a
 * LoadOfflineDeviceUserCase from a provider on every get call and passes it to the model's
 * constructor.
 */
package com.calverex.smart.scene.home.offline;

import com.calverex.smart.scene.core.domain.home.LoadOfflineDeviceUserCase;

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
    "rawtypes"
})
public final class OfflineDeviceListModel_Factory implements Factory<OfflineDeviceListModel> {
  // Supplied once through create; it is asked for a fresh value on every get, so whether the use
  // case is shared depends on how that provider is scoped.
  private final Provider<LoadOfflineDeviceUserCase> offlineDeviceUserCaseProvider;

  private OfflineDeviceListModel_Factory(
      Provider<LoadOfflineDeviceUserCase> offlineDeviceUserCaseProvider) {
    this.offlineDeviceUserCaseProvider = offlineDeviceUserCaseProvider;
  }

  @Override
  public OfflineDeviceListModel get() {
    // Has no caching, so each call builds a new model.
    return newInstance(offlineDeviceUserCaseProvider.get());
  }

  public static OfflineDeviceListModel_Factory create(
      Provider<LoadOfflineDeviceUserCase> offlineDeviceUserCaseProvider) {
    return new OfflineDeviceListModel_Factory(offlineDeviceUserCaseProvider);
  }

  // Lets generated code build the model directly when it already holds the use case instance.
  public static OfflineDeviceListModel newInstance(LoadOfflineDeviceUserCase offlineDeviceUserCase) {
    return new OfflineDeviceListModel(offlineDeviceUserCase);
  }
}
