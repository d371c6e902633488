package com.calverex.smart.rnplugin

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Gives its tests a Robolectric sandbox of their own. Robolectric shares a sandbox between test
 * classes whose class loader settings are equal; these settings are made from the builder's lists
 * before `build()` sorts and trims the instrumented packages, so they differ from the default
 * runner's, and the homes, accounts and shares that these tests leave in the SDK stand-ins don't
 * meet the other tests'.
 */
class OwnSandboxTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration {
        val b = InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        return object : InstrumentationConfiguration(
            b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses,
            b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
            b.classesToNotInstrumentRegex,
        ) {}
    }
}
