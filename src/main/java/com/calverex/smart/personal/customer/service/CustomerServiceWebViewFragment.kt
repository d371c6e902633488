/*
 * Hosts a customer service web page in a hybrid WebView fragment, with the stock toolbar hidden
 * and a photo picker the page can use. In onCreate the picker launcher is registered, and if the
 * arguments carry no "Uri", a push URL is built from the current user's alias and nickname and
 * stored back before the base class runs its own onCreate. createWebChromeClient hands that
 * launcher to a new chrome client and keeps the client in a field. The picker callback then passes
 * the chosen image, or null on cancel, back to that client. Tearing down the view drops both
 * references.
 */
package com.calverex.smart.personal.customer.service

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.calverex.basic.split.ThingSplitController
import com.calverex.smart.jsbridge.R
import com.calverex.smart.jsbridge.base.webview.WebViewFragment
import com.calverex.smart.jsbridge.client.ThingChromeClient
import com.calverex.smart.jsbridge.client.ThingWebViewClient
import com.calverex.smart.jsbridge.runtime.HybridContext
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.personal.customer.service.common.Constants

/**
 * Customer Service WebView Fragment
 */
class CustomerServiceWebViewFragment : WebViewFragment() {
    
    /**
     * Set in createWebChromeClient and cleared in onDestroyView, so a picker result that arrives
     * after teardown is dropped by the safe call.
     */
    private var customerChromeClient: CustomerServiceChromeClient? = null
    /**
     * lateinit: createWebChromeClient reads this, so reading it before initMediaPickerLauncher has
     * run throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>

    /**
     * Initializes the PhotoPicker for image selection.
     */
    private fun initMediaPickerLauncher() {
        // Registered from onCreate, which is before the fragment is started, as
        // registerForActivityResult requires.
        mediaPickerLauncher = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri: Uri? ->
            // Hands the selected media (null if cancelled) to the chrome client
            customerChromeClient?.handleMediaSelectionResult(uri)
        }
    }

    override fun createWebChromeClient(context: HybridContext?): ThingChromeClient? {
        val fragment : CustomerServiceWebViewFragment = this
        val chromeClient = CustomerServiceChromeClient(context)

        // Gives the client a way to start the picker; the result comes back through the callback
        // registered above.
        chromeClient.setMediaPickerLauncher(fragment.mediaPickerLauncher)

        fragment.customerChromeClient = chromeClient

        return fragment.customerChromeClient as ThingChromeClient?
    }

    override fun createWebViewClient(context: HybridContext?): ThingWebViewClient? {
        return CustomerServiceWebViewClient(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first so the launcher exists before any chrome client is built and before
        // super.onCreate.
        initMediaPickerLauncher()
        val arguments = getArguments()
        // Without arguments, a URL is still built below but has nowhere to be stored.
        var uriString = if (arguments != null) arguments.getString("Uri") else null
        // A missing or empty "Uri" both fall back to the push URL; a non-empty one is used as
        // given.
        if (uriString == null || uriString.length == 0) {
            val alias: String
            val userName: String
            // A missing user or field becomes "", so a logged-out user gives buildPushUrl("", "")
            // followed by "&isShowHomeBack=0".
            alias=UserProxy.getUserInstance()?.getUser()?.getUserAlias()?.toString() ?: ""
            userName=UserProxy.getUserInstance()?.getUser()?.getNickName()?.toString() ?: ""
            uriString =
                Constants.buildPushUrl(alias, userName) + "&isShowHomeBack=0"
            // Written before super.onCreate so the base class finds the built URL in its
            // arguments.
            val args = getArguments()
            if (args != null) {
                args.putString("Uri", uriString)
            }
        }
        super.onCreate(savedInstanceState)
    }

    private var view: View? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base layout is inflated first; only then can its toolbar be looked up.
        view = super.onCreateView(inflater, container, savedInstanceState)
        // If the layout has no such view, nothing is hidden and the base view is returned
        // unchanged.
        val toolbar: FrameLayout? = view?.findViewById(R.id.action_bar_layout)
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE)
        }
        return view
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the client, which was built against the old view, so the fragment does not keep
        // it past its view.
        customerChromeClient = null
        view = null
    }

    /**
     * Pad mode is allowed only when the split controller reports a foldable large screen.
     */
    override fun shouldSupportPadMode(): Boolean {
        return ThingSplitController.isFoldableLargeScreen()
    }

    companion object {
        /**
         * Creates a new instance of CustomerServiceWebViewFragment.
         * @return A new instance of CustomerServiceWebViewFragment.
         */
        fun newInstance(): CustomerServiceWebViewFragment {
            val fragment = CustomerServiceWebViewFragment()
            val args = Bundle()
            // No "Uri" is set here, so onCreate always builds the push URL for instances made this
            // way.
            args.putBoolean("enablePageLoading", true)
            args.putBoolean("disableBackPressed", true)
            args.putBoolean("tab_mode", true)
            args.putBoolean("enableResetTitle", true)
            args.putBoolean("Toolbar", false)
            args.putBoolean("enableLeftArea", false)
            args.putBoolean("enableRightMenu", false)
            fragment.setArguments(args)
            return fragment
        }
    }
}
