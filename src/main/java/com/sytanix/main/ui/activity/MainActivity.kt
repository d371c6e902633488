package com.sytanix.main.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.sytanix.baselib.AppBack2FrontEvent
import com.sytanix.baselib.utils.DateUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.auth.bean.AuthData
import com.sytanix.basesdk.auth.model.AuthConfirmBean
import com.sytanix.basesdk.auth.model.QueryAuthBean
import com.sytanix.basesdk.usercenter.model.UserSettingsGet
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.baseui.view.tablayout.listener.CustomTabEntity
import com.sytanix.baseui.view.tablayout.listener.OnTabSelectListener
import com.sytanix.common.autoservice.ILangService
import com.sytanix.common.eventbus.FirstPageShowEvent
import com.sytanix.common.eventbus.LogoutEvent
import com.sytanix.common.eventbus.MessageReadEvent
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.main.R
import com.sytanix.main.databinding.ActivityMainMyBinding
import com.sytanix.main.model.bean.TabEntity
import com.sytanix.main.ui.fragment.DeviceListFragment
import com.sytanix.main.ui.fragment.MineFragment
import com.sytanix.main.viewmodel.MainViewModel

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("NAME_SHADOWING")
class MainActivity : BaseCustomActivity<MainViewModel, ActivityMainMyBinding>() {

    companion object {
        const val TAG = "_MainActivity"

        fun launchMain(activity: Activity, index: Int = 0) {
            val intent = Intent().putExtra("index", index)
            ActivityLaunchUtils.launchByActivity(activity, MainActivity::class.java, intent)
        }
    }

    private var mMineFragment: MineFragment? = null
    private var mMessageFragment: Fragment? = null
    var mHomeFragment: DeviceListFragment? = null

    /**
     * The values become tab labels through toString ("0", "1", "2"). Both icon arrays are indexed
     * by the same i, so all three must keep the same length.
     */
    private val mTitles = arrayOf(0, 1, 2)

    private val mIconUnSelectIds = intArrayOf(
            R.mipmap.ic_shared, R.mipmap.ic_shared, R.mipmap.ic_shared)
    private val mIconSelectIds = intArrayOf(
            R.mipmap.ic_shared, R.mipmap.ic_shared, R.mipmap.ic_shared)

    private val mTabEntities = ArrayList<CustomTabEntity>()
    var mIndex = 0

    override fun layoutContentId(): Int {
        return R.layout.activity_main_my
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the launcher starts this activity on top of an existing task (not the task root,
        // launched with MAIN and LAUNCHER), it finishes at once so that a second copy is not
        // stacked. The rest of onCreate still runs after finish().
        if (!isTaskRoot && intent != null) {
            val action = intent.action

            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN == action) {
                finish()
            }
        }

        LogTools.debug(TAG, "main onCreate:" + (intent?.getBooleanExtra("finish", false) ?: null) + " " + this)

        // After the activity is recreated, the fragment manager has already restored the tab
        // fragments. They are looked up by the same tags switchFragment adds them with, so
        // switchFragment shows the restored fragments instead of adding duplicates.
        if (savedInstanceState != null) {
            mHomeFragment = supportFragmentManager.findFragmentByTag("tab_home") as DeviceListFragment?
            mMessageFragment = supportFragmentManager.findFragmentByTag("tab_message")
            mMineFragment = supportFragmentManager.findFragmentByTag("tab_mine") as MineFragment?
        }
        // 检查多语言资源
        AppGlobalManager.getService(ILangService::class.java)?.checkUserLang(this)
        mViewModel.successCall<Any?>(UserSettingsGet.Send()) {
        }
        mViewModel.updatePushId()
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        LogTools.debug(TAG, "main destroy():$this")
        toast(this, "")
    }


