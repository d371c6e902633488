/*
 * Hosts the developer tools main screen. It inflates and checks the layout, gets an
 * activity-scoped DToolsViewModel, colours the status bar, and wires each button to a listener
 * that opens a dialog fragment or clears settings. Observers on four live values show or hide the
 * selection icons next to their buttons, so values posted by the click listeners appear here while
 * the activity is started. onCreate must run before any click, since the listeners read viewModel.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.databinding.ActivityMiniAppDtoolsBinding
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R

class MiniAppDToolsActivity : AppCompatActivity() {

    /**
     * The binding is built on first access, which is the setContentView call in onCreate. Each
     * required child is checked in turn. For example, if dtools_btn_scan is absent, id holds that
     * value when the chain stops, and the exception names its resource.
     */
    val binding: ActivityMiniAppDtoolsBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_mini_app_dtools, null, false)
        // Each required child is looked up in turn; id names the first one that is missing
        var id = R.id.dtools_btn_change_pre
        val btnChangePre = ViewBindings.findChildViewById<AppCompatButton>(view, id)
        if (btnChangePre != null) {
            id = R.id.dtools_btn_info
            val btnInfo = ViewBindings.findChildViewById<AppCompatButton>(view, id)
            if (btnInfo != null) {
                id = R.id.dtools_btn_jssdk
                val btnJssdk = ViewBindings.findChildViewById<AppCompatButton>(view, id)
                if (btnJssdk != null) {
                    id = R.id.dtools_btn_link
                    val btnLink = ViewBindings.findChildViewById<AppCompatButton>(view, id)
                    if (btnLink != null) {
                        id = R.id.dtools_btn_scan
                        val btnScan = ViewBindings.findChildViewById<AppCompatButton>(view, id)
                        if (btnScan != null) {
                            id = R.id.dtools_btn_setting
                            val btnSetting = ViewBindings.findChildViewById<AppCompatButton>(view, id)
                            if (btnSetting != null) {
                                id = R.id.dtools_btn_smart_api_test
                                val btnSmartApiTest = ViewBindings.findChildViewById<AppCompatButton>(view, id)
                                if (btnSmartApiTest != null) {
                                    id = R.id.dtools_clear_all_setting
                                    val btnClearAllSetting = ViewBindings.findChildViewById<AppCompatButton>(view, id)
                                    if (btnClearAllSetting != null) {
                                        id = R.id.iv_jssdk_selected
                                        val ivJssdkSelected = ViewBindings.findChildViewById<ImageView>(view, id)
                                        if (ivJssdkSelected != null) {
                                            id = R.id.iv_link_selected
                                            val ivLinkSelected = ViewBindings.findChildViewById<ImageView>(view, id)
                                            if (ivLinkSelected != null) {
                                                id = R.id.iv_pre_change_selected
                                                val ivPreChangeSelected = ViewBindings.findChildViewById<ImageView>(view, id)
                                                if (ivPreChangeSelected != null) {
                                                    id = R.id.iv_setting_selected
                                                    val ivSettingSelected = ViewBindings.findChildViewById<ImageView>(view, id)
                                                    if (ivSettingSelected != null) {
                                                        id = R.id.iv_smart_api_test_selected
                                                        // This icon is not kept in a local, but it is still
                                                        // required before binding.
                                                        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                                            // The root must be a LinearLayout; any other root
                                                            // type throws ClassCastException here instead of the
                                                            // missing-view error.
                                                            return@lazy ActivityMiniAppDtoolsBinding.bind(
                                                                view as LinearLayout
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, so the screen fails at creation rather
        // than later on a null view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    /**
     * Assigned in onCreate; reading it earlier, for instance from a listener, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DToolsViewModel

    fun showFragment(fragment: DToolsBaseFragment, tag: String) {
        // The fragment manager owns the shown fragment, and tag is the string it is registered
        // under.
        fragment.show(supportFragmentManager, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A ViewModelProvider scoped to this activity returns the same instance after a
        // configuration change, so posted values survive rotation.
        viewModel = ViewModelProvider(this)[DToolsViewModel::class.java]
        val isDark = GZLWrapper.isAppCurrentDark()
        // The third argument is the inverse of the app's dark-mode flag.
        StatusBarUtil.setStatusBarStyle(ContextCompat.getColor(this, R.color.dtools_miniapp_main_color), !isDark, this)

        binding.apply {
            // These indices must match DToolsMainClickListener's branches: 0 JSSDK, 1 pre-change,
            // 2 router, 3 info, 4 settings and 5 API test, while 6 falls into its clear-all else
            // branch.
            btnJssdk.setOnClickListener(DToolsMainClickListener(this@MiniAppDToolsActivity, 0))
            btnChangePre.setOnClickListener(DToolsMainClickListener(this@MiniAppDToolsActivity, 1))
            btnScan.setOnClickListener(DToolsScanClickListener(0))
            btnLink.setOnClickListener(DToolsMainClickListener(this@MiniAppDToolsActivity, 2))
            btnInfo.setOnClickListener(DToolsMainClickListener(this@MiniAppDToolsActivity, 3))
            btnSetting.setOnClickListener(DToolsMainClickListener(this@MiniAppDToolsActivity, 4))
            btnSmartApiTest.setOnClickListener(DToolsMainClickListener(this@MiniAppDToolsActivity, 5))
            btnClearAllSetting.setOnClickListener(DToolsMainClickListener(this@MiniAppDToolsActivity, 6))
        }

        // observe(this) delivers only while the activity is at least started and removes itself on
        // destroy; a null or empty URL hides the icon.
        viewModel.jssdkUrl.observe(this) {
            binding.ivJssdkSelected.visibility = if(it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        viewModel.preChangeList.observe(this) {
            // The icon is visible only if at least one entry has goPre exactly true; for example,
            // [false, null] hides it and [false, true] shows it.
            binding.ivPreChangeSelected.visibility = if(it.isNullOrEmpty() || it.none { gopre -> gopre.goPre == true }) View.GONE else View.VISIBLE
        }

        viewModel.canOpenMiniApp.observe(this) {
            // Only this indicator depends on a boolean rather than on a value being present.
            binding.ivSettingSelected.visibility = if(it) View.VISIBLE else View.GONE
        }
        viewModel.routerUrl.observe(this) {
            binding.ivLinkSelected.visibility = if(it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
