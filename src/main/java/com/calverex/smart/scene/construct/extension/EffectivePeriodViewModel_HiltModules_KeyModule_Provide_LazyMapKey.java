/*
 * Holds the class name used as the lazy map key for the key-set entry; the string must equal the
 * class's fully qualified name, and the typed keepFieldType field lets a shrinker that renames the
 * class update the string to match.
 */
package com.calverex.smart.scene.construct.extension;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class EffectivePeriodViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

    @KeepFieldType
    static EffectivePeriodViewModel keepFieldType;
    public static String lazyClassKeyName = "com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel";
}