    fun initTab() {
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i].toString(), mIconSelectIds[i], mIconUnSelectIds[i]))
        }
        binding.tabLayout.setTabData(mTabEntities)
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mIndex = position
                switchFragment()
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    fun switchFragment() {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Hide every existing tab first, in the same transaction, so that only the selected one is
        // visible after commit.
        hideFragments(fragmentTransaction)
        when (mIndex) {
            0 ->
                //先查找 Fragment 是否存在，存在则只执行 show,否则创建 fragmet 并 add
                if (mHomeFragment == null || fragmentTransaction.show(mHomeFragment!!) == null) {
                    mHomeFragment = DeviceListFragment.newInstance()
                    fragmentTransaction.add(R.id.fl_container, mHomeFragment!!, "tab_home")
                }
            // The message fragment comes from AppGlobalManager and may be null. In that case
            // nothing is added, and tab 1 shows an empty container because every other tab is
            // hidden.
            1 -> if (mMessageFragment == null || fragmentTransaction.show(mMessageFragment!!) == null) {
                AppGlobalManager.getInstance().getMessageCenterFragment()?.let {
                    mMessageFragment = it
                    fragmentTransaction.add(R.id.fl_container, it, "tab_message")
                }
            }
            2 -> if (mMineFragment == null || fragmentTransaction.show(mMineFragment!!) == null) {
                mMineFragment = MineFragment()
                fragmentTransaction.add(R.id.fl_container, mMineFragment!!, "tab_mine")
            }
            else -> {
            }
        }
        // Keeps the tab bar in step with mIndex when switchFragment is called without a tap, as it
        // is from initView.
        binding.tabLayout.currentTab = mIndex
        // Allows a switch that happens after onSaveInstanceState without throwing; the change may
        // then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun hideFragments(fragmentTransaction: FragmentTransaction) {
        if (mHomeFragment != null) {
            fragmentTransaction.hide(mHomeFragment!!)
        }
        if (mMessageFragment != null) {
            fragmentTransaction.hide(mMessageFragment!!)
        }
        if (mMineFragment != null) {
            fragmentTransaction.hide(mMineFragment!!)
        }
    }

    override fun initView() {
        super.initView()
        mIndex = intent?.getIntExtra("index", 0) ?: 0
        LogTools.debug(TAG, "initView:$mIndex")
        initTab()
        switchFragment()
    }

    override fun initListener() {
    }

    override fun initData() {
        mViewModel.launch {
            val messageSummary = AppGlobalManager.getInstance().getMessageSummary()
            if (messageSummary != null) {
                if (messageSummary.haveMessage)
                    // Index 1 is the message tab; the same badge logic runs in the
                    // MessageReadEvent handler.
                    binding.tabLayout.showMsg(1, 0)
                else
                    binding.tabLayout.hideMsg(1)
            }
        }
        // 有待处理的设备授权请求时弹框提示
        mViewModel.successCall<ArrayList<AuthData>?>(QueryAuthBean.Send()) { it ->
            if (!it.isNullOrEmpty()) {
                // Only the first pending authorization request is offered.
                val bean = it[0]
                // The first 23 characters match the pattern's length (10 date + 'T' + 8 time + '.'
                // + 3 millis = 23), which drops any zone suffix or further digits. A create_time
                // shorter than 23 characters makes substring throw.
                val dateToStamp = DateUtils.dateToStamp(bean.create_time.substring(0, 23), "yyyy-MM-dd'T'HH:mm:ss.SSS")
                val remind = getString(com.sytanix.common.resource.R.string.alert_auth_device_agree,
                        bean.username, DateUtils.formatDate(dateToStamp))
                showRemindDialog(remind, bean.authorization_id)
            }
        }
    }

    private fun showRemindDialog(remind: String, authId: String) {
        CommonDialog.Builder(this)
                .setContent(remind)
                .setCanceledOnTouchOutside(false)
                .setConfirmText_2(getString(com.sytanix.common.resource.R.string.agree))
                .setCancelText_2(getString(com.sytanix.common.resource.R.string.reject))
                .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                    override fun onClick(dialog: Dialog) {
                        dialog.dismiss()
                        // authId must be a decimal integer string, or toInt throws.
                        mViewModel.successCall<Any?>(AuthConfirmBean.Send(authId.toInt(), true)) {
                            toast(this@MainActivity, getString(com.sytanix.common.resource.R.string.already_agree))
                            // The device list is reloaded after agreeing so that it reflects the
                            // granted authorization.
                            mHomeFragment?.getListData()
                        }
                    }
                })
                .setOnCancelListener(object : CommonDialog.OnCancelListener {
                    override fun onClick(dialog: Dialog) {
                        dialog.dismiss()
                        mViewModel.successCall<Any?>(AuthConfirmBean.Send(authId.toInt(), false)) {
                            toast(this@MainActivity, getString(com.sytanix.common.resource.R.string.already_reject))
                        }
                    }
                })
                .create().show()
    }

    private var mExitTime: Long = 0

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //如果点击了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果距离上次的时间大于了两秒就提升两秒之内按两次
            if (System.currentTimeMillis() - mExitTime <= 2000) {
                finish()
            } else {
                mExitTime = System.currentTimeMillis()
                toast(this, getString(com.sytanix.common.resource.R.string.click_again_exit_app))

            }
            // Consumes the back key in both branches so that the default back handling never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showAlertDialog(alert: String) {
        CommonDialog.Builder(this)
                .setContent(alert)
                .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                    override fun onClick(dialog: Dialog) {
                        dialog.dismiss()
                    }
                })
                .setCanceledOnTouchOutside(false)
                .create().show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().post(FirstPageShowEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppBack2FrontEvent) {
        // Language resources are downloaded again whenever the app returns to the foreground.
        AppGlobalManager.getService(ILangService::class.java)?.downloadLangSource(this, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LogoutEvent) {
        //登出
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageReadEvent) {
        val messageSummary = event.messageSummary
        if (messageSummary != null) {
            if (messageSummary.haveMessage)
                binding.tabLayout.showMsg(1, 0)
            else
                binding.tabLayout.hideMsg(1)
        }
    }
}
