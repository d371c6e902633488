/*
 * Lint-checked set of allowed env property keys, whose only entry is DARK_MODE, retained at
 * runtime.
 */
package com.calverex.smart.panel.common.api.addon

import androidx.annotation.StringDef

@StringDef(
    AddOnEnvPropertyKey.DARK_MODE
)
@Retention(AnnotationRetention.RUNTIME)
annotation class AddOnEnvPropertyKey {
    companion object {
        const val DARK_MODE = "darkMode"
    }
}
