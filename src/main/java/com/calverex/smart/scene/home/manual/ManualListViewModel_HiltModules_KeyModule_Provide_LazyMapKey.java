/*
 * Holds ManualListViewModel's fully qualified name as the lazy map key for the KeyModule entry,
 * and keeps a typed field that references the class.
 */
package com.calverex.smart.scene.home.manual;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ManualListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.home.manual.ManualListViewModel";

  @KeepFieldType
  static ManualListViewModel keepFieldType;
}
