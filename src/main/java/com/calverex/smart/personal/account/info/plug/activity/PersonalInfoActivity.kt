/*
 * Shows the personal-info settings screen as a RecyclerView list whose cells are built by
 * ArcherContainer from a JSON config, plus cell and visibility overrides from an optional
 * IPlugPersonalAccountInfoCellConfigService. onCreate sets the layout, then the toolbar, then the
 * view, then the data. This order matters because initData attaches the container to the
 * RecyclerView that initView stores. After that, activity results, permission results and
 * instance-state saving and restoring are passed on to the container, so its cells can react to
 * them.
 */
package com.calverex.smart.personal.account.info.plug.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.personal.account.info.plug.api.IPlugPersonalAccountInfoCellConfigService
import com.calverex.smart.personal.account.security.plug.util.getLoginColor
import com.calverex.smart.personal.account.security.plug.util.isDarkColor
import com.calverex.smart.personal.archer.ArcherContainer
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

class PersonalInfoActivity : BaseActivity() {
    /**
     * Stays null until initData runs, so the safe calls in the forwarding callbacks do nothing
     * before the list exists.
     */
    private var archerListManager: ArcherContainer? = null

    /**
     * Set in initView; reading it earlier, as initData does, throws
     * UninitializedPropertyAccessException, which is why onCreate calls initView first.
     */
    private lateinit var recyclerView: RecyclerView

    private fun initData() {
        // The lookup may return null; then no replacement config is tried and the cell and show
        // lists below are empty.
        val service = MicroContext.findServiceByInterface<IPlugPersonalAccountInfoCellConfigService?>(
            IPlugPersonalAccountInfoCellConfigService::class.java.getName()
        )
        // Falls back to the bundled config when the service gives no usable config file
        val configGroupList = service?.replaceConfigFile()?.let { ArcherConfigJsonLoader(it).readJsonConfig() }
            ?: ArcherConfigJsonLoader(
                "personal_account_info_config_list.json",
                ""
            ).readJsonConfig()

        // Empty lists let ArcherContainer build the list purely from the config groups when the
        // service is absent.
        val cells = service?.replaceCells() ?: emptyList()
        val showList = service?.replaceShows() ?: emptyList()

        // The container keeps this activity in two roles, as its host and as the lifecycle owner
        // passed in, and binds itself to the RecyclerView at once.
        this.archerListManager = ArcherContainer(
            this,
            this,
            configGroupList,
            cells,
            showList
        ).also { it.attachToRecyclerView(this.recyclerView) }
    }

    private fun initView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        this.recyclerView = recyclerView
        val itemAnimator = recyclerView.itemAnimator
        // Turning off change animations with zero duration makes a cell that is refreshed, such as
        // the avatar after an update, redraw in place instead of cross-fading. Other item
        // animators are left untouched.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
            itemAnimator.changeDuration = 0
        }
    }

    override fun getPageName(): String {
        return TAG;
    }

    override fun initSystemBarColor() {
        // The status bar takes the login colour, and the last flag is true only when that colour
        // is not dark.
        CommonUtil.initSystemBarColor(this, getLoginColor(this), true, !isDarkColor(this))
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.thing_personal_data)
        hideTitleBarLine()
        // The toolbar background uses the theme colour b1, and hideTitleBarLine removes its bottom
        // divider.
        getToolBar().setBackgroundColor(
            resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1)
        )
    }

    /**
     * Results of activities started by cells arrive here and are handed to the container to
     * deliver.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        archerListManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_info_activity);
        initToolbar()
        initView()
        initData();
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        archerListManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * This runs after onCreate, so the container already exists and can restore cell state saved
     * in onSaveInstanceState.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        archerListManager?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        archerListManager?.onSaveInstanceState(outState)
    }

    companion object {
        const val TAG: String = "PersonalInfoActivity"
    }
}
