/*
 * Binds a searching-status title row by setting an optional icon and the tip text, which is plain
 * or passed to setProtectTxt with a highlight string. The row also spins the icon with a rotation
 * animation unless the bean says it is still waiting to start. The animation is kept in a field so
 * a later update can cancel it before starting a fresh one.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.widgets.EPromotionTitleTextView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class SearchingTitleViewHolder : AbsTextViewHolder<SearchingTitleBean> {

    constructor(itemView: View) : super(itemView) {
        titleRichTextView = itemView.findViewById(R.id.tvSearchingTip)
        icon = itemView.findViewById(R.id.ivSearchingIcon)
    }

    private var titleRichTextView: EPromotionTitleTextView? = null
    private var icon: ImageView? = null
    private var mRotateAnimation: Animation? = null
    fun setHighlightTextClickListener(clickListener: View.OnClickListener) {
        titleRichTextView?.setOnClickListener(clickListener)
    }

    override fun update(dataBean: SearchingTitleBean) {
        super.update(dataBean)
        dataBean.iconRes?.let { icon?.setImageResource(it) }
        if (TextUtils.isEmpty(dataBean.highlightText)) {
            titleRichTextView?.text = dataBean.text
        } else {
            titleRichTextView?.setProtectTxt(dataBean.text, dataBean.highlightText)
        }

        // Each update while not waiting cancels any unfinished earlier rotation before loading a
        // new one, so repeated binds restart the spin rather than stacking animations.
        if (!dataBean.isWaitForStart) {
            if (mRotateAnimation != null && !mRotateAnimation!!.hasEnded()) {
                mRotateAnimation!!.cancel()
            }
            mRotateAnimation = AnimationUtils.loadAnimation(itemView.context, R.anim.rorate_circle_progress)
            // A linear interpolator keeps the rotation speed constant and overrides any
            // interpolator set by the loaded animation resource.
            mRotateAnimation?.interpolator = LinearInterpolator()
            icon?.startAnimation(mRotateAnimation)
        }
    }
}
