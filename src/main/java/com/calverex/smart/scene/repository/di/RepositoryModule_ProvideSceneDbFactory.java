/*
 * Produces the SceneDataBase by passing an Android Context to the RepositoryModule. The condition,
 * family, log and scene pedestal repositories in this package all take a SceneDataBase provider,
 * so they can draw from this binding. Each get() resolves the Context and calls the module again;
 * keeping a single database instance is left to the module or the component.
 */
package com.calverex.smart.scene.repository.di;

import android.content.Context;

import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideSceneDbFactory implements Factory<SceneDataBase> {
  private final RepositoryModule module;

  /**
   * Resolved only when get() runs, so creating the factory needs no Context yet.
   */
  private final Provider<Context> contextProvider;

  private RepositoryModule_ProvideSceneDbFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SceneDataBase get() {
    return provideSceneDb(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideSceneDbFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideSceneDbFactory(module, contextProvider);
  }

  public static SceneDataBase provideSceneDb(RepositoryModule instance, Context context) {
    SceneDataBase sceneDataBase = instance.provideSceneDb(context);
    // A null database from the module raises NullPointerException here.
    Preconditions.checkNotNullFromProvides(sceneDataBase);
    return sceneDataBase;
  }
}
