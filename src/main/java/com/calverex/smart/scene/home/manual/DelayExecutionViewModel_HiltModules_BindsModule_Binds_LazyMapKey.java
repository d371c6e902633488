/*
 * Holds DelayExecutionViewModel's fully qualified name as the lazy map key for the BindsModule
 * binding, and keeps a typed field that references the class.
 */
package com.calverex.smart.scene.home.manual;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class DelayExecutionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.home.manual.DelayExecutionViewModel";

  @KeepFieldType
  static DelayExecutionViewModel keepFieldType;
}
