/*
 * Class-name key for KeyModule's map entry. It names the same class as the BindsModule key holder,
 * so both entries sit under one view-model key, and the kept field stops a shrinker from removing
 * that class.
 */
package com.calverex.smart.scene.construct.guide;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class ConstructGuideViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.construct.guide.ConstructGuideViewModel";

  @KeepFieldType
  static ConstructGuideViewModel keepFieldType;
}
