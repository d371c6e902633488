/*
 * Holds the fully qualified class name used as the lazy map key for the BindsModule binding, so
 * the key can be matched as a string without loading RecommendDetailViewModel.
 */
package com.calverex.smart.scene.recommend.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class RecommendDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    @KeepFieldType
    static RecommendDetailViewModel keepFieldType;

    /**
     * Must stay equal to RecommendDetailViewModel's fully qualified name, or the map entry no
     * longer matches that class.
     */
    public static String lazyClassKeyName = "com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel";
}
