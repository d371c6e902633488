/*
 * Builds LinkageTypeViewModel instances for Dagger from two providers, one for the edit-scene
 * loader and one for the linked-light-scene loader. create only stores the providers. Each get
 * resolves both in constructor order and hands them to newInstance, so every call returns a new
 * view model.
 */
package com.calverex.smart.scene.action.linkage;

import com.calverex.smart.scene.core.domain.action.LoadLinkLightSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;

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
public final class LinkageTypeViewModel_Factory implements Factory<LinkageTypeViewModel> {
  // Both providers stay unresolved until get runs, so building the factory resolves no use case.
  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<LoadLinkLightSceneUseCase> loadLinkLightSceneUseCaseProvider;

  private LinkageTypeViewModel_Factory(
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<LoadLinkLightSceneUseCase> loadLinkLightSceneUseCaseProvider) {
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.loadLinkLightSceneUseCaseProvider = loadLinkLightSceneUseCaseProvider;
  }

  @Override
  public LinkageTypeViewModel get() {
    // The edit-scene use case is resolved first, then the linked-light one. If either provider
    // throws, no view model is built.
    return newInstance(loadEditSceneUseCaseProvider.get(), loadLinkLightSceneUseCaseProvider.get());
  }

  public static LinkageTypeViewModel_Factory create(
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<LoadLinkLightSceneUseCase> loadLinkLightSceneUseCaseProvider) {
    // Stores the two providers without checking or calling them.
    return new LinkageTypeViewModel_Factory(loadEditSceneUseCaseProvider, loadLinkLightSceneUseCaseProvider);
  }

  public static LinkageTypeViewModel newInstance(LoadEditSceneUseCase loadEditSceneUseCase,
      LoadLinkLightSceneUseCase loadLinkLightSceneUseCase) {
    // Lets callers that already hold both use cases build the view model without providers,
    // passing them through unchanged.
    return new LinkageTypeViewModel(loadEditSceneUseCase, loadLinkLightSceneUseCase);
  }
}
