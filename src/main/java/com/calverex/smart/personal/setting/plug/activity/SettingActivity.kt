/*
 * Shows the personal settings screen as a RecyclerView list built by an ArcherContainer. onCreate
 * sets the layout, then sets up the toolbar, then the list view, then an optional toast from the
 * launching intent, and finally builds the container. The container is built from a JSON config
 * plus custom cells and visibility rules, which IPlugPersonalSettingCellConfigService may supply.
 * The activity forwards activity results, permission results and instance-state save and restore
 * to the container, so cells can react to them.
 */
package com.calverex.smart.personal.setting.plug.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.personal.account.security.plug.util.getLoginColor
import com.calverex.smart.personal.account.security.plug.util.isDarkColor
import com.calverex.smart.personal.archer.ArcherContainer
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.api.IPlugPersonalSettingCellConfigService
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.activity.BaseActivity

/**
 * 个人中心-设置页
 *
 */
class SettingActivity : BaseActivity() {

    /**
     * Stays null until initData runs, so any forwarded callback that arrives earlier is silently
     * skipped by the safe calls.
     */
    private var archerListManager: ArcherContainer? = null

    companion object {
        const val TAG = "SettingActivity"
    }

    private lateinit var recyclerView: RecyclerView

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_setting_activity)

        initToolbar()
        initView()
        initTest()
        // Must follow initView, because initData attaches the container to recyclerView, which is
        // lateinit and only assigned there. Swapping the two would throw an
        // UninitializedPropertyAccessException.
        initData()
    }

    private fun initData() {
        val manager: IPlugPersonalSettingCellConfigService? = MicroContext
            .findServiceByInterface(IPlugPersonalSettingCellConfigService::class.java.name)
        // The replacement config from the service is used when present; whenever this chain
        // evaluates to null (no service, or no replacement), the bundled
        // personal_setting_config_list.json is loaded instead.
        val configData = manager?.replaceConfigFile()
            ?.let { ArcherConfigJsonLoader(it).readJsonConfig() }
            ?: ArcherConfigJsonLoader("personal_setting_config_list.json", "").readJsonConfig()
        // Without the service, both lists are empty and the container works from the config alone.
        val customCells = manager?.replaceCells() ?: emptyList()
        val cellShows = manager?.replaceShows() ?: emptyList()

        archerListManager = ArcherContainer(
            this,
            this,
            configData,
            customCells,
            cellShows
        )
        archerListManager?.attachToRecyclerView(recyclerView)
    }

    private fun initTest() {
        val intent = intent
        if (intent != null) {
            val hello = intent.getStringExtra("hello")
            // isEmpty is true for both null and an empty string, so the toast only appears for a
            // non-empty "hello" extra.
            if (!TextUtils.isEmpty(hello)) {
                ToastUtil.shortToast(this, hello)
            }
        }
    }

    private fun initView() {
        recyclerView = findViewById(R.id.recycler_view)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            // With change animations off and a zero change duration, a rebind of a changed row
            // updates in place instead of cross-fading.
            this.supportsChangeAnimations = false
            this.changeDuration = 0L
        }
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            this,
            getLoginColor(this),
            true,
            isDarkColor(this).not()
        )
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.activity_title_setting)
        hideTitleBarLine()
        toolBar.setBackgroundColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The superclass handles the result first, then the container passes it on to its cells.
        archerListManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        archerListManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        archerListManager?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        archerListManager?.onSaveInstanceState(outState)
    }
}
