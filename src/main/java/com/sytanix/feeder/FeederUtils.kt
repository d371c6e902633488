/*
 * Turns a numeric feeder fault code into a localized message from the shared resource strings, for
 * callers to display.
 */
package com.sytanix.feeder

import android.content.Context
import com.sytanix.common.resource.R

class FeederUtils {
    companion object {
        fun getFaultText(context: Context, code: Int): String {
            // Each code is matched exactly, so any unlisted value, such as 3 or 16, falls through
            // to else and returns an empty string.
            when (code) {
                1 -> {
                    return context.getString(R.string.pet_food_block)
                }
                2 -> {
                    return context.getString(R.string.pet_food_low)
                }
                4 -> {
                    return context.getString(R.string.pet_food_empty)
                }
                8 -> {
                    return context.getString(R.string.disccant_empty)
                }
                32 -> {
                    return context.getString(R.string.pet_food_kaliang)
                }
                else -> return ""
            }
        }
    }
}
