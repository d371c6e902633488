/*
 * Holds the fully qualified view model class name used as the lazy map key for the binds entry;
 * the typed field keeps that class referenced.
 */
package com.calverex.smart.scene.recommend.aigc;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class DeviceRecommendViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

    @KeepFieldType
    static DeviceRecommendViewModel keepFieldType;
    public static String lazyClassKeyName = "com.calverex.smart.scene.recommend.aigc.DeviceRecommendViewModel";
}
