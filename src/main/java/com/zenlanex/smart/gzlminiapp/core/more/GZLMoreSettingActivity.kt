/*
 * Shows the settings page for one mini app, found through GZLMiniAppManager from the "miniAppId"
 * and "extraId" intent extras; if no app is found, the page closes at once. onCreate fills in the
 * localized texts and sets up the navigation bar, the permission list adapter, the debug and copy
 * rows, and the auth info row. Each onResume asks the presenter to refresh the auth list for the
 * current app, and the results come back through updateAuthInfoItemState and updatePermissionList.
 * The auth info row keeps the latest list as its view tag, and onClick passes that list to
 * GZLMoreAuthInfoDetailActivity. Tapping a permission row opens GZLPermissionChoiceActivity for
 * that scope.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.base.GZLBaseMVPActivity
import com.zenlanex.smart.gzlminiapp.core.more.presenter.GZLMoreSettingPresenter
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
open class GZLMoreSettingActivity : GZLBaseMVPActivity<GZLMoreSettingPresenter>(), IGZLMoreSettingView, View.OnClickListener {
    public lateinit var detailText: TextView
    public lateinit var permissionButton: TextView
    /**
     * Its tag holds the last non-empty auth info list, and onClick reads that tag back.
     */
    public lateinit var authInfoLayout: View
    /**
     * Stays null when the lookup in onCreate fails; onResume and onClick check it before doing any
     * work.
     */
    public var currentMiniApp: MiniApp? = null
    public lateinit var navigationBar: GZLNavigationBar
    public lateinit var permissionAdapter: SettingPermissionAdapter
    public lateinit var permissionList: RecyclerView

    /**
     * Links the new presenter back to this activity so that it can reach the view.
     */
    public final override fun createPresenter(): GZLMoreSettingPresenter {
        var presenter: GZLMoreSettingPresenter = GZLMoreSettingPresenter()
        presenter.activity = this
        return presenter
    }

    /**
     * The default back handling runs first, then the slide-out transition. The toolbar back button
     * and the failed-lookup path in onCreate also use this method.
     */
    public final override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.gzl_miniapp_slide_in_left, R.anim.gzl_miniapp_slide_out_right)
    }

    /**
     * Only the auth info row is handled here. Its tag must be an ArrayList, and any other List
     * stored as the tag is ignored.
     */
    public override fun onClick(view: View) {
        if (R.id.miniapp_ll_authinfo == view.getId()) {
            var tag: Any? = view.getTag()
            if (tag != null && tag is ArrayList<*>) {
                var miniApp: MiniApp? = this.currentMiniApp
                var list: ArrayList<*> = tag
                if (miniApp == null) {
                    GZLLog.logError("GZLMoreAuthInfoDetailActivity", "miniApp is null, so can not goto MoreAuthInfo Activity", null)
                    return
                }
                var intent: Intent = Intent(this@GZLMoreSettingActivity, GZLMoreAuthInfoDetailActivity::class.java)
                // ArrayList is Serializable, so the whole list goes into the intent as one extra.
                intent.putExtra("list", list)
                intent.putExtra("miniAppId", miniApp.miniAppId)
                // The panel id goes under the same "extraId" key that this page reads, so the
                // detail page can find the same mini app.
                intent.putExtra("extraId", miniApp.panelId)
                startActivity(intent)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_miniapp_setting)
        // The root container is stored before any early return.
        this.panelCard = findViewById(R.id.mini_app_setting_container)
        var miniAppId: String? = getIntent().getStringExtra("miniAppId")
        var panelId: String? = getIntent().getStringExtra("extraId")
        // Either id may be null here. The lookup result decides whether setup goes on.
        val miniApp: MiniApp? = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, panelId)
        this.currentMiniApp = miniApp
        // Without an app there is nothing to show, so the page closes with its transition and the
        // lateinit views stay unset.
        if (miniApp == null) {
            onBackPressed()
            GZLLog.logError("GZLMoreSettingActivity", "miniApp == null", null)
            return
        }
        this.navigationBar = findViewById(R.id.gzlToolbar)
        this.navigationBar.setNavigationBarTitle(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SITE"), null)
        this.navigationBar.showBackButton()
        this.navigationBar.setOnBackClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        this.permissionButton = findViewById(R.id.miniapp_tv_view_app_permission)
        this.permissionButton.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SCOPE_LOOK_AUTH"))
        this.permissionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens the system settings page of this app, falling back to the general settings
                val intent = Intent()
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // If the app-details intent throws when it starts, the fallback opens the general
                // settings page instead. setData(null) removes the package URI, so the fallback
                // intent carries only the general action.
                try {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.setData(Uri.parse("package:" + packageName))
                    // The same request code, 10010, is used in both branches.
                    startActivityForResult(intent, 10010)
                } catch (e: Exception) {
                    e.printStackTrace()
                    intent.setAction("android.settings.SETTINGS")
                    intent.setData(null)
                    startActivityForResult(intent, 10010)
                }
            }
        })
        // The adapter needs a non-null id, so a null miniAppId becomes an empty string.
        this.permissionAdapter = SettingPermissionAdapter(miniApp.miniAppId.orEmpty())
        this.permissionList = findViewById(R.id.miniapp_rv_permissions)
        // Orientation 1 is vertical, and false means the layout is not reversed.
        this.permissionList.setLayoutManager(LinearLayoutManager(this@GZLMoreSettingActivity, 1, false))
        this.permissionList.setAdapter(this.permissionAdapter)
        this.permissionAdapter.onItemClickListener = object : SettingPermissionAdapter.OnItemClickListener {
            // The entry key is the scope name passed to the choice page, and the position is not
            // used. Only the mini app id is sent, not the panel id.
            override fun onItemClick(view: View, item: Map.Entry<String, Int>, position: Int) {
                val intent = Intent(this@GZLMoreSettingActivity, GZLPermissionChoiceActivity::class.java)
                intent.putExtra("miniAppId", miniApp.miniAppId)
                intent.putExtra("scopeName", item.key)
                startActivity(intent)
            }
        }
        var emptyView: LinearLayout = findViewById(R.id.miniapp_permission_empty)
        var iconView: ImageView = findViewById(R.id.miniapp_setting_icon)
        this.detailText = findViewById(R.id.miniapp_text_detail)
        var platformName = GZLMiniAppUtil.getPlatformName(miniApp)
        var siteDescription = GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SITE_DESCRIPTION")
        // The two strings are joined with no separator, so "A" and "B" become "AB".
        this.detailText.setText(platformName + siteDescription)
        var miniAppIdView: TextView = findViewById(R.id.tv_mini_app_id)
        var copyView: TextView = findViewById(R.id.tv_mini_app_id_copy)
        miniAppIdView.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_MINIPROGRAM_ID") + ": " + miniApp.miniAppId)
        copyView.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_COPY"))
        // One SettingClickListener class serves three views, and the action types 0, 1 and 2 tell
        // them apart.
        copyView.setOnClickListener(SettingClickListener(this, 0))
        findViewById<View>(R.id.force_mem_cache).setOnClickListener(SettingClickListener(this, 1))
        findViewById<View>(R.id.force_api_channel).setOnClickListener(SettingClickListener(this, 2))
        this.authInfoLayout = findViewById(R.id.miniapp_ll_authinfo)
        var authInfoView: TextView = findViewById(R.id.miniapp_tv_authinfo)
        authInfoView.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_INFORMATION_DESCRIBE"))
        this.authInfoLayout.setOnClickListener(this)
        // The second argument is true when the host app is not in dark mode.
        StatusBarUtil.setStatusBarStyle(0, !GZLWrapper.isAppCurrentDark(), this)
        StatusBarUtil.applyThemeStatusBarInsets(this, findViewById(R.id.mini_app_setting_container), miniApp.miniAppId)
    }

    /**
     * This runs every time the page comes back to the front, so a change made on the choice page
     * shows up when the user returns.
     */
    public final override fun onResume() {
        super.onResume()
        val presenter = this.presenter
        if (presenter != null) {
            var miniApp: MiniApp? = this.currentMiniApp
            if (miniApp != null) {
                var moreSettingPresenter: GZLMoreSettingPresenter = presenter as GZLMoreSettingPresenter
                moreSettingPresenter.refreshAuthList(miniApp.miniAppId)
            }
        }
    }

    /**
     * Visibility 0 shows the row and 8 removes it from the layout. For example, a list of two
     * items shows the row and stores the list as its tag. An empty or null list hides the row but
     * leaves any earlier tag in place.
     */
    public final override fun updateAuthInfoItemState(list: List<*>?) {
        if (list != null && list.size > 0) {
            this.authInfoLayout.setVisibility(0)
            this.authInfoLayout.setTag(list)
        } else {
            this.authInfoLayout.setVisibility(8)
        }
    }

    /**
     * The update is posted to the main thread, so the presenter can call this from any thread. The
     * cast is unchecked, so the elements must really be Map.Entry<String, Int> entries, or binding
     * will fail later. Passing a null list clears the differ's list.
     */
    public final override fun updatePermissionList(list: List<*>?) {
        ThreadPoolManager.runOnMainThread {
            @Suppress("UNCHECKED_CAST")
            this.permissionAdapter.differ.submitList(list as List<Map.Entry<String, Int>>?)
        }
    }
}
