/*
 * Holds the fully qualified view model class name used as the lazy map key for the key-set entry,
 * matching the binds entry's key.
 */
package com.calverex.smart.scene.recommend.aigc;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class DeviceRecommendViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

    @KeepFieldType
    static DeviceRecommendViewModel keepFieldType;
    public static String lazyClassKeyName = "com.calverex.smart.scene.recommend.aigc.DeviceRecommendViewModel";
}
