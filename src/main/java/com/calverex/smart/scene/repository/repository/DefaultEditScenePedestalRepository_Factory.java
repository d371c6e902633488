/*
 * Produces DefaultEditScenePedestalRepository objects through the no-argument constructor, and
 * every get call returns a new one.
 */
package com.calverex.smart.scene.repository.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultEditScenePedestalRepository_Factory implements Factory<DefaultEditScenePedestalRepository> {
  @Override
  public DefaultEditScenePedestalRepository get() {
    return newInstance();
  }

  public static DefaultEditScenePedestalRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultEditScenePedestalRepository newInstance() {
    return new DefaultEditScenePedestalRepository();
  }

  /**
   * Holder that defers creating the single stateless factory until create first touches INSTANCE;
   * the JVM runs class initialization once, so all callers share it.
   */
  public static final class InstanceHolder {
    static final DefaultEditScenePedestalRepository_Factory INSTANCE = new DefaultEditScenePedestalRepository_Factory();

    private InstanceHolder() {}
  }
}
