/*
 * Edits a route URL for the debugging tool and keeps it in the shared view model. The input is
 * filled from viewModel.routerUrl, the left action clears the stored URL and the right action
 * saves the typed text and routes to it. Both actions update the DToolsData field, the LiveData
 * and the persisted copy, so the saved state and the screen stay in step.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutRouterUrlBinding
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R

class DToolsUrlRouterFragment: DToolsBaseFragment() {
    /**
     * Set in createContentView; the observer and onRightClick dereference it with !!.
     */
    var binding :DtoolsLayoutRouterUrlBinding? = null

    override fun createContentView(parent: ViewGroup): View {
        return LayoutInflater.from(this.context).inflate(R.layout.dtools_layout_router_url,parent,false).also {
            binding=DtoolsLayoutRouterUrlBinding.bind(it)
        }
    }

    override fun getLeftText(): String {
        return getString(R.string.dtools_miniapp_clear)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Refills the input on every change, including the value restored when the view model
        // loads and the null posted by onLeftClick.
        viewModel.routerUrl.observe(this) {
            binding!!.urlInput.setText(it)
        }

    }

    override fun getRightText(): String {
        return getString(R.string.dtools_miniapp_open_miniapp)
    }

    override fun onLeftClick() {
        with(viewModel){
            // Clears the field before persistData runs, so the stored JSON no longer carries the
            // URL.
            dToolsData?.routerUrlString=null
            routerUrl.postValue(null)
            persistData()
            ToastUtils.showToast(R.string.dtools_miniapp_clear_ok)
        }
    }


    override fun onRightClick(): Boolean {
        val urlString=binding!!.urlInput.text.toString()
        with(viewModel){
            // The typed text is saved even when empty; only routing is skipped for empty input.
            dToolsData?.routerUrlString=urlString
            routerUrl.postValue(urlString)
            persistData()
            if(!TextUtils.isEmpty(urlString)) GZLWrapper.route(context?:GZLMiniAppUtil.getAppContext(),urlString.replace("Smart--","Smart://"))
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
