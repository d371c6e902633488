/*
 * A popover view that shows a vertical list of options in a RecyclerView, with an arrow image
 * above or below the list that can point at an anchor. The constructor inflates the layout and
 * reads styled attributes (icon, tint, icon visibility, arrow direction, orientation and margins).
 * initUI then creates the adapter and applies orientation before direction, because only
 * setArrowOrientation chooses the arrow view whose layout params setArrowDirection rebuilds.
 * optionList and the tinted icon are shared state: icon changes rewrite the icon of every stored
 * option, and string options take the current tinted icon. A default shadow background is drawn
 * only while no custom background is set.
 */
package com.calverex.smart.widget.common.popover

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.theme.dynamic.resource.ThingThemeViewHelper
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.message.weiget.drawable.ShadowDrawable
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.smart.widget.common.popover.option.icon.ThingCommonPopoverSimpleOptionIcon
import com.calverex.smart.widget.util.TintDrawableUtil

class ThingCommonListPopover : RelativeLayout, IThingCommonListPopover {
    private var rootLayout: RelativeLayout? = null
    private var mIvArrowUp: ThingImageView? = null
    private var mIvArrowDown: ThingImageView? = null
    private var mRcv: RecyclerView? = null
    /**
     * Holds the options last passed to setOptions, so icon changes can rewrite them and resend
     * them to the adapter.
     */
    private val optionList: MutableList<ThingCommonPopoverOption> = ArrayList()
    /**
     * Once hideArrow clears this flag, no shown method sets it back to true.
     */
    private var isArrowVisible = true
    private var bottomOverlayView: View? = null
    private var mCommonPopoverListener: IThingCommonPopoverItemListener? = null
    /**
     * The arrow image currently in use, either mIvArrowUp or mIvArrowDown; setArrowDirection and
     * the margin setters edit its layout params.
     */
    private var mArrow: ThingImageView? = null
    private var iconDrawable: Drawable? = null
    /**
     * Tinted form of iconDrawable using iconTintColor; it is rebuilt by updateIconTintDrawable and
     * used for string options.
     */
    private var iconTintDrawable: Drawable? = null
    private var iconTintColor = 0
    private var adapter: ThingCommonPopoverAdapter? = null
    private var isDividerVisible = true
    private var dividerDecoration: OptionDivider? = null

    @ArrowDirection
    private var mCpArrowDirection = 0

