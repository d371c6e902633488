/*
 * Builds ConstructGuideViewModel instances for dependency injection from twelve providers: eleven
 * use cases and a Context. create wraps the providers into a factory without resolving any of
 * them. Each later get call asks every provider for a value and hands the results to newInstance,
 * which calls the view-model constructor. Because providers are resolved on every get, whether two
 * view models share a use case depends on how each provider is scoped, not on this class. The
 * parameter order is the same in the constructor, create, get and newInstance, and it must track
 * the ConstructGuideViewModel constructor.
 */
package com.calverex.smart.scene.construct.guide;

import android.content.Context;

import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadSupportConditionType;
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.InitializeSceneChangeUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier metadata records that one dependency carries the ApplicationContext qualifier.
 * Context is the only such parameter here, so contextProvider is expected to supply the
 * application context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ConstructGuideViewModel_Factory implements Factory<ConstructGuideViewModel> {
  /**
   * Each field keeps its provider unresolved until get runs, so building the factory never
   * triggers construction of any use case.
   */
  private final Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider;

  private final Provider<LoadConditionItemUseCase> loadConditionItemUseCaseProvider;

  private final Provider<LoadExtendConditionItemUseCase> loadExtendConditionItemUseCaseProvider;

  private final Provider<LoadConditionAllUseCase> loadConditionAllUseCaseProvider;

  private final Provider<RefreshSecuritySwitchUseCase> refreshSecuritySwitchUsecaseProvider;

  private final Provider<LoadSceneCreateLimitUseCase> loadSceneCreateLimitUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider;

  private final Provider<ClearEditSceneUseCase> clearEditSceneUseCaseProvider;

  /**
   * Supplies the Context qualified as the application context, per the metadata on the class. It
   * is resolved per get like the others.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LoadSupportConditionType> loadSupportConditionTypeProvider;

  private final Provider<InitializeSceneChangeUseCase> initializeSceneChangeUseCaseProvider;

  /**
   * Private, so instances come only from create. The providers are stored as given, with no null
   * checks, and nothing is resolved here.
   */
  private ConstructGuideViewModel_Factory(
      Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
      Provider<LoadConditionItemUseCase> loadConditionItemUseCaseProvider,
      Provider<LoadExtendConditionItemUseCase> loadExtendConditionItemUseCaseProvider,
      Provider<LoadConditionAllUseCase> loadConditionAllUseCaseProvider,
      Provider<RefreshSecuritySwitchUseCase> refreshSecuritySwitchUsecaseProvider,
      Provider<LoadSceneCreateLimitUseCase> loadSceneCreateLimitUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<ClearEditSceneUseCase> clearEditSceneUseCaseProvider,
      Provider<Context> contextProvider,
      Provider<LoadSupportConditionType> loadSupportConditionTypeProvider,
      Provider<InitializeSceneChangeUseCase> initializeSceneChangeUseCaseProvider) {
    this.loadRecommendListUseCaseProvider = loadRecommendListUseCaseProvider;
    this.loadConditionItemUseCaseProvider = loadConditionItemUseCaseProvider;
    this.loadExtendConditionItemUseCaseProvider = loadExtendConditionItemUseCaseProvider;
    this.loadConditionAllUseCaseProvider = loadConditionAllUseCaseProvider;
    this.refreshSecuritySwitchUsecaseProvider = refreshSecuritySwitchUsecaseProvider;
    this.loadSceneCreateLimitUseCaseProvider = loadSceneCreateLimitUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.updateEditConditionUseCaseProvider = updateEditConditionUseCaseProvider;
    this.clearEditSceneUseCaseProvider = clearEditSceneUseCaseProvider;
    this.contextProvider = contextProvider;
    this.loadSupportConditionTypeProvider = loadSupportConditionTypeProvider;
    this.initializeSceneChangeUseCaseProvider = initializeSceneChangeUseCaseProvider;
  }

  @Override
  public ConstructGuideViewModel get() {
    // Each call resolves all twelve providers, left to right in argument order, and builds a fresh
    // view model. If a provider throws, the exception propagates and no view model is returned.
    // Calling get twice with unscoped providers yields two view models that share no use-case
    // instances.
    return newInstance(loadRecommendListUseCaseProvider.get(), loadConditionItemUseCaseProvider.get(), loadExtendConditionItemUseCaseProvider.get(), loadConditionAllUseCaseProvider.get(), refreshSecuritySwitchUsecaseProvider.get(), loadSceneCreateLimitUseCaseProvider.get(), loadEditSceneUseCaseProvider.get(), updateEditConditionUseCaseProvider.get(), clearEditSceneUseCaseProvider.get(), contextProvider.get(), loadSupportConditionTypeProvider.get(), initializeSceneChangeUseCaseProvider.get());
  }

  /**
   * Returns a new factory on every call, holding the given providers. Nothing is validated or
   * resolved until get.
   */
  public static ConstructGuideViewModel_Factory create(
      Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
      Provider<LoadConditionItemUseCase> loadConditionItemUseCaseProvider,
      Provider<LoadExtendConditionItemUseCase> loadExtendConditionItemUseCaseProvider,
      Provider<LoadConditionAllUseCase> loadConditionAllUseCaseProvider,
      Provider<RefreshSecuritySwitchUseCase> refreshSecuritySwitchUsecaseProvider,
      Provider<LoadSceneCreateLimitUseCase> loadSceneCreateLimitUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<ClearEditSceneUseCase> clearEditSceneUseCaseProvider,
      Provider<Context> contextProvider,
      Provider<LoadSupportConditionType> loadSupportConditionTypeProvider,
      Provider<InitializeSceneChangeUseCase> initializeSceneChangeUseCaseProvider) {
    return new ConstructGuideViewModel_Factory(loadRecommendListUseCaseProvider, loadConditionItemUseCaseProvider, loadExtendConditionItemUseCaseProvider, loadConditionAllUseCaseProvider, refreshSecuritySwitchUsecaseProvider, loadSceneCreateLimitUseCaseProvider, loadEditSceneUseCaseProvider, updateEditConditionUseCaseProvider, clearEditSceneUseCaseProvider, contextProvider, loadSupportConditionTypeProvider, initializeSceneChangeUseCaseProvider);
  }

  /**
   * Builds the view model from already-resolved dependencies, and get delegates here so
   * construction happens in one place. Argument positions map one to one onto the
   * ConstructGuideViewModel constructor.
   */
  public static ConstructGuideViewModel newInstance(LoadRecommendListUseCase loadRecommendListUseCase,
      LoadConditionItemUseCase loadConditionItemUseCase,
      LoadExtendConditionItemUseCase loadExtendConditionItemUseCase,
      LoadConditionAllUseCase loadConditionAllUseCase,
      RefreshSecuritySwitchUseCase refreshSecuritySwitchUsecase,
      LoadSceneCreateLimitUseCase loadSceneCreateLimitUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase, UpdateEditConditionUseCase updateEditConditionUseCase,
      ClearEditSceneUseCase clearEditSceneUseCase, Context context,
      LoadSupportConditionType loadSupportConditionType,
      InitializeSceneChangeUseCase initializeSceneChangeUseCase) {
    return new ConstructGuideViewModel(loadRecommendListUseCase, loadConditionItemUseCase, loadExtendConditionItemUseCase, loadConditionAllUseCase, refreshSecuritySwitchUsecase, loadSceneCreateLimitUseCase, loadEditSceneUseCase, updateEditConditionUseCase, clearEditSceneUseCase, context, loadSupportConditionType, initializeSceneChangeUseCase);
  }
}
