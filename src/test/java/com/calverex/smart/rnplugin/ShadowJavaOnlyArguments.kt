package com.calverex.smart.rnplugin

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * React Native's maps and arrays are native (JNI) ones, which no test host loads; the bridge's own
 * plain Java ones stand in for them (with instrumentedPackages = ["com.facebook.react.bridge"]).
 */
@Implements(Arguments::class)
class ShadowJavaOnlyArguments {
    companion object {
        @JvmStatic
        @Implementation
        fun createMap(): WritableMap = JavaOnlyMap()

        @JvmStatic
        @Implementation
        fun createArray(): WritableArray = JavaOnlyArray()
    }
}

/** A native array's class loads React Native's JNI library, which no test host has; a test that only names it skips that. */
@Implements(com.facebook.react.bridge.NativeArray::class)
class ShadowNativeArray {
    companion object {
        @JvmStatic
        @Implementation
        fun __staticInitializer__() {
        }
    }
}
