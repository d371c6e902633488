/*
 * Holds the view model's class name as the lazy key string for the key-module set entry. It also
 * holds a typed field that keeps ChooseLinkageViewModel referenced.
 */
package com.calverex.smart.scene.action.linkage;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChooseLinkageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel";

  // Never assigned in this class; its only role is to keep the view model type referenced next to
  // the name string.
  @KeepFieldType
  static ChooseLinkageViewModel keepFieldType;
}
