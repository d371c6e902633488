// Stand-in for the maker's UI kit TypefaceManager, the icon-font cache: this build loads no icon
// fonts, so there is nothing to clear.
package com.calverex.smart.uibizcomponents.iconfonts

import android.content.Context

class TypefaceManager private constructor() {
    fun clearCache() {}

    companion object {
        private val INSTANCE = TypefaceManager()

        @JvmStatic
        fun instance(context: Context?): TypefaceManager = INSTANCE
    }
}
