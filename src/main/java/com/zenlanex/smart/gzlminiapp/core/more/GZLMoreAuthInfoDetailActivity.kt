/*
 * Shows the scopes a mini app has been granted and lets the user revoke them. onCreate looks up
 * the mini app from intent extras, styles the header and status bar, then fills the adapter from
 * the "list" extra, finishing at once if that extra is absent. A ViewModel flag, infoMode, is
 * flipped by tapping the state label and pushed into the adapter; only while it is false does a
 * row click open a confirm dialog. Confirming removes the scope from the stored per-app scope
 * config, drops the row, and closes the screen once no rows remain.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean
import com.zenlanex.smart.gzlminiapp.core.dialog.CommonDialog
import com.zenlanex.smart.gzlminiapp.core.dialog.OnButtonClickListener
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.alibaba.fastjson.JSONObject
import com.sytanix.R
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType
import java.util.ArrayList

/**
 * 小程序authinfo详情页
 */
@TrackPageType(pageType = PageType.MINI_APP)
@Track(childrenDefaultEnabled = false)
class GZLMoreAuthInfoDetailActivity : GZLBaseActivityZero() {

    companion object

    /**
     * Fetched through ViewModelProvider on first use, so the infoMode LiveData belongs to this
     * activity's ViewModel store rather than to a single view.
     */
    private val viewModelLazy = lazy { GZLMoreAuthInfoDetailVM::class.java.let { c -> ViewModelProvider(this).get(c) } }

    /**
     * The adapter takes the value of miniApp at first access, which happens at the RecyclerView
     * setup after miniApp is assigned in onCreate; touching adapter earlier would hand it whatever
     * miniApp held then.
     */
    private val adapterLazy = lazy {
        GZLMoreAuthInfoDetailAdapter(miniApp, object : GZLMoreAuthInfoDetailAdapter.OnItemClickListner {
            override fun onItemClick(position: Int) {
                // items can only be deleted while not in info mode
                if (viewModelLazy.value.infoMode.value != false) return
                val bean = adapter.items[position]
                // The delete message is a template whose "##" is replaced with the localized name
                // of the scope being removed.
                CommonDialog.newInstance(null,
                    getI18nString("MINI_PLATFORM_GAINDE_INFO_DELETE_DES").replace("##", getI18nString(bean.i18nCode)),
                    getI18nString("MINI_PLATFORM_CANCEL"),
                    getI18nString("MINI_PLATFORM_CONFIRM")
                ).apply {
                    buttonClickListener = object : OnButtonClickListener {
                        override fun onCancelClick() {
                            dismiss()
                        }

                        override fun onOkClick() {
                            val scope = bean.scope
                            val appId = miniApp?.miniAppId
                            // drop the granted scope from the stored scope config
                            if (!scope.isNullOrEmpty() && !appId.isNullOrEmpty()) {
                                // The config is keyed per app, so appId "a1" reads and writes
                                // "gzl_scope_config_a1"; when nothing is stored yet, an empty
                                // object is used and "{}" is written back.
                                val key = "gzl_scope_config_$appId"
                                val config = PermissionStateManager.loadScopeConfig(appId, key) ?: JSONObject()
                                config.remove(scope)
                                GZLStorageManager.getMMKVManager().set(key, config.toJSONString())
                            }
                            // The row is removed even when scope or appId is empty and nothing was
                            // written to storage.
                            adapter.items.apply {
                                removeAt(position)
                                adapter.notifyItemRemoved(position)
                            }
                            dismiss()
                            // Once the last row is revoked there is nothing left to show, so the
                            // screen closes.
                            if (adapter.items.size == 0)
                                finish()
                        }
                    }
                }.show(supportFragmentManager, "")
            }
        })
    }

    private val adapter: GZLMoreAuthInfoDetailAdapter get() = adapterLazy.value

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the reverse slide so leaving mirrors how the screen was entered.
        overridePendingTransition(R.anim.gzl_miniapp_slide_in_left, R.anim.gzl_miniapp_slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_miniapp_setting_authinfo_detail)

