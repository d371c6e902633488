/*
 * Bottom sheet base that, once its view exists, sets the status bar icon appearance from whether
 * theme color b1 is light, so icons stay readable against that color.
 */
package com.calverex.smart.scene.business

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.theme.ThingTheme

open class SceneBaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        private val TAG = "SceneBaseBottomSheetDialogFragment"
    }
    /**
     * Subclasses overriding this must call super, or they lose the status bar adjustment.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        L.d(TAG, "forceEdge2Edge, so ${this.javaClass.simpleName} adapt statusBar.")
        // When the dialog or its window is null, the adjustment is skipped.
        dialog?.window?.let { window ->
            WindowInsetsControllerCompat(window, window.decorView).apply {
                val isLight = ThingTheme.isLightColor(ThingTheme.b1)
                L.d(TAG, "B1 isLight: $isLight")
                // true requests dark status bar icons for a light b1 background; false requests
                // light icons.
                isAppearanceLightStatusBars = isLight
            }
        }
    }
}
