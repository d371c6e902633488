/*
 * Holds the view model's fully qualified class name as the lazy map key string for the BindsModule
 * entry, next to a typed static field that names the same class.
 */
package com.calverex.smart.scene.condition.geofencing;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class GeofencingModeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static GeofencingModeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel";
}
