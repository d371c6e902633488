/*
 * Supplies RecommendListViewModel's class name as the lazy map key for BindsModule.binds; the
 * typed field keeps that name tied to the class.
 */
package com.calverex.smart.scene.recommend.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class RecommendListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "com.calverex.smart.scene.recommend.list.RecommendListViewModel";

    @KeepFieldType
    static RecommendListViewModel keepFieldType;
}
