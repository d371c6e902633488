/*
 * Kotlin property delegate that stores a String under the key name. The isGlobal flag selects the
 * global security preference store or PreferencesUtil for both reads and writes.
 */
package com.calverex.smart.scene.repository.prefs

import androidx.annotation.WorkerThread

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringPreference(
    private val name: String,
    private val defaultValue: String,
    private val isGlobal: Boolean = false,
) : ReadWriteProperty<Any, String?> {


    @WorkerThread
    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        if (isGlobal) {
            return ThingSecurityPreferenceGlobalUtil.getString(name)!!
        } else
            return PreferencesUtil.getString(name, defaultValue) ?: defaultValue
    }

    /**
     * The value is forwarded unchanged, including null, to whichever store isGlobal selects.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        if (isGlobal) {
            ThingSecurityPreferenceGlobalUtil.set(name, value)
        } else
            PreferencesUtil.set(name, value)
    }

}
