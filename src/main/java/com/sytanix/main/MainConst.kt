/*
 * Holds the string codes for Celsius and Fahrenheit temperature and pound and kilogram weight
 * units.
 */
package com.sytanix.main

class MainConst {
    companion object {
        const val TEMP_UNIT_C: String = "C"
        const val TEMP_UNIT_F: String = "F"

        const val WEIGHT_UNIT_LBS: String = "lbs"
        const val WEIGHT_UNIT_KG: String = "kg"
    }
}
