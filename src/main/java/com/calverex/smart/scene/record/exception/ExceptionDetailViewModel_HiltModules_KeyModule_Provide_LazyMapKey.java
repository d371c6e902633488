/*
 * Holds, as a string, the class name used as the lazy map key for KeyModule's entry, and a typed
 * field keeping that class referenced.
 */
package com.calverex.smart.scene.record.exception;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class ExceptionDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.record.exception.ExceptionDetailViewModel";

  @KeepFieldType
  static ExceptionDetailViewModel keepFieldType;
}
