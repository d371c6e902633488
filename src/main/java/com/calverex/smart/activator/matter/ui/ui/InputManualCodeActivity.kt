/*
 * Lets the user type a Matter setup code by hand, checks it, and moves on to the device guide.
 * actionStart packs the gateway id and source into the intent. onCreate inflates the layout, and
 * initView opens the keyboard and wires the input, back and next handlers. The next button is
 * enabled only while the field has text. Pressing it checks the length and the parse result, then
 * finishes the launching activity and starts MatterDeviceGuideActivity with both extras.
 */
package com.calverex.smart.activator.matter.ui.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.matter.ui.ActivatorMatterUiApp
import com.calverex.smart.activator.matter.ui.R
import com.calverex.smart.activator.matter.ui.databinding.ActivatorActivityInputManualCodeBinding
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

class InputManualCodeActivity : BaseActivity() {

    private lateinit var binding: ActivatorActivityInputManualCodeBinding

    private val TAG = "InputManualCodeActivity"

    override fun getPageName(): String {
        return TAG
    }

    companion object {
        private const val GATEWAY_ID = "gateway_id"
        private const val SOURCE_FROM = "source_from"
        /**
         * Both extras may be null; they are read back with getStringExtra only when the next
         * button succeeds.
         */
        @JvmStatic
        fun actionStart(
            activity: Activity,
            gwId: String?,
            openSourceFrom: String?
        ) {
            val intent = Intent(activity, InputManualCodeActivity::class.java)
            intent.putExtra(GATEWAY_ID, gwId)
            intent.putExtra(SOURCE_FROM, openSourceFrom)
            BaseActivityUtils.startActivity(activity, intent, 0, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityInputManualCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        openSoftKeyboard()
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit hides a previous error, and only a non-empty field enables the next
                // button, so the empty and null cases both disable it.
                s?.let {
                    if (it.isEmpty()) {
                        binding.btnNext.isEnabled = false
                        binding.tvError.visibility = View.INVISIBLE
                    } else {
                        binding.btnNext.isEnabled = true
                        binding.tvError.visibility = View.INVISIBLE
                    }
                } ?: let {
                    binding.btnNext.isEnabled = false
                    binding.tvError.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnNext.setOnClickListener {
            val text = binding.etInput.text.toString()
            val setupPayload = ThingActivatorCoreKit.getMatterOperateManager().checkMatterCodeInvalid(text)
            // Only 11 or 21 characters pass. A 10-character entry shows the length message and
            // stops here, even though the parse above has already run.
            if (text.length != 11 && text.length != 21) {
                binding.tvError.text = getString(R.string.thing_act_setup_code_length_error_msg)
                binding.tvError.visibility = View.VISIBLE
                return@setOnClickListener
            }
            // A null parse result means the code was rejected, and the input error message is
            // shown instead.
            setupPayload?.let {it ->
                logi("installCode parse result:productId = ${it.productId},vendorId = ${it.vendorId}")
                (ActivatorMatterUiApp.lauchContext as Activity?)?.finish()
                ActivatorMatterUiApp.lauchContext = null
                MatterDeviceGuideActivity.actionStart(this, it, intent.getStringExtra(GATEWAY_ID), null, intent.getStringExtra(SOURCE_FROM),false, true)
            } ?: let {
                binding.tvError.text = getString(R.string.thing_act_setup_code_input_error_msg)
                binding.tvError.visibility = View.VISIBLE
            }
        }
    }

    private fun openSoftKeyboard() {
        // 获取焦点
        binding.etInput.requestFocus()
        // Asks for the soft keyboard to be shown whenever the window takes focus, together with
        // the focus request on the input field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }
}
