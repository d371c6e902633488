/*
 * Stores the fully qualified DelayViewModel name used as the lazy class key of KeyModule's
 * binding, alongside a field typed as DelayViewModel.
 */
package com.calverex.smart.scene.action.delay;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class DelayViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.action.delay.DelayViewModel";

  @KeepFieldType
  static DelayViewModel keepFieldType;
}
