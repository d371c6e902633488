/*
 * Holds the class name used as the lazy map key for the BindsModule binding. The typed field keeps
 * InvalidSceneViewModel referenced.
 */
package com.calverex.smart.scene.home.invalid;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class InvalidSceneViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

    @KeepFieldType
    static InvalidSceneViewModel keepFieldType;
    public static String lazyClassKeyName = "com.calverex.smart.scene.home.invalid.InvalidSceneViewModel";
}
