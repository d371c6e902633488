/*
 * A compound input field reads custom XML attributes once in its constructor and, based on the
 * inputType string, inflates one of four child layouts (phone, password, account/email,
 * verification code) into the container of a shared outer layout. Whichever child EditText is
 * built gets a single InputTextWatcher, which reformats phone input, validates text through
 * UserCenterUtil and toggles an error tip and a red background on the container. Callers can hook
 * text events through inputTextWatcher and can adjust the phone or password child afterwards via
 * the two public setters, which check inputType before touching their bindings.
 */
package com.sytanix.usercenter.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RelativeLayout
import com.sytanix.baseui.utils.ext_setRightImage
import com.sytanix.usercenter.R
import com.sytanix.usercenter.databinding.LayoutInputAccountBinding
import com.sytanix.usercenter.databinding.LayoutInputBinding
import com.sytanix.usercenter.databinding.LayoutInputPasswordBinding
import com.sytanix.usercenter.databinding.LayoutInputPhoneBinding
import com.sytanix.usercenter.databinding.LayoutInputVfcodeBinding
import com.sytanix.usercenter.utils.UserCenterUtil

class InputContainerView(context: Context, attributeSet: AttributeSet?) :
    RelativeLayout(context, attributeSet) {


    /**
     * Outer layout binding; llContainer hosts the chosen child view and takes the normal or error
     * background, while tvTip shows the error text.
     */
    private lateinit var binding: LayoutInputBinding

    /**
     * Compared as exact strings; an absent attribute leaves it empty, which matches no branch, so
     * no child or EditText is created.
     */
    private var inputType = ""
    /**
     * Assigned only inside a matched branch of the constructor's when; the watcher reads it only
     * for phone input, when it is always set.
     */
    private lateinit var editText: EditText

    // account、email
    private lateinit var inputAccountBinding: LayoutInputAccountBinding

    // phone
    private lateinit var inputPhoneBinding: LayoutInputPhoneBinding

    // vfcode
    private lateinit var inputVfCodeBinding: LayoutInputVfcodeBinding

    // password
    private lateinit var inputPasswordBinding: LayoutInputPasswordBinding

    init {
        // Must run before the when below, because every branch adds its child to
        // binding.llContainer.
        initView()

        val ta =
            context.obtainStyledAttributes(
                attributeSet,
                com.sytanix.common.resource.R.styleable.InputContainerView, 0, 0
            )

        val titleText = ta.getString(com.sytanix.common.resource.R.styleable.InputContainerView_titleText)
        inputType = ta.getString(com.sytanix.common.resource.R.styleable.InputContainerView_inputType) ?: ""
        val hintText = ta.getString(com.sytanix.common.resource.R.styleable.InputContainerView_hintText)
        val tagText = ta.getString(com.sytanix.common.resource.R.styleable.InputContainerView_tagText)
        // Defaults to true when the attribute is not set in XML.
        val showSmallTitle = ta.getBoolean(com.sytanix.common.resource.R.styleable.InputContainerView_showSmallTitle, true)

        when (inputType) {
            "phone" -> {
                val inputView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_input_phone, null, false)
                inputPhoneBinding = LayoutInputPhoneBinding.bind(inputView)
                binding.llContainer.addView(inputView)

                if (hintText.isNullOrEmpty().not()) {
                    inputPhoneBinding.etPhone.setHint(hintText)
                }

                editText = inputPhoneBinding.etPhone
                inputPhoneBinding.etPhone.addTextChangedListener(InputTextWatcher())
                // Setting empty text runs the new watcher once, so afterTextChanged sees an empty
                // string and puts the field in its non-error state; inputTextWatcher is still null
                // at this point because its initializer is declared below this block.
                inputPhoneBinding.etPhone.setText("")
            }

            "password" -> {
                // 密码
                val inputView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_input_password, null, false)
                inputPasswordBinding = LayoutInputPasswordBinding.bind(inputView)
                binding.llContainer.addView(inputView)

                if (hintText.isNullOrEmpty().not()) {
                    inputPasswordBinding.etPassword.setHint(hintText)
                }

                // 密码输入框初始配置
                inputPasswordBinding.etPassword.setInputType(
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                )
                // The typeface is captured before the password variation is applied, since that
                // variation switches an EditText to a monospace font; it is set back here and
                // after every eye toggle so the font stays the same whether the password is shown
                // or hidden.
                val typeface = inputPasswordBinding.etPassword.typeface
                inputPasswordBinding.etPassword.setInputType(
                    InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_VARIATION_PASSWORD
                )
                inputPasswordBinding.etPassword.setTypeface(typeface)


                // 眼睛切换
                inputPasswordBinding.cbEyes.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // 显示密码
                        inputPasswordBinding.etPassword.setInputType(
                            InputType.TYPE_CLASS_TEXT or
                                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        )
                    } else {
                        // 隐藏密码
                        inputPasswordBinding.etPassword.setInputType(
                            InputType.TYPE_CLASS_TEXT or
                                    InputType.TYPE_TEXT_VARIATION_PASSWORD
                        )
                    }
                    // 重新设置字体
                    inputPasswordBinding.etPassword.setTypeface(typeface)
                }

                editText = inputPasswordBinding.etPassword
                inputPasswordBinding.etPassword.addTextChangedListener(InputTextWatcher())
                inputPasswordBinding.etPassword.setText("")
            }

            "account", "email" -> {
                // 账号
                val inputView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_input_account, null, false)
                inputAccountBinding = LayoutInputAccountBinding.bind(inputView)
                binding.llContainer.addView(inputView)

                if (hintText.isNullOrEmpty().not()) {
                    inputAccountBinding.etAccount.setHint(hintText)
                }

                editText = inputAccountBinding.etAccount
                inputAccountBinding.etAccount.addTextChangedListener(InputTextWatcher())
                inputAccountBinding.etAccount.setText("")
            }

            "vfcode" -> {
                // 验证码
                val inputView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_input_vfcode, null, false)
                inputVfCodeBinding = LayoutInputVfcodeBinding.bind(inputView)
                binding.llContainer.addView(inputView)

                inputVfCodeBinding.tvGetVfCode.disableUI()

                editText = inputVfCodeBinding.etVfCode
                inputVfCodeBinding.etVfCode.addTextChangedListener(InputTextWatcher())
                inputVfCodeBinding.etVfCode.setText("")
            }
        }

        // All attributes are read above, so the TypedArray can be returned to the pool here.
        ta.recycle()
    }

    /**
     * The check on inputType guards the lateinit phone binding, which exists only when the phone
     * layout was inflated; for any other type this call does nothing.
     */
    fun setSelectCountryDisabled() {
        if (inputType == "phone") {
            inputPhoneBinding.tvPhoneTag.ext_setRightImage(-1)
            inputPhoneBinding.tvPhoneTag.isEnabled = false
            inputPhoneBinding.tvPhoneTag.setOnClickListener(null)
        }
    }

    /**
     * Like setSelectCountryDisabled, a no-op unless the password layout was built.
     */
    fun setPasswordIconHidden() {
        if (inputType == "password") {
            inputPasswordBinding.tvPasswordTag.visibility = GONE
            inputPasswordBinding.vLine.visibility = GONE
        }
    }

    private fun initView() {
        val inputView =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_input, null, false)
        // The layout is inflated with no parent and added by hand, so attributes on its root that
        // need a parent are not applied during inflation.
        binding = LayoutInputBinding.bind(inputView)
        addView(inputView)
    }

    /**
     * Inner so it can reach inputType, editText, binding and the caller's inputTextWatcher; each
     * callback passes through to that watcher when it is set.
     */
    inner class InputTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            inputTextWatcher?.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            inputTextWatcher?.onTextChanged(s, start, before, count)

            if (inputType == "phone") {
                s ?: return
                // The watcher removes itself before rewriting the text, since setText would
                // otherwise call onTextChanged again and recurse; it is re-added afterwards, and
                // the caller's watcher gets no events for this rewrite.
                editText.removeTextChangedListener(this)
                UserCenterUtil.handlePhoneInput(s.toString()).let {
                    editText.setText(it)
                    // Puts the cursor at the end of the reformatted number, because setText would
                    // otherwise move it.
                    editText.setSelection(it.length)
                }
                editText.addTextChangedListener(this)
            }
        }

        override fun afterTextChanged(s: Editable?) {
            val input = s.toString()
            // Each check is called with false as its second argument; any type without a case,
            // such as account, counts as valid.
            val isValid =
                when (inputType) {
                    "phone" -> {
                        UserCenterUtil.checkPhone(input, false)
                    }

                    "password" -> {
                        UserCenterUtil.checkPassword(input, false)
                    }

                    "email" -> {
                        UserCenterUtil.checkEmail(input, false)
                    }

                    "vfcode" -> {
                        UserCenterUtil.checkVfCode(input, false)
                    }

                    else -> {
                        true
                    }
                }

            // Empty input is treated as still being typed, so "" hides the tip even if its check
            // would fail; a non-empty value whose check returns false shows the tip text from
            // getInputErrorTipRes(inputType) and the error background.
            if (input.isEmpty() || isValid) {
                // 对的、输入中 -> 移除报错提示
                binding.tvTip.visibility = GONE
                binding.llContainer.setBackgroundResource(R.drawable.shape_bg_input_radius18)
            } else {
                // 错误
                binding.tvTip.visibility = VISIBLE
                binding.tvTip.text =
                    context.getString(UserCenterUtil.getInputErrorTipRes(inputType))
                binding.llContainer.setBackgroundResource(R.drawable.shape_bg_input_error_radius18)
            }

            inputTextWatcher?.afterTextChanged(s)
        }

    }

    /**
     * Declared after the init block, so its null initializer runs after construction's text setup;
     * assign it once the view exists to receive later edits.
     */
    var inputTextWatcher: TextWatcher? = null

    companion object {
        const val TAG = "InputContainerView"
    }

}
