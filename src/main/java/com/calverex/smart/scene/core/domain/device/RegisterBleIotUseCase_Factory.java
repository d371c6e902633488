/*
 * Builds RegisterBleIotUseCase objects for Dagger from five providers: an ExtRepository, a
 * FamilySettingRepository, an ExecuteManualUseCase, a LoadSceneListByTypeUseCase and a
 * CoroutineScope. The constructor is private, so create is the only way to obtain the factory, and
 * create only keeps the providers. Each get call asks all five providers in that order and hands
 * the values to newInstance. newInstance invokes the use case constructor with the same argument
 * order, so no use case is reused between calls.
 */
package com.calverex.smart.scene.core.domain.device;

import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneListByTypeUseCase;
import com.calverex.smart.scene.repository.api.ExtRepository;
import com.calverex.smart.scene.repository.api.FamilySettingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RegisterBleIotUseCase_Factory implements Factory<RegisterBleIotUseCase> {
  private final Provider<ExtRepository> extRepositoryProvider;

  private final Provider<FamilySettingRepository> familySettingRepositoryProvider;

  private final Provider<ExecuteManualUseCase> executeManualUseCaseProvider;

  private final Provider<LoadSceneListByTypeUseCase> loadSceneListByTypeUseCaseProvider;

  /**
   * Only forwarded, never started or cancelled here: whatever CoroutineScope the binding supplies
   * becomes the use case's last constructor argument.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private RegisterBleIotUseCase_Factory(Provider<ExtRepository> extRepositoryProvider,
      Provider<FamilySettingRepository> familySettingRepositoryProvider,
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<LoadSceneListByTypeUseCase> loadSceneListByTypeUseCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.extRepositoryProvider = extRepositoryProvider;
    this.familySettingRepositoryProvider = familySettingRepositoryProvider;
    this.executeManualUseCaseProvider = executeManualUseCaseProvider;
    this.loadSceneListByTypeUseCaseProvider = loadSceneListByTypeUseCaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public RegisterBleIotUseCase get() {
    // All five provider calls run, left to right, before the constructor does. If any provider
    // throws, the exception leaves get and no use case is built.
    return newInstance(extRepositoryProvider.get(), familySettingRepositoryProvider.get(), executeManualUseCaseProvider.get(), loadSceneListByTypeUseCaseProvider.get(), applicationScopeProvider.get());
  }

  public static RegisterBleIotUseCase_Factory create(Provider<ExtRepository> extRepositoryProvider,
      Provider<FamilySettingRepository> familySettingRepositoryProvider,
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<LoadSceneListByTypeUseCase> loadSceneListByTypeUseCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new RegisterBleIotUseCase_Factory(extRepositoryProvider, familySettingRepositoryProvider, executeManualUseCaseProvider, loadSceneListByTypeUseCaseProvider, applicationScopeProvider);
  }

  /**
   * Parameter order must match both the use case constructor and the order in which get passes
   * values. Changing one side without the other breaks the build.
   */
  public static RegisterBleIotUseCase newInstance(ExtRepository extRepository,
      FamilySettingRepository familySettingRepository, ExecuteManualUseCase executeManualUseCase,
      LoadSceneListByTypeUseCase loadSceneListByTypeUseCase, CoroutineScope applicationScope) {
    return new RegisterBleIotUseCase(extRepository, familySettingRepository, executeManualUseCase, loadSceneListByTypeUseCase, applicationScope);
  }
}
