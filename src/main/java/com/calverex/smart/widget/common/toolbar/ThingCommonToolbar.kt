/*
 * Provides a toolbar view that inflates its layout, reads a center title, a background color and
 * an action color from styled attributes, and then lets callers add clickable actions on either
 * side. Every added ToolbarBean is stored in leftToolbarBeans or rightToolbarBeans and rendered by
 * addActionView into the matching LinearLayout, so each list mirrors its container's children in
 * order. addBackAction relies on that mirror: it inserts at the front of the left list and
 * rebuilds the left container from the list. The text title and the image title are shown one at a
 * time, and the setters toggle their visibility as a pair.
 */
package com.calverex.smart.widget.common.toolbar

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.dynamic.resource.ThingThemeViewHelper
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean

/**
 * 公共Toolbar
 * 说明：返回按钮通过addBackAction添加，位于最左侧，顺序为： | 返回按钮 | 左侧按钮1 | 左侧按钮2... <br>
 *     标题在Toolbar中间居中显示； <br>
 *     添加按钮的顺序是从左往右，按照添加顺序排列。
 */
class ThingCommonToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(
        context,
        attrs,
        defStyleAttr
    ),
    IThingCommonToolbar {

    private var mToolbar: Toolbar? = null
    private var mCenterTitle: String? = null

    private var mView: FrameLayout? = null
    private var mLlLeft: LinearLayout? = null
    private var mLlRight: LinearLayout? = null
    private var mTvToolbarTitle: TextView? = null
    private var mIvToolbarTitle: ImageView? = null
    private var mVTitleDownLine: View? = null

    /**
     * These are the only values addActionView handles. Any other direction adds no view.
     */
    private val DIRECTION_RIGHT = 1
    private var DIRECTION_LEFT = 0


    /**
     * Color.TRANSPARENT, which is 0, means "do not tint". applyActionColor skips tinting while
     * this value is 0.
     */
    private var mToolbarActionColor: Int = 0
    private var mToolbarBgColor: Int = 0
    /**
     * The bean lists let the left side be rebuilt in order. removeAllLeftActions and
     * removeAllRightActions must clear a list together with its container, or removed actions
     * would come back on the next rebuild.
     */
    private val leftToolbarBeans = arrayListOf<ToolbarBean>()
    private val rightToolbarBeans = arrayListOf<ToolbarBean>()

    init {
        init(context, attrs, defStyleAttr)
    }

    /**
     * The layout must be inflated before the findViewById calls, because every view field is
     * looked up inside the inflated content.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        LayoutInflater.from(context)
            .inflate(R.layout.thing_common_toolbar_view, this)
        mView = findViewById(R.id.main_content)
        mToolbar = findViewById<Toolbar>(R.id.toolbar_top_view)
        mLlLeft = findViewById(R.id.ll_left)
        mLlRight = findViewById(R.id.ll_right)
        mTvToolbarTitle = findViewById<TextView>(R.id.toolbar_title)
        mIvToolbarTitle = findViewById<ImageView>(R.id.iv_toolbar_title)
        mVTitleDownLine = findViewById<View>(R.id.v_title_down_line)

        // The TypedArray is read for the title and both colors, then recycled further down. No
        // attribute may be read after that recycle.
        val ta = context.obtainStyledAttributes(
            attrs, R.styleable.ThingCommonToolbar, defStyleAttr, 0
        )
        mCenterTitle = ta.getString(R.styleable.ThingCommonToolbar_thing_common_toolbar_centerTitle)

        /**
         * ToolBar背景颜色默认为主题中的thing_theme_color_b2
         * ToolBar按钮颜色默认为主题中的thing_theme_color_b2_n2
         */
        mToolbarBgColor = ThingThemeViewHelper.getColor(
            ta,
            R.styleable.ThingCommonToolbar_thing_common_toolbar_background,
            context.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b2)
        )
        mToolbarActionColor = ThingThemeViewHelper.getColor(
            ta,
            R.styleable.ThingCommonToolbar_thing_common_toolbar_action_color,
            context.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b2_n2)
        )

        ta.recycle()

        // With an empty or missing title attribute, both title views keep the visibility set in
        // the layout.
        if (!mCenterTitle.isNullOrEmpty()) {
            mTvToolbarTitle?.apply {
                visibility = View.VISIBLE
                text = mCenterTitle
            }
            mIvToolbarTitle?.apply {
                visibility = GONE
            }
        }

        // 设置toolbar背景颜色
        setToolbarBackgroundColor(mToolbarBgColor)
    }

    /**
     * set top bar title
     * @param title title
     */
    override fun setTitle(title: String): ThingCommonToolbar = apply {
        // Showing the text title hides the image title, so only one of the two title views is
        // visible at a time.
        mTvToolbarTitle?.apply {
            visibility = View.VISIBLE
            text = title
        }
        mIvToolbarTitle?.apply {
            visibility = GONE
        }
    }

    /**
     * set top bar title
     * @param title title
     */
    override fun setTitle(@StringRes title: Int): ThingCommonToolbar = apply {
        mTvToolbarTitle?.apply {
            visibility = View.VISIBLE
            setText(title)
        }
        mIvToolbarTitle?.apply {
            visibility = GONE
        }
    }

    /**
     * set IV_Toolbar title
     * @param src img
     */
    override fun setIvTitle(src: Drawable): ThingCommonToolbar = apply {
        // This is the reverse of setTitle: the image title is shown and the text title is hidden.
        mIvToolbarTitle?.apply {
            visibility = View.VISIBLE
            setImageDrawable(src)
        }
        mTvToolbarTitle?.apply {
            visibility = GONE
        }
    }

    /**
     * add back action button in left
     */
    override fun addBackAction(listener: OnClickListener): ThingCommonToolbar = apply {
        val toolbarBean = ToolbarBean(
            ToolbarActionType.Icon,
            R.drawable.thing_common_ic_navbar_arrow_left_ic3_n1,
            listener
        )
        // Inserting at index 0 and then re-adding every left bean keeps the back icon before any
        // left actions added earlier. Each call inserts another bean, so two calls give two back
        // icons.
        leftToolbarBeans.add(0, toolbarBean)
        mLlLeft?.removeAllViews()
        leftToolbarBeans.forEach {
            addActionView(DIRECTION_LEFT, it)
        }
    }

    /**
     * add action button in left View
     */
    override fun addLeftAction(action: ToolbarBean): ThingCommonToolbar = apply {
        leftToolbarBeans.add(action)
        // Appending keeps left actions in call order, after any back action.
        addActionView(DIRECTION_LEFT, action)
    }

    /**
     * add action button in right Action
     */
    override fun addRightAction(action: ToolbarBean): ThingCommonToolbar = apply {
        rightToolbarBeans.add(action)
        addActionView(DIRECTION_RIGHT, action)
    }

    /**
     * get action button in left
     */
    override fun getLeftAction(index: Int): View? {
        // The index counts child views of the left container, so a back action, if one was added,
        // sits at index 0.
        if (mLlLeft != null && mLlLeft!!.childCount > index) {
            return mLlLeft!!.getChildAt(index)
        }
        return null
    }

    /**
     * get action button in right
     */
    override fun getRightAction(index: Int): View? {
        if (mLlRight != null && mLlRight!!.childCount > index) {
            return mLlRight!!.getChildAt(index)
        }
        return null
    }

    /**
     * add action view
     */
    fun addActionView(direction: Int, action: ToolbarBean) {
        // A bean whose type is neither Icon nor Text adds no view.
        if (action.actionType == ToolbarActionType.Icon) {
            if (direction == DIRECTION_LEFT) {
                // The view is inflated with attachToRoot false so that its layout params and
                // margin can be set before addView. On the left, the margin goes on the right side
                // of each icon. On the right, it goes on the left side.
                val imageView = LayoutInflater.from(context)
                    .inflate(R.layout.thing_common_toolbar_icon, mLlLeft, false) as ThingImageView
                applyActionColor(imageView)
                // A null resId keeps whatever image the inflated layout already provides.
                action.resId?.let { imageView.setImageResource(it) }
                imageView.setOnClickListener(action.clickListener)
                val imageViewParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                imageViewParams.rightMargin = (context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p4))
                imageView.layoutParams = imageViewParams
                mLlLeft?.addView(imageView)
                // This must run after addView, because expandClickArea casts view.parent and would
                // fail on a detached view. A parent holds a single TouchDelegate, so in each
                // container only the most recently added icon keeps the enlarged area.
                expandClickArea(imageView, ThingThemeUtil.dp2px(context, 16f))
            } else if (direction == DIRECTION_RIGHT) {
                val imageView = LayoutInflater.from(context)
                    .inflate(R.layout.thing_common_toolbar_icon, mLlRight, false) as ThingImageView
                applyActionColor(imageView)
                action.resId?.let { imageView.setImageResource(it) }
                imageView.setOnClickListener(action.clickListener)
                val imageViewParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                imageViewParams.leftMargin = (context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p4))
                imageView.layoutParams = imageViewParams
                mLlRight?.addView(imageView)
                expandClickArea(imageView, ThingThemeUtil.dp2px(context, 16f))
            }
        } else if (action.actionType == ToolbarActionType.Text) {
            // Text actions get fixed theme colors and are never tinted, because applyActionColor
            // only acts on ImageView. A textType other than Normal or Bold keeps the color and
            // typeface from the layout.
            val textView = LayoutInflater.from(context)
                .inflate(R.layout.thing_common_toolbar_text, null) as ThingTextView
            when {
                action.textType == TextType.Normal -> {
                    textView.setTextColor(context.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b2_n5))
                    textView.typeface = Typeface.DEFAULT
                }
                action.textType == TextType.Bold -> {
                    textView.setTextColor(context.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1))
                    textView.typeface = Typeface.DEFAULT_BOLD
                }
            }

            // Literal text takes priority. resId is used only when text is null or empty, and if
            // both are absent the layout's text stays.
            if (!action.text.isNullOrEmpty()) {
                textView.text = action.text
            } else {
                action.resId?.let {
                    textView.setText(it)
                }
            }
            textView.setOnClickListener(action.clickListener)
            if (direction == DIRECTION_LEFT) {
                // Padding is p1 on the outer edge and p3 on the edge facing the title. The right
                // side mirrors this with p3 on its left and p1 on its right.
                textView.setPadding(
                    context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p1), 0,context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p3),0
                )
                mLlLeft?.addView(textView)
            } else if (direction == DIRECTION_RIGHT) {
                textView.setPadding(
                    context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p3), 0,context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p1),0
                )
                mLlRight?.addView(textView)
            }
        }
    }

    /**
     * remove all action in left view
     */
    override fun removeAllLeftActions(): ThingCommonToolbar = apply {
        // Clearing the list as well as the views stops a later addBackAction from re-adding
        // actions that were removed.
        leftToolbarBeans.clear()
        mLlLeft?.removeAllViews()
    }

    /**
     * remove all right action
     */
    override fun removeAllRightActions(): ThingCommonToolbar = apply {
        rightToolbarBeans.clear()
        mLlRight?.removeAllViews()
    }

    /**
     * get tool bar
     */
    override fun getToolbar(): Toolbar? {
        return mToolbar
    }

    /**
     * set action color
     */
    fun setActionColor(@ColorInt color: Int) {
        // The new color is stored first, so actions added later are tinted with it, and then it is
        // applied to the existing children. Passing Color.TRANSPARENT skips tinting but does not
        // remove a color filter that is already set.
        mToolbarActionColor = color
        mLlLeft?.apply {
            for (i in 0 until childCount) {
                val action = getChildAt(i)
                applyActionColor(action)
            }
        }
        mLlRight?.apply {
            for (i in 0 until childCount) {
                val action = getChildAt(i)
                applyActionColor(action)
            }
        }
    }

    /**
     * 隐藏Toolbar下面的那条线
     */
    override fun hideTitleBarLine(): ThingCommonToolbar = apply {
        // This is a no-op when the layout has no title line view.
        mVTitleDownLine ?: return@apply
        mVTitleDownLine!!.visibility = GONE
    }

    /**
     * 设置toolbar背景颜色
     */
    override fun setToolbarBackgroundColor(@ColorInt bgColor: Int): ThingCommonToolbar = apply {
        // The color is applied to the main_content container, not to the Toolbar itself.
        mView?.setBackgroundColor(bgColor)
    }

    private fun applyActionColor(view: View) {
        // Only ImageView children get the color filter, so text actions are unaffected.
        if (mToolbarActionColor != Color.TRANSPARENT) {
            if (view is ImageView) {
                view.setColorFilter(mToolbarActionColor)
            }
        }
    }

    /**
     * 扩大点击区域
     */
    private fun expandClickArea(view:View,extraPadding: Int){
        // Work is posted to the parent so that getHitRect reads bounds after layout. Each edge
        // grows by the parent's padding on that side plus extraPadding. For example, with hit left
        // 40, parent paddingLeft 8 and extraPadding 48 (16dp at density 3), the delegated left
        // edge becomes 40 - (8 + 48) = -16.
        val parentView = view.parent as View
        parentView.post {
            val rect = Rect()
            view.getHitRect(rect)
            rect.left -= parentView.paddingLeft + extraPadding
            rect.top -= parentView.paddingTop + extraPadding
            rect.right += parentView.paddingRight + extraPadding
            rect.bottom += parentView.paddingBottom + extraPadding
            parentView.touchDelegate = TouchDelegate(rect, view)
        }
    }
}
