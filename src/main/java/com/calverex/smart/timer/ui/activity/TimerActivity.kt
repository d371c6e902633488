/*
 * Shows the device's timer list and connects it to a TimerViewModel. onCreate reads the launch
 * extras first, because the view model, repository and adapter are all built from those values.
 * The view model is created next, so the adapter and use case can take it as a listener. Five
 * view-model LiveData streams come back through TimerObserver instances into the companion
 * forwarders, which update the list, the loading toast, error tips, switch states and deletions.
 * Adding or editing a timer opens the "addAlarm" route with request code 2 or 1, and a RESULT_OK
 * for either code reloads the list.
 */
package com.calverex.smart.timer.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.utils.ThingTimeUtils
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.adapter.TimerListAdapter
import com.calverex.smart.timer.ui.repository.DpTimerRepository
import com.calverex.smart.timer.ui.repository.TimerRepository
import com.calverex.smart.timer.ui.view.BleReconnectDialog
import com.calverex.smart.timer.ui.viewmodel.TimerViewModel
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.DialogUtil
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.AlarmDpBean

/**
 * 定时
 */
open class TimerActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val EXTRA_DEVID = "extra_devid"
        const val EXTRA_GWID = "extra_gwid"
        const val EXTRA_GROUP_ID = "extra_group_id"
        const val EXTRA_DP = "extra_dp"
        const val EXTRA_TASK_NAME = "extra_task_name"
        const val EXTRA_REPEAT_MODE = "extra_repeat_mode"
        const val EXTRA_TITLE_BACKGROUND_COLOR = "extra_title_background_color"

        @JvmStatic
        fun onListDataChanged(activity: TimerActivity, list: List<AlarmTimerBean>) = activity.onListDataChanged(list)

        @JvmStatic
        fun onLoadingChanged(activity: TimerActivity, loading: Boolean) = activity.onLoadingChanged(loading)

        @JvmStatic
        fun onRequestError(activity: TimerActivity, result: Result) = activity.onRequestError(result)

        @JvmStatic
        fun onTimerSwitchChanged(activity: TimerActivity, groupId: String) = activity.onTimerSwitchChanged(groupId)

        @JvmStatic
        fun onTimerDeleted(activity: TimerActivity, groupId: String) = activity.onTimerDeleted(groupId)

        /**
         * Opens the editor only for a position inside the adapter's current data.
         */
        @JvmStatic
        fun onTimerItemEdit(adapter: TimerListAdapter, activity: TimerActivity, view: View?, position: Int) {
            if (position >= 0 && adapter.data != null && adapter.data.size > position) {
                activity.startSettingTimer(adapter.data[position])
            }
        }

        /**
         * Asks for confirmation only when the position points at an existing adapter item.
         */
        @JvmStatic
        fun onTimerItemDelete(adapter: TimerListAdapter, activity: TimerActivity, view: View?, position: Int) {
            if (position != -1 && adapter.data != null && adapter.data.size > position) {
                activity.showDeleteConfirmDialog(position)
            }
        }
    }

    @JvmField
    protected var mDevId: String = ""
    @JvmField
    protected var mGwId: String = ""
    /**
     * A nonzero group id stands in as the device id when no device id was passed (see
     * initExtraData).
     */
    @JvmField
    protected var mGroupId: Long = 0
    /**
     * A value of 0 means no custom toolbar colour was passed, so the theme colour is kept.
     */
    @JvmField
    protected var mTitleColor = 0

    @JvmField
    protected var mViewModel: TimerViewModel? = null

    @JvmField
    protected var mAlarmDpBeanList: List<AlarmDpBean>? = null
    @JvmField
    protected var mTaskName: String? = null
    @JvmField
    protected var mTimerListAdapter: TimerListAdapter? = null
    @JvmField
    protected var mBleReconnectDialog: BleReconnectDialog? = null
    /**
     * Holds the most recently shown loading toast so that a later loading=false can dismiss it.
     */
    private var mLoadingDialog: IThingLoadingToastController? = null

    override fun getPageName() = "TimerActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.panel_activity_alarm)
        initExtraData()
        initToolbar()
        initView()
        // The view model must exist before initAdapter, which registers mViewModel as the
        // adapter's modify listener.
        initViewModel()
        initAdapter(ArrayList())
        initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                // These codes match those sent by startSettingTimer: 1 after editing an existing
                // timer and 2 after adding one.
                1, 2 -> {
                    mViewModel?.getInfo()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    open fun createViewModel() {
        mViewModel = ViewModelProvider(this).get(TimerViewModel::class.java)
        // mViewModel is assigned before this call, so createUseCase receives the non-null view
        // model as its callback target.
        mViewModel?.initData(
            mDevId,
            mGwId,
            intent.getIntExtra(EXTRA_REPEAT_MODE, 0),
            mTaskName,
            mAlarmDpBeanList,
            createUseCase()
        )
    }

    open fun getRepository(): ITimerRepository<AlarmTimerBean> {
        val timerService = ThingTimerService()
        // mTaskName defaults to "" in initExtraData. With no task name the generic TimerRepository
        // is used, and with a name the DP-specific repository is scoped to that task and device.
        return if (mTaskName.isNullOrEmpty()) {
            TimerRepository(timerService, null)
        } else {
            DpTimerRepository(timerService, mTaskName, mDevId)
        }
    }

    open fun createUseCase(): ITimerUseCase {
        return TimerUseCaseManager.getNewTimerUseCase(getRepository(), mViewModel)
    }

    open fun initData() {
        mViewModel?.getInfo()
    }

    /**
     * Must run before any other init step, because the view, view model and adapter all read the
     * fields it sets.
     */
    fun initExtraData() {
        mGwId = intent.getStringExtra(EXTRA_GWID) ?: ""
        mDevId = intent.getStringExtra(EXTRA_DEVID) ?: ""
        mGroupId = intent.getLongExtra(EXTRA_GROUP_ID, 0)
        // For example, a group id of 123 with no device id gives mDevId "123".
        if (0L != mGroupId && mDevId.isEmpty()) {
            mDevId = "$mGroupId"
        }
        mTaskName = intent.getStringExtra(EXTRA_TASK_NAME) ?: ""
        // A missing or unparseable-to-null DP extra becomes an empty list, so the adapter and view
        // model never receive null here.
        mAlarmDpBeanList = (JSON.parseArray(intent.getStringExtra(EXTRA_DP), AlarmDpBean::class.java)
            ?: ArrayList())
        mTitleColor = intent.getIntExtra(EXTRA_TITLE_BACKGROUND_COLOR, 0)
    }

    private fun initAdapter(timerList: List<AlarmTimerBean>) {
        val layoutManager = LinearLayoutManager(
            this
        )
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_lv_clock_time).layoutManager = layoutManager

        val model = ThingTimeUtils.isTimeMode12Hour()
        val enableFilter = intent.getBooleanExtra("enableFilter",false)
        val adapter = TimerListAdapter(
            this,
            R.layout.panel_list_device_detail_time,
            timerList,
            model,
            enableFilter
        )
        adapter.dpBean = mAlarmDpBeanList
        adapter.devId = mDevId
        adapter.groupId = mGroupId

        // Switch toggles in list rows go straight to the view model, while row taps and long
        // presses go through TimerItemListener.
        adapter.setOnModifyTimerListener(mViewModel)
        val itemListener = TimerItemListener(adapter, this)
        adapter.setOnItemClickListener(itemListener)
        adapter.setOnItemLongClickListener(itemListener)
        findViewById<RecyclerView>(R.id.rv_lv_clock_time).adapter = adapter

        mTimerListAdapter = adapter
    }

    open fun initView() {
        findViewById<TextView>(R.id.tv_add_clock_time).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_empty_func).setOnClickListener(this)
        hideTitleBarLine()
        setTitle(getString(com.calverex.smart.base.R.string.timer))
        setDisplayHomeAsUpEnabled()
        if (mTitleColor != 0) {
            mToolBar.setBackgroundColor(mTitleColor)
        }
    }

    open fun initViewModel() {
        createViewModel()
        initViewModelObserve()
    }

    open fun initViewModelObserve() {
        mViewModel?.apply {
            // Each observer carries an index (0 to 4) that pairs it with its stream: list,
            // loading, error, switch update and delete.
            listData?.observe(this@TimerActivity, TimerObserver(this@TimerActivity, 0))
            showLoading?.observe(this@TimerActivity, TimerObserver(this@TimerActivity, 1))
            showErrorTip?.observe(this@TimerActivity, TimerObserver(this@TimerActivity, 2))
            updateListSwitch?.observe(this@TimerActivity, TimerObserver(this@TimerActivity, 3))
            deleteTimer?.observe(this@TimerActivity, TimerObserver(this@TimerActivity, 4))
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            // newBuilder may return null. In that case no toast is shown and mLoadingDialog
            // becomes null.
            mLoadingDialog = ThingLoadingToastController.newBuilder()?.apply {
                show(this@TimerActivity)
            }
        } else {
            mLoadingDialog?.dismiss()
        }
    }

    private fun onListDataChanged(list: List<AlarmTimerBean>) {
        if (list.isNotEmpty()) {
            mTimerListAdapter?.setData(list)

            // A non-empty input can still leave the adapter with no items after setData, so the
            // item count is checked again before the list is shown.
            if (mTimerListAdapter?.itemCount == 0) {
                showEmptyView()
                return
            }

            //无定时任务时显示空白view，其余情况下显示相应view
            findViewById<RelativeLayout>(R.id.rl_list_background_tips).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_lv_clock_time).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_timer_tip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_clock_time).visibility = View.VISIBLE
            mTimerListAdapter?.notifyDataSetChanged()
        } else {
            showEmptyView()
        }
    }

    private fun onRequestError(result: Result) {
        NetworkErrorHandler.showErrorTip(this, result.errorCode, result.error)
    }

    private fun onTimerSwitchChanged(groupId: String) {
        val list = mTimerListAdapter?.data ?: return
        val timer = list.firstOrNull {
            it.groupId == groupId
        } ?: return
        // This flips the local state after the view model reports success: status 1 becomes 0, and
        // any other value becomes 1.
        timer.status = if (timer.status == 1) 0 else 1
        mTimerListAdapter?.setSwitchButtonChecked(timer)
    }

    private fun onTimerDeleted(groupId: String) {
        val adapter = mTimerListAdapter ?: return
        val list = adapter.data ?: return
        // Timers are matched by groupId, and an unknown id is ignored.
        val timer = list.firstOrNull {
            it.groupId == groupId
        } ?: return
        adapter.deleteData(timer)

        // Removing the last timer switches the screen to the empty placeholder.
        if (adapter.itemCount < 1) {
            showEmptyView()
        }
    }

    private fun showEmptyView() {
        //无定时任务时显示空白view，其余情况下显示相应view
        findViewById<RelativeLayout>(R.id.rl_list_background_tips).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv_lv_clock_time).visibility = View.GONE
        findViewById<TextView>(R.id.tv_timer_tip).visibility = View.GONE
        findViewById<TextView>(R.id.tv_add_clock_time).visibility = View.GONE
    }

    open fun startSettingTimer(timerInfo: AlarmTimerBean?) {
        val intent = Bundle()
        // The wrapped timer goes under "GWTIMER" before the launch extras are copied in, so a
        // launch extra with the same key would replace it.
        intent.putParcelable("GWTIMER", mViewModel?.getAlarmTimerWrapperBean(timerInfo))
        intent.putAll(getIntent().extras)
        // A null timer means "add" and uses request code 2, and an existing timer means "edit" and
        // uses request code 1. onActivityResult relies on these codes.
        val build = UrlRouter.makeBuilder(
            this,
            "addAlarm",
            intent,
            if (timerInfo == null) 2 else 1
        )
        UrlRouter.execute(build)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_add_clock_time -> {
                val adapter = mTimerListAdapter
                // Adding is allowed only while the list holds fewer than 30 timers. At 30 or more
                // the limit dialog is shown instead.
                if (adapter != null && adapter.data.size < 30) {
                    startSettingTimer(null)
                } else {
                    showAlarmOutLimitDialog()
                }
            }
            // The empty-state button skips the limit check, since it is only visible when the list
            // is empty.
            R.id.tv_empty_func -> {
                startSettingTimer(null)
            }
        }
    }

    private fun showAlarmOutLimitDialog() {
        DialogUtil.customDialog(this, null, getString(com.calverex.smart.base.R.string.timer_add_out_limited),
            getString(com.calverex.smart.base.R.string.cancel_tip), null, null) { _, _ ->

        }.show()
    }

    private fun showDeleteConfirmDialog(position: Int) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this, null,
            getString(R.string.thing_time_delete_tip),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // The position is resolved against the adapter data when the user confirms,
                    // not when the dialog opened.
                    mViewModel?.deleteTimer(mTimerListAdapter!!.data[position])
                }

                override fun onCancelClick() {

                }
            })
    }

}
