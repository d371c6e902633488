/*
 * Lets the user grant or deny one scope for one mini app, with both named in the "miniAppId" and
 * "scopeName" intent extras. The scope name goes through MiniAppScopeUtils, and a missing value
 * becomes an empty string. onCreate shows the stored state without writing it, treating any state
 * other than 0 as denied. Tapping the granted row or the denied row updates both check marks and
 * stores -1 or 0 through PermissionStateManager, but only for a scope the app already has.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.sytanix.R
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
class GZLPermissionChoiceActivity : GZLBaseActivityZero(), View.OnClickListener {
    lateinit var ivDenied: ImageView
    lateinit var ivGranted: ImageView

    /**
     * The id is read from the intent on first use, so it is only valid once the activity has its
     * intent. A missing extra becomes an empty string.
     */
    val miniAppId: String by lazy {
        val stringExtra: String? = getIntent().getStringExtra("miniAppId")
        stringExtra ?: ""
    }

    /**
     * The scope is normalized once, on first access, and the normalized form is the key for every
     * PermissionStateManager call.
     */
    private val scopeName: String by lazy {
        val normalizedScope: String? = MiniAppScopeUtils.normalizeScope(getIntent().getStringExtra("scopeName"))
        normalizedScope ?: ""
    }

    /**
     * Visibility 0 shows a check mark and 4 hides it while keeping its space, so the two rows do
     * not shift. Passing persist as false only updates the display.
     */
    fun applyPermissionState(denied: Boolean, persist: Boolean) {
        // -1 stores the scope as denied, 0 as granted
        val state = if (denied) -1 else 0
        ivDenied.setVisibility(if (denied) 0 else 4)
        ivGranted.setVisibility(if (denied) 4 else 0)
        if (persist) {
            // An existing entry is overwritten, and a scope that is not registered is never
            // created here.
            if (PermissionStateManager.hasScope(scopeName, miniAppId)) {
                PermissionStateManager.saveScopeState(state, scopeName, miniAppId)
            }
        }
    }

    /**
     * A null view, or a view with any other id, does nothing.
     */
    override fun onClick(v: View?) {
        if (v != null && v.getId() == R.id.miniapp_ll_granted) {
            applyPermissionState(false, true)
        } else if (v != null && v.getId() == R.id.miniapp_ll_denied) {
            applyPermissionState(true, true)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_miniapp_permission_choice)
        if (!TextUtils.isEmpty(miniAppId)) {
            // The inherited miniApp field is set only for a non-empty id. It is later used for the
            // localized texts.
            this.miniApp = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId)
        }
        val gzlToolbar: GZLNavigationBar = findViewById(R.id.gzlToolbar)
        gzlToolbar.setNavigationBarTitle(MiniAppScopeUtils.getScopeName(scopeName, miniAppId), null)
        gzlToolbar.showBackButton()
        gzlToolbar.setOnBackClickListener { finish() }
        this.ivDenied = findViewById(R.id.miniapp_iv_denied_check)
        this.ivGranted = findViewById(R.id.miniapp_iv_granted_check)
        val linearLayout: LinearLayout = findViewById(R.id.miniapp_ll_denied)
        linearLayout.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_permission_granted).setText(GZLMiniAppUtil.getLangStringByKey(this.miniApp, "MINI_PLATFORM_SCOPE_SELECT_AGREE"))
        findViewById<TextView>(R.id.tv_permission_denied).setText(GZLMiniAppUtil.getLangStringByKey(this.miniApp, "MINI_PLATFORM_SCOPE_SELECT_NOT_AGREE"))
        val linearLayout2: LinearLayout = findViewById(R.id.miniapp_ll_granted)
        linearLayout2.setOnClickListener(this)
        val textView: TextView = findViewById(R.id.tv_permission_desc)
        // The app is looked up again here. If it is not found, the description text is set to
        // null.
        val app: MiniApp? = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId)
        textView.setText(if (app != null) MiniAppScopeUtils.getScopeDescription(app, scopeName) else null)
        // For example, a stored -1 gives denied = true and shows the denied check, while 0 shows
        // the granted check. Nothing is written at this point.
        applyPermissionState(PermissionStateManager.getScopeState(scopeName, miniAppId) != 0, false)
        val miniApp: MiniApp? = this.miniApp
        // The status bar theme is applied only when both the app and its id are known.
        if (miniApp != null) {
            val appId: String? = miniApp.miniAppId
            if (appId != null) {
                StatusBarUtil.applyThemeStatusBarStyle(this, appId)
                StatusBarUtil.applyThemeStatusBarInsets(this, findViewById(R.id.mini_app_setting_container), appId)
            }
        }
    }
}
