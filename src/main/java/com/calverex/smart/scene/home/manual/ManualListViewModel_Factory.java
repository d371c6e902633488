/*
 * Dagger factory that builds a ManualListViewModel from nine providers: seven use cases and two
 * delegates. create only stores the providers. Each get call resolves all nine in declaration
 * order and passes the results to newInstance, which calls the view model constructor, so every
 * get builds a new view model. Whether each dependency is shared or created fresh is decided by
 * that dependency's own binding, not by this factory. Adding a constructor parameter means a new
 * field, a new parameter in create and in the private constructor, and a matching argument in get
 * and newInstance.
 */
package com.calverex.smart.scene.home.manual;

import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate;
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectV2ListUseCase;
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManualListViewModel_Factory implements Factory<ManualListViewModel> {
  /**
   * Each provider field is held unresolved; its get runs only inside this factory's get.
   */
  private final Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider;

  private final Provider<LoadNormalManualSelectListUseCase> loadNormalManualSelectListUseCaseProvider;

  private final Provider<LoadNormalManualSelectV2ListUseCase> loadNormalManualSelectV2ListUseCaseProvider;

  private final Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider;

  private final Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider;

  /**
   * The two delegates are passed to the constructor in the same way as the use cases, with no
   * special handling here.
   */
  private final Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider;

  private final Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider;

  private final Provider<WriteSceneListIsEmpty> writeSceneListIsEmptyProvider;

  /**
   * Typed as the IRoomTagViewModelDelegate interface, so the implementation the view model
   * receives depends on whichever binding supplies that interface.
   */
  private final Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider;

  /**
   * Private, so instances come only through create.
   */
  private ManualListViewModel_Factory(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalManualSelectListUseCase> loadNormalManualSelectListUseCaseProvider,
      Provider<LoadNormalManualSelectV2ListUseCase> loadNormalManualSelectV2ListUseCaseProvider,
      Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider,
      Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider,
      Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
      Provider<WriteSceneListIsEmpty> writeSceneListIsEmptyProvider,
      Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider) {
    this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
    this.loadNormalManualSelectListUseCaseProvider = loadNormalManualSelectListUseCaseProvider;
    this.loadNormalManualSelectV2ListUseCaseProvider = loadNormalManualSelectV2ListUseCaseProvider;
    this.loadNormalManualListUseCaseFromRemoteProvider = loadNormalManualListUseCaseFromRemoteProvider;
    this.loadInvalidManualListUseCaseProvider = loadInvalidManualListUseCaseProvider;
    this.sceneOperateViewModelDelegateProvider = sceneOperateViewModelDelegateProvider;
    this.loadRecommendListUseCaseProvider = loadRecommendListUseCaseProvider;
    this.writeSceneListIsEmptyProvider = writeSceneListIsEmptyProvider;
    this.roomTagViewModelDelegateProvider = roomTagViewModelDelegateProvider;
  }

  @Override
  public ManualListViewModel get() {
    // The arguments are evaluated left to right, resolving providers in field order. If one
    // provider throws, the later ones are never called and no view model is built.
    return newInstance(loadNormalManualListUseCaseProvider.get(), loadNormalManualSelectListUseCaseProvider.get(), loadNormalManualSelectV2ListUseCaseProvider.get(), loadNormalManualListUseCaseFromRemoteProvider.get(), loadInvalidManualListUseCaseProvider.get(), sceneOperateViewModelDelegateProvider.get(), loadRecommendListUseCaseProvider.get(), writeSceneListIsEmptyProvider.get(), roomTagViewModelDelegateProvider.get());
  }

  /**
   * Receives the providers in the same order as the fields and the constructor. Each provider is
   * stored as given, with no checks.
   */
  public static ManualListViewModel_Factory create(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalManualSelectListUseCase> loadNormalManualSelectListUseCaseProvider,
      Provider<LoadNormalManualSelectV2ListUseCase> loadNormalManualSelectV2ListUseCaseProvider,
      Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider,
      Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider,
      Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
      Provider<WriteSceneListIsEmpty> writeSceneListIsEmptyProvider,
      Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider) {
    return new ManualListViewModel_Factory(loadNormalManualListUseCaseProvider, loadNormalManualSelectListUseCaseProvider, loadNormalManualSelectV2ListUseCaseProvider, loadNormalManualListUseCaseFromRemoteProvider, loadInvalidManualListUseCaseProvider, sceneOperateViewModelDelegateProvider, loadRecommendListUseCaseProvider, writeSceneListIsEmptyProvider, roomTagViewModelDelegateProvider);
  }

  /**
   * Builds the view model straight from resolved dependencies, without a factory instance.
   */
  public static ManualListViewModel newInstance(
      LoadNormalManualListUseCase loadNormalManualListUseCase,
      LoadNormalManualSelectListUseCase loadNormalManualSelectListUseCase,
      LoadNormalManualSelectV2ListUseCase loadNormalManualSelectV2ListUseCase,
      LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote,
      LoadInvalidManualListUseCase loadInvalidManualListUseCase,
      SceneOperateViewModelDelegate sceneOperateViewModelDelegate,
      LoadRecommendListUseCase loadRecommendListUseCase,
      WriteSceneListIsEmpty writeSceneListIsEmpty,
      IRoomTagViewModelDelegate roomTagViewModelDelegate) {
    // Each of the nine parameters has its own type, so an argument order that disagrees with
    // ManualListViewModel's constructor fails to compile rather than wiring the wrong dependency.
    return new ManualListViewModel(loadNormalManualListUseCase, loadNormalManualSelectListUseCase, loadNormalManualSelectV2ListUseCase, loadNormalManualListUseCaseFromRemote, loadInvalidManualListUseCase, sceneOperateViewModelDelegate, loadRecommendListUseCase, writeSceneListIsEmpty, roomTagViewModelDelegate);
  }
}
