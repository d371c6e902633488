/*
 * Holds the fully qualified class name that serves as the string key for the lazy class-keyed
 * binding. A typed field links the key to ExecuteResultViewModel.
 */
package com.calverex.smart.scene.home.execute;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ExecuteResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.home.execute.ExecuteResultViewModel";

  @KeepFieldType
  static ExecuteResultViewModel keepFieldType;
}
