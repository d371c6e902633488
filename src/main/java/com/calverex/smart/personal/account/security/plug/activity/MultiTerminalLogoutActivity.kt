/*
 * Loads the account's logged-in terminals and shows them in a list on the logout page. onCreate
 * sets the layout, then initToolbar, initView and initData run in that order. initView builds the
 * adapter and starts a main-thread coroutine. If the cached logout code and expiry in
 * MultiTerminalDataManager have expired, the coroutine refreshes them. It then fetches the
 * terminal list and hands the list, code and expiry to the adapter. onDestroy cancels that
 * coroutine and releases the presenter.
 */
package com.calverex.smart.personal.account.security.plug.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.smart.android.user.bean.MultiTerminalBean
import com.calverex.smart.android.user.bean.UserLoginMultiterminalBean
import com.calverex.smart.android.user.bean.UserLoginMultiterminalVO
import com.calverex.smart.personal.account.security.plug.MultiTerminalLogoutContract
import com.calverex.smart.personal.account.security.plug.adapter.MultiTerminalLogoutAdapter
import com.calverex.smart.personal.account.security.plug.manager.MultiTerminalDataManager
import com.calverex.smart.personal.account.security.plug.presenter.MultiTerminalLogoutPresenter
import com.calverex.smart.personal.account.security.plug.util.getLoginColor
import com.calverex.smart.personal.account.security.plug.util.isDarkColor
import com.calverex.smart.personal.account.security.plug.util.isExpired
import com.calverex.smart.personal.account.security.plug.viewmodel.MultiTerminalLoginViewModel
import com.calverex.smart.personal.account.security.plug.viewmodel.SharedViewModelStore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.PadUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 多终端登录注销页面
 */
class MultiTerminalLogoutActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView

    private var mAdapter: MultiTerminalLogoutAdapter? = null
    /**
     * Main-dispatcher scope owned by this page; onDestroy cancels it, so an unfinished load never
     * reaches the adapter afterwards.
     */
    private val mainScope = MainScope()
    var mPresenter: MultiTerminalLogoutContract.IPresenter? = null

    /**
     * Obtained from SharedViewModelStore rather than from this activity, so its lifetime is not
     * bound to this page.
     */
    private val viewModel: MultiTerminalLoginViewModel by lazy {
        ViewModelProvider(SharedViewModelStore).get(MultiTerminalLoginViewModel::class.java)
    }

    /**
     * Starts empty and is replaced by the fetched list, which is null when the response or its
     * list is null.
     */
    private var deviceList: List<UserLoginMultiterminalBean>? = mutableListOf<UserLoginMultiterminalBean>()

    companion object {
        const val TAG: String = "MultiTerminalLogoutActivity"
    }

    private fun initData() {
        // Runs after initView, so mPresenter is still null while the list is being set up.
        mPresenter = MultiTerminalLogoutPresenter(this)
    }

    private fun initView() {
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // 取消闪烁动画
        val itemAnimator = recyclerView.getItemAnimator()
        if (itemAnimator is SimpleItemAnimator) {
            val simpleItemAnimator: SimpleItemAnimator = itemAnimator
            // With change animations off and a zero duration, rebinding an item redraws it in
            // place.
            simpleItemAnimator.supportsChangeAnimations = false
            simpleItemAnimator.changeDuration = 0
        }
        // The adapter gets this page's finish as its callback, so it can close the page itself.
        mAdapter = MultiTerminalLogoutAdapter(this, viewModel) { finish() }
        recyclerView.adapter = mAdapter
        mainScope.launch {
            try {
                // Token data is refetched only when the cached expiry has passed; the network call
                // runs on IO, and the result is written back on the main thread.
                if (MultiTerminalDataManager.expireTime.isExpired()) {
                    val bean: MultiTerminalBean? = withContext<MultiTerminalBean?>(Dispatchers.IO) {
                        tokenResult(this@MultiTerminalLogoutActivity)
                    }
                    // A null response stores 0 as the expiry and an empty logout code.
                    MultiTerminalDataManager.expireTime = bean?.expireTime ?: 0L
                    MultiTerminalDataManager.loginOutCode = bean?.loginOutCode ?: ""
                }
                // The terminal list is fetched on every open, whether or not the token step ran.
                val vo: UserLoginMultiterminalVO? = withContext<UserLoginMultiterminalVO?>(Dispatchers.IO) {
                    userLoginResult(this@MultiTerminalLogoutActivity)
                }
                deviceList = vo?.terminalLoginList
                mAdapter?.notifyData(
                    deviceList, MultiTerminalDataManager.loginOutCode,
                    MultiTerminalDataManager.expireTime
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // Looks up the same view as recyclerView, but nullably.
        val listPartParentLayout: View? = findViewById<View?>(R.id.recycler_view)
        // On tablets, the list width is fixed to the thing_mg_360 dimension instead of the
        // layout's width.
        if (listPartParentLayout != null && PadUtil.isPad()) {
            val width: Int = listPartParentLayout.getResources()
                .getDimensionPixelOffset(com.calverex.smart.base.R.dimen.thing_mg_360)
            listPartParentLayout?.getLayoutParams()!!.width = width
        }
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            this,
            getLoginColor(this),
            true,
            !isDarkColor(this)
        )
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.user_login_management_logout)
        hideTitleBarLine()
        // Sets the toolbar background to the thing_theme_color_b1 theme color.
        getToolBar().setBackgroundColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_account_multi_terminal_logout_activity)
        initToolbar()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the loading coroutine before the presenter is released.
        mainScope.cancel()
        mPresenter?.onDestroy()
    }
}