    @ArrowOrientation
    private var mCpArrowOrientation = 0
    private var isShowCpIcon = true
    private var arrowLeftMargin = 0
    private var arrowRightMargin = 0
    /**
     * True while a non-null background is set; setShadow then leaves that background in place.
     */
    private var hasCustomBackground = false

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        init(context, attributeSet, defStyleAttr)
    }

    companion object {
        const val ARROW_DIRECTION_LEFT = 0
        const val ARROW_DIRECTION_CENTER = 1
        const val ARROW_DIRECTION_RIGHT = 2
        const val ARROW_ORIENTATION_UP = 0
        const val ARROW_ORIENTATION_DOWN = 1
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class ArrowDirection

    @Retention(AnnotationRetention.SOURCE)
    annotation class ArrowOrientation

    private fun init(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) {
        LayoutInflater.from(context).inflate(R.layout.thing_common_list_popover_layout, this)
        rootLayout = findViewById(R.id.rootLayout)
        mIvArrowUp = findViewById(R.id.iv_arrow)
        mIvArrowDown = findViewById(R.id.iv_arrow_down)
        mRcv = findViewById(R.id.rcv)
        // With a null context the attributes are not read, so the icon stays null, the tint is 0,
        // the arrow margins are 0 and the arrow defaults to left and up.
        if (context != null) {
            val obtainStyledAttributes =
                context.obtainStyledAttributes(
                    attributeSet,
                    R.styleable.ThingCommonListPopover,
                    defStyleAttr,
                    0
                )
            iconDrawable =
                ThingThemeViewHelper.getDrawable(
                    obtainStyledAttributes,
                    R.styleable.ThingCommonListPopover_thing_common_clp_icon
                )
            iconTintColor =
                obtainStyledAttributes.getColor(
                    R.styleable.ThingCommonListPopover_thing_common_clp_icon_tint,
                    ContextCompat.getColor(
                        context,
                        com.calverex.smart.theme.R.color.thing_theme_color_b4_n1
                    )
                )
            isShowCpIcon =
                obtainStyledAttributes.getBoolean(
                    R.styleable.ThingCommonListPopover_thing_common_clp_showIcon,
                    true
                )
            mCpArrowDirection =
                obtainStyledAttributes.getInt(
                    R.styleable.ThingCommonListPopover_thing_common_clp_arrowDirection,
                    0
                )
            mCpArrowOrientation =
                obtainStyledAttributes.getInt(
                    R.styleable.ThingCommonListPopover_thing_common_clp_arrowOrientation,
                    0
                )
            // Both arrow margins fall back to the same theme dimension when their attributes are
            // absent.
            val dimensionPixelSize =
                context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p3)
            arrowLeftMargin =
                obtainStyledAttributes.getDimensionPixelSize(
                    R.styleable.ThingCommonListPopover_thing_common_clp_arrowLeftMargin,
                    dimensionPixelSize
                )
            arrowRightMargin =
                obtainStyledAttributes.getDimensionPixelSize(
                    R.styleable.ThingCommonListPopover_thing_common_clp_arrowRightMargin,
                    dimensionPixelSize
                )
            obtainStyledAttributes.recycle()
            // Falls back to the built-in icon when the icon attribute is missing, so string
            // options still get an icon to tint.
            if (iconDrawable == null) {
                iconDrawable =
                    ContextCompat.getDrawable(context, R.drawable.thing_common_ic_popover_room_ic3_n1)
            }
            updateIconTintDrawable()
        }
        initUI()
    }

    private fun initUI() {
        mRcv?.layoutManager = LinearLayoutManager(context)
        // This is always true here, because hideDivider cannot run before the constructor
        // finishes.
        if (this.isDividerVisible) {
            dividerDecoration = OptionDivider(context).also {
                mRcv?.addItemDecoration(it)
            }
        }
        adapter = ThingCommonPopoverAdapter().also {
            mRcv?.adapter = it
        }
        setIconVisible(isShowCpIcon)
        // At construction the listener is still null; setItemClickListener later passes the real
        // one to the adapter.
        adapter?.setItemClickListener(mCommonPopoverListener)
        // The superclass constructor may set an XML background through the overridden
        // setBackground, but Kotlin property initializers run after super() and reset
        // hasCustomBackground to false, so the flag is rebuilt here from the current background.
        if (background != null) {
            hasCustomBackground = true
        }
        // Orientation must come first: it assigns mArrow, and setArrowDirection reads mArrow's
        // layout params.
        setArrowOrientation(mCpArrowOrientation)
        setArrowDirection(mCpArrowDirection)
    }

    // Default shadow background, only applied when no custom background was set
    private fun setShadow() {
        if (hasCustomBackground) {
            return
        }
        // An up arrow uses the thing_dp_6 vertical shadow offset, and a down arrow uses
        // thing_dp_12.
        val shadowOffsetY = if (mCpArrowOrientation == ARROW_ORIENTATION_UP) {
            this.context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_6)
        } else {
            this.context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_12)
        }
        ShadowDrawable.setShadowDrawable(
            this,
            ContextCompat.getColor(
                this.context,
                com.calverex.smart.theme.R.color.thing_theme_color_b4
            ),
            this.context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c3_2),
            ContextCompat.getColor(
                this.context,
                com.calverex.smart.theme.R.color.thing_theme_color_b4_n7
            ),
            this.context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_12),
            0,
            shadowOffsetY
        )
        // If the shadow helper installs its drawable through the overridden setBackground, that
        // call would mark the background as custom. The flag is cleared here so later orientation
        // changes can redraw the shadow.
        hasCustomBackground = false
    }

    private fun updateIconTintDrawable() {
        iconTintDrawable = iconDrawable?.let { TintDrawableUtil.tintDrawable(it, iconTintColor) }
    }

    private fun updateIconTintDrawableAndNotifyOptionsChange() {
        this.updateIconTintDrawable()
        if (optionList.isNotEmpty()) {
            for (option in optionList) {
                // Every stored option gets the new tinted icon, including options that were
                // created with their own icon. The list goes to the adapter only when it holds
                // options.
                option.icon = ThingCommonPopoverSimpleOptionIcon(this.iconTintDrawable)
            }
            adapter?.setOptions(optionList)
        }
    }

    override fun hideArrow() {
        isArrowVisible = false
        mIvArrowUp?.visibility = View.GONE
        mIvArrowDown?.visibility = View.GONE
        // The shadow is recomputed from the current orientation, and is skipped if a custom
        // background is set.
        setShadow()
    }

    override fun hideDivider() {
        // Repeated calls do nothing; the decoration is removed but kept, and no shown method adds
        // it back.
        if (this.isDividerVisible) {
            this.isDividerVisible = false
            val dividerDecoration = dividerDecoration
            if (dividerDecoration != null) {
                mRcv?.removeItemDecoration(dividerDecoration)
            }
        }
    }

    override fun setArrowDirection(@ArrowDirection direction: Int) {
        mCpArrowDirection = direction
        // The arrow's rules are rebuilt on each call: the horizontal alignment rules are cleared,
        // then set from the direction. For example, RIGHT aligns the arrow's end with the list's
        // end, and CENTER aligns both edges. A value outside the three constants leaves no
        // horizontal alignment rule.
        val layoutParams = LayoutParams(mArrow?.layoutParams)
        layoutParams.removeRule(ALIGN_START)
        layoutParams.removeRule(ALIGN_END)
        when (direction) {
            ARROW_DIRECTION_LEFT -> {
                layoutParams.addRule(ALIGN_START, R.id.rcv)
            }

            ARROW_DIRECTION_CENTER -> {
                layoutParams.addRule(ALIGN_START, R.id.rcv)
                layoutParams.addRule(ALIGN_END, R.id.rcv)
            }

            ARROW_DIRECTION_RIGHT -> {
                layoutParams.addRule(ALIGN_END, R.id.rcv)
            }
        }
        // A down arrow gets BELOW rcv so it sits under the list; an up arrow gets no vertical rule
        // here.
        if (mCpArrowOrientation == ARROW_ORIENTATION_DOWN) {
            layoutParams.addRule(BELOW, R.id.rcv)
        }
        // The stored margins are reapplied because the params were just rebuilt.
        layoutParams.leftMargin = arrowLeftMargin
        layoutParams.rightMargin = arrowRightMargin
        mArrow?.layoutParams = layoutParams
    }

    override fun setArrowLeftMargin(margin: Int) {
        // The margin is stored so setArrowDirection reapplies it; if no arrow is chosen yet, it is
        // only stored.
        arrowLeftMargin = margin
        mArrow?.let {
            val layoutParams = it.layoutParams as LayoutParams
            layoutParams.leftMargin = margin
            it.layoutParams = layoutParams
        }
    }

    override fun setArrowOrientation(@ArrowOrientation towards: Int) {
        mCpArrowOrientation = towards
        // While the arrow is hidden, mArrow keeps its old value. After a later orientation change,
        // setArrowDirection must be called so the newly chosen arrow gets its alignment, BELOW
        // rule and margins.
        if (!isArrowVisible) {
            mIvArrowUp?.visibility = View.GONE
            mIvArrowDown?.visibility = View.GONE
        } else if (towards == ARROW_ORIENTATION_UP) {
            mIvArrowUp?.visibility = View.VISIBLE
            mIvArrowDown?.visibility = View.GONE
            mArrow = mIvArrowUp
        } else {
            mIvArrowUp?.visibility = View.GONE
            mIvArrowDown?.visibility = View.VISIBLE
            mArrow = mIvArrowDown
        }
        setShadow()
    }

    override fun setArrowRightMargin(margin: Int) {
        arrowRightMargin = margin
        mArrow?.let {
            val layoutParams = it.layoutParams as LayoutParams
            layoutParams.rightMargin = margin
            it.layoutParams = layoutParams
        }
    }

    override fun setBackground(background: Drawable?) {
        // Passing null clears the flag, so the next setShadow draws the default shadow again.
        hasCustomBackground = background != null
        super.setBackground(background)
    }

    override fun setBottomMargin(margin: Int) {
        rootLayout?.let {
            // The cast assumes the inner root sits in a parent whose params support margins;
            // reassigning the params triggers a new layout.
            val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = margin
            it.layoutParams = layoutParams
        }
    }

    override fun setIcon(icon: Drawable?) {
        this.iconDrawable = icon
        this.updateIconTintDrawableAndNotifyOptionsChange()
    }

    override fun setIcon(icon: Drawable?, tint: Int) {
        // Unlike the one-argument overload, this overload replaces the tint as well; the other
        // keeps the current tint color.
        this.iconDrawable = icon
        this.iconTintColor = tint
        this.updateIconTintDrawableAndNotifyOptionsChange()
    }

    override fun setIconVisible(isShow: Boolean) {
        // The value is stored so initUI can pass it to the adapter, which does not exist until
        // then.
        isShowCpIcon = isShow
        adapter?.setIconVisible(isShow)
    }

    override fun setItemClickListener(listener: IThingCommonPopoverItemListener?) {
        mCommonPopoverListener = listener
        adapter?.setItemClickListener(listener)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        // A wrap-content width is passed to the inner root and the list so the popover sizes to
        // its content. For example, minimumWidth 200, own padding 8+8 and root padding 12+12 give
        // the list a minimum width of 200-16-24=160.
        if (params?.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            rootLayout?.let {
                val layoutParams = it.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                it.layoutParams = layoutParams
            }
            mRcv?.let {
                val layoutParams = it.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                it.layoutParams = layoutParams
            }
            val defaultMinimumWidth = minimumWidth
            if (defaultMinimumWidth > 0) {
                val widthWithoutPadding = defaultMinimumWidth - paddingLeft - paddingRight
                mRcv?.minimumWidth =
                    widthWithoutPadding - (rootLayout?.paddingLeft
                        ?: 0) - (rootLayout?.paddingRight ?: 0)
            }
        }
    }

    override fun setOptions(vararg options: ThingCommonPopoverOption) {
        setOptions(options.toList())
    }

    override fun setOptions(options: List<ThingCommonPopoverOption>) {
        // The options are copied into optionList, and the adapter receives that internal list
        // rather than the caller's list.
        optionList.clear()
        optionList.addAll(options)
        adapter?.setOptions(optionList)
    }

    override fun setOptions(vararg options: String?) {
        // Each string, null included, becomes an option that uses the tinted icon current at this
        // call. A later icon change updates it through optionList.
        setOptions(options.map {
            ThingCommonPopoverOption(ThingCommonPopoverSimpleOptionIcon(iconTintDrawable), it)
        })
    }
}
