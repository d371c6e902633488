/*
 * Builds DeviceChooseViewModel instances from eight providers: five device-list use cases
 * (condition, status condition, lock, face, action), an edit-scene use case, a use case for
 * optional devices under a group, and the scene service. create wraps the providers into a factory
 * once; each get then asks every provider for a value and passes them to newInstance, which calls
 * the view model constructor in a fixed order. Whether a provider hands back a shared or a new
 * object is decided by that provider, not by this class.
 */
package com.calverex.smart.scene.device.choose;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.core.domain.device.LoadActionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadDevOptionalListUnderGroupUseCase;
import com.calverex.smart.scene.core.domain.device.LoadFaceDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLockDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadStatusConditionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceChooseViewModel_Factory implements Factory<DeviceChooseViewModel> {
  /**
   * Providers are kept instead of their values, so each dependency is resolved only when get runs,
   * once per view model built.
   */
  private final Provider<LoadConditionDeviceListUseCase> loadConditionDeviceListUseCaseProvider;

  private final Provider<LoadStatusConditionDeviceListUseCase> loadStatusConditionDeviceListUseCaseProvider;

  private final Provider<LoadLockDeviceListUseCase> loadLockDeviceListUseCaseProvider;

  private final Provider<LoadFaceDeviceListUseCase> loadFaceDeviceListUseCaseProvider;

  private final Provider<LoadActionDeviceListUseCase> loadActionDeviceListUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<LoadDevOptionalListUnderGroupUseCase> loadDevOptionalListUnderGroupUseCaseProvider;

  private final Provider<ISceneService> sceneServiceProvider;

  /**
   * Private, so callers go through create; the parameters are stored one to one, and the order
   * here must match the order create passes them in.
   */
  private DeviceChooseViewModel_Factory(
      Provider<LoadConditionDeviceListUseCase> loadConditionDeviceListUseCaseProvider,
      Provider<LoadStatusConditionDeviceListUseCase> loadStatusConditionDeviceListUseCaseProvider,
      Provider<LoadLockDeviceListUseCase> loadLockDeviceListUseCaseProvider,
      Provider<LoadFaceDeviceListUseCase> loadFaceDeviceListUseCaseProvider,
      Provider<LoadActionDeviceListUseCase> loadActionDeviceListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<LoadDevOptionalListUnderGroupUseCase> loadDevOptionalListUnderGroupUseCaseProvider,
      Provider<ISceneService> sceneServiceProvider) {
    this.loadConditionDeviceListUseCaseProvider = loadConditionDeviceListUseCaseProvider;
    this.loadStatusConditionDeviceListUseCaseProvider = loadStatusConditionDeviceListUseCaseProvider;
    this.loadLockDeviceListUseCaseProvider = loadLockDeviceListUseCaseProvider;
    this.loadFaceDeviceListUseCaseProvider = loadFaceDeviceListUseCaseProvider;
    this.loadActionDeviceListUseCaseProvider = loadActionDeviceListUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.loadDevOptionalListUnderGroupUseCaseProvider = loadDevOptionalListUnderGroupUseCaseProvider;
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public DeviceChooseViewModel get() {
    // Each call resolves all eight providers in field order and builds a new view model; nothing
    // is cached, so two calls yield two separate view models, each with whatever its providers
    // returned at that moment.
    return newInstance(loadConditionDeviceListUseCaseProvider.get(), loadStatusConditionDeviceListUseCaseProvider.get(), loadLockDeviceListUseCaseProvider.get(), loadFaceDeviceListUseCaseProvider.get(), loadActionDeviceListUseCaseProvider.get(), loadEditSceneUseCaseProvider.get(), loadDevOptionalListUnderGroupUseCaseProvider.get(), sceneServiceProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the key-module factory, which shares one instance;
   * the providers are stored, not called, so nothing is resolved until get.
   */
  public static DeviceChooseViewModel_Factory create(
      Provider<LoadConditionDeviceListUseCase> loadConditionDeviceListUseCaseProvider,
      Provider<LoadStatusConditionDeviceListUseCase> loadStatusConditionDeviceListUseCaseProvider,
      Provider<LoadLockDeviceListUseCase> loadLockDeviceListUseCaseProvider,
      Provider<LoadFaceDeviceListUseCase> loadFaceDeviceListUseCaseProvider,
      Provider<LoadActionDeviceListUseCase> loadActionDeviceListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<LoadDevOptionalListUnderGroupUseCase> loadDevOptionalListUnderGroupUseCaseProvider,
      Provider<ISceneService> sceneServiceProvider) {
    return new DeviceChooseViewModel_Factory(loadConditionDeviceListUseCaseProvider, loadStatusConditionDeviceListUseCaseProvider, loadLockDeviceListUseCaseProvider, loadFaceDeviceListUseCaseProvider, loadActionDeviceListUseCaseProvider, loadEditSceneUseCaseProvider, loadDevOptionalListUnderGroupUseCaseProvider, sceneServiceProvider);
  }

  /**
   * Builds a view model directly from ready dependencies, without providers. The positional order
   * must match the DeviceChooseViewModel constructor; because each parameter has a distinct type,
   * a mismatch fails to compile instead of silently swapping dependencies.
   */
  public static DeviceChooseViewModel newInstance(
      LoadConditionDeviceListUseCase loadConditionDeviceListUseCase,
      LoadStatusConditionDeviceListUseCase loadStatusConditionDeviceListUseCase,
      LoadLockDeviceListUseCase loadLockDeviceListUseCase,
      LoadFaceDeviceListUseCase loadFaceDeviceListUseCase,
      LoadActionDeviceListUseCase loadActionDeviceListUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase,
      LoadDevOptionalListUnderGroupUseCase loadDevOptionalListUnderGroupUseCase,
      ISceneService sceneService) {
    return new DeviceChooseViewModel(loadConditionDeviceListUseCase, loadStatusConditionDeviceListUseCase, loadLockDeviceListUseCase, loadFaceDeviceListUseCase, loadActionDeviceListUseCase, loadEditSceneUseCase, loadDevOptionalListUnderGroupUseCase, sceneService);
  }
}
