/*
 * Builds ActionDatapointListViewModel from four use-case providers. create stores the providers,
 * and each get call asks every provider for a value and passes the values to newInstance, which
 * calls the constructor. Whether a provider returns a shared or a new object depends on that
 * provider, not on this class. Beyond the four final references the factory keeps no state, so one
 * instance can serve repeated get calls.
 */
package com.calverex.smart.scene.device.datapoint;

import com.calverex.smart.scene.core.domain.device.LoadLightActionDeviceDpListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLightActionGroupDpListUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActionDatapointListViewModel_Factory implements Factory<ActionDatapointListViewModel> {
  /**
   * Providers are kept instead of resolved values, so no use case is obtained until a view model
   * is actually built.
   */
  private final Provider<LoadLightActionDeviceDpListUseCase> loadLightActionDeviceDpListUseCaseProvider;

  private final Provider<LoadLightActionGroupDpListUseCase> loadLightActionGroupDpListUseCaseProvider;

  private final Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private ActionDatapointListViewModel_Factory(
      Provider<LoadLightActionDeviceDpListUseCase> loadLightActionDeviceDpListUseCaseProvider,
      Provider<LoadLightActionGroupDpListUseCase> loadLightActionGroupDpListUseCaseProvider,
      Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    this.loadLightActionDeviceDpListUseCaseProvider = loadLightActionDeviceDpListUseCaseProvider;
    this.loadLightActionGroupDpListUseCaseProvider = loadLightActionGroupDpListUseCaseProvider;
    this.updateEditActionUseCaseProvider = updateEditActionUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
  }

  /**
   * Reads each provider in constructor order: device list, group list, action update, scene load.
   * Because the four types differ, arguments in the wrong order would not compile.
   */
  @Override
  public ActionDatapointListViewModel get() {
    return newInstance(loadLightActionDeviceDpListUseCaseProvider.get(), loadLightActionGroupDpListUseCaseProvider.get(), updateEditActionUseCaseProvider.get(), loadEditSceneUseCaseProvider.get());
  }

  /**
   * Static entry point, used because the constructor is private. It stores the providers as given,
   * with no null checks.
   */
  public static ActionDatapointListViewModel_Factory create(
      Provider<LoadLightActionDeviceDpListUseCase> loadLightActionDeviceDpListUseCaseProvider,
      Provider<LoadLightActionGroupDpListUseCase> loadLightActionGroupDpListUseCaseProvider,
      Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    return new ActionDatapointListViewModel_Factory(loadLightActionDeviceDpListUseCaseProvider, loadLightActionGroupDpListUseCaseProvider, updateEditActionUseCaseProvider, loadEditSceneUseCaseProvider);
  }

  /**
   * Builds the view model directly from use cases the caller already holds, bypassing the
   * providers.
   */
  public static ActionDatapointListViewModel newInstance(
      LoadLightActionDeviceDpListUseCase loadLightActionDeviceDpListUseCase,
      LoadLightActionGroupDpListUseCase loadLightActionGroupDpListUseCase,
      UpdateEditActionUseCase updateEditActionUseCase, LoadEditSceneUseCase loadEditSceneUseCase) {
    return new ActionDatapointListViewModel(loadLightActionDeviceDpListUseCase, loadLightActionGroupDpListUseCase, updateEditActionUseCase, loadEditSceneUseCase);
  }
}
