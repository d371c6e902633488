/*
 * Creates DefaultExtRepository objects that depend only on an ISceneService; the provider given to
 * create is resolved afresh in each get call.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.api.ISceneService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultExtRepository_Factory implements Factory<DefaultExtRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  private DefaultExtRepository_Factory(Provider<ISceneService> sceneServiceProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public DefaultExtRepository get() {
    // No caching happens here: every call builds another repository around whatever service the
    // provider returns at that moment.
    return newInstance(sceneServiceProvider.get());
  }

  public static DefaultExtRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider) {
    return new DefaultExtRepository_Factory(sceneServiceProvider);
  }

  /**
   * Lets callers build the repository directly from a service they already hold.
   */
  public static DefaultExtRepository newInstance(ISceneService sceneService) {
    return new DefaultExtRepository(sceneService);
  }
}
