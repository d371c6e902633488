/*
 * Wraps an inflated button whose enabled state can follow a set of EditTexts. Once fields are
 * bound through BindEditViewHelper, the shared textWatcher enables the button only while every
 * bound field has text, and dims it to 0.3 alpha otherwise. The btn_text and style_color
 * attributes are read in the constructor, and a style_color of "gray" selects the gray layout.
 * Clicks and manual enabling are routed to the inner Button.
 */
package com.sytanix.baseui.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import com.sytanix.baselib.utils.DisplayManager
import com.sytanix.baseui.databinding.LayoutCommonButtonBinding
import com.sytanix.common.resource.R

class CommonButton : LinearLayout {

    companion object {
        const val TAG = "CommonButton"
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.CommonButton, 0, 0)
        val text = typedArray.getString(R.styleable.CommonButton_btn_text)
        // styleColor must be assigned before initView, which picks the layout from it.
        styleColor = typedArray.getString(R.styleable.CommonButton_style_color)
        initView()
        binging.btn.text = text ?: ""
        typedArray.recycle()
        bindEditViewHelper = BindEditViewHelper()
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Rechecks all bound fields on any change, not just the edited one, and the first
            // empty field disables the button. The state changes only when some bound field's text
            // changes, not at bind time.
            override fun afterTextChanged(s: Editable?) {
                var isDisable = false
                for (editView in bindEditViewHelper.editViews) {
                    if (TextUtils.isEmpty(editView.text.toString())) {
                        isDisable = true
                        break
                    }
                }
                binging.btn.isEnabled = !isDisable
                binging.btn.alpha = if (isDisable) 0.3f else 1f
            }
        };
    }

    private lateinit var binging: LayoutCommonButtonBinding
    private fun initView() {
        val view = LayoutInflater.from(context).inflate(
            if (styleColor == "gray") com.sytanix.baseui.R.layout.layout_common_gray_button else com.sytanix.baseui.R.layout.layout_common_button,
            null,
            false
        )
        binging = LayoutCommonButtonBinding.bind(view)
        addView(
            view, LayoutParams(
                LayoutParams.MATCH_PARENT,
                DisplayManager.dip2px(64f)
            )
        )
    }

    private val bindEditViewHelper: BindEditViewHelper
    private var styleColor: String? = null

    /**
     * 用于监听多个EditText控件的输入状态变化
     */
    val textWatcher: TextWatcher

    fun bindEditViews(editViews: ArrayList<EditText>) {
        bindEditViewHelper.bindEditViews(editViews, textWatcher)
    }

    fun unbindEditViews() {
        bindEditViewHelper.unbindEditViews(textWatcher)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener receives this CommonButton, not the inner Button, as the clicked view.
        binging.btn.setOnClickListener { l?.onClick(this) }
    }

    fun setEnable(boolean: Boolean){
        // Ignored while any EditTexts are bound, so manual calls never override the state driven
        // by textWatcher; it takes effect again after unbindEditViews.
        if (bindEditViewHelper.editViews.isEmpty()) {
            binging.btn.isEnabled = boolean
            binging.btn.alpha = if (boolean) 1f else 0.3f
        }
    }

    fun getRealBtn(): Button{
        return binging.btn
    }


}
