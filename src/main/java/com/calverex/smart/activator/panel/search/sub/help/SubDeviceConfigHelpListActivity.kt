/*
 * Lists help entries for a gateway and opens the help page for a tapped entry. initData reads the
 * gateway id from the intent and asks the presenter for the list. onQueryListSuccess refills the
 * list shared with the adapter, and a tap picks a help URL from the entry's first link mode type.
 * An event-bus JsBridgeEventModel closes the screen, first opening the sub-device search when its
 * action is CONFIRM_ACTION.
 */
package com.calverex.smart.activator.panel.search.sub.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.DeviceTypeConfigBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.panel.search.R
import com.calverex.smart.activator.panel.search.lightning.adapter.SpacesItemDecoration
import com.calverex.smart.activator.panel.search.presenter.DefaultBaseActivityImplWithPresenter
import com.calverex.smart.activator.panel.search.sub.search.SubDeviceConfigSearchActivity
import com.calverex.smart.activator.ui.kit.eventbus.model.JsBridgeEventModel
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.activator.ui.kit.utils.UrlUtil
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.utils.CommonUtil

class SubDeviceConfigHelpListActivity : DefaultBaseActivityImplWithPresenter<SubDeviceConfigHelpListPresenter?>(),
    Contract.View {

    private var rv: RecyclerView? = null
    /**
     * Created in initView, which the base class runs before initEvent sets the click listener on
     * it.
     */
    private lateinit var mAdapter: SubDeviceConfigHelpListAdapter
    /**
     * The adapter holds this same list, so clearing and refilling it here changes the rows once
     * the adapter is notified.
     */
    private val mDataSource: ArrayList<CategoryLevelThirdBean> = arrayListOf()

    private var mGatewayId: String? = null


    /**
     * Maps a link mode type to the matching help URL field of the display config; a null field or
     * an unlisted type gives an empty string.
     */
    private fun getHelpUrl(type: Int, cLTBean: DeviceTypeConfigBean): String {
        val url = when (type) {
            ConfigModeEnum.EZ.type -> cLTBean.ezHelpUrl ?: ""
            ConfigModeEnum.AP.type -> cLTBean.apHelpUrl ?: ""
            ConfigModeEnum.ZIGSUB.type -> cLTBean.zigsubHelpUrl ?: ""
            ConfigModeEnum.QC.type -> cLTBean.qcHelpUrl ?: ""
            ConfigModeEnum.NB.type -> cLTBean.nbHelpUrl ?: ""
            ConfigModeEnum.GPRS.type -> cLTBean.gprsHelpUrl ?: ""
            ConfigModeEnum.BT.type -> cLTBean.btHelpUrl ?: ""
            ConfigModeEnum.WN.type -> cLTBean.wcHelpUrl ?: ""
            ConfigModeEnum.SUB433.type -> cLTBean.sub433HelpUrl ?: ""
            ConfigModeEnum.QRCODE.type -> cLTBean.qrHelpUrl ?: ""
            else -> {
                ""
            }
        }
        return url
    }

    override fun getLayoutId(): Int {
        return R.layout.config_activity_device_config_help
    }

    override fun initData() {
        // A missing extra is queried as an empty string, while mGatewayId stays null and is passed
        // on as null to the search screen.
        mGatewayId = intent.getStringExtra(GATEWAY_ID)
        mPresenter?.queryList(mGatewayId ?: "")
    }

    override fun initEvent() {
        mAdapter.setOnItemClickListener { position ->
            if (mDataSource[position] == null || mDataSource[position].linkModeTypes == null || mDataSource[position].linkModeTypes.size <= 0) {
                return@setOnItemClickListener
            }
            // Only the first type counts: if linkModeTypes is [AP type, EZ type], the AP help URL
            // is opened.
            val type: Int = mDataSource[position].linkModeTypes.get(0)
            UrlUtil.gotoHelpUrl(this,
                getHelpUrl(type, mDataSource[position].display),
                "")
        }
    }

    override fun initPresenter() {
        mPresenter = SubDeviceConfigHelpListPresenter(this, this)
    }

    /**
     * Both branches use the activator color and true for the first flag; a dark color passes false
     * as the last flag, a light one true. The status bar is then tinted with the same color.
     */
    override fun initSystemBarColor() {
        if (isDarkActivatorColor(this)) {
            CommonUtil.initSystemBarColor(
                this,
                getActivatorColor(this),
                true,
                false
            )
        } else {
            CommonUtil.initSystemBarColor(
                this,
                getActivatorColor(this),
                true,
                true
            )
        }
        ThingBarUtils.setStatusBarColor(this, getActivatorColor(this))
        ViewCompat.getFitsSystemWindows(findViewById<View>(R.id.root_view))
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        rv = findViewById(R.id.rv)

        mAdapter = SubDeviceConfigHelpListAdapter(mDataSource)
        rv!!.apply {
            addItemDecoration(SpacesItemDecoration(3))
            layoutManager = LinearLayoutManager(this@SubDeviceConfigHelpListActivity)
            adapter = mAdapter
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered after super.onCreate, so every init hook has already run when events arrive;
        // onDestroy unregisters it.
        ThingSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSdk.getEventBus().unregister(this)
    }

    /**
     * Every JsBridgeEventModel closes this screen; only CONFIRM_ACTION also opens the sub-device
     * search for the same gateway first.
     */
    fun onEvent(model: JsBridgeEventModel) {
        if (CONFIRM_ACTION == model.action) {
            SubDeviceConfigSearchActivity.actionStart(this, mGatewayId)
        }
        finish()
    }

    /**
     * Replaces the whole list and skips entries whose icon or name is empty; of three entries
     * where one has no icon, two are shown.
     */
    override fun onQueryListSuccess(list: List<CategoryLevelThirdBean>) {
        mDataSource.clear()
        for (chiper in list) {
            if (TextUtils.isEmpty(chiper?.icon)) {
                continue
            }
            if (TextUtils.isEmpty(chiper?.name)) {
                continue
            }
            mDataSource.add(chiper)
        }
        mAdapter.notifyDataSetChanged()
    }

    companion object {

        const val CONFIRM_ACTION = "pushActivatorEZModeView"

        private const val GATEWAY_ID = "gateway_id"

        /**
         * Starts this screen with the gateway id under the GATEWAY_ID extra that initData reads; a
         * null id is accepted.
         */
        fun actionStart(ctx: Context, gwId: String?) {
            Intent(ctx, SubDeviceConfigHelpListActivity::class.java).apply {
                putExtra(GATEWAY_ID, gwId)
                ctx.startActivity(this)
            }
        }
    }
}
