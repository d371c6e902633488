/*
 * Supplies an ActionRepository on demand by asking the RepositoryModule to build one from an
 * ISceneService. The service comes from a Provider that is resolved only when get() runs, not when
 * the factory is created. The module's result is checked for null before it is handed out.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.ActionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope and qualifier metadata mark the binding as unscoped and unqualified, so nothing here
 * holds on to a created repository.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideActionRepositoryFactory implements Factory<ActionRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  /**
   * Private, so instances come only from create(); both references are stored as given, without
   * checks.
   */
  private RepositoryModule_ProvideActionRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public ActionRepository get() {
    return provideActionRepository(module, sceneServiceProvider.get());
  }

  public static RepositoryModule_ProvideActionRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    return new RepositoryModule_ProvideActionRepositoryFactory(module, sceneServiceProvider);
  }

  public static ActionRepository provideActionRepository(RepositoryModule instance,
      ISceneService sceneService) {
    ActionRepository repository = instance.provideActionRepository(sceneService);
    // Throws NullPointerException if the module method returned null, so callers never receive a
    // null repository.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
