package com.calverex.smart.rnplugin

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric leaves every `kotlin.` class to the test's own class loader, so the shrinker's request
 * helper stand-in (`kotlin.reflect.jvm.internal.impl.types.a_2`), which hands out the app's ApiParams,
 * would meet a second ApiParams there (LinkageError). This runner loads it in the sandbox beside them.
 */
class SandboxedHelperTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration {
        val b = InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        return object : InstrumentationConfiguration(
            b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses,
            b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
            b.classesToNotInstrumentRegex,
        ) {
            override fun shouldAcquire(name: String) = name == HELPER || super.shouldAcquire(name)
        }
    }

    private companion object {
        const val HELPER = "kotlin.reflect.jvm.internal.impl.types.a_2"
    }
}
