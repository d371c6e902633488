/*
 * Builds SharedPreferenceStorage objects through its no-argument constructor, and get creates a
 * new instance on each call.
 */
package com.calverex.smart.scene.repository.prefs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SharedPreferenceStorage_Factory implements Factory<SharedPreferenceStorage> {
  @Override
  public SharedPreferenceStorage get() {
    return newInstance();
  }

  public static SharedPreferenceStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SharedPreferenceStorage newInstance() {
    return new SharedPreferenceStorage();
  }

  /**
   * The holder is initialized only when create first reads INSTANCE, and the JVM runs that once
   * across threads; the stateless factory is shared by all callers.
   */
  public static final class InstanceHolder {
    static final SharedPreferenceStorage_Factory INSTANCE = new SharedPreferenceStorage_Factory();

    private InstanceHolder() {}
  }
}
