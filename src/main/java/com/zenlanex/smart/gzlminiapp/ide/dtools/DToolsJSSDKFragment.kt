/*
 * Lets the user view, set or clear a JS SDK URL and version through two text inputs backed by the
 * shared DToolsViewModel. The inputs mirror the view model's LiveData. The right button checks
 * both values and saves them, and the left button clears them.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutJssdkBinding
import com.sytanix.R

class DToolsJSSDKFragment : DToolsBaseFragment() {

    /**
     * Separate from the base class binding; it covers only the content view inflated into the base
     * layout's container.
     */
    private var _binding: DtoolsLayoutJssdkBinding? = null
    private val binding get() = _binding!!

    override fun createContentView(parent: ViewGroup): View {
        _binding = DtoolsLayoutJssdkBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Observed with the fragment as lifecycle owner; each new value overwrites whatever
            // the user has typed.
            viewModel.jssdkUrl.observe(this@DToolsJSSDKFragment) {
                firstInput.setText(it)
            }

            viewModel.jssdkVersion.observe(this@DToolsJSSDKFragment) {
                secondInput.setText(it)
            }
        }
    }

    override fun getLeftText(): String {
        return getString(R.string.dtools_miniapp_clear)
    }

    override fun onLeftClick() {
        viewModel.updateJssdk(null, null)
        ToastUtils.showToast(R.string.dtools_miniapp_clear_ok)
    }

    override fun onRightClick(): Boolean {
        val url = binding.firstInput.text.toString()
        val version = binding.secondInput.text.toString()
        // Both fields are required. An empty one shows a tip and returns false, and nothing is
        // saved.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(R.string.dtools_miniapp_jssdk_url_null_tips)
            return false
        }
        if (TextUtils.isEmpty(version)) {
            ToastUtils.showToast(R.string.dtools_miniapp_jssdkversion_null_tips)
            return false
        }
        viewModel.updateJssdk(url, version)
        return true
    }
}
