/*
 * Builds SceneSortViewModel for Dagger from ten use cases: create stores one provider per use
 * case, and each get call asks every provider for a value in constructor order and hands the ten
 * results to newInstance, which calls the view model's constructor. Whether a provider returns a
 * shared or a fresh use case depends on that provider's own binding, not on this class. All ten
 * parameter types differ, so an argument placed out of order in any of these methods fails to
 * compile instead of passing the wrong use case.
 */
package com.calverex.smart.scene.home.sort;

import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase;
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase;
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.calverex.smart.scene.core.domain.home.SortSceneListUseCase;
import com.calverex.smart.scene.core.domain.manage.ModifyRoomsBatchSceneUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneSortViewModel_Factory implements Factory<SceneSortViewModel> {
  /**
   * The provider fields are final and set once, so a single factory can serve any number of get
   * calls, each building a separate view model.
   */
  private final Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider;

  private final Provider<LoadNormalAutomationListUseCase> loadNormalAutomationListUseCaseProvider;

  /**
   * The remote loaders are distinct types from the local ones, so Dagger binds and supplies each
   * of the four loaders independently.
   */
  private final Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider;

  private final Provider<LoadNormalAutomationListUseCaseFromRemote> loadNormalAutomationListUseCaseFromRemoteProvider;

  /**
   * No provider is read until get runs, so none of these use cases is obtained while the factory
   * merely exists.
   */
  private final Provider<SortSceneListUseCase> sortSceneListUseCaseProvider;

  private final Provider<ValidateSceneUseCase> validateSceneUseCaseProvider;

  private final Provider<DeleteSceneUseCase> deleteSceneUseCaseProvider;

  private final Provider<DeleteBatchSceneUseCase> deleteBatchSceneUseCaseProvider;

  private final Provider<ModifyRoomsBatchSceneUseCase> modifyRoomsBatchSceneUseCaseProvider;

  /**
   * A new dependency must be added in all five places: a field, the constructor, create, get and
   * newInstance.
   */
  private final Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider;

  /**
   * Private, so instances come only from create.
   */
  private SceneSortViewModel_Factory(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalAutomationListUseCase> loadNormalAutomationListUseCaseProvider,
      Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider,
      Provider<LoadNormalAutomationListUseCaseFromRemote> loadNormalAutomationListUseCaseFromRemoteProvider,
      Provider<SortSceneListUseCase> sortSceneListUseCaseProvider,
      Provider<ValidateSceneUseCase> validateSceneUseCaseProvider,
      Provider<DeleteSceneUseCase> deleteSceneUseCaseProvider,
      Provider<DeleteBatchSceneUseCase> deleteBatchSceneUseCaseProvider,
      Provider<ModifyRoomsBatchSceneUseCase> modifyRoomsBatchSceneUseCaseProvider,
      Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider) {
    this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
    this.loadNormalAutomationListUseCaseProvider = loadNormalAutomationListUseCaseProvider;
    this.loadNormalManualListUseCaseFromRemoteProvider = loadNormalManualListUseCaseFromRemoteProvider;
    this.loadNormalAutomationListUseCaseFromRemoteProvider = loadNormalAutomationListUseCaseFromRemoteProvider;
    this.sortSceneListUseCaseProvider = sortSceneListUseCaseProvider;
    this.validateSceneUseCaseProvider = validateSceneUseCaseProvider;
    this.deleteSceneUseCaseProvider = deleteSceneUseCaseProvider;
    this.deleteBatchSceneUseCaseProvider = deleteBatchSceneUseCaseProvider;
    this.modifyRoomsBatchSceneUseCaseProvider = modifyRoomsBatchSceneUseCaseProvider;
    this.refreshNormalListUseCaseProvider = refreshNormalListUseCaseProvider;
  }

  /**
   * Each provider is called once per view model, left to right; if one throws, the later providers
   * are not called and no view model is returned.
   */
  @Override
  public SceneSortViewModel get() {
    return newInstance(loadNormalManualListUseCaseProvider.get(), loadNormalAutomationListUseCaseProvider.get(), loadNormalManualListUseCaseFromRemoteProvider.get(), loadNormalAutomationListUseCaseFromRemoteProvider.get(), sortSceneListUseCaseProvider.get(), validateSceneUseCaseProvider.get(), deleteSceneUseCaseProvider.get(), deleteBatchSceneUseCaseProvider.get(), modifyRoomsBatchSceneUseCaseProvider.get(), refreshNormalListUseCaseProvider.get());
  }

  /**
   * Takes the providers without null checks, so a null provider shows up only as a
   * NullPointerException when get runs.
   */
  public static SceneSortViewModel_Factory create(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalAutomationListUseCase> loadNormalAutomationListUseCaseProvider,
      Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider,
      Provider<LoadNormalAutomationListUseCaseFromRemote> loadNormalAutomationListUseCaseFromRemoteProvider,
      Provider<SortSceneListUseCase> sortSceneListUseCaseProvider,
      Provider<ValidateSceneUseCase> validateSceneUseCaseProvider,
      Provider<DeleteSceneUseCase> deleteSceneUseCaseProvider,
      Provider<DeleteBatchSceneUseCase> deleteBatchSceneUseCaseProvider,
      Provider<ModifyRoomsBatchSceneUseCase> modifyRoomsBatchSceneUseCaseProvider,
      Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider) {
    return new SceneSortViewModel_Factory(loadNormalManualListUseCaseProvider, loadNormalAutomationListUseCaseProvider, loadNormalManualListUseCaseFromRemoteProvider, loadNormalAutomationListUseCaseFromRemoteProvider, sortSceneListUseCaseProvider, validateSceneUseCaseProvider, deleteSceneUseCaseProvider, deleteBatchSceneUseCaseProvider, modifyRoomsBatchSceneUseCaseProvider, refreshNormalListUseCaseProvider);
  }

  /**
   * Builds the view model from use cases already in hand, bypassing the providers; get delegates
   * here so both paths share one constructor call.
   */
  public static SceneSortViewModel newInstance(LoadNormalManualListUseCase loadNormalManualListUseCase,
      LoadNormalAutomationListUseCase loadNormalAutomationListUseCase,
      LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote,
      LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote,
      SortSceneListUseCase sortSceneListUseCase, ValidateSceneUseCase validateSceneUseCase,
      DeleteSceneUseCase deleteSceneUseCase, DeleteBatchSceneUseCase deleteBatchSceneUseCase,
      ModifyRoomsBatchSceneUseCase modifyRoomsBatchSceneUseCase,
      RefreshNormalListUseCase refreshNormalListUseCase) {
    return new SceneSortViewModel(loadNormalManualListUseCase, loadNormalAutomationListUseCase, loadNormalManualListUseCaseFromRemote, loadNormalAutomationListUseCaseFromRemote, sortSceneListUseCase, validateSceneUseCase, deleteSceneUseCase, deleteBatchSceneUseCase, modifyRoomsBatchSceneUseCase, refreshNormalListUseCase);
  }
}
