/*
 * Builds ConditionDatapointListViewModel from five use-case providers, covering the device data
 * point list by genre, the edit scene, the status conditions, and the two condition updates.
 * create stores the providers unchanged. Each get call reads all five and hands the values to
 * newInstance, which calls the constructor. Whether two calls share use-case objects depends on
 * how each provider is bound, not on this factory. The factory itself holds only the five final
 * references.
 */
package com.calverex.smart.scene.device.datapoint;

import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceDpListByGenreUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConditionDatapointListViewModel_Factory implements Factory<ConditionDatapointListViewModel> {
  /**
   * Providers are stored instead of the use cases themselves, so each dependency is obtained only
   * when get builds a view model, never at construction.
   */
  private final Provider<LoadConditionDeviceDpListByGenreUseCase> loadConditionDeviceDpListByGenreUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<LoadEditStatusConditionsUseCase> loadEditStatusConditionsUseCaseProvider;

  private final Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider;

  private final Provider<UpdateEditStatusConditionUseCase> updateEditStatusConditionUseCaseProvider;

  /**
   * Private, so instances come only through create. The fields are written once here and never
   * reassigned.
   */
  private ConditionDatapointListViewModel_Factory(
      Provider<LoadConditionDeviceDpListByGenreUseCase> loadConditionDeviceDpListByGenreUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<LoadEditStatusConditionsUseCase> loadEditStatusConditionsUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<UpdateEditStatusConditionUseCase> updateEditStatusConditionUseCaseProvider) {
    this.loadConditionDeviceDpListByGenreUseCaseProvider = loadConditionDeviceDpListByGenreUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.loadEditStatusConditionsUseCaseProvider = loadEditStatusConditionsUseCaseProvider;
    this.updateEditConditionUseCaseProvider = updateEditConditionUseCaseProvider;
    this.updateEditStatusConditionUseCaseProvider = updateEditStatusConditionUseCaseProvider;
  }

  @Override
  public ConditionDatapointListViewModel get() {
    // Reads the providers in constructor order: device list by genre, edit scene, status
    // conditions, condition update, status condition update. The five types differ, so swapping
    // two arguments would not compile.
    return newInstance(loadConditionDeviceDpListByGenreUseCaseProvider.get(), loadEditSceneUseCaseProvider.get(), loadEditStatusConditionsUseCaseProvider.get(), updateEditConditionUseCaseProvider.get(), updateEditStatusConditionUseCaseProvider.get());
  }

  /**
   * Static entry point that wraps the private constructor; it passes the providers through with no
   * null checks.
   */
  public static ConditionDatapointListViewModel_Factory create(
      Provider<LoadConditionDeviceDpListByGenreUseCase> loadConditionDeviceDpListByGenreUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<LoadEditStatusConditionsUseCase> loadEditStatusConditionsUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<UpdateEditStatusConditionUseCase> updateEditStatusConditionUseCaseProvider) {
    return new ConditionDatapointListViewModel_Factory(loadConditionDeviceDpListByGenreUseCaseProvider, loadEditSceneUseCaseProvider, loadEditStatusConditionsUseCaseProvider, updateEditConditionUseCaseProvider, updateEditStatusConditionUseCaseProvider);
  }

  /**
   * Builds the view model straight from five use cases the caller already holds, bypassing the
   * providers. get also routes through here, so both paths call the same constructor.
   */
  public static ConditionDatapointListViewModel newInstance(
      LoadConditionDeviceDpListByGenreUseCase loadConditionDeviceDpListByGenreUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase,
      LoadEditStatusConditionsUseCase loadEditStatusConditionsUseCase,
      UpdateEditConditionUseCase updateEditConditionUseCase,
      UpdateEditStatusConditionUseCase updateEditStatusConditionUseCase) {
    return new ConditionDatapointListViewModel(loadConditionDeviceDpListByGenreUseCase, loadEditSceneUseCase, loadEditStatusConditionsUseCase, updateEditConditionUseCase, updateEditStatusConditionUseCase);
  }
}
