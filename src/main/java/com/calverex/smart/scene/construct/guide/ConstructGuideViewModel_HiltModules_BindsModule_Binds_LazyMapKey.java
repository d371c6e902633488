/*
 * Holds the fully qualified class name used as BindsModule's lazy map key. @IdentifierNameString
 * lets a shrinker rewrite the string if the class is renamed, and the @KeepFieldType field keeps
 * the class from being removed.
 */
package com.calverex.smart.scene.construct.guide;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class ConstructGuideViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.construct.guide.ConstructGuideViewModel";

  @KeepFieldType
  static ConstructGuideViewModel keepFieldType;
}
