/*
 * Supplies FamilySettingUseCase instances to Dagger using a FamilySettingRepository provider and a
 * CoroutineDispatcher provider stored by create. Each get resolves the two providers and hands the
 * results to newInstance, which calls the use case constructor. The result is a new use case per
 * call, built on whatever the providers return.
 */
package com.calverex.smart.scene.core.domain.edit;

import com.calverex.smart.scene.repository.api.FamilySettingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FamilySettingUseCase_Factory implements Factory<FamilySettingUseCase> {
  /**
   * Unlike the edit-package siblings that take an EditSceneRepository, this factory's repository
   * dependency is the family setting one.
   */
  private final Provider<FamilySettingRepository> familySettingRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private FamilySettingUseCase_Factory(
      Provider<FamilySettingRepository> familySettingRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.familySettingRepositoryProvider = familySettingRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FamilySettingUseCase get() {
    // Both providers are read on every call, repository first, then dispatcher.
    return newInstance(familySettingRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static FamilySettingUseCase_Factory create(
      Provider<FamilySettingRepository> familySettingRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FamilySettingUseCase_Factory(familySettingRepositoryProvider, dispatcherProvider);
  }

  /**
   * Builds the use case from values directly, bypassing providers.
   */
  public static FamilySettingUseCase newInstance(
      FamilySettingRepository familySettingRepository, CoroutineDispatcher dispatcher) {
    return new FamilySettingUseCase(familySettingRepository, dispatcher);
  }
}
