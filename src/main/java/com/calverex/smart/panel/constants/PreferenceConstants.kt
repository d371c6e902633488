package com.calverex.smart.panel.constants

/**
 * Names of the panel's stored preferences.
 */
object PreferenceConstants {

    /** Per user, the product ids whose recommendation red dot was dismissed (a JSON object of arrays). */
    const val redDotShow = "panel_red_dot_show"
}
