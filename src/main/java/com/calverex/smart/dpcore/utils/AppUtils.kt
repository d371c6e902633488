package com.calverex.smart.dpcore.utils

import android.app.Application
import com.calverex.smart.api.MicroContext

/**
 * The application the dynamic page core resolves its resources against.
 */
object AppUtils {

    @JvmStatic
    fun getApplication(): Application = MicroContext.getApplication()
}
