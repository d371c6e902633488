package com.calverex.smart.message.base.activity.remind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calverex.smart.message.base.activity.message.WindowInsetsDispatcher
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity
import com.calverex.smart.message.base.activity.remind.dialog.RemindTimeDialogFragment
import com.calverex.smart.message.base.activity.remind.viewmodel.RemindTimeViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.RepeatRemindViewModel
import com.calverex.smart.message.weiget.recycler.MenuItem3Decoration
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.adapter.MenuList3Adapter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.utils.RecyclerViewUtils

/**
 * <p>
 * 系统告警 Activity
 * </p>
 */
class AlarmSystemActivity : BaseActivity() {

    /**
     * Built with RepeatRemindViewModel.factory; the plain provider call is used only for
     * RemindTimeViewModel.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            RepeatRemindViewModel.factory
        ).get(RepeatRemindViewModel::class.java)
    }
    /**
     * Scoped to this activity, so any time it publishes reaches the observer set up in
     * initObserver.
     */
    private val remindTimeViewModel by lazy {
        ViewModelProvider(this).get(RemindTimeViewModel::class.java)
    }
    private val mMenuList3Adapter by lazy {
        MenuList3Adapter(this)
    }
    private val pushType = PushType.PUSH_ALARM_SYSTEM
    /**
     * Starts at 0, so the first list is built before the stored minute is known;
     * noRepeatRemindLiveData replaces it later.
     */
    private var minute = 0

    companion object {
        /** The toolbar's and the content's paddings, through WindowInsetsDispatcher type 3. */
        @JvmStatic
        fun applyInsets(toolbarTopView: View, contentView: View, v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            toolbarTopView.updatePadding(top = systemBars.top)
            contentView.updatePadding(bottom = systemBars.bottom)
            // Consumed here, so the insets are not dispatched further down from the toolbar view.
            return WindowInsetsCompat.CONSUMED
        }

        @JvmStatic
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, AlarmSystemActivity::class.java))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun backPressPage() {
        val intent = Intent(this, NodisturbSwitchActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        ActivityUtils.startActivity(this, intent, 1, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_system)

        initMyToolbar()
        initView()
        initObserver()
    }

    override fun getPageName() = AlarmSystemActivity::class.java.name

    /**
     * Returns false because initView applies the system-bar padding itself.
     */
    override fun isSystemBarsPadding() = false

    private fun initMyToolbar() {
        initToolbar()
        title = getString(R.string.thing_system_notice)
        setDisplayHomeAsUpEnabled()
    }

    private fun initView() {
        val toolbarTopView = findViewById<View>(com.calverex.smart.uispecs.R.id.toolbar_top_view)
        val contentView = findViewById<View>(R.id.activity_alarm_system)
        // Pad the toolbar below the status bar and the content above the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(toolbarTopView, WindowInsetsDispatcher(toolbarTopView, contentView, 3))

        val mData = viewModel.getRemindListByLocal(minute, pushType)

        val layoutManager = LinearLayoutManager(this)
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = layoutManager
        RecyclerViewUtils.initRecycler(rvList)
        rvList.addItemDecoration(MenuItem3Decoration(rvList, layoutManager, mMenuList3Adapter))
        rvList.adapter = mMenuList3Adapter
        // Only the repeat-remind row opens the picker, seeded with the currently known minute.
        mMenuList3Adapter.setOnItem2ClickListener { bean ->
            if (bean.tag == "TAG_REPEAT_REMIND") {
                RemindTimeDialogFragment.newInstance(minute).show(
                    supportFragmentManager,
                    RemindTimeDialogFragment::class.java.name
                )
            }
        }
        // Only the open-remind switch is sent to the server; other switches are ignored.
        mMenuList3Adapter.setOnSwitchCheckedListener { bean, isChecked ->
            if (bean.tag == "TAG_OPEN_REMIND") {
                viewModel.updateRemindSwitch(pushType, isChecked)
            }
        }
        mMenuList3Adapter.setData(mData)
    }

    private fun initObserver() {
        // Requests start before the observers are attached; LiveData hands its latest value to a
        // new observer, so an early result is still shown.
        viewModel.getRemindSwitchByServer(pushType)
        viewModel.getNonRepeatRemindMinute(pushType)

        viewModel.errorTipLiveData.observe(this) {
            NetworkErrorHandler.showErrorTip(this@AlarmSystemActivity, it.first, it.second)
        }

        // Rebuilds with the last received minute, keeping the repeat value when only the switch
        // changed.
        viewModel.remindUpdateLiveData.observe(this) {
            mMenuList3Adapter.setData(viewModel.getRemindListByLocal(minute, pushType))
        }

        viewModel.noRepeatRemindLiveData.observe(this) { minute ->
            this.minute = minute
            mMenuList3Adapter.setData(viewModel.getRemindListByLocal(minute, pushType))
        }

        // Picked times go through the view model, which reports back via noRepeatRemindLiveData.
        remindTimeViewModel.getTimeLiveData().observe(this) { minute ->
            viewModel.setNonRepeatRemindMinute(pushType, minute)
        }
    }
}
