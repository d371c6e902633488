/*
 * Draws one invalid manual scene onto the one-click card component supplied by the binding's
 * delegate. Construction caches that component, its View form, a V6 flag and the icon-font style.
 * binding first applies the scene's normal look (icon, colours, title), then the invalid markers,
 * then installs a click listener that passes the scene to the shared listener.
 */
package com.calverex.smart.scene.home.invalid

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.databinding.InvalidManualItemBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uibizcomponents.external.R
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemViewV6
import java.security.SecureRandom

class InvalidManualViewHolder(
    private val binding: InvalidManualItemBinding,
    private val onManualClickListener: OnInvalidManualClickListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val TAG = "InvalidManualViewHolder"
    }

    private val context = itemView.context

    private var iconfontStyle = "default_iconfont"

    private var componentApi: IOneClickGoItemView? = binding.cardManual.delegate
    /**
     * Null when the delegate is not a View, in which case background, height and click handling
     * are all skipped.
     */
    internal var componentView: View? = componentApi as? View

    init {
        componentApi?.feature?.let {
            val style = it.iconfontStyle
            // A null or empty style from the feature keeps the default value.
            if (!style.isNullOrEmpty()) {
                iconfontStyle = style
            }
        }
        if (binding.cardManual.delegate is View) {
            binding.cardManual.setDelegateView(binding.cardManual.delegate as View)
        }
        L.d(
            TAG,
            "componentApi == d? ${componentApi == binding.root.findViewById<View>(R.id.delegate_cmp_id)}"
        )
    }

    /**
     * Kotlin runs initializers in declaration order, so this is set only after the init block;
     * init must not read it.
     */
    internal val v6 = componentApi is IOneClickGoItemViewV6

    private fun setInvalidLogic() {
        componentApi?.let {
            if (!v6) {
                // Only non-V6 cards get the attention icon; both kinds show the invalid tip as the
                // action number.
                it.setRightTopIcon("smart_card_attention_IC4_N3")
            }
            it.setActionNum(context.getString(com.calverex.smart.scene.business.R.string.thing_scene_invalid_tip))
        }
    }

    private fun setNormalLogic(manualScene: NormalScene) {
        componentApi?.feature?.apply {
            // Example: displayColor "FF8800" becomes "#FF8800", while "#FF8800" is kept. The
            // result is null unless iconColorStyle is 1 and a colour is present.
            val colorStr = if (iconColorStyle == 1 && !TextUtils.isEmpty(manualScene.displayColor)) {
                if (manualScene.displayColor.orEmpty().startsWith("#"))
                    manualScene.displayColor
                else
                    "#" + manualScene.displayColor
            } else {
                null
            }
            // Style 1 tints the cover icon with the scene colour, or leaves it untinted when there
            // is none; every other style goes through setNormalView.
            if (iconColorStyle == 1) {
                componentApi?.setSdvIcon(manualScene.coverIcon)
                val view = componentApi?.obtainSdvIcon()
                colorStr?.let { view?.setColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_IN) }
            } else {
                setNormalView(manualScene, componentApi, v6)
            }
        }
        componentApi?.setTitle(manualScene.name)
    }

    private fun setNormalView(
        manualScene: NormalScene,
        componentApi: IOneClickGoItemView?,
        v6: Boolean
    ) {
        val backgroundColor = if (TextUtils.isEmpty(manualScene.displayColor)) {
            val bgColorList =
                context.resources.getStringArray(com.calverex.smart.scene.business.R.array.scene_bg)
            // The index falls in 0..11, so scene_bg must hold at least 12 colours. A new pick is
            // made on every bind.
            Color.parseColor(bgColorList[SecureRandom().nextInt(12)])
        } else {
            // Color.parseColor throws IllegalArgumentException when displayColor is not a parsable
            // colour.
            Color.parseColor(
                if (manualScene.displayColor.orEmpty().startsWith("#"))
                    manualScene.displayColor
                else
                    "#" + manualScene.displayColor
            )
        }
        // The cast holds because v6 is true only when componentApi implements
        // IOneClickGoItemViewV6.
        if (v6) {
            (componentApi as IOneClickGoItemViewV6).apply {
                // The same base colour is reused at alpha 0.2 for the card, and at 0.1 and 0.8 for
                // the right icon's two colours.
                setCardBackground(ColorUtil.colorWithAlpha(backgroundColor, 0.2f))
                if (!TextUtils.isEmpty(manualScene.coverIcon)) {
                    setSdvIcon(backgroundColor, manualScene.coverIcon)
                } else {
                    // Clearing is needed because holders are recycled; otherwise an earlier
                    // scene's icon would stay on screen.
                    obtainSdvIcon()?.setImageDrawable(null)
                }
                setRightIcon(
                    ColorUtil.colorWithAlpha(backgroundColor, 0.1f),
                    ColorUtil.colorWithAlpha(backgroundColor, 0.8f)
                )
            }
        } else {
            // Non-V6 cards use the colour at full opacity and tint the icon white.
            componentView?.setBackgroundColor(backgroundColor)
            if (!TextUtils.isEmpty(manualScene.coverIcon)) {
                componentApi?.setSdvIcon(manualScene.coverIcon)
                val view = componentApi?.obtainSdvIcon()
                view?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            } else {
                componentApi?.obtainSdvIcon()?.setImageDrawable(null)
            }
        }
    }

    fun binding(manualScene: NormalScene) {
        setNormalLogic(manualScene)
        setInvalidLogic()
        // The listener is replaced on each bind, so it always reports the scene bound most
        // recently.
        componentView?.setOnClickListener {
            onManualClickListener.launchManualDetail(manualScene)
        }
    }
}
