/*
 * Builds WithoutGatewaySceneDetailViewModel objects from forty-three providers, one per
 * dependency. The static create method wraps the providers in a factory through the private
 * constructor. Each call to get then asks every provider for a value in a fixed order and hands
 * the 43 results to newInstance, which passes them by position to the view model constructor. The
 * factory keeps no view model between calls, so each get yields a new one; whether the
 * dependencies inside it are shared is up to the providers. newInstance can also be called
 * directly with dependencies already in hand.
 */
package com.calverex.smart.scene.construct.detail;

import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate;
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase;
import com.calverex.smart.scene.core.domain.action.LoadExtendActionItemUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchFlowUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSupportAction;
import com.calverex.smart.scene.core.domain.action.RefreshExtendActionsUseCase;
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadSupportCondition;
import com.calverex.smart.scene.core.domain.condition.LoadSupportConditionType;
import com.calverex.smart.scene.core.domain.device.InitDevGroupBuilderUseCase;
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase;
import com.calverex.smart.scene.core.domain.device.ValidateSceneWithoutGatewayUseCase;
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.InitializeSceneChangeUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditPreConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase;
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.ResetEditPreConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase;
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase;
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Implements Dagger's Factory contract, so the graph can call get whenever it needs a
 * WithoutGatewaySceneDetailViewModel. The three annotations carry metadata for Dagger and add no
 * behavior to the methods below.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WithoutGatewaySceneDetailViewModel_Factory implements Factory<WithoutGatewaySceneDetailViewModel> {
  /**
   * Each field holds a provider rather than the dependency itself, so no use case is obtained
   * until get runs. All 43 fields are final, set once by the constructor, and listed in the same
   * order as the view model's constructor parameters; this first one feeds position 1.
   */
  private final Provider<LoadEditSceneUseCase> loadEditSceneProvider;

  private final Provider<LoadEditStatusConditionsUseCase> loadEditStatusConditionsProvider;

  private final Provider<UpdateEditSceneUseCase> updateEditSceneProvider;

  /**
   * ClearEditSceneUseCase and ResetEditStatusConditionsUseCase are separate dependencies at
   * positions 4 and 5. The factory passes both and never decides which one the view model uses.
   */
  private final Provider<ClearEditSceneUseCase> clearEditSceneProvider;

  private final Provider<ResetEditStatusConditionsUseCase> resetEditStatusConditionsProvider;

  /**
   * LoadSceneDetailUseCase, at position 6, and LoadSceneDetailFromNetUseCase, at position 29, are
   * distinct types. Each keeps its own provider, and both reach the view model on every get.
   */
  private final Provider<LoadSceneDetailUseCase> loadSceneDetailProvider;

  private final Provider<NameUpdateEventUserCase> nameUpdateProvider;

  private final Provider<LoadConditionAllUseCase> loadConditionAllProvider;

  /**
   * The extend pair for conditions and actions sits apart in the list:
   * LoadExtendConditionItemUseCase is at position 9, while RefreshExtendActionsUseCase and
   * LoadExtendActionItemUseCase are at 35 and 36.
   */
  private final Provider<LoadExtendConditionItemUseCase> loadExtendConditionItemUseCaseProvider;

  private final Provider<SaveEditSceneUseCase> saveEditSceneProvider;

  /**
   * DeleteSceneUseCase, at position 11, and DeleteDbSceneUseCase, at position 30, are both
   * supplied. Keep their places distinct when editing, because each field maps to exactly one
   * constructor slot.
   */
  private final Provider<DeleteSceneUseCase> deleteSceneProvider;

  private final Provider<LoadSimpleSceneUseCase> loadSimpleSceneProvider;

  private final Provider<UpdateEditConditionUseCase> updateEditConditionProvider;

  private final Provider<LoadConditionItemUseCase> loadConditionItemProvider;

  private final Provider<UpdateSceneExtConditionUseCase> updateSceneExtConditionProvider;

  private final Provider<UpdateSceneEffectScopeUseCase> updateSceneEffectScopeProvider;

  private final Provider<GenerateIconStyleUseCase> generateIconStyleProvider;

  private final Provider<SwitchAutomationUseCase> switchAutomationProvider;

  private final Provider<RemoveStatusConditionUseCase> removeStatusConditionProvider;

  private final Provider<RemoveConditionUseCase> removeConditionProvider;

  private final Provider<RemoveActionUseCase> removeActionProvider;

  /**
   * SortActionsUseCase sits at position 22, right after the three remove use cases for status
   * conditions, conditions and actions at positions 19 to 21.
   */
  private final Provider<SortActionsUseCase> sortActionsProvider;

  private final Provider<LoadSceneChangeUseCase> loadSceneChangeProvider;

  private final Provider<LoadIconStyleUseCase> loadIconStyleProvider;

  /**
   * Two validation providers sit close together. validateUseCaseProvider feeds
   * ValidateSceneUseCase at position 25, and validateSceneWithoutGatewayUseCaseProvider feeds
   * ValidateSceneWithoutGatewayUseCase at position 27, with InitDevGroupBuilderUseCase between
   * them. The view model receives both, since nothing here chooses between them.
   */
  private final Provider<ValidateSceneUseCase> validateUseCaseProvider;

  private final Provider<InitDevGroupBuilderUseCase> initDevGroupBuilderUseCaseProvider;

  private final Provider<ValidateSceneWithoutGatewayUseCase> validateSceneWithoutGatewayUseCaseProvider;

  /**
   * The type LoadSupportAction reaches newInstance under the parameter name action, at position
   * 28. LoadSupportCondition and LoadSupportConditionType follow the same pattern as condition and
   * type, at positions 37 and 38.
   */
  private final Provider<LoadSupportAction> loadSupportActionUseCaseProvider;

  private final Provider<LoadSceneDetailFromNetUseCase> loadSceneDetailFromNetUseCaseProvider;

  private final Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider;

  /**
   * The field name gtEditSceneUseCaseProvider is used as it stands in the constructor, get and
   * create. It supplies GetEditSceneUseCase at position 31.
   */
  private final Provider<GetEditSceneUseCase> gtEditSceneUseCaseProvider;

  /**
   * The three security switch providers are contiguous: RefreshSecuritySwitchUseCase,
   * LoadSecuritySwitchUseCase and LoadSecuritySwitchFlowUseCase fill positions 32 to 34 in that
   * order.
   */
  private final Provider<RefreshSecuritySwitchUseCase> refreshSecuritySwitchProvider;

  private final Provider<LoadSecuritySwitchUseCase> loadSecuritySwitchUsecaseProvider;

  private final Provider<LoadSecuritySwitchFlowUseCase> loadSecuritySwitchFlowUsecaseProvider;

  private final Provider<RefreshExtendActionsUseCase> refreshExtendActionsUseCaseProvider;

  private final Provider<LoadExtendActionItemUseCase> loadExtendActionItemUseCaseProvider;

  private final Provider<LoadSupportCondition> loadSupportConditionProvider;

  private final Provider<LoadSupportConditionType> loadSupportConditionTypeProvider;

  /**
   * Field names here differ from their types. loadPreConditionsUseCaseProvider supplies
   * LoadEditPreConditionsUseCase at position 39, and resetPreConditionUseCaseProvider supplies
   * ResetEditPreConditionsUseCase at position 40. Match by type, not by name, when moving entries.
   */
  private final Provider<LoadEditPreConditionsUseCase> loadPreConditionsUseCaseProvider;

  private final Provider<ResetEditPreConditionsUseCase> resetPreConditionUseCaseProvider;

  private final Provider<InitializeSceneChangeUseCase> initializeSceneChangeUseCaseProvider;

  /**
   * LoadNormalManualListUseCase is passed at position 42, just before the delegate.
   */
  private final Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider;

  /**
   * This is the only dependency typed by an interface. Which IRoomTagViewModelDelegate
   * implementation the view model receives is decided by whatever supplies this provider. It is
   * always passed last, at position 43.
   */
  private final Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider;

  /**
   * The constructor is private, so instances come only through create. It stores the providers
   * without calling or checking them. A null provider is therefore accepted here and fails with a
   * NullPointerException only when get dereferences it.
   */
  private WithoutGatewaySceneDetailViewModel_Factory(
      Provider<LoadEditSceneUseCase> loadEditSceneProvider,
      Provider<LoadEditStatusConditionsUseCase> loadEditStatusConditionsProvider,
      Provider<UpdateEditSceneUseCase> updateEditSceneProvider,
      Provider<ClearEditSceneUseCase> clearEditSceneProvider,
      Provider<ResetEditStatusConditionsUseCase> resetEditStatusConditionsProvider,
      Provider<LoadSceneDetailUseCase> loadSceneDetailProvider,
      Provider<NameUpdateEventUserCase> nameUpdateProvider,
      Provider<LoadConditionAllUseCase> loadConditionAllProvider,
      Provider<LoadExtendConditionItemUseCase> loadExtendConditionItemUseCaseProvider,
      Provider<SaveEditSceneUseCase> saveEditSceneProvider,
      Provider<DeleteSceneUseCase> deleteSceneProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionProvider,
      Provider<LoadConditionItemUseCase> loadConditionItemProvider,
      Provider<UpdateSceneExtConditionUseCase> updateSceneExtConditionProvider,
      Provider<UpdateSceneEffectScopeUseCase> updateSceneEffectScopeProvider,
      Provider<GenerateIconStyleUseCase> generateIconStyleProvider,
      Provider<SwitchAutomationUseCase> switchAutomationProvider,
      Provider<RemoveStatusConditionUseCase> removeStatusConditionProvider,
      Provider<RemoveConditionUseCase> removeConditionProvider,
      Provider<RemoveActionUseCase> removeActionProvider,
      Provider<SortActionsUseCase> sortActionsProvider,
      Provider<LoadSceneChangeUseCase> loadSceneChangeProvider,
      Provider<LoadIconStyleUseCase> loadIconStyleProvider,
      Provider<ValidateSceneUseCase> validateUseCaseProvider,
      Provider<InitDevGroupBuilderUseCase> initDevGroupBuilderUseCaseProvider,
      Provider<ValidateSceneWithoutGatewayUseCase> validateSceneWithoutGatewayUseCaseProvider,
      Provider<LoadSupportAction> loadSupportActionUseCaseProvider,
      Provider<LoadSceneDetailFromNetUseCase> loadSceneDetailFromNetUseCaseProvider,
      Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider,
      Provider<GetEditSceneUseCase> gtEditSceneUseCaseProvider,
      Provider<RefreshSecuritySwitchUseCase> refreshSecuritySwitchProvider,
      Provider<LoadSecuritySwitchUseCase> loadSecuritySwitchUsecaseProvider,
      Provider<LoadSecuritySwitchFlowUseCase> loadSecuritySwitchFlowUsecaseProvider,
      Provider<RefreshExtendActionsUseCase> refreshExtendActionsUseCaseProvider,
      Provider<LoadExtendActionItemUseCase> loadExtendActionItemUseCaseProvider,
      Provider<LoadSupportCondition> loadSupportConditionProvider,
      Provider<LoadSupportConditionType> loadSupportConditionTypeProvider,
      Provider<LoadEditPreConditionsUseCase> loadPreConditionsUseCaseProvider,
      Provider<ResetEditPreConditionsUseCase> resetPreConditionUseCaseProvider,
      Provider<InitializeSceneChangeUseCase> initializeSceneChangeUseCaseProvider,
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider) {
    // Each parameter shares its field's name, so the this qualifier is required. Without it, the
    // parameter would be assigned to itself and the field would stay null until get throws.
    this.loadEditSceneProvider = loadEditSceneProvider;
    this.loadEditStatusConditionsProvider = loadEditStatusConditionsProvider;
    this.updateEditSceneProvider = updateEditSceneProvider;
    this.clearEditSceneProvider = clearEditSceneProvider;
    this.resetEditStatusConditionsProvider = resetEditStatusConditionsProvider;
    this.loadSceneDetailProvider = loadSceneDetailProvider;
    this.nameUpdateProvider = nameUpdateProvider;
    this.loadConditionAllProvider = loadConditionAllProvider;
    this.loadExtendConditionItemUseCaseProvider = loadExtendConditionItemUseCaseProvider;
    this.saveEditSceneProvider = saveEditSceneProvider;
    this.deleteSceneProvider = deleteSceneProvider;
    this.loadSimpleSceneProvider = loadSimpleSceneProvider;
    this.updateEditConditionProvider = updateEditConditionProvider;
    this.loadConditionItemProvider = loadConditionItemProvider;
    this.updateSceneExtConditionProvider = updateSceneExtConditionProvider;
    this.updateSceneEffectScopeProvider = updateSceneEffectScopeProvider;
    this.generateIconStyleProvider = generateIconStyleProvider;
    this.switchAutomationProvider = switchAutomationProvider;
    this.removeStatusConditionProvider = removeStatusConditionProvider;
    this.removeConditionProvider = removeConditionProvider;
    this.removeActionProvider = removeActionProvider;
    this.sortActionsProvider = sortActionsProvider;
    this.loadSceneChangeProvider = loadSceneChangeProvider;
    this.loadIconStyleProvider = loadIconStyleProvider;
    this.validateUseCaseProvider = validateUseCaseProvider;
    this.initDevGroupBuilderUseCaseProvider = initDevGroupBuilderUseCaseProvider;
    this.validateSceneWithoutGatewayUseCaseProvider = validateSceneWithoutGatewayUseCaseProvider;
    this.loadSupportActionUseCaseProvider = loadSupportActionUseCaseProvider;
    this.loadSceneDetailFromNetUseCaseProvider = loadSceneDetailFromNetUseCaseProvider;
    this.deleteDbSceneUseCaseProvider = deleteDbSceneUseCaseProvider;
    this.gtEditSceneUseCaseProvider = gtEditSceneUseCaseProvider;
    this.refreshSecuritySwitchProvider = refreshSecuritySwitchProvider;
    this.loadSecuritySwitchUsecaseProvider = loadSecuritySwitchUsecaseProvider;
    this.loadSecuritySwitchFlowUsecaseProvider = loadSecuritySwitchFlowUsecaseProvider;
    this.refreshExtendActionsUseCaseProvider = refreshExtendActionsUseCaseProvider;
    this.loadExtendActionItemUseCaseProvider = loadExtendActionItemUseCaseProvider;
    this.loadSupportConditionProvider = loadSupportConditionProvider;
    this.loadSupportConditionTypeProvider = loadSupportConditionTypeProvider;
    this.loadPreConditionsUseCaseProvider = loadPreConditionsUseCaseProvider;
    this.resetPreConditionUseCaseProvider = resetPreConditionUseCaseProvider;
    this.initializeSceneChangeUseCaseProvider = initializeSceneChangeUseCaseProvider;
    this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
    this.roomTagViewModelDelegateProvider = roomTagViewModelDelegateProvider;
  }

  /**
   * Fulfils Factory.get, which the graph calls each time it needs a view model. No result is
   * cached.
   */
  @Override
  public WithoutGatewaySceneDetailViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in order, from
    // loadEditSceneProvider to roomTagViewModelDelegateProvider. If, for example, the 10th
    // provider throws, providers 11 to 43 are never asked and no view model is built. The 43
    // parameters of newInstance all have distinct types, so swapping two get calls here fails to
    // compile instead of silently miswiring a dependency.
    return newInstance(loadEditSceneProvider.get(), loadEditStatusConditionsProvider.get(), updateEditSceneProvider.get(), clearEditSceneProvider.get(), resetEditStatusConditionsProvider.get(), loadSceneDetailProvider.get(), nameUpdateProvider.get(), loadConditionAllProvider.get(), loadExtendConditionItemUseCaseProvider.get(), saveEditSceneProvider.get(), deleteSceneProvider.get(), loadSimpleSceneProvider.get(), updateEditConditionProvider.get(), loadConditionItemProvider.get(), updateSceneExtConditionProvider.get(), updateSceneEffectScopeProvider.get(), generateIconStyleProvider.get(), switchAutomationProvider.get(), removeStatusConditionProvider.get(), removeConditionProvider.get(), removeActionProvider.get(), sortActionsProvider.get(), loadSceneChangeProvider.get(), loadIconStyleProvider.get(), validateUseCaseProvider.get(), initDevGroupBuilderUseCaseProvider.get(), validateSceneWithoutGatewayUseCaseProvider.get(), loadSupportActionUseCaseProvider.get(), loadSceneDetailFromNetUseCaseProvider.get(), deleteDbSceneUseCaseProvider.get(), gtEditSceneUseCaseProvider.get(), refreshSecuritySwitchProvider.get(), loadSecuritySwitchUsecaseProvider.get(), loadSecuritySwitchFlowUsecaseProvider.get(), refreshExtendActionsUseCaseProvider.get(), loadExtendActionItemUseCaseProvider.get(), loadSupportConditionProvider.get(), loadSupportConditionTypeProvider.get(), loadPreConditionsUseCaseProvider.get(), resetPreConditionUseCaseProvider.get(), initializeSceneChangeUseCaseProvider.get(), loadNormalManualListUseCaseProvider.get(), roomTagViewModelDelegateProvider.get());
  }

  /**
   * Static entry point paired with the private constructor. It forwards the 43 providers unchanged
   * and in the same order. Because no two parameter types repeat, a caller that passes providers
   * out of order gets a compile error.
   */
  public static WithoutGatewaySceneDetailViewModel_Factory create(
      Provider<LoadEditSceneUseCase> loadEditSceneProvider,
      Provider<LoadEditStatusConditionsUseCase> loadEditStatusConditionsProvider,
      Provider<UpdateEditSceneUseCase> updateEditSceneProvider,
      Provider<ClearEditSceneUseCase> clearEditSceneProvider,
      Provider<ResetEditStatusConditionsUseCase> resetEditStatusConditionsProvider,
      Provider<LoadSceneDetailUseCase> loadSceneDetailProvider,
      Provider<NameUpdateEventUserCase> nameUpdateProvider,
      Provider<LoadConditionAllUseCase> loadConditionAllProvider,
      Provider<LoadExtendConditionItemUseCase> loadExtendConditionItemUseCaseProvider,
      Provider<SaveEditSceneUseCase> saveEditSceneProvider,
      Provider<DeleteSceneUseCase> deleteSceneProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionProvider,
      Provider<LoadConditionItemUseCase> loadConditionItemProvider,
      Provider<UpdateSceneExtConditionUseCase> updateSceneExtConditionProvider,
      Provider<UpdateSceneEffectScopeUseCase> updateSceneEffectScopeProvider,
      Provider<GenerateIconStyleUseCase> generateIconStyleProvider,
      Provider<SwitchAutomationUseCase> switchAutomationProvider,
      Provider<RemoveStatusConditionUseCase> removeStatusConditionProvider,
      Provider<RemoveConditionUseCase> removeConditionProvider,
      Provider<RemoveActionUseCase> removeActionProvider,
      Provider<SortActionsUseCase> sortActionsProvider,
      Provider<LoadSceneChangeUseCase> loadSceneChangeProvider,
      Provider<LoadIconStyleUseCase> loadIconStyleProvider,
      Provider<ValidateSceneUseCase> validateUseCaseProvider,
      Provider<InitDevGroupBuilderUseCase> initDevGroupBuilderUseCaseProvider,
      Provider<ValidateSceneWithoutGatewayUseCase> validateSceneWithoutGatewayUseCaseProvider,
      Provider<LoadSupportAction> loadSupportActionUseCaseProvider,
      Provider<LoadSceneDetailFromNetUseCase> loadSceneDetailFromNetUseCaseProvider,
      Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider,
      Provider<GetEditSceneUseCase> gtEditSceneUseCaseProvider,
      Provider<RefreshSecuritySwitchUseCase> refreshSecuritySwitchProvider,
      Provider<LoadSecuritySwitchUseCase> loadSecuritySwitchUsecaseProvider,
      Provider<LoadSecuritySwitchFlowUseCase> loadSecuritySwitchFlowUsecaseProvider,
      Provider<RefreshExtendActionsUseCase> refreshExtendActionsUseCaseProvider,
      Provider<LoadExtendActionItemUseCase> loadExtendActionItemUseCaseProvider,
      Provider<LoadSupportCondition> loadSupportConditionProvider,
      Provider<LoadSupportConditionType> loadSupportConditionTypeProvider,
      Provider<LoadEditPreConditionsUseCase> loadPreConditionsUseCaseProvider,
      Provider<ResetEditPreConditionsUseCase> resetPreConditionUseCaseProvider,
      Provider<InitializeSceneChangeUseCase> initializeSceneChangeUseCaseProvider,
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider) {
    // Does no caching or validation, so two calls with the same providers yield two separate
    // factories that share those providers.
    return new WithoutGatewaySceneDetailViewModel_Factory(loadEditSceneProvider, loadEditStatusConditionsProvider, updateEditSceneProvider, clearEditSceneProvider, resetEditStatusConditionsProvider, loadSceneDetailProvider, nameUpdateProvider, loadConditionAllProvider, loadExtendConditionItemUseCaseProvider, saveEditSceneProvider, deleteSceneProvider, loadSimpleSceneProvider, updateEditConditionProvider, loadConditionItemProvider, updateSceneExtConditionProvider, updateSceneEffectScopeProvider, generateIconStyleProvider, switchAutomationProvider, removeStatusConditionProvider, removeConditionProvider, removeActionProvider, sortActionsProvider, loadSceneChangeProvider, loadIconStyleProvider, validateUseCaseProvider, initDevGroupBuilderUseCaseProvider, validateSceneWithoutGatewayUseCaseProvider, loadSupportActionUseCaseProvider, loadSceneDetailFromNetUseCaseProvider, deleteDbSceneUseCaseProvider, gtEditSceneUseCaseProvider, refreshSecuritySwitchProvider, loadSecuritySwitchUsecaseProvider, loadSecuritySwitchFlowUsecaseProvider, refreshExtendActionsUseCaseProvider, loadExtendActionItemUseCaseProvider, loadSupportConditionProvider, loadSupportConditionTypeProvider, loadPreConditionsUseCaseProvider, resetPreConditionUseCaseProvider, initializeSceneChangeUseCaseProvider, loadNormalManualListUseCaseProvider, roomTagViewModelDelegateProvider);
  }

  /**
   * Builds the view model from dependencies already obtained, without involving any provider; get
   * delegates here, so both routes share one construction path. Go by type and position, not by
   * the short parameter names: sauc is SwitchAutomationUseCase and sauc1 is SortActionsUseCase,
   * while lssuc is LoadSimpleSceneUseCase and lssuc1 is LoadSecuritySwitchUseCase.
   */
  public static WithoutGatewaySceneDetailViewModel newInstance(
      LoadEditSceneUseCase lesuc, LoadEditStatusConditionsUseCase lescuc,
      UpdateEditSceneUseCase uesuc, ClearEditSceneUseCase cesuc,
      ResetEditStatusConditionsUseCase rescuc, LoadSceneDetailUseCase lsduc,
      NameUpdateEventUserCase nueuc, LoadConditionAllUseCase lcauc,
      LoadExtendConditionItemUseCase leciuc, SaveEditSceneUseCase sesuc, DeleteSceneUseCase dsuc,
      LoadSimpleSceneUseCase lssuc, UpdateEditConditionUseCase uecuc, LoadConditionItemUseCase lciuc,
      UpdateSceneExtConditionUseCase usecuc, UpdateSceneEffectScopeUseCase usesuc,
      GenerateIconStyleUseCase gisuc, SwitchAutomationUseCase sauc,
      RemoveStatusConditionUseCase rscuc, RemoveConditionUseCase rcuc, RemoveActionUseCase rauc,
      SortActionsUseCase sauc1, LoadSceneChangeUseCase lscuc, LoadIconStyleUseCase lisuc,
      ValidateSceneUseCase vsuc, InitDevGroupBuilderUseCase idgbuc,
      ValidateSceneWithoutGatewayUseCase vswguc, LoadSupportAction action,
      LoadSceneDetailFromNetUseCase lsdfnuc, DeleteDbSceneUseCase ddsuc, GetEditSceneUseCase gesuc,
      RefreshSecuritySwitchUseCase rssuc, LoadSecuritySwitchUseCase lssuc1,
      LoadSecuritySwitchFlowUseCase lssfuc, RefreshExtendActionsUseCase reauc,
      LoadExtendActionItemUseCase leaiuc, LoadSupportCondition condition,
      LoadSupportConditionType type, LoadEditPreConditionsUseCase lepcuc,
      ResetEditPreConditionsUseCase repcuc, InitializeSceneChangeUseCase iscuc,
      LoadNormalManualListUseCase lnmluc, IRoomTagViewModelDelegate delegate) {
    // Arguments pass straight through to the WithoutGatewaySceneDetailViewModel constructor in
    // declaration order. No dependency is checked, wrapped or replaced on the way, so any handling
    // of null values is left to that constructor.
    return new WithoutGatewaySceneDetailViewModel(lesuc, lescuc, uesuc, cesuc, rescuc, lsduc, nueuc, lcauc, leciuc, sesuc, dsuc, lssuc, uecuc, lciuc, usecuc, usesuc, gisuc, sauc, rscuc, rcuc, rauc, sauc1, lscuc, lisuc, vsuc, idgbuc, vswguc, action, lsdfnuc, ddsuc, gesuc, rssuc, lssuc1, lssfuc, reauc, leaiuc, condition, type, lepcuc, repcuc, iscuc, lnmluc, delegate);
  }
}
