/*
 * Provides HomeRecommendDiscoverViewModel's class name as the lazy map key for KeyModule.provide;
 * the typed field keeps the string linked to the class.
 */
package com.calverex.smart.scene.recommend.optimize;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class HomeRecommendDiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "com.calverex.smart.scene.recommend.optimize.HomeRecommendDiscoverViewModel";

    @KeepFieldType
    static HomeRecommendDiscoverViewModel keepFieldType;
}