        val miniAppId = intent.getStringExtra("miniAppId")
        val biz = intent.getStringExtra("extraId")
        // Both extras may be null; miniApp can then be null, and every later use guards it with
        // safe calls.
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, biz)

        findViewById<GZLNavigationBar>(R.id.gzlToolbar).apply {
            showBackButton()
            setOnBackClickListener { onBackPressed() }
        }

        // The name label is only set when a platform name resolves, otherwise it keeps its layout
        // text.
        GZLMiniAppUtil.getPlatformName(miniApp)?.let {
            findViewById<TextView>(R.id.miniapp_tv_authinfo_name).text = it//自定义为小程序名称
        }

        miniApp?.icon?.let {
            findViewById<SimpleDraweeView>(R.id.miniapp_iv_authinfo_miniappicon).setImageURI(it)
        }

        findViewById<TextView>(R.id.miniapp_tv_authinfo_title).text = getI18nString("MINI_PLATFORM_GAINDE_INFO_DESCRIBE")

        // Style and insets are both resolved by the mini app id, so the status bar follows that
        // app's theme.
        StatusBarUtil.applyThemeStatusBarStyle(this, miniApp?.miniAppId)
        val container = findViewById<View>(R.id.mini_app_setting_container)
        StatusBarUtil.applyThemeStatusBarInsets(this, container, miniApp?.miniAppId)

        findViewById<RecyclerView>(R.id.miniapp_rv_authinfo_list).apply {
            layoutManager = LinearLayoutManager(this@GZLMoreAuthInfoDetailActivity)
            addItemDecoration(DividerItemDecoration(this@GZLMoreAuthInfoDetailActivity, DividerItemDecoration.VERTICAL).apply {
                ContextCompat.getDrawable(
                    this@GZLMoreAuthInfoDetailActivity,
                    R.drawable.divider_miniapp_authinfo
                )?.let { setDrawable(it) }
            })

            adapter = this@GZLMoreAuthInfoDetailActivity.adapter
        }

        // The cast checks only that the extra is an ArrayList, not its element type. finish() runs
        // only when the extra is missing, because the apply branch always yields the non-null
        // adapter.
        intent.getSerializableExtra("list")
            ?.let { it as ArrayList<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> }?.let {
                adapter.apply {
                    items.run {
                        clear()
                        addAll(it)
                        adapter.notifyDataSetChanged()
                    }
                }
            } ?: finish()

        findViewById<TextView>(R.id.miniapp_tv_authinfo_state).run {
            setOnClickListener {
                // Flips the flag: true becomes false and false becomes true, while a null value
                // becomes true.
                viewModelLazy.value.infoMode.apply { value = value != true }
            }

            // A value of true shows the MANAGE label and false shows COMPLETE; the adapter then
            // rebinds every row so icons switch between scope icons and delete icons.
            viewModelLazy.value.infoMode.observe(this@GZLMoreAuthInfoDetailActivity) {
                findViewById<TextView>(R.id.miniapp_tv_authinfo_state).text = getI18nString(
                    if (it) "MINI_PLATFORM_GAINDE_INFO_MANAGE" else "MINI_PLATFORM_GAINDE_INFO_COMPLETE"
                )

                adapter.apply {
                    infoMode = it
                    notifyDataSetChanged()
                }
            }

            // Set after the observer is registered, so the first emission reaches it once the
            // activity is started. It also resets the mode to true on every onCreate, even if the
            // retained ViewModel held false.
            viewModelLazy.value.infoMode.value = true
        }
    }

    /**
     * Resolves a language key through the mini app's strings, turning a null result into an empty
     * string.
     */
    private fun getI18nString(string: String?): String {
        return GZLMiniAppUtil.getLangStringByKey(
            miniApp,
            string
        ).orEmpty()
    }
}
