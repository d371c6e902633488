/*
 * Builds one card for a scene item by inflating a fixed layout into itself and caching its child
 * views in fields. It exposes setters that the caller uses to fill in the icon, title, status line
 * and right-side control. Construction inflates and binds the children before any setter can run,
 * yet every setter still tolerates a missing child. The itemType property switches the card
 * between showing the more-menu icon and showing the linkage checkbox. The setActionNum overloads
 * show or hide the status line and trade the title's line count against it.
 */
package com.calverex.smart.uibizcomponents.oneClickGo

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.util.NightModeUtil
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemViewV6
import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean
import com.calverex.smart.uispecs.component.CheckBoxWithAnim
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView

class ThingNativeOneClickGoItemViewV6  : NativeCmpBaseContainer, IOneClickGoItemViewV6 {
    var mContext: Context? = null
    var tvTitle: ThingTextView? = null
    var tvExceptionStatus: ThingTextView? = null
    var sdvIcon: ThingSimpleDraweeView? = null
    var mIvRightIcon: ThingSimpleDraweeView? = null
    var mCbLinkage: CheckBoxWithAnim? = null
    /**
     * Holds what inflate returns, which with attachToRoot true is this container itself, so later
     * findViewById calls search the inflated children.
     */
    private val v6RootView: View
    private var mFeature :OneClickGoItemViewFeatureBean? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        this.mContext = context
        // mFeature is still null here, so getFeature builds the defaults, and storing them makes
        // every later getFeature call return this same instance.
        mFeature = getFeature()
        v6RootView= LayoutInflater.from(context).inflate(R.layout.thing_ui_biz_one_click_go_v6,this,true)
        sdvIcon = v6RootView.findViewById(R.id.img_sdv_icon)
        mIvRightIcon = v6RootView.findViewById(R.id.iv_right_icon)
        mCbLinkage = v6RootView.findViewById(R.id.cb_linkage)
        tvTitle = v6RootView.findViewById(R.id.tv_title)
        tvExceptionStatus = v6RootView.findViewById(R.id.tv_exception_status)
        // The right icon is image-only, so it gets a spoken description for accessibility.
        mIvRightIcon?.contentDescription = v6RootView.resources.getString(R.string.vo_menu_more)
        // Runs after inflation so the corner radius and zero elevation apply to the finished
        // container.
        applyContainer()

    }

    private fun applyContainer() {
        cornerRadius = DimenType.C3_1
        cardElevation = 0f
    }

    override fun getComponentName(): String {
        return "sceneOneClick"
    }

    /**
     * Until mFeature is assigned, each call returns a fresh default bean with minimum widths 166
     * and 231 and empty margin strings.
     */
    override fun getFeature(): OneClickGoItemViewFeatureBean {
        if(mFeature==null){
            val oneClickGoItemViewFeatureBean = OneClickGoItemViewFeatureBean();
            oneClickGoItemViewFeatureBean.setIconfontStyle("default_iconfont")
            oneClickGoItemViewFeatureBean.setMinWidth(166)
            oneClickGoItemViewFeatureBean.setPadMinWidth(231)
            oneClickGoItemViewFeatureBean.setMarginLeft("")
            oneClickGoItemViewFeatureBean.setMarginTop("")
            oneClickGoItemViewFeatureBean.setMarginRight("")
            oneClickGoItemViewFeatureBean.setMarginBottom("")
            return oneClickGoItemViewFeatureBean
        }else{
            return mFeature as OneClickGoItemViewFeatureBean
        }
    }


    override fun obtainSdvIcon(): ThingSimpleDraweeView? {
        return sdvIcon
    }

    /**
     * This layout has no top-right text view, so callers always get null.
     */
    override fun obtainRightTopIconTv(): ThingTextView? {
        return null
    }

    override fun setCardBackground(bgColor: Int) {
        // Looks up root_content on every call and colors that inner layout, not this container.
        v6RootView.findViewById<ConstraintLayout>(R.id.root_content).setBackgroundColor(bgColor)
    }

    override fun setRightTopIconOnClickListener(onClickListener: OnClickListener?) {
        mIvRightIcon?.setOnClickListener(onClickListener)
        // The touch area grows only when a context is present, by 12 dp per side; at density 3.0
        // that is 36 px, so a 72 px icon gets a 144 px square hit area.
        mContext?.let { context->
            expandClickArea(mIvRightIcon as View, dpToPx(context,12))
        }


    }

    /**
     * Rounds to the nearest pixel, e.g. 12 dp at density 2.75 gives 33.0 and then 33.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        return Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                context.resources.displayMetrics
            )
        )
    }

    /**
     * Enlarges the touch area of [view] on every side by [extraPadding] pixels,
     * once the parent has been laid out.
     */
    private fun expandClickArea(view: View, extraPadding: Int) {
        // The view must already have a parent, because casting a null parent to View throws.
        val parentView = view.parent as View
        // Posting defers the work until after layout; before layout, getHitRect would report an
        // empty rectangle and the enlarged area would sit at the origin.
        parentView.post {
            val bounds = Rect()
            view.getHitRect(bounds)
            bounds.top -= extraPadding
            bounds.bottom += extraPadding
            bounds.left -= extraPadding
            bounds.right += extraPadding
            // A parent holds a single TouchDelegate, so this replaces any delegate set on the same
            // parent before.
            parentView.touchDelegate = TouchDelegate(bounds, view)
        }
    }

    override fun setRightIcon(bgColor: Int, foregroundColor: Int) {
        if (mIvRightIcon == null || mIvRightIcon ==null) return
        // The circle shape combines with the background color set below to form a colored disc
        // behind the drawable.
        mIvRightIcon?.setCircle()

        val placeholderDrawable = ColorDrawable(bgColor)
        (mIvRightIcon?.hierarchy as GenericDraweeHierarchy).setBackgroundImage(placeholderDrawable)

        // CENTER_INSIDE keeps the glyph at its own size when it is smaller than the view, so the
        // colored disc stays visible around it.
        mIvRightIcon?.setScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
        mIvRightIcon?.setActualImageResource(R.drawable.thing_ui_biz_scene_detail, foregroundColor)
    }

    override fun setSdvIcon(bgColor: Int, imageUrl: String?) {
        // A missing icon view or a null URL returns early and leaves both the image and its
        // background unchanged.
        val icon = sdvIcon ?: return
        if (imageUrl == null) return
        val background: Drawable? = icon.background
        // Only a GradientDrawable background is recolored; any other background keeps its color.
        if (background is GradientDrawable) {
            background.setColor(bgColor)
        }
        icon.setImageURI(imageUrl)
    }

    override fun setTitle(titleContent:String?){
        if(tvTitle==null) return
        tvTitle?.text = titleContent
    }

    override fun setActionNum(actionNum:String?){
        tvExceptionStatus?.apply {
            // With no text, the status line is hidden and its warning drawable cleared, and the
            // title may use two lines.
            if(actionNum.isNullOrEmpty()){
                tvTitle?.maxLines = 2
                this.visibility = View.GONE
                this.compoundDrawablePadding = 0
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            }else{
                // When the status line is visible, the title drops to one line so the two fit the
                // card height.
                tvTitle?.maxLines = 1
                this.visibility = View.VISIBLE
                this.text = actionNum
                this.compoundDrawablePadding = this@ThingNativeOneClickGoItemViewV6.resources
                    .getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_4)
                // The warning drawable is placed on the relative start side, so it moves to the
                // right in right-to-left layouts.
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(this@ThingNativeOneClickGoItemViewV6.context, R.drawable.thing_ui_biz_scene_exception_warning),
                    null,
                    null,
                    null
                )
            }
        }
    }

    /**
     * Unlike the String overload, this one always shows the status line, because a resource id has
     * no empty case.
     */
    override fun setActionNum(actionNumRes:Int){
        tvExceptionStatus?.apply {
            tvTitle?.maxLines = 1
            this.visibility = View.VISIBLE
            this.text = this@ThingNativeOneClickGoItemViewV6.context.getString(actionNumRes)
            this.compoundDrawablePadding = this@ThingNativeOneClickGoItemViewV6.resources
                .getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_4)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(this@ThingNativeOneClickGoItemViewV6.context, R.drawable.thing_ui_biz_scene_exception_warning),
                null,
                null,
                null
            )
        }
    }

    /**
     * List type shows the right icon; manage type shows the linkage checkbox.
     */
    override var itemType: Int = resources.getInteger(R.integer.ui_biz_scene_list)
        set(value) {
            // The initial value is assigned straight to the field without this setter, so
            // visibility stays as the layout defines it until the first assignment; values
            // matching neither integer are stored but change nothing.
            field = value
            if (value == resources.getInteger(R.integer.ui_biz_scene_list)) {
                L.d(componentName, "itemType: ui_biz_scene_list")
                mIvRightIcon?.visibility = View.VISIBLE
                mCbLinkage?.visibility = View.GONE
            } else if (value == resources.getInteger(R.integer.ui_biz_scene_manage)) {
                L.d(componentName, "itemType: ui_biz_scene_manage")
                mIvRightIcon?.visibility = View.GONE
                mCbLinkage?.visibility = View.VISIBLE
            }
        }

    override fun setCbLinkageStatus(checked: Boolean) {

        mCbLinkage?.apply {
            this.isChecked = checked
            // Making the checkbox non-clickable means it only shows the state passed in here and
            // does not toggle itself on tap.
            this.isClickable = false
        }
    }

    /**
     * Mode 1 is dark, mode 3 defers to the system night setting, and every other mode counts as
     * light.
     */
    private fun isDarkMode(): Boolean {
         val mode = ThingTheme.getAppUiMode()
           return when (mode) {
                1 -> {
                    true
                }
                3 -> {
                    NightModeUtil.isSystemNightYesMode()
                }
                else -> {
                    false
                }
            }
    }

    private fun setAlphaFeature() {
        // icon color style 1 keeps the background fully opaque
        if (getFeature().iconColorStyle != 1) {
            // Scaling 0.7 by 255 gives 178.5, which toInt truncates to 178.
            background.alpha = (0.7 * 255).toInt()
        }
    }
}
