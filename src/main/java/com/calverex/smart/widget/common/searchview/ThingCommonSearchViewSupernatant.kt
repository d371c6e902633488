/*
 * A search bar widget that reads its background, height and search icon from styled attributes in
 * onInit, falling back to built-in drawables, and applies them to views found in
 * onCustomLayoutInflated. Those views must be found before onInit runs initUI, because every
 * setter is null-safe and quietly does nothing on a missing view. Clicks on the search icon pass
 * the current input to one click callback, and text edits reach one caller watcher through a proxy
 * watcher.
 */
package com.calverex.smart.widget.common.searchview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.LinearLayout
import com.calverex.smart.theme.dynamic.resource.ThingThemeViewHelper
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText

class ThingCommonSearchViewSupernatant @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseThingCommonSearchWidget(context, attrs, defStyleAttr), IThingCommonSearchViewSupernatant {
    private var cet: ThingCommonClearEditText? = null
    /**
     * Height in pixels from the attribute, or the 48dp dimension when the attribute is absent.
     */
    private var svHeight = 0
    private var llSearch: LinearLayout? = null
    private var imgSearch: ThingImageView? = null
    private var svBg: Drawable? = null
    private var mSearchDrawable: Drawable? = null
    /**
     * Holds only one watcher: each call to addEditTextChangedListener replaces the previous one
     * instead of adding to it.
     */
    private var mEditTextWatcher: TextWatcher? = null
    private var mSearchListener: SearchClickCallBack? = null

    /**
     * Init listener
     */
    private fun initListener() {
        // Sends the current text, which is "" when the edit text is missing; clicks before
        // setSearchClickListener is called are ignored.
        imgSearch?.setOnClickListener {
            mSearchListener?.onClickCallBack(inputText)
        }
        // The proxy is registered once at init and reads mEditTextWatcher on each event, so a
        // watcher set later still gets events without being registered again.
        cet?.addEditTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                mEditTextWatcher?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mEditTextWatcher?.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
                mEditTextWatcher?.afterTextChanged(s)
            }
        })
    }

    /**
     * Init UI
     */
    private fun initUI() {
        // After onInit's fallbacks, svBg and mSearchDrawable are non-null here, so the null checks
        // in these setters pass.
        setSearchViewBackground(svBg)
        setSearchHeight(svHeight)
        setSearchIcon(mSearchDrawable)
    }

    /**
     * Set search listener
     *
     * @param searchListener SearchClickCallBack
     */
    override fun setSearchClickListener(searchListener: SearchClickCallBack) {
        mSearchListener = searchListener
    }

    /**
     * Add edit text changed listener
     *
     * @param textWatcher TextWatcher
     */
    override fun addEditTextChangedListener(textWatcher: TextWatcher) {
        mEditTextWatcher = textWatcher
    }

    /**
     * Get custom layout id
     *
     * @return Int
     */
    override fun getCustomLayoutId(): Int {
        return R.layout.thing_common_searchview_supernatant
    }

    /**
     * On custom layout inflated
     */
    override fun onCustomLayoutInflated() {
        llSearch = findViewById(R.id.ll_search)
        imgSearch = findViewById(R.id.thing_img_search)
        cet = findViewById(R.id.thing_common_cet_supernatant)
    }

    override fun onInit(attrs: AttributeSet?) {
        // All three attributes are read before recycle(), and the fallbacks run afterwards so they
        // only fill values the attributes left null.
        context?.apply {
            obtainStyledAttributes(
                attrs, R.styleable.ThingCommonSearchView
            ).apply {
                svBg = ThingThemeViewHelper.getDrawable(
                    this,
                    R.styleable.ThingCommonSearchView_thing_common_sv_background
                )
                svHeight = ThingThemeViewHelper.getDimensionPixelSize(
                    this,
                    R.styleable.ThingCommonSearchView_thing_common_sv_height,
                    context.resources.getDimensionPixelSize(
                        com.calverex.dimencompat.R.dimen.thing_dp_48
                    )
                )
                mSearchDrawable = ThingThemeViewHelper.getDrawable(
                    this,
                    R.styleable.ThingCommonSearchView_thing_common_sv_searchIcon
                )
                recycle()
            }
            if (svBg == null) {
                svBg = resources.getDrawable(R.drawable.thing_common_searchview_bg_b2)
            }
            if (mSearchDrawable == null) {
                mSearchDrawable = resources.getDrawable(R.drawable.thing_common_ic_search)
            }
        }
        initUI()
        initListener()
    }

    /**
     * Get input text
     *
     * @return InputText
     */
    override fun getInputText(): String {
        // A null edit text or null content both give "".
        return cet?.editTextContent.let {
            it ?: ""
        }
    }

    /**
     * set search view background
     *
     * @param bg Drawable
     */
    override fun setSearchViewBackground(bg: Drawable?) {
        // A null background is ignored, and the previous one stays in place.
        bg?.let {
            svBg = bg
            llSearch?.background = bg
        }
    }

    /**
     * set search view height
     *
     * @param svHeight Int
     */
    override fun setSearchHeight(svHeight: Int) {
        // Only the layout params change, because the parameter shadows the field and the svHeight
        // field keeps its attribute value. If llSearch or its layoutParams is null, nothing is
        // applied.
        llSearch?.layoutParams?.apply {
            this.height = svHeight
            llSearch?.requestLayout()
        } ?: return
    }

    /**
     * set search icon
     *
     * @param searchIcon Drawable
     */
    override fun setSearchIcon(searchIcon: Drawable?) {
        // A null icon is ignored, leaving the current image.
        searchIcon?.apply {
            imgSearch?.setImageDrawable(this)
        }
    }

    /**
     * get search edit text
     *
     * @return ThingCommonClearEditText?
     */
    override fun getSearchEditText(): ThingCommonClearEditText? {
        return cet
    }

    /**
     * get common edit text
     *
     * @return ThingCommonClearEditText?
     */
    override fun getCommonClearEditText(): ThingCommonClearEditText? {
        // Returns the same view as getSearchEditText.
        return cet
    }
}
