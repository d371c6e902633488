/*
 * Creates DefaultFamilySettingRepository objects backed by a SceneDataBase. Unlike the
 * service-based factories, it needs no ISceneService, only the database provider captured by
 * create.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultFamilySettingRepository_Factory implements Factory<DefaultFamilySettingRepository> {
  private final Provider<SceneDataBase> sceneDbProvider;

  private DefaultFamilySettingRepository_Factory(Provider<SceneDataBase> sceneDbProvider) {
    this.sceneDbProvider = sceneDbProvider;
  }

  @Override
  public DefaultFamilySettingRepository get() {
    // The database is fetched from its provider on every call and wrapped in a new repository.
    return newInstance(sceneDbProvider.get());
  }

  public static DefaultFamilySettingRepository_Factory create(
      Provider<SceneDataBase> sceneDbProvider) {
    return new DefaultFamilySettingRepository_Factory(sceneDbProvider);
  }

  /**
   * Direct construction path that takes an already-resolved database.
   */
  public static DefaultFamilySettingRepository newInstance(SceneDataBase sceneDb) {
    return new DefaultFamilySettingRepository(sceneDb);
  }
}
