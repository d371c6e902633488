/*
 * Holds the view model's class name as the lazy key string for the binds-module map entry. It also
 * holds a typed field that keeps LinkageTypeViewModel referenced.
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
public final class LinkageTypeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.action.linkage.LinkageTypeViewModel";

  // Never assigned in this class; it exists only to keep the view model type referenced beside the
  // name.
  @KeepFieldType
  static LinkageTypeViewModel keepFieldType;
}
