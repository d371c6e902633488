/*
 * Kotlin property delegate that stores a Boolean under the key name. The isGlobal flag selects the
 * global security preference store or the ordinary PreferencesUtil store for both reads and
 * writes.
 */
package com.calverex.smart.scene.repository.prefs

import androidx.annotation.WorkerThread

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The defaultValue is passed on only along the non-global read path.
 */
class BooleanPreference(
    private val name: String,
    private val defaultValue: Boolean,
    private val isGlobal: Boolean = false,
) : ReadWriteProperty<Any, Boolean> {


    /**
     * Each read goes to the backing store with no caching, so the annotation asks callers to read
     * off the main thread.
     */
    @WorkerThread
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        if (isGlobal) {
            return ThingSecurityPreferenceGlobalUtil.getBoolean(name)!!
        } else
            return PreferencesUtil.getBoolean(name, defaultValue)!!
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        if (isGlobal) {
            ThingSecurityPreferenceGlobalUtil.set(name, value)
        } else
            PreferencesUtil.set(name, value)
    }

}
