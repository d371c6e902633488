/*
 * Holds the class-name string that serves as the lazy map key for KeyModule's provide entry for
 * TimerViewModel; the typed field refers to the class so that tools that keep or rename classes
 * treat the class and this string together.
 */
package com.calverex.smart.scene.condition.timer;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class TimerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static TimerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.calverex.smart.scene.condition.timer.TimerViewModel";
}
