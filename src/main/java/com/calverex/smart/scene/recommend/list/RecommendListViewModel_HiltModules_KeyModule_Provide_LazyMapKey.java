/*
 * Supplies RecommendListViewModel's class name as the lazy map key for KeyModule.provide; the
 * typed field keeps that string tied to the class.
 */
package com.calverex.smart.scene.recommend.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class RecommendListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "com.calverex.smart.scene.recommend.list.RecommendListViewModel";

    @KeepFieldType
    static RecommendListViewModel keepFieldType;
}
