/*
 * Sets SceneHomeViewModel's loadGuideBannerSceneUseCase field from a provider. injectMembers
 * resolves the provider on each call. The static injectLoadGuideBannerSceneUseCase lets
 * SceneHomeViewModel_Factory assign an already resolved value without needing an injector
 * instance.
 */
package com.calverex.smart.scene.home.tab;

import com.calverex.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SceneHomeViewModel_MembersInjector implements MembersInjector<SceneHomeViewModel> {
  private final Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider;

  private SceneHomeViewModel_MembersInjector(
      Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider) {
    this.loadGuideBannerSceneUseCaseProvider = loadGuideBannerSceneUseCaseProvider;
  }

  @Override
  public void injectMembers(SceneHomeViewModel instance) {
    // Calls the provider on every injection, so injecting two view models may or may not share one
    // use case, depending on the provider.
    injectLoadGuideBannerSceneUseCase(instance, loadGuideBannerSceneUseCaseProvider.get());
  }

  public static MembersInjector<SceneHomeViewModel> create(
      Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider) {
    return new SceneHomeViewModel_MembersInjector(loadGuideBannerSceneUseCaseProvider);
  }

  @InjectedFieldSignature("com.calverex.smart.scene.home.tab.SceneHomeViewModel.loadGuideBannerSceneUseCase")
  public static void injectLoadGuideBannerSceneUseCase(SceneHomeViewModel instance,
      LoadGuideBannerSceneUseCase loadGuideBannerSceneUseCase) {
    // A direct field write, so the field must stay visible to this package and keep the name
    // recorded in the annotation above.
    instance.loadGuideBannerSceneUseCase = loadGuideBannerSceneUseCase;
  }
}
