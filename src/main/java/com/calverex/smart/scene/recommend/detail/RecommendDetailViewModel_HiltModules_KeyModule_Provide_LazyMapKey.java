/*
 * Holds the same key name as the BindsModule key class, here for the KeyModule entry, so the view
 * model map and the key set name RecommendDetailViewModel identically.
 */
package com.calverex.smart.scene.recommend.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class RecommendDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    @KeepFieldType
    static RecommendDetailViewModel keepFieldType;

    public static String lazyClassKeyName = "com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel";
}
