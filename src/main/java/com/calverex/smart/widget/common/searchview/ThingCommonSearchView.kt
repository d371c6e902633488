/*
 * Search bar view that styles a search field from XML attributes, passes edit-text events on to
 * caller listeners, and slides a cancel button in and out. onInit reads the styled attributes,
 * falling back to theme defaults, then initUI pushes them into the child views and initListener
 * wires the icon, focus, text and cancel events. Focus and text changes both recompute whether
 * cancel should show, and that drives animateWidth. When cancel shows, animateWidth shrinks the
 * search area by the cancel width while moving the cancel button in from a negative right margin.
 * Each caller listener is a single slot, so a later setter replaces the earlier listener.
 */
package com.calverex.smart.widget.common.searchview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.calverex.smart.theme.dynamic.resource.ThingThemeViewHelper
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText

/**
 * A widget that renders search view with background color, style, text and icon of default or custom.
 */
class ThingCommonSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseThingCommonSearchWidget(context, attrs, defStyleAttr),
    IThingCommonSearchView {

    /**
     * Each view stays null if its id is absent from the layout, and every later use goes through
     * safe calls, so a missing view is simply skipped.
     */
    private var rlContent: RelativeLayout? = null
    private var llSearch: LinearLayout? = null
    private var imgSearch: ThingImageView? = null
    private var cet: ThingCommonClearEditText? = null
    private var tvCancel: ThingTextView? = null

    /**
     * Values read in onInit and held until initUI applies them to the views.
     */
    private var svBg: Drawable? = null
    private var mEtBgColor: Int = 0
    private var svHeight: Int = 0
    private var mSearchDrawable: Drawable? = null
    private var mSearchListener: SearchClickCallBack? = null

    private var mEditTextFocusChangeListener: View.OnFocusChangeListener? = null
    private var mEditTextWatcher: TextWatcher? = null
    private var mCancelClickListener: OnClickListener? = null

    private var svPaddingTop: Int = 0
    private var svPaddingBottom: Int = 0

    //cancel与search之间的视图整体宽度
    private var llSearchWidth = 0

    //cancel宽度
    private var tvCancelWidth = 0

    /**
     * Last focus state reported by the edit text; combined with the text length to decide whether
     * cancel shows.
     */
    private var cetHasFocus = false

    private var isShowCancel = false


    override fun onCustomLayoutInflated() {
        rlContent = findViewById(R.id.rl_content)
        llSearch = findViewById(R.id.ll_search)
        imgSearch = findViewById(R.id.thing_img_search)
        cet = findViewById(R.id.thing_common_cet)
        tvCancel = findViewById(R.id.thing_tv_cancel)
    }

    override fun getCustomLayoutId(): Int = R.layout.thing_common_searchview

    override fun onInit(attrs: AttributeSet?) {
        context?.let {
            // The typed array must stay open until every attribute is read; it is recycled once
            // the last read is done.
            val ta = it.obtainStyledAttributes(attrs, R.styleable.ThingCommonSearchView)
            svBg = ThingThemeViewHelper.getDrawable(ta, R.styleable.ThingCommonSearchView_thing_common_sv_background)
            // If the attribute is not set, the edit background falls back to the theme color b1.
            mEtBgColor = ThingThemeViewHelper.getColor(
                ta,
                R.styleable.ThingCommonSearchView_thing_common_sv_editBackgroundColor,
                it.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1)
            )
            svHeight = ThingThemeViewHelper.getDimensionPixelSize(
                ta,
                R.styleable.ThingCommonSearchView_thing_common_sv_height,
                it.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_36)
            )
            svPaddingTop = ThingThemeViewHelper.getDimensionPixelSize(
                ta,
                R.styleable.ThingCommonSearchView_thing_common_sv_paddingTop,
                it.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p1)
            )
            svPaddingBottom = ThingThemeViewHelper.getDimensionPixelSize(
                ta,
                R.styleable.ThingCommonSearchView_thing_common_sv_paddingBottom,
                it.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p1)
            )

            mSearchDrawable =
                ThingThemeViewHelper.getDrawable(ta, R.styleable.ThingCommonSearchView_thing_common_sv_searchIcon)
            ta.recycle()

            //默认背景
            if (svBg == null) {
                // A fallback is needed because setSearchViewBackground ignores null and would
                // leave the layout's own background in place.
                svBg = it.resources.getDrawable(R.drawable.thing_common_searchview_bg_gray)
            }

            //默认搜索图标
            if (mSearchDrawable == null) {
                mSearchDrawable = it.resources.getDrawable(R.drawable.thing_common_ic_search)
            }
        }

        // Runs after the attribute reads, because initUI copies those fields into the views.
        initUI()
        initListener()
    }

    private fun initUI() {
        setSearchViewBackground(svBg)
        setSearchEditBackgroud(mEtBgColor)
        setSearchHeight(svHeight)
        setSearchIcon(mSearchDrawable)
        setSearchPaddingTop(svPaddingTop)
        setSearchPaddingBottom(svPaddingBottom)

        //初始化View控件宽度
        llSearch?.post { cacheSearchWidth() }
        // post defers the reads until after layout, when width is no longer 0; if a cached value
        // is still 0, animateWidth reads the widths again.
        tvCancel?.post { cacheCancelWidth() }

    }

    private fun initListener() {
        //点击搜索icon事件
        imgSearch?.setOnClickListener(View.OnClickListener { v: View -> onSearchClick(v) })

        //焦点变更监听
        cet?.setEditTextFocusChangeListener(OnFocusChangeListener { v: View, hasFocus: Boolean ->
            onEditFocusChanged(
                v,
                hasFocus
            )
        })
        // Registered only once; it forwards to whatever mEditTextWatcher holds at the time, so a
        // watcher set later takes effect without registering again.
        cet?.addEditTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                mEditTextWatcher?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mEditTextWatcher?.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
                mEditTextWatcher?.afterTextChanged(s)

                // Elvis binds tighter than the comparison, so this is (length ?: 0) > 0; for
                // example, no focus with text "ab" still shows cancel.
                isShowCancel = cetHasFocus || cet?.editTextContent?.length ?: 0 > 0
                setShowCancel(isShowCancel)
            }
        })
        tvCancel?.setOnClickListener(View.OnClickListener { v: View -> onCancelClick(v) })
    }

    /**
     * Only records the state and requests the animation; animateWidth may ignore the request if
     * the widths are unknown or the search area is not at the start width.
     */
    fun setShowCancel(show:Boolean){
        isShowCancel = show

        animateWidth(isShowCancel)

    }

    /**
     * Replaces any earlier watcher rather than adding another one.
     */
    override fun addEditTextChangedListener(textWatcher: TextWatcher) {
        mEditTextWatcher = textWatcher
    }

    override fun getSearchEditText(): ThingCommonClearEditText? = cet

    /**
     * Returns an empty string when the edit text view is absent.
     */
    override fun getInputText(): String = cet?.editTextContent ?: ""

    /**
     * A null argument is ignored and the current background is kept.
     */
    override fun setSearchViewBackground(bg: Drawable?) {
        if (bg != null) {
            svBg = bg
            llSearch?.background = bg
        }
    }

    override fun setSearchIcon(searchIcon: Drawable?) {
        if (searchIcon != null) {
            imgSearch?.setImageDrawable(searchIcon)
        }
    }

    override fun setSearchHeight(svHeight: Int) {
        // Changing layout params has no effect until requestLayout runs on the next line.
        llSearch?.layoutParams?.height = svHeight
        llSearch?.requestLayout()
    }

    override fun setSearchEditBackgroud(bgColor: Int) {
        cet?.setEditTextBackgroundColor(bgColor)
    }

    override fun setSearchClickListener(searchListener: SearchClickCallBack) {
        mSearchListener = searchListener
    }

    override fun setEditTextFocusChangeListener(listener: OnFocusChangeListener) {
        mEditTextFocusChangeListener = listener
    }

    override fun setCancelClickListener(listener: OnClickListener) {
        mCancelClickListener = listener
    }

    override fun getCommonClearEditText(): ThingCommonClearEditText? {
        return cet
    }

    override fun setSearchPaddingBottom(paddingBottom: Int) {
        // Only the bottom padding changes; the other three sides are copied from the current
        // values.
        val content = rlContent ?: return
        content.setPadding(
            content.paddingLeft, content.paddingTop,
            content.paddingRight, paddingBottom
        )
    }

    override fun setSearchPaddingTop(paddingTop: Int) {
        val content = rlContent ?: return
        content.setPadding(
            content.paddingLeft, paddingTop,
            content.paddingRight, content.paddingBottom
        )
    }

    private fun animateWidth(isShowCancel: Boolean) {

        // 确保已经获取到各个控件的宽度
        if (llSearchWidth == 0 || tvCancelWidth == 0) {
            // Fallback for the case where the posted caching has not run yet or read 0 before
            // layout.
            llSearchWidth = llSearch?.width ?: 0//实际宽度
            tvCancelWidth = tvCancel?.width ?: 0 //实际宽度
        }

        if (llSearchWidth == 0 || tvCancelWidth == 0) {
            // Still zero means the views are not laid out yet, so the new state is stored but no
            // animation runs.
            return
        }

        // 只在搜索区域处于动画起始宽度时执行动画
        if (!(isShowCancel && llSearch?.width == llSearchWidth) &&
            !(!isShowCancel && llSearch?.width == llSearchWidth - tvCancelWidth)
        ) {
            // Continues only when the search area is at full width for showing, or at full width
            // minus the cancel width for hiding. With widths 300 and 60, a show animates 300 to
            // 240. A second show, such as one from afterTextChanged on each keystroke, sees 240
            // and returns. Mid-animation the width matches neither value, so a toggle during the
            // 200 ms is dropped.
            return
        }


        // 搜索初始的宽度
        val initialWidth = if (isShowCancel) llSearchWidth else llSearchWidth - tvCancelWidth
        // 动画结束时搜索的宽度
        val lastWidth = if (isShowCancel) llSearchWidth - tvCancelWidth else llSearchWidth
        // 动态计算搜索的宽度
        val linearAnimator: ValueAnimator =
            ValueAnimator.ofInt(initialWidth, lastWidth)
        // Called on every animation frame with the current interpolated width.
        linearAnimator.addUpdateListener { valueAnimator: ValueAnimator ->
            // 将动态计算出的搜索宽度做用到搜索上
            applySearchWidth(valueAnimator)
        }

        // 动态计算取消的右边距
        val relAnimator: ValueAnimator =
            ValueAnimator.ofInt(if (isShowCancel) -tvCancelWidth else 0, if (isShowCancel) 0 else -tvCancelWidth)
        // On show the right margin goes from -60 to 0 with the example widths, so cancel enters
        // from past the right edge as the search area shrinks.
        relAnimator.addUpdateListener { valueAnimator: ValueAnimator ->
            // 将动态计算出的取消右边距做用到取消上
            applyCancelMargin(valueAnimator)
        }
        // Equal durations and starts made back to back keep the shrink and the slide in step.
        linearAnimator.setDuration(200)
        relAnimator.setDuration(200)
        linearAnimator.start()
        relAnimator.start()
    }


    /**
     * 同步动画宽度到 search
     *
     * @param animator 搜索宽度动画
     */
    private fun applySearchWidth(animator: ValueAnimator) {
        // The value is an Int because the animator was built with ofInt.
        val value = animator.getAnimatedValue() as Int
        val wrapper = llSearch
        if (wrapper != null) {
            val layoutParams = wrapper.layoutParams
            layoutParams.width = value

            wrapper.requestLayout()
        }
    }


    /**
     * 同步 cancel 右边距
     *
     * @param animator 取消右边距动画
     */
    private fun applyCancelMargin(animator: ValueAnimator) {
        val value = animator.getAnimatedValue() as Int
        val wrapper = tvCancel
        if (wrapper != null) {
            // The cast requires tvCancel to sit in a RelativeLayout; any other parent's params
            // would throw here.
            val layoutParams = wrapper.layoutParams
            (layoutParams as RelativeLayout.LayoutParams).rightMargin = value

            wrapper.requestLayout()
        }
    }

    // 记录搜索区域的实际宽度
    private fun cacheSearchWidth() {
        // Captured once after the first layout, when the search area is at full width, which is
        // the value animateWidth treats as the show start.
        llSearchWidth = llSearch?.width ?: 0
    }

    // 记录取消的实际宽度
    private fun cacheCancelWidth() {
        tvCancelWidth = tvCancel?.width ?: 0
    }


    /**
     * The caller's listener is told first, then the cancel state is recomputed from the new focus
     * and the current text.
     */
    private fun onEditFocusChanged(v: View, hasFocus: Boolean) {

        if (mEditTextFocusChangeListener != null) {
            mEditTextFocusChangeListener!!.onFocusChange(v, hasFocus)
        }

        cetHasFocus= hasFocus

        isShowCancel = cetHasFocus || cet?.editTextContent?.length ?: 0 > 0
        setShowCancel(isShowCancel)
    }

    private fun onSearchClick(v: View) {
        // Passes the current text, which is the empty string if the edit text view is absent.
        mSearchListener?.onClickCallBack(inputText);
    }

    private fun onCancelClick(v: View) {
        if (mCancelClickListener != null) {
            mCancelClickListener!!.onClick(v)
        }
        // Clearing the text and then the focus leaves both inputs of the cancel rule false, so the
        // next recompute hides cancel.
        cet?.setEditTextStr("")
        cet?.clearEditTextFocus()
    }


}
