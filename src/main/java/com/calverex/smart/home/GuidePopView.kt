/*
 * A pop-up of the guide category that shows a GuideContainerLayout over a target view once per
 * uniqueId. showView checks the persisted flag and the caller's canshow, then registers a
 * layout-change listener. It adds the overlay right away, or on the target's next pre-draw if the
 * target is not yet attached. The overlay is added only once the target has a non-zero size. The
 * listener retries after later layouts and realigns the arrow, and tapping the guide's action view
 * removes the listener and hides this pop-up.
 */
package com.calverex.smart.home

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.getBoolKv
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common.ktx.setKv
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService

class GuidePopView(private val param: GuideParam) :
        BasePopView(IPopView.POP_C_GUIDE, param.priority) {

    private val activity: Activity by lazy {
        // Throws if the target's context does not resolve to an Activity. It is lazy, so the first
        // read happens in addGuideView.
        resolveActivity(param.target.context)!!
    }

    private val layoutChangeListener by lazy {
        View.OnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            L.i("GuidePopView", StringBuilder("onLayoutChangeListener right:")
                    .append(right)
                    .append(" left:")
                    .append(left)
                    .append(" bottom:")
                    .append(bottom)
                    .append(" top:")
                    .append(top)
                    .toString())

            // Retries showing once the target has a non-empty size, then asks the overlay stored
            // in the target's tag to realign its arrow.
            if (right - left > 0 && bottom - top > 0) {
                showView()
            }

            (param.target.tag as GuideContainerLayout?)?.checkLocation()

        }
    }

    /**
     * 添加引导层
     */
    private fun addGuideView() {
        if (param.target.width > 0 && param.target.height > 0) {
            // The flag is saved before the overlay appears, so the guide is not shown again even
            // if the user never taps the action view.
            setKv(param.uniqueId, true)
            val layout = GuideContainerLayout(activity)
            layout.setLayout(param, activity) {
                param.target.removeOnLayoutChangeListener(layoutChangeListener)
                hideView()
            }
        } else {
            L.i("GuidePopView", "width:${param.target.width} height:${param.target.height}")
        }
    }

    override fun isCanShow(): Boolean {
        if(param.uniqueId == "home_guide_ai_assistant"){
            return true
        }
        val wholeHouseService = serviceOf(AbsWholeHouseService::class)
        // A null service counts as no whole-house support, so the guide can show.
        return wholeHouseService?.isSupportWholeHouse() != true
    }

    override fun showView() {
        val canshow = param.canshow.invoke()
        val isShowed = getBoolKv(param.uniqueId)

        L.i("GuidePopView", "---> isShowed  :$isShowed,canshow:$canshow")

        if (!isShowed && canshow) {
            // Removing first keeps a single registration when showView runs more than once.
            param.target.removeOnLayoutChangeListener(layoutChangeListener)
            param.target.addOnLayoutChangeListener(layoutChangeListener)

            if (!param.target.isAttachedToWindow) {
                L.i("GuidePopView", "not attached to window")
                param.target.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        L.i("GuidePopView", "onPreDraw")
                        // The listener is one-shot because it removes itself, and returning true
                        // lets the frame draw.
                        param.target.viewTreeObserver.removeOnPreDrawListener(this)
                        addGuideView()
                        return true
                    }

                })
            } else {
                L.i("GuidePopView", "attached to window")
                addGuideView()
            }
        } else {
            hideView()
        }
    }

    override fun tag(): String =
            param.uniqueId

    override fun isCanMuliShow(): Boolean =
            false
}
