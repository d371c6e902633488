package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View

import androidx.cardview.widget.CardView

import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppOpenedCacheDataUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R

/**
 * Process-wide singleton that keeps references to anchorView and cardView until they are replaced,
 * hence the suppressed leak warning.
 */
@SuppressLint("StaticFieldLeak")
class GZLEntryLoadingManager {

    companion object {
        @Volatile
        private var instance: GZLEntryLoadingManager? = null

        fun getInstance(): GZLEntryLoadingManager {
            return instance ?: synchronized(this) {
                instance ?: GZLEntryLoadingManager().also { instance = it }
            }
        }
    }

    var useLottie: Boolean = false
    var loadingImage: Any? = null
    var cardBackgroundColor: Int = Color.TRANSPARENT

    var isViewBound: Boolean = false

    @SuppressLint("ResourceType")
    fun showLoading(view: View?, anchorView: View?, miniAppId: String?, deviceId: String?) {
        // While unbound, this only shows the previously stored anchor again. The views passed in
        // are ignored and nothing is stored.
        if (!isViewBound) {
            this.anchorView?.run { visibility = View.VISIBLE }
            return
        }
        this.anchorView = anchorView
        // The view must be a non-null CardView, otherwise the cast throws.
        cardView = view as CardView
        (view as CardView).run {
            visibility = View.VISIBLE
            val panelLogoView = findViewById<LottieAnimationView>(R.id.image_panel_mini_logo)
            val logoView = findViewById<SimpleDraweeView>(R.id.image_mini_logo)
            val loadingAnimView = findViewById<LottieAnimationView>(R.id.gzl_loading_anim_view)
            val capsuleView = findViewById<GZLCapsuleView>(R.id.gzl_capsule_view)

            if (!useLottie) {
                panelLogoView?.run { visibility = View.GONE }
                logoView?.run { visibility = View.VISIBLE }
                this@run.visibility = View.VISIBLE
                // A String is loaded as an image URI and a Drawable is set directly. Any other
                // type leaves the logo unchanged.
                loadingImage?.run {
                    if (this is String) {
                        logoView?.setImageURI(this)
                    } else if (this is Drawable) {
                        logoView?.setImageDrawable(this)
                    }
                }
            } else {
                panelLogoView?.run { visibility = View.VISIBLE }
                logoView?.run { visibility = View.GONE }
            }
            setCardBackgroundColor(cardBackgroundColor)

            // The theme comes from the cached theme for the mini app id, then from the device id,
            // and finally from the app's current dark mode.
            val isDark = if (!miniAppId.isNullOrEmpty()) {
                MiniAppThemeUtil.isDarkModeStyle(
                    MiniAppOpenedCacheDataUtil.defaultInstance.getTheme(miniAppId)
                )
            } else if (!deviceId.isNullOrEmpty()) {
                MiniAppThemeUtil.isDarkModeStyle(
                    MiniAppOpenedCacheDataUtil.defaultInstance.getTheme(deviceId)
                )
            } else {
                GZLWrapper.isAppCurrentDark()
            }
            GZLMiniAppUtil.setLaunchLoadingAnimation(loadingAnimView, isDark)
            capsuleView?.setCapsuleStyle(isDark)
        }
    }


    var anchorView: View? = null

    var cardView: CardView? = null
}
