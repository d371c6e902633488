/*
 * Holds the fully qualified name of IconStyleViewModel, used as the binds module's lazy map key.
 * The string must keep matching the class if it is moved or renamed.
 */
package com.calverex.smart.scene.construct.extension;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class IconStyleViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.construct.extension.IconStyleViewModel";

  @KeepFieldType
  static IconStyleViewModel keepFieldType;
}
