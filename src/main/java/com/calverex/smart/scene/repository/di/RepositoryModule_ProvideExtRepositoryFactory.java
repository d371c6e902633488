/*
 * Hands out an ExtRepository that the RepositoryModule builds from an ISceneService. The service
 * provider is stored by create() but resolved only inside get(). Every call repeats the module
 * call because this factory keeps no instance, and a null from the module becomes a
 * NullPointerException.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.ExtRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideExtRepositoryFactory implements Factory<ExtRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  private RepositoryModule_ProvideExtRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public ExtRepository get() {
    return provideExtRepository(module, sceneServiceProvider.get());
  }

  /**
   * The only way to construct the factory, since the constructor is private; the provider is
   * stored without a null check.
   */
  public static RepositoryModule_ProvideExtRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    return new RepositoryModule_ProvideExtRepositoryFactory(module, sceneServiceProvider);
  }

  public static ExtRepository provideExtRepository(RepositoryModule instance,
      ISceneService sceneService) {
    ExtRepository repository = instance.provideExtRepository(sceneService);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
