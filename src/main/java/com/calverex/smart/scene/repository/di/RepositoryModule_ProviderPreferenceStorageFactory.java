/*
 * Supplies the PreferenceStorage binding by calling RepositoryModule.providerPreferenceStorage on
 * the held module at every get call; it needs nothing besides the module.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.repository.api.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProviderPreferenceStorageFactory implements Factory<PreferenceStorage> {
  private final RepositoryModule module;

  private RepositoryModule_ProviderPreferenceStorageFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public PreferenceStorage get() {
    return providerPreferenceStorage(module);
  }

  public static RepositoryModule_ProviderPreferenceStorageFactory create(RepositoryModule module) {
    return new RepositoryModule_ProviderPreferenceStorageFactory(module);
  }

  /**
   * Usable directly with any module instance, without going through the factory object.
   */
  public static PreferenceStorage providerPreferenceStorage(RepositoryModule instance) {
    PreferenceStorage storage = instance.providerPreferenceStorage();
    // Fails fast with a NullPointerException when the module returns null, so no injected class is
    // handed a null storage.
    Preconditions.checkNotNullFromProvides(storage);
    return storage;
  }
}
