/*
 * Stores the selected home ID under currentHomeId in the private HomeModel SharedPreferences file.
 * The enum's single instance does the work, and the companion functions forward to it. The value 0
 * means no home: getCurrentHome returns 0 when nothing is stored, and checkHomeId is true only for
 * a non-zero ID.
 */
package com.tuya.appsdk.sample.resource

import android.content.Context
import androidx.core.content.edit

enum class HomeModel {
    INSTANCE;

    companion object {
        const val CURRENT_HOME_ID = "currentHomeId"

        // Kotlin callers name these on the class; they act on the single instance.
        fun checkHomeId(context: Context): Boolean = INSTANCE.checkHomeId(context)

        fun setCurrentHome(context: Context, homeId: Long) = INSTANCE.setCurrentHome(context, homeId)

        fun getCurrentHome(context: Context): Long = INSTANCE.getCurrentHome(context)

        fun clear(context: Context) = INSTANCE.clear(context)
    }

    fun checkHomeId(context: Context): Boolean {
        return INSTANCE.getCurrentHome(context) != 0L
    }

    fun setCurrentHome(context: Context, homeId: Long) {
        context.getSharedPreferences("HomeModel", Context.MODE_PRIVATE).edit {
            putLong(CURRENT_HOME_ID, homeId)
        }
    }

    fun getCurrentHome(context: Context): Long {
        return context
            .getSharedPreferences("HomeModel", Context.MODE_PRIVATE)
            .getLong(CURRENT_HOME_ID, 0L)
    }

    /**
     * Removes every key in the HomeModel file, after which checkHomeId returns false.
     */
    fun clear(context: Context) {
        context.getSharedPreferences("HomeModel", Context.MODE_PRIVATE).edit {
            clear()
        }
    }
}
