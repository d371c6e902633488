/*
 * Dialog that holds a content manager and a centering flag, with static checks for the back key
 * and the device brand.
 */
package com.calverex.smart.scene.construct.extension.iconstyledialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.KeyCharacterMap
import android.view.KeyEvent
import java.util.Locale

class SceneCustomDialog : Dialog {
    var mContentManager: ISceneContentManager? = null
    private var isCenter: Boolean = false

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    fun setContentViewPagerManager(provider: ISceneContentManager?) {
        this.mContentManager = provider
    }

    fun setIsCenter(isCenter: Boolean) {
        this.isCenter = isCenter
    }

    companion object {
        private const val BRAND_VIVO = "vivo"

        /**
         * Result depends only on whether the key character map reports a back key; true means no
         * such key was found.
         */
        fun checkDeviceHasNavigationBar2(activity: Context?): Boolean {
            return !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        }

        /**
         * Compares the build brand with the constant, both lowercased with the root locale, so any
         * letter case matches.
         */
        val isVivo: Boolean
            get() = TextUtils.equals(
                BRAND_VIVO.lowercase(Locale.ROOT),
                Build.BRAND.lowercase(Locale.ROOT)
            )
    }
}
