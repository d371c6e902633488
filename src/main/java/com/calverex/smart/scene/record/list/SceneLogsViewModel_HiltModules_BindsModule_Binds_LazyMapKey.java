/*
 * Holds the fully qualified class name used as the lazy map key for the view-model binding. The
 * typed field ties that name to SceneLogsViewModel, so both stay in step when classes are renamed
 * or shrunk.
 */
package com.calverex.smart.scene.record.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SceneLogsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    @KeepFieldType
    static SceneLogsViewModel keepFieldType;

    public static String lazyClassKeyName = "com.calverex.smart.scene.record.list.SceneLogsViewModel";
}
