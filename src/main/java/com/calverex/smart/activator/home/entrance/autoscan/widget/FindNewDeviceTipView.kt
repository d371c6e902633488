/*
 * A tip view that inflates its layout into itself and computes a popup width once at construction.
 * It adds itself to a parent on the first successful show call. Later show calls only make it
 * visible again, and dismiss only hides it. The "no show more" button runs the caller's callback
 * and then hides the view. updateTipContent rewrites the auto-jump line, and mode 1 adds a
 * clickable span that calls the cancel callback.
 */
package com.calverex.smart.activator.home.entrance.autoscan.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.dp2px
import com.calverex.smart.activator.ui.kit.utils.getScreenWidth
import com.calverex.smart.activator.ui.kit.utils.setRichTextClick
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

class FindNewDeviceTipView :
    LinearLayout {
    private lateinit var mRootView: View
    /**
     * Becomes true once the view has been added to a parent, after which show skips sizing and
     * positioning.
     */
    private var isAlreadyInit = false
    /**
     * 弹窗宽度
     */
    private var popWidth = 0
    /**
     * Runs when the clickable part of the mode-1 auto-jump text is tapped; it may be null.
     */
    private val cancelAutoJumpCb:((()->Unit)?)
    private lateinit var tvAuotoJump:TextView

    constructor(
        context: Context,
        callback: (() -> Unit)?,
        cancelAutoJumpCb:((()->Unit)?)
    ) : super(context) {
        this.cancelAutoJumpCb=cancelAutoJumpCb
        // Because this view is passed as the root, the layout is attached here and the returned
        // root is this view itself.
        mRootView = inflate(context, R.layout.activator_new_device_tip_popup, this)
        val tvNoShowMore = mRootView!!.findViewById<TextView>(R.id.tvNoShowMore)
        tvNoShowMore.setOnClickListener {
            if (callback != null) callback()
            dismiss()
        }
        // In the dark activator theme, the tip background is tinted with ThingTheme.b3.
        if (context.isDarkActivatorColor()) {
            val viewLayout = mRootView.findViewById<LinearLayout>(R.id.ll_root)
            var drawable = context.resources.getDrawable(R.drawable.find_device_tip_background)
            drawable = DrawableUtils.tintDrawable(drawable, ThingTheme.b3 )
            viewLayout.background = drawable
        }
        tvAuotoJump = mRootView.findViewById(R.id.tvAuotoJump)
        // The auto-jump line is shown only when the pair auto-start config is enabled.
        if(DynmicConfigManager.getPairAutoStart()){
            tvAuotoJump.visibility = View.VISIBLE
        }else{
            tvAuotoJump.visibility = View.GONE

        }
        //屏幕宽度 - 最小边距2个（左右各一个） 与 抽取最大阈值宽度
        val width = getScreenWidth(context) - dp2px(16) * 2
        val maxWidth = dp2px(343)
        // If dp2px scales by 3, a 1080 px screen gives width 1080 - 96 = 984 and maxWidth 1029, so
        // popWidth is 984.
        popWidth = if (width > maxWidth) maxWidth else width
    }

    fun dismiss() {
        visibility = GONE
    }

    fun show(anchor: View, parentView: View) {
        logi("show")
        if (isAlreadyInit) {
            logi("isAlreadyInit = true")
            visibility = VISIBLE
            return
        }
        // Since mRootView is this view, these are its own layout params, and new ones are created
        // if none are set yet.
        var params = mRootView!!.layoutParams
        if (params == null) {
            params = ViewGroup.LayoutParams(popWidth, LayoutParams.WRAP_CONTENT)
        } else {
            params.width = popWidth
            params.height = LayoutParams.WRAP_CONTENT
        }
        setLayoutParams(params)
        val locations = intArrayOf(0, 0)
        anchor.getLocationInWindow(locations)
        logi(
            "anchor x getLocationInWindow = " + locations[0] + ",y = " + locations[1] + " ,popWidth = " + popWidth,
            TAG
        )
        // Puts the right edge 10 dp from the screen's right edge; with popWidth 984 and a 30 px
        // margin, x = 1080 - 984 - 30 = 66. Y aligns the top with the anchor's window y.
        setX((getScreenWidth(context) - popWidth - dp2px(10)).toFloat())
        setY(locations[1].toFloat())
        // Only a ViewGroup can hold this view; otherwise isAlreadyInit stays false, so the next
        // show tries again.
        if (parentView is ViewGroup) {
            logi("yes")
            isAlreadyInit = true
            parentView.addView(this)
            visibility = VISIBLE
        }
    }

    fun updateTipContent(info:Pair<Int,String>){
        // Mode 1 builds rich text with info.second formatted into the clickable cancel label. Mode
        // 2 shows info.second as plain text. Any other mode leaves the text unchanged.
        when(info.first){
            1->{
                val string = getString(R.string.ble_tem_auto_add_device)
                tvAuotoJump.setRichTextClick(string, getString(R.string.ble_tem_auto_add_device_cancel).format(info.second),ThingTheme.m2){
                    cancelAutoJumpCb?.invoke()
                }
            }
            2->{
                tvAuotoJump.text=info.second
            }
        }
    }

    companion object {
        private const val TAG = "FindNewDeviceTipView"
    }


}
