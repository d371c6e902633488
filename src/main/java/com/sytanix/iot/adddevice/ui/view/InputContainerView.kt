/*
 * A RelativeLayout that inflates a base input layout and, depending on the inputType XML
 * attribute, adds either a Wi-Fi name field or a password field into its llContainer. The init
 * block reads the styled attributes and applies hint and maxLength to whichever field was added.
 * For the password field it also wires a checkbox that toggles between two input types while
 * keeping one typeface.
 */
package com.sytanix.iot.adddevice.ui.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.sytanix.baseui.utils.ext_setLeftImageResource
import com.sytanix.common.resource.R
import com.sytanix.iot.adddevice.databinding.AdddeviceLayoutInputPasswordBinding
import com.sytanix.iot.adddevice.databinding.LayoutInputBinding
import com.sytanix.iot.adddevice.databinding.LayoutInputWifiBinding

class InputContainerView constructor(context: Context, attributeSet: AttributeSet?) :
    RelativeLayout(context, attributeSet) {

    /**
     * Bound in initView; its llContainer is the parent that init adds a field to.
     */
    private lateinit var binding: LayoutInputBinding

    /**
     * Each of these two bindings is assigned only in its own inputType branch, so reading the
     * other one throws as an uninitialized lateinit.
     */
    private lateinit var inputWifiBinding: LayoutInputWifiBinding
    private lateinit var inputPasswordBinding: AdddeviceLayoutInputPasswordBinding

    companion object {
        const val TAG = "InputContainerView"
    }

    /**
     * initView must run first, so that binding exists before a field is added to its llContainer.
     */
    init {
        // 初始化基本信息
        initView()
        // 解析属性
        val typeArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.InputContainerView,
            0, 0
        )
        val titleText = typeArray.getString(R.styleable.InputContainerView_titleText)
        val inputType = typeArray.getString(R.styleable.InputContainerView_inputType)
        val hintText = typeArray.getString(R.styleable.InputContainerView_hintText)
        val tagText = typeArray.getString(R.styleable.InputContainerView_tagText)
        // 0 is both the default and the "no limit" value; for example, 20 installs
        // LengthFilter(20).
        val maxLenght = typeArray.getInt(R.styleable.InputContainerView_maxLength, 0)
        // Any other inputType, including none, adds no field and leaves only the base layout.
        if (inputType == "wifi") {
            var view = LayoutInflater.from(context)
                .inflate(com.sytanix.iot.adddevice.R.layout.layout_input_wifi, null, false)
            binding.llContainer.addView(view)
            inputWifiBinding = LayoutInputWifiBinding.bind(view)
            if (!hintText.isNullOrEmpty())
                inputWifiBinding.etWifiName.hint = hintText
            if (maxLenght != 0) {
                // Assigning filters replaces any filters the layout had already set on the field.
                inputWifiBinding.etWifiName.filters = arrayOf(InputFilter.LengthFilter(maxLenght))
            }
        } else if (inputType == "password") {
            val view =
                LayoutInflater.from(context).inflate(
                    com.sytanix.iot.adddevice.R.layout.adddevice_layout_input_password, null, false
                )
            binding.llContainer.addView(view)
            inputPasswordBinding = AdddeviceLayoutInputPasswordBinding.bind(view)
            if (!hintText.isNullOrEmpty())
                inputPasswordBinding.etPassword.hint = hintText
            if (maxLenght != 0) {
                inputPasswordBinding.etPassword.filters = arrayOf(InputFilter.LengthFilter(maxLenght))
            }
            // A non-empty tagText passes null to ext_setLeftImageResource and then shows the tag
            // text.
            if (!tagText.isNullOrEmpty()) {
                inputPasswordBinding.tvPasswordTag.ext_setLeftImageResource(null)
                inputPasswordBinding.tvPasswordTag.text = tagText
            }
            // The field is switched to the checked-state type only to capture its typeface, then
            // set to the unchecked-state type with that typeface restored, so the field starts
            // unchecked and both states share one typeface.
            inputPasswordBinding.etPassword.inputType = 0x90
            val typeface = inputPasswordBinding.etPassword.getTypeface()
            inputPasswordBinding.etPassword.inputType = 0x81
            inputPasswordBinding.etPassword.setTypeface(typeface)

            // 切换眼睛状态
            inputPasswordBinding.cbEyes.setOnCheckedChangeListener { buttonView, isChecked ->
                inputPasswordBinding.etPassword.inputType = if (isChecked) 0x90 else 0x81
                // Changing inputType can reset the typeface, so the captured typeface is reapplied
                // on every toggle.
                inputPasswordBinding.etPassword.setTypeface(typeface)
                // 注意，其他属性的设置需要在类型之后
            }
        }
        // 解析完成后需要进行回收资源
        typeArray.recycle()
    }

    // 初始化基本信息的
    private fun initView() {
        // Inflated without a parent, so the root's layout_ attributes from XML are not applied.
        var view =
            LayoutInflater.from(context).inflate(com.sytanix.iot.adddevice.R.layout.layout_input, null, false)
        binding = LayoutInputBinding.bind(view)
        addView(view)
    }

}
