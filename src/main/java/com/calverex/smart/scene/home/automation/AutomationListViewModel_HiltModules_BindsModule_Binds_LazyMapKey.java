/*
 * Holds AutomationListViewModel's class name as a string map key, so a lookup need not load the
 * class.
 */
package com.calverex.smart.scene.home.automation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class AutomationListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must stay equal to the class's fully qualified name.
   */
  public static String lazyClassKeyName = "com.calverex.smart.scene.home.automation.AutomationListViewModel";

  @KeepFieldType
  static AutomationListViewModel automationListViewModel;
}
