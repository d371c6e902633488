/*
 * Holds ChooseCityViewModel's class name as the string behind the lazy class key of the binds
 * entry; the typed field ties the string to the class when class names are rewritten.
 */
package com.calverex.smart.scene.condition.position;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ChooseCityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

    @KeepFieldType
    static ChooseCityViewModel keepFieldType;
    public static String lazyClassKeyName = "com.calverex.smart.scene.condition.position.ChooseCityViewModel";
}
