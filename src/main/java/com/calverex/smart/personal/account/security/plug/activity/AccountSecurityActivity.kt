/*
 * Builds the account security screen as a list driven by a JSON config. In onCreate, initView must
 * run before initData, because initData attaches the list container to the lateinit recyclerView.
 * initData uses a replacement config file when the optional cell-config service supplies one that
 * loads. Otherwise it falls back to the bundled default, and either way it adds any replacement
 * cells and shows the service gives. Activity results, permission results and saved-state save and
 * restore go to the base class first, then to that container.
 */
package com.calverex.smart.personal.account.security.plug.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.personal.account.security.plug.api.IPlugPersonalAccountSecurityCellConfigService
import com.calverex.smart.personal.account.security.plug.util.getLoginColor
import com.calverex.smart.personal.account.security.plug.util.isDarkColor
import com.calverex.smart.personal.archer.ArcherContainer
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

/**
 * Account Security Activity
 *
 */
class AccountSecurityActivity : BaseActivity() {

    companion object {
        const val TAG = "AccountActivity"
    }

    private lateinit var recyclerView: RecyclerView

    override fun getPageName(): String = TAG

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The safe call drops results that arrive before initData has created the container.
        archerListManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_account_security_activity)
        initToolbar()
        // Swapping these two calls would make attachToRecyclerView read recyclerView before it is
        // assigned and throw UninitializedPropertyAccessException.
        initView()
        initData()
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.account_security)
        hideTitleBarLine()
        toolBar.setBackgroundColor(
            resources.getColor(
                com.calverex.smart.theme.R.color.thing_theme_color_b1
            )
        )
    }

    /**
     * The status bar takes the login color, and the last flag is the inverse of isDarkColor, so it
     * flips with the darkness of the theme.
     */
    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            this,
            getLoginColor(this),
            true,
            !isDarkColor(this)
        )
    }

    /**
     * Stays null until initData runs, so every forwarding method below uses a safe call and
     * quietly skips when it is null.
     */
    private var archerListManager: ArcherContainer? = null

    private fun initData() {
        val configService = MicroContext.findServiceByInterface<IPlugPersonalAccountSecurityCellConfigService>(
            IPlugPersonalAccountSecurityCellConfigService::class.java.name
        )
        // This is null when the service is not registered or offers no file; in both cases the
        // bundled default list is read.
        val replaceConfig = configService?.replaceConfigFile()
        // Two-step fallback: for example, if a replacement file is given but readJsonConfig
        // returns null for it, the elvis operator still loads the default asset.
        val archerConfigList  = (if (replaceConfig != null) {
            ArcherConfigJsonLoader(replaceConfig).readJsonConfig()
        } else {
            null
        }) ?: ArcherConfigJsonLoader("personal_account_security_config_list.json", "").readJsonConfig()
        // With no service, empty lists are passed, so the container gets no replacement cells or
        // shows.
        val replaceCells = configService?.replaceCells() ?: emptyList<CustomCell>()
        val replaceShows = configService?.replaceShows() ?: emptyList<ICellShow>()
        archerListManager = ArcherContainer(
            this,
            this,
            archerConfigList,
            replaceCells,
            replaceShows
        )
        archerListManager?.attachToRecyclerView(recyclerView)
    }

    private fun initView() {
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.itemAnimator?.let {
            // Turning off change animations lets an updated cell redraw in place instead of
            // cross-fading; other animator types are left untouched.
            if (it is SimpleItemAnimator) {
                it.supportsChangeAnimations = false
                it.changeDuration = 0
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        archerListManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The platform calls this after onCreate, so the container already exists when the saved state
     * is handed to it.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        archerListManager?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        archerListManager?.onSaveInstanceState(outState)
    }



}
