/*
 * Builds NormalSceneDetailViewModel objects for dependency injection from thirty-nine Provider
 * references, one per constructor dependency, which the factory holds and resolves only when
 * asked. The static create method takes a full set of providers and wraps them in a factory
 * through the private constructor. Each get call then asks every provider for a value once, in
 * declaration order, and hands the results to newInstance. newInstance is the single place that
 * invokes the view model constructor. The factory keeps nothing but its final provider references,
 * so no state is shared between get calls, and the only required order is create before get.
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
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.InitializeSceneChangeUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditPreConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase;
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
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Both metadata annotations are empty, so no scope annotation and no qualifier is recorded for
 * this binding. That matches get below, which builds a fresh view model on every call instead of
 * caching one inside the factory.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NormalSceneDetailViewModel_Factory implements Factory<NormalSceneDetailViewModel> {
  /**
   * Each field is final and set once in the constructor. The fields, the constructor parameters,
   * create, get and newInstance all list the same thirty-nine dependencies in the same order, and
   * that order also has to line up with the NormalSceneDetailViewModel constructor. All
   * thirty-nine types are distinct, so a misplaced entry fails to compile rather than silently
   * swapping two use cases. Adding or removing a dependency means editing the field, both
   * parameter lists, both argument lists and the view model constructor together.
   */
  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<LoadEditStatusConditionsUseCase> loadEditStatusConditionsUseCaseProvider;

  private final Provider<UpdateEditSceneUseCase> updateEditSceneUseCaseProvider;

  private final Provider<ClearEditSceneUseCase> clearEditSceneUseCaseProvider;

  private final Provider<ResetEditStatusConditionsUseCase> resetEditStatusConditionsUseCaseProvider;

  /**
   * Holding providers rather than resolved instances means none of these use cases is requested
   * while the factory is being set up. Building the factory through create is therefore cheap, and
   * a failure inside a use case's own construction can only surface later, when get runs.
   */
  private final Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider;

  private final Provider<NameUpdateEventUserCase> nameUpdateEventUserCaseProvider;

  private final Provider<LoadConditionAllUseCase> loadConditionAllUseCaseProvider;

  private final Provider<LoadExtendConditionItemUseCase> loadExtendConditionItemUseCaseProvider;

  private final Provider<SaveEditSceneUseCase> saveEditSceneUseCaseProvider;

  private final Provider<DeleteSceneUseCase> deleteSceneUseCaseProvider;

  private final Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider;

  private final Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider;

  private final Provider<LoadConditionItemUseCase> loadConditionItemUseCaseProvider;

  private final Provider<UpdateSceneExtConditionUseCase> updateSceneExtConditionUseCaseProvider;

  private final Provider<UpdateSceneEffectScopeUseCase> updateSceneEffectScopeUseCaseProvider;

  private final Provider<GenerateIconStyleUseCase> generateIconStyleUseCaseProvider;

  private final Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider;

  private final Provider<RemoveStatusConditionUseCase> removeStatusConditionUseCaseProvider;

  private final Provider<RemoveConditionUseCase> removeConditionUseCaseProvider;

  private final Provider<RemoveActionUseCase> removeActionUseCaseProvider;

  private final Provider<SortActionsUseCase> sortActionsUseCaseProvider;

  /**
   * Only the provider is stored here, not its value. So if the injection graph hands out a
   * different LoadSceneChangeUseCase on each request, two view models built by this factory may
   * hold different instances; if it hands out one shared instance, both view models share it. That
   * choice belongs to the provider, not to this class.
   */
  private final Provider<LoadSceneChangeUseCase> loadSceneChangeUseCaseProvider;

  private final Provider<LoadIconStyleUseCase> loadIconStyleUseCaseProvider;

  private final Provider<ValidateSceneUseCase> validateSceneUseCaseProvider;

  private final Provider<LoadSupportAction> loadSupportActionProvider;

  private final Provider<GetEditSceneUseCase> getEditSceneUseCaseProvider;

  /**
   * The three security-switch providers are declared next to each other, so get resolves them back
   * to back in the order refresh, load, flow. The field names spell Usecase differently from the
   * type names; wiring goes by position and type, so the spelling has no effect on which object
   * lands where.
   */
  private final Provider<RefreshSecuritySwitchUseCase> refreshSecuritySwitchUsecaseProvider;

  private final Provider<LoadSecuritySwitchUseCase> loadSecuritySwitchUsecaseProvider;

  private final Provider<LoadSecuritySwitchFlowUseCase> loadSecuritySwitchFlowUsecaseProvider;

  private final Provider<RefreshExtendActionsUseCase> refreshExtendActionsUseCaseProvider;

  private final Provider<LoadExtendActionItemUseCase> loadExtendActionItemUseCaseProvider;

  private final Provider<LoadSupportCondition> loadSupportConditionProvider;

  private final Provider<LoadSupportConditionType> loadSupportConditionTypeProvider;

  /**
   * This field is named loadEditingPreConditions while its type is LoadEditPreConditionsUseCase,
   * and the next field is named in the singular while its type is plural. Wiring follows argument
   * position and type only, so anyone searching for these dependencies should search by type
   * rather than by field name.
   */
  private final Provider<LoadEditPreConditionsUseCase> loadEditingPreConditionsUseCaseProvider;

  private final Provider<ResetEditPreConditionsUseCase> resetEditingPreConditionUseCaseProvider;

  private final Provider<InitializeSceneChangeUseCase> initializeSceneChangeUseCaseProvider;

  private final Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider;

  /**
   * This is the only dependency typed by an interface rather than a concrete use case class. The
   * factory never learns which implementation it receives; whatever the binding graph supplies for
   * IRoomTagViewModelDelegate is passed unchanged to the view model as the last constructor
   * argument.
   */
  private final Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider;

  /**
   * The constructor is private, so create is the only way to obtain a factory. It does no null
   * checks, so a null provider is stored as it is and only causes a NullPointerException once get
   * dereferences it. A factory built with a null provider therefore looks valid until its first
   * get call.
   */
  private NormalSceneDetailViewModel_Factory(
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<LoadEditStatusConditionsUseCase> loadEditStatusConditionsUseCaseProvider,
      Provider<UpdateEditSceneUseCase> updateEditSceneUseCaseProvider,
      Provider<ClearEditSceneUseCase> clearEditSceneUseCaseProvider,
      Provider<ResetEditStatusConditionsUseCase> resetEditStatusConditionsUseCaseProvider,
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<NameUpdateEventUserCase> nameUpdateEventUserCaseProvider,
      Provider<LoadConditionAllUseCase> loadConditionAllUseCaseProvider,
      Provider<LoadExtendConditionItemUseCase> loadExtendConditionItemUseCaseProvider,
      Provider<SaveEditSceneUseCase> saveEditSceneUseCaseProvider,
      Provider<DeleteSceneUseCase> deleteSceneUseCaseProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<LoadConditionItemUseCase> loadConditionItemUseCaseProvider,
      Provider<UpdateSceneExtConditionUseCase> updateSceneExtConditionUseCaseProvider,
      Provider<UpdateSceneEffectScopeUseCase> updateSceneEffectScopeUseCaseProvider,
      Provider<GenerateIconStyleUseCase> generateIconStyleUseCaseProvider,
      Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider,
      Provider<RemoveStatusConditionUseCase> removeStatusConditionUseCaseProvider,
      Provider<RemoveConditionUseCase> removeConditionUseCaseProvider,
      Provider<RemoveActionUseCase> removeActionUseCaseProvider,
      Provider<SortActionsUseCase> sortActionsUseCaseProvider,
      Provider<LoadSceneChangeUseCase> loadSceneChangeUseCaseProvider,
      Provider<LoadIconStyleUseCase> loadIconStyleUseCaseProvider,
      Provider<ValidateSceneUseCase> validateSceneUseCaseProvider,
      Provider<LoadSupportAction> loadSupportActionProvider,
      Provider<GetEditSceneUseCase> getEditSceneUseCaseProvider,
      Provider<RefreshSecuritySwitchUseCase> refreshSecuritySwitchUsecaseProvider,
      Provider<LoadSecuritySwitchUseCase> loadSecuritySwitchUsecaseProvider,
      Provider<LoadSecuritySwitchFlowUseCase> loadSecuritySwitchFlowUsecaseProvider,
      Provider<RefreshExtendActionsUseCase> refreshExtendActionsUseCaseProvider,
      Provider<LoadExtendActionItemUseCase> loadExtendActionItemUseCaseProvider,
      Provider<LoadSupportCondition> loadSupportConditionProvider,
      Provider<LoadSupportConditionType> loadSupportConditionTypeProvider,
      Provider<LoadEditPreConditionsUseCase> loadEditingPreConditionsUseCaseProvider,
      Provider<ResetEditPreConditionsUseCase> resetEditingPreConditionUseCaseProvider,
      Provider<InitializeSceneChangeUseCase> initializeSceneChangeUseCaseProvider,
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider) {
    // Plain reference assignment with no copying or wrapping: the factory uses the caller's own
    // provider objects. The dependencies a view model ends up with are decided by what each
    // provider returns at the moment get is called, not at the moment the factory was built.
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.loadEditStatusConditionsUseCaseProvider = loadEditStatusConditionsUseCaseProvider;
    this.updateEditSceneUseCaseProvider = updateEditSceneUseCaseProvider;
    this.clearEditSceneUseCaseProvider = clearEditSceneUseCaseProvider;
    this.resetEditStatusConditionsUseCaseProvider = resetEditStatusConditionsUseCaseProvider;
    this.loadSceneDetailUseCaseProvider = loadSceneDetailUseCaseProvider;
    this.nameUpdateEventUserCaseProvider = nameUpdateEventUserCaseProvider;
    this.loadConditionAllUseCaseProvider = loadConditionAllUseCaseProvider;
    this.loadExtendConditionItemUseCaseProvider = loadExtendConditionItemUseCaseProvider;
    this.saveEditSceneUseCaseProvider = saveEditSceneUseCaseProvider;
    this.deleteSceneUseCaseProvider = deleteSceneUseCaseProvider;
    this.loadSimpleSceneUseCaseProvider = loadSimpleSceneUseCaseProvider;
    this.updateEditConditionUseCaseProvider = updateEditConditionUseCaseProvider;
    this.loadConditionItemUseCaseProvider = loadConditionItemUseCaseProvider;
    this.updateSceneExtConditionUseCaseProvider = updateSceneExtConditionUseCaseProvider;
    this.updateSceneEffectScopeUseCaseProvider = updateSceneEffectScopeUseCaseProvider;
    this.generateIconStyleUseCaseProvider = generateIconStyleUseCaseProvider;
    this.switchAutomationUseCaseProvider = switchAutomationUseCaseProvider;
    this.removeStatusConditionUseCaseProvider = removeStatusConditionUseCaseProvider;
    this.removeConditionUseCaseProvider = removeConditionUseCaseProvider;
    this.removeActionUseCaseProvider = removeActionUseCaseProvider;
    this.sortActionsUseCaseProvider = sortActionsUseCaseProvider;
    this.loadSceneChangeUseCaseProvider = loadSceneChangeUseCaseProvider;
    this.loadIconStyleUseCaseProvider = loadIconStyleUseCaseProvider;
    this.validateSceneUseCaseProvider = validateSceneUseCaseProvider;
    this.loadSupportActionProvider = loadSupportActionProvider;
    this.getEditSceneUseCaseProvider = getEditSceneUseCaseProvider;
    this.refreshSecuritySwitchUsecaseProvider = refreshSecuritySwitchUsecaseProvider;
    this.loadSecuritySwitchUsecaseProvider = loadSecuritySwitchUsecaseProvider;
    this.loadSecuritySwitchFlowUsecaseProvider = loadSecuritySwitchFlowUsecaseProvider;
    this.refreshExtendActionsUseCaseProvider = refreshExtendActionsUseCaseProvider;
    this.loadExtendActionItemUseCaseProvider = loadExtendActionItemUseCaseProvider;
    this.loadSupportConditionProvider = loadSupportConditionProvider;
    this.loadSupportConditionTypeProvider = loadSupportConditionTypeProvider;
    this.loadEditingPreConditionsUseCaseProvider = loadEditingPreConditionsUseCaseProvider;
    this.resetEditingPreConditionUseCaseProvider = resetEditingPreConditionUseCaseProvider;
    this.initializeSceneChangeUseCaseProvider = initializeSceneChangeUseCaseProvider;
    this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
    this.roomTagViewModelDelegateProvider = roomTagViewModelDelegateProvider;
  }

  /**
   * Fulfils the Factory contract by returning a new NormalSceneDetailViewModel on every call,
   * because newInstance always uses new. Two calls produce two distinct view models, even if every
   * provider returns the same shared objects.
   */
  @Override
  public NormalSceneDetailViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in field order,
    // starting with loadEditSceneUseCaseProvider and ending with roomTagViewModelDelegateProvider.
    // If any provider's get throws, the providers after it are not queried, newInstance is never
    // reached and no view model exists. On success a single get makes thirty-nine provider
    // lookups, so building three view models costs one hundred seventeen lookups.
    return newInstance(loadEditSceneUseCaseProvider.get(), loadEditStatusConditionsUseCaseProvider.get(), updateEditSceneUseCaseProvider.get(), clearEditSceneUseCaseProvider.get(), resetEditStatusConditionsUseCaseProvider.get(), loadSceneDetailUseCaseProvider.get(), nameUpdateEventUserCaseProvider.get(), loadConditionAllUseCaseProvider.get(), loadExtendConditionItemUseCaseProvider.get(), saveEditSceneUseCaseProvider.get(), deleteSceneUseCaseProvider.get(), loadSimpleSceneUseCaseProvider.get(), updateEditConditionUseCaseProvider.get(), loadConditionItemUseCaseProvider.get(), updateSceneExtConditionUseCaseProvider.get(), updateSceneEffectScopeUseCaseProvider.get(), generateIconStyleUseCaseProvider.get(), switchAutomationUseCaseProvider.get(), removeStatusConditionUseCaseProvider.get(), removeConditionUseCaseProvider.get(), removeActionUseCaseProvider.get(), sortActionsUseCaseProvider.get(), loadSceneChangeUseCaseProvider.get(), loadIconStyleUseCaseProvider.get(), validateSceneUseCaseProvider.get(), loadSupportActionProvider.get(), getEditSceneUseCaseProvider.get(), refreshSecuritySwitchUsecaseProvider.get(), loadSecuritySwitchUsecaseProvider.get(), loadSecuritySwitchFlowUsecaseProvider.get(), refreshExtendActionsUseCaseProvider.get(), loadExtendActionItemUseCaseProvider.get(), loadSupportConditionProvider.get(), loadSupportConditionTypeProvider.get(), loadEditingPreConditionsUseCaseProvider.get(), resetEditingPreConditionUseCaseProvider.get(), initializeSceneChangeUseCaseProvider.get(), loadNormalManualListUseCaseProvider.get(), roomTagViewModelDelegateProvider.get());
  }

  /**
   * Static entry point that the injection graph uses to bind a set of providers to this view
   * model. It only forwards to the private constructor and calls get on none of them, so every
   * dependency is still unresolved when it returns. Its parameter list must stay identical in
   * order and type to the constructor's.
   */
  public static NormalSceneDetailViewModel_Factory create(
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<LoadEditStatusConditionsUseCase> loadEditStatusConditionsUseCaseProvider,
      Provider<UpdateEditSceneUseCase> updateEditSceneUseCaseProvider,
      Provider<ClearEditSceneUseCase> clearEditSceneUseCaseProvider,
      Provider<ResetEditStatusConditionsUseCase> resetEditStatusConditionsUseCaseProvider,
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<NameUpdateEventUserCase> nameUpdateEventUserCaseProvider,
      Provider<LoadConditionAllUseCase> loadConditionAllUseCaseProvider,
      Provider<LoadExtendConditionItemUseCase> loadExtendConditionItemUseCaseProvider,
      Provider<SaveEditSceneUseCase> saveEditSceneUseCaseProvider,
      Provider<DeleteSceneUseCase> deleteSceneUseCaseProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<LoadConditionItemUseCase> loadConditionItemUseCaseProvider,
      Provider<UpdateSceneExtConditionUseCase> updateSceneExtConditionUseCaseProvider,
      Provider<UpdateSceneEffectScopeUseCase> updateSceneEffectScopeUseCaseProvider,
      Provider<GenerateIconStyleUseCase> generateIconStyleUseCaseProvider,
      Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider,
      Provider<RemoveStatusConditionUseCase> removeStatusConditionUseCaseProvider,
      Provider<RemoveConditionUseCase> removeConditionUseCaseProvider,
      Provider<RemoveActionUseCase> removeActionUseCaseProvider,
      Provider<SortActionsUseCase> sortActionsUseCaseProvider,
      Provider<LoadSceneChangeUseCase> loadSceneChangeUseCaseProvider,
      Provider<LoadIconStyleUseCase> loadIconStyleUseCaseProvider,
      Provider<ValidateSceneUseCase> validateSceneUseCaseProvider,
      Provider<LoadSupportAction> loadSupportActionProvider,
      Provider<GetEditSceneUseCase> getEditSceneUseCaseProvider,
      Provider<RefreshSecuritySwitchUseCase> refreshSecuritySwitchUsecaseProvider,
      Provider<LoadSecuritySwitchUseCase> loadSecuritySwitchUsecaseProvider,
      Provider<LoadSecuritySwitchFlowUseCase> loadSecuritySwitchFlowUsecaseProvider,
      Provider<RefreshExtendActionsUseCase> refreshExtendActionsUseCaseProvider,
      Provider<LoadExtendActionItemUseCase> loadExtendActionItemUseCaseProvider,
      Provider<LoadSupportCondition> loadSupportConditionProvider,
      Provider<LoadSupportConditionType> loadSupportConditionTypeProvider,
      Provider<LoadEditPreConditionsUseCase> loadEditingPreConditionsUseCaseProvider,
      Provider<ResetEditPreConditionsUseCase> resetEditingPreConditionUseCaseProvider,
      Provider<InitializeSceneChangeUseCase> initializeSceneChangeUseCaseProvider,
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider) {
    // Arguments pass straight through in the same order as the parameters. Because every type is
    // distinct, a reordered argument here is caught at compile time instead of producing a wrongly
    // wired factory.
    return new NormalSceneDetailViewModel_Factory(loadEditSceneUseCaseProvider, loadEditStatusConditionsUseCaseProvider, updateEditSceneUseCaseProvider, clearEditSceneUseCaseProvider, resetEditStatusConditionsUseCaseProvider, loadSceneDetailUseCaseProvider, nameUpdateEventUserCaseProvider, loadConditionAllUseCaseProvider, loadExtendConditionItemUseCaseProvider, saveEditSceneUseCaseProvider, deleteSceneUseCaseProvider, loadSimpleSceneUseCaseProvider, updateEditConditionUseCaseProvider, loadConditionItemUseCaseProvider, updateSceneExtConditionUseCaseProvider, updateSceneEffectScopeUseCaseProvider, generateIconStyleUseCaseProvider, switchAutomationUseCaseProvider, removeStatusConditionUseCaseProvider, removeConditionUseCaseProvider, removeActionUseCaseProvider, sortActionsUseCaseProvider, loadSceneChangeUseCaseProvider, loadIconStyleUseCaseProvider, validateSceneUseCaseProvider, loadSupportActionProvider, getEditSceneUseCaseProvider, refreshSecuritySwitchUsecaseProvider, loadSecuritySwitchUsecaseProvider, loadSecuritySwitchFlowUsecaseProvider, refreshExtendActionsUseCaseProvider, loadExtendActionItemUseCaseProvider, loadSupportConditionProvider, loadSupportConditionTypeProvider, loadEditingPreConditionsUseCaseProvider, resetEditingPreConditionUseCaseProvider, initializeSceneChangeUseCaseProvider, loadNormalManualListUseCaseProvider, roomTagViewModelDelegateProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, with no Provider
   * indirection, and does nothing else. get delegates to this method so that the view model's
   * constructor is called from exactly one place. Callers that already hold the use case objects
   * can build a view model through this method without creating a factory or any providers. Like
   * the constructor, it checks nothing for null, so whatever it is given, null included, reaches
   * the view model unchanged.
   */
  public static NormalSceneDetailViewModel newInstance(
      LoadEditSceneUseCase loadEditSceneUseCase,
      LoadEditStatusConditionsUseCase loadEditStatusConditionsUseCase,
      UpdateEditSceneUseCase updateEditSceneUseCase, ClearEditSceneUseCase clearEditSceneUseCase,
      ResetEditStatusConditionsUseCase resetEditStatusConditionsUseCase,
      LoadSceneDetailUseCase loadSceneDetailUseCase,
      NameUpdateEventUserCase nameUpdateEventUserCase,
      LoadConditionAllUseCase loadConditionAllUseCase,
      LoadExtendConditionItemUseCase loadExtendConditionItemUseCase,
      SaveEditSceneUseCase saveEditSceneUseCase, DeleteSceneUseCase deleteSceneUseCase,
      LoadSimpleSceneUseCase loadSimpleSceneUseCase,
      UpdateEditConditionUseCase updateEditConditionUseCase,
      LoadConditionItemUseCase loadConditionItemUseCase,
      UpdateSceneExtConditionUseCase updateSceneExtConditionUseCase,
      UpdateSceneEffectScopeUseCase updateSceneEffectScopeUseCase,
      GenerateIconStyleUseCase generateIconStyleUseCase,
      SwitchAutomationUseCase switchAutomationUseCase,
      RemoveStatusConditionUseCase removeStatusConditionUseCase,
      RemoveConditionUseCase removeConditionUseCase, RemoveActionUseCase removeActionUseCase,
      SortActionsUseCase sortActionsUseCase, LoadSceneChangeUseCase loadSceneChangeUseCase,
      LoadIconStyleUseCase loadIconStyleUseCase, ValidateSceneUseCase validateSceneUseCase,
      LoadSupportAction loadSupportAction, GetEditSceneUseCase getEditSceneUseCase,
      RefreshSecuritySwitchUseCase refreshSecuritySwitchUsecase,
      LoadSecuritySwitchUseCase loadSecuritySwitchUsecase,
      LoadSecuritySwitchFlowUseCase loadSecuritySwitchFlowUsecase,
      RefreshExtendActionsUseCase refreshExtendActionsUseCase,
      LoadExtendActionItemUseCase loadExtendActionItemUseCase,
      LoadSupportCondition loadSupportCondition, LoadSupportConditionType loadSupportConditionType,
      LoadEditPreConditionsUseCase loadEditingPreConditionsUseCase,
      ResetEditPreConditionsUseCase resetEditingPreConditionUseCase,
      InitializeSceneChangeUseCase initializeSceneChangeUseCase,
      LoadNormalManualListUseCase loadNormalManualListUseCase,
      IRoomTagViewModelDelegate roomTagViewModelDelegate) {
    // The only direct constructor call in this class. Its argument order follows the parameter
    // list above, so a change to the view model's constructor signature has to be carried into
    // this call and the parameters above, as well as into get, create and the fields.
    return new NormalSceneDetailViewModel(loadEditSceneUseCase, loadEditStatusConditionsUseCase, updateEditSceneUseCase, clearEditSceneUseCase, resetEditStatusConditionsUseCase, loadSceneDetailUseCase, nameUpdateEventUserCase, loadConditionAllUseCase, loadExtendConditionItemUseCase, saveEditSceneUseCase, deleteSceneUseCase, loadSimpleSceneUseCase, updateEditConditionUseCase, loadConditionItemUseCase, updateSceneExtConditionUseCase, updateSceneEffectScopeUseCase, generateIconStyleUseCase, switchAutomationUseCase, removeStatusConditionUseCase, removeConditionUseCase, removeActionUseCase, sortActionsUseCase, loadSceneChangeUseCase, loadIconStyleUseCase, validateSceneUseCase, loadSupportAction, getEditSceneUseCase, refreshSecuritySwitchUsecase, loadSecuritySwitchUsecase, loadSecuritySwitchFlowUsecase, refreshExtendActionsUseCase, loadExtendActionItemUseCase, loadSupportCondition, loadSupportConditionType, loadEditingPreConditionsUseCase, resetEditingPreConditionUseCase, initializeSceneChangeUseCase, loadNormalManualListUseCase, roomTagViewModelDelegate);
  }
}
