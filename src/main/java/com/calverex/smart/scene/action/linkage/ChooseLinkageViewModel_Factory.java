/*
 * Builds ChooseLinkageViewModel instances for Dagger from six use-case providers: local and remote
 * loaders for manual and automation lists, an action-list updater and an edit-scene loader. create
 * only stores the providers. Each get call then asks every provider for a value and passes the six
 * results to newInstance, which calls the view model constructor. Nothing is cached here, so every
 * get returns a new view model; whether the use cases themselves are shared depends on their
 * providers.
 */
package com.calverex.smart.scene.action.linkage;

import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChooseLinkageViewModel_Factory implements Factory<ChooseLinkageViewModel> {
  // The six providers stay unresolved until get runs. Their order matches the view model
  // constructor's parameter order, which both get and newInstance depend on when passing arguments
  // positionally.
  private final Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider;

  private final Provider<LoadNormalAutomationListUseCase> loadNormalAutomationListUseCaseProvider;

  private final Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider;

  private final Provider<LoadNormalAutomationListUseCaseFromRemote> loadNormalAutomationListUseCaseFromRemoteProvider;

  private final Provider<UpdateEditActionListUseCase> updateEditActionListUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  // Private, so instances come only through create. It stores the providers without calling any of
  // them, so building the factory resolves no use case.
  private ChooseLinkageViewModel_Factory(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalAutomationListUseCase> loadNormalAutomationListUseCaseProvider,
      Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider,
      Provider<LoadNormalAutomationListUseCaseFromRemote> loadNormalAutomationListUseCaseFromRemoteProvider,
      Provider<UpdateEditActionListUseCase> updateEditActionListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
    this.loadNormalAutomationListUseCaseProvider = loadNormalAutomationListUseCaseProvider;
    this.loadNormalManualListUseCaseFromRemoteProvider = loadNormalManualListUseCaseFromRemoteProvider;
    this.loadNormalAutomationListUseCaseFromRemoteProvider = loadNormalAutomationListUseCaseFromRemoteProvider;
    this.updateEditActionListUseCaseProvider = updateEditActionListUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
  }

  @Override
  public ChooseLinkageViewModel get() {
    // Providers are queried left to right on every call. If one throws, the call stops before the
    // view model is built and the later providers are not queried.
    return newInstance(loadNormalManualListUseCaseProvider.get(), loadNormalAutomationListUseCaseProvider.get(), loadNormalManualListUseCaseFromRemoteProvider.get(), loadNormalAutomationListUseCaseFromRemoteProvider.get(), updateEditActionListUseCaseProvider.get(), loadEditSceneUseCaseProvider.get());
  }

  public static ChooseLinkageViewModel_Factory create(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalAutomationListUseCase> loadNormalAutomationListUseCaseProvider,
      Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider,
      Provider<LoadNormalAutomationListUseCaseFromRemote> loadNormalAutomationListUseCaseFromRemoteProvider,
      Provider<UpdateEditActionListUseCase> updateEditActionListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    // Wraps the given providers in a new factory without checking or resolving them. A provider
    // that cannot supply its value fails only later, when get is called.
    return new ChooseLinkageViewModel_Factory(loadNormalManualListUseCaseProvider, loadNormalAutomationListUseCaseProvider, loadNormalManualListUseCaseFromRemoteProvider, loadNormalAutomationListUseCaseFromRemoteProvider, updateEditActionListUseCaseProvider, loadEditSceneUseCaseProvider);
  }

  public static ChooseLinkageViewModel newInstance(LoadNormalManualListUseCase loadNormalManualListUseCase,
      LoadNormalAutomationListUseCase loadNormalAutomationListUseCase,
      LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote,
      LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote,
      UpdateEditActionListUseCase updateEditActionListUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase) {
    // Lets callers that already hold the six use cases build the view model without providers. The
    // arguments go to the constructor unchanged and in the same order.
    return new ChooseLinkageViewModel(loadNormalManualListUseCase, loadNormalAutomationListUseCase, loadNormalManualListUseCaseFromRemote, loadNormalAutomationListUseCaseFromRemote, updateEditActionListUseCase, loadEditSceneUseCase);
  }
}
