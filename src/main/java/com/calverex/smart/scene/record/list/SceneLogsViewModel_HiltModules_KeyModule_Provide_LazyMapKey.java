/*
 * Same key name as the binding's lazy map key. The two strings must match, or the key-set entry
 * and the map binding would not refer to the same view model.
 */
package com.calverex.smart.scene.record.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SceneLogsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    @KeepFieldType
    static SceneLogsViewModel keepFieldType;

    public static String lazyClassKeyName = "com.calverex.smart.scene.record.list.SceneLogsViewModel";
}
