/*
 * Lists alarm configurations for one device and server type, both read from the launch intent. It
 * lets the user select or deselect all of them and saves the choice through AlarmRemindViewModel.
 * initBundle must run before initObserver, which starts the load and then reacts to the view
 * model's LiveData: loaded lists, error tips, save errors, a missing-service prompt, a charge URL
 * and save success. When the service is missing, confirming the dialog asks for a charge URL,
 * passing the seconds since the last onResume, and the URL is opened through UrlRouter's
 * "thingweb" route. On a successful save the selected count is returned with RESULT_OK, and
 * launchForResult builds the intent this screen expects.
 */
package com.calverex.smart.message.base.activity.remind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calverex.smart.message.base.activity.message.WindowInsetsDispatcher
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.adapter.AlarmListAdapter
import com.calverex.smart.message.base.activity.remind.usecase.ServerType
import com.calverex.smart.message.base.activity.remind.viewmodel.AlarmRemindViewModel
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.toast.ThingCommonToastManager
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.stencil.base.activity.BaseActivity

class AlarmListActivity : BaseActivity() {
    /**
     * Starts false, so the first tap on the select label selects every item.
     */
    private var isAllSelect = false

    private val alarmViewModel: AlarmRemindViewModel by lazy {
        ViewModelProvider(this, AlarmRemindViewModel.getFactory()).get(AlarmRemindViewModel::class.java)
    }

    private val mAdapter = AlarmListAdapter()

    /**
     * Holds the most recently loaded configs, so select-all and save work on the same objects the
     * adapter shows.
     */
    private var list: ArrayList<WarnDeviceConfig> = ArrayList()

    private var deviceId: String = ""

    /**
     * Stays -1 until onResume stamps the uptime, and each resume resets it, so the measured time
     * counts only from the latest resume.
     */
    private var statDuration: Long = -1L

    private var serverType: ServerType = ServerType.NONE

    override fun getPageName(): String {
        return AlarmListActivity::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_alarm_list)

        initBundle()
        initMyToolbar()
        initView()
        initObserver()
    }

    override fun onResume() {
        super.onResume()
        statDuration = SystemClock.uptimeMillis()
    }

    private fun initBundle() {
        // A missing extra becomes an empty device id rather than null.
        deviceId = intent.getStringExtra(DEVICE) ?: ""
        serverType = ServerType.getValue(intent.getStringExtra(SERVER_TYPE))
    }

    private fun initMyToolbar() {
        initToolbar()
        setTitle(getString(R.string.thing_select_deivce_warn))
        setDisplayHomeAsUpEnabled(ToolbarIcon.CLOSE.resId, null)
        // Type 1 on AlarmListClickListener goes to onSaveClick, which saves the list.
        setDisplayRightRedSave(AlarmListClickListener(this, 1))
    }

    private fun initObserver() {
        // The load starts before the observers are attached; LiveData hands its latest value to an
        // observer when it is attached, so an early result still reaches deviceConfigList.
        alarmViewModel.getDeviceConfigList(deviceId, serverType)

        alarmViewModel.errorTipLiveData.observe(this) {
            NetworkErrorHandler.showErrorTip(this@AlarmListActivity, it.first, it.second)
        }

        alarmViewModel.deviceConfigList.observe(this) {
            list = it
            mAdapter.setData(it)
        }

        alarmViewModel.saveDeviceConfigError.observe(this) {
            ThingCommonToastManager.newBuilder(this).style(ThingCommonToastStyleEnum.ERROR).content(it).show()
        }

        alarmViewModel.saveDeviceConfigServedNotExited.observe(this) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                this, this.getString(R.string.msg_value_added_activate_title),
                this.getString(R.string.msg_value_added_activate_content),
                this.getString(R.string.msg_value_added_activate_open_service),
                this.getString(R.string.thing_service_leave),
                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(any: Any): Boolean {
                        // For example, resumed at 10000 ms and confirmed at 45500 ms gives 35500 /
                        // 1000 = 35 seconds; integer division drops the fraction.
                        val statistics = (SystemClock.uptimeMillis() - statDuration) / 1000
                        alarmViewModel.getChargeURL(serverType, statistics)
                        return true
                    }

                    override fun onCancel(any: Any): Boolean {
                        return true
                    }
                },
            )
        }

        alarmViewModel.chargeUrl.observe(this) { url ->
            val bundle = Bundle()
            // The router reads the page address from the "Uri" key of this bundle.
            bundle.putString("Uri", url)
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    this@AlarmListActivity,
                    "thingweb",
                    bundle
                )
            )
        }

        alarmViewModel.saveDeviceConfigSuccess.observe(this) { selectNum ->
            ThingCommonToastManager.newBuilder(this).style(ThingCommonToastStyleEnum.SUCCESS)
                .content(this.getString(com.calverex.smart.base.R.string.save_success))
                .show()
            // Adds the count to this activity's own launch intent and returns that intent, so the
            // result also carries the device_id and server_type extras.
            val data = intent.putExtra(SELECT_NUM, selectNum )
            setResult(Activity.RESULT_OK, data)
            finishActivity()
        }
    }

    private fun initView() {
        val manager = LinearLayoutManager(this)

        val toolbarTopView: View = findViewById(com.calverex.smart.uispecs.R.id.toolbar_top_view)
        val personalActivityAlarmList: View = findViewById(R.id.personal_activity_alarm_list)
        // Dispatcher type 1 routes inset changes to applyInsets.
        ViewCompat.setOnApplyWindowInsetsListener(toolbarTopView,
            WindowInsetsDispatcher(toolbarTopView, personalActivityAlarmList, 1))

        findViewById<RecyclerView>(R.id.rvList).layoutManager = manager
        // With no item animator, rows rebind after select-all without any change animation.
        findViewById<RecyclerView>(R.id.rvList).itemAnimator = null
        findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        findViewById<TextView>(R.id.tvSelect).setOnClickListener(AlarmListClickListener(this, 0))
    }

    private fun toggleSelectAll() {
        // The label then names the opposite action: after selecting all it offers to deselect.
        isAllSelect = !isAllSelect
        if (isAllSelect) {
            findViewById<TextView>(R.id.tvSelect).text = getString(R.string.thing_deselect)
        } else {
            findViewById<TextView>(R.id.tvSelect).text = getString(R.string.thing_select)
        }
        // Every item gets the same state, which overrides any single choices made in the adapter.
        list.forEach {
            it.setSelected(isAllSelect)
        }
        mAdapter.setData(list)
    }

    private fun saveDeviceConfigList() {
        // With nothing loaded the screen closes without a save and without setting a result, so
        // the caller gets the default RESULT_CANCELED.
        if (list.isEmpty()) {
            finishActivity()
            return
        }
        alarmViewModel.updateDeviceConfigList(deviceId, serverType, list)
    }

    companion object {
        private const val DEVICE = "device_id"
        private const val SERVER_TYPE = "server_type"
        const val SELECT_NUM = "select"

        /** The toolbar's and the list's paddings, through WindowInsetsDispatcher type 1. */
        @JvmStatic
        fun applyInsets(toolbarTopView: View, personalActivityAlarmList: View, v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBarInsets: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Only the top of the toolbar and the bottom of the list take the system-bar insets;
            // all other padding sides keep their current values.
            toolbarTopView.setPadding(
                toolbarTopView.paddingLeft,
                systemBarInsets.top,
                toolbarTopView.paddingRight,
                toolbarTopView.paddingBottom
            )
            personalActivityAlarmList.setPadding(
                personalActivityAlarmList.paddingLeft,
                personalActivityAlarmList.paddingTop,
                personalActivityAlarmList.paddingRight,
                systemBarInsets.bottom
            )
            // Returning CONSUMED stops the insets from being dispatched further down the view
            // tree.
            return WindowInsetsCompat.CONSUMED
        }

        /** The select-all label's tap, through AlarmListClickListener type 0. */
        @JvmStatic
        fun onSelectAllClick(activity: AlarmListActivity, view: View) {
            activity.toggleSelectAll()
        }

        /** The toolbar's save tap, through AlarmListClickListener type 1. */
        @JvmStatic
        fun onSaveClick(activity: AlarmListActivity, view: View) {
            activity.saveDeviceConfigList()
        }

        @JvmStatic
        fun launchForResult(activity: Activity, deviceId: String, serverType: ServerType, requestCode: Int) {
            val intent = Intent(activity, AlarmListActivity::class.java)
            intent.putExtra(DEVICE, deviceId)
            // The server type goes in as its value string, which initBundle turns back with
            // ServerType.getValue.
            intent.putExtra(SERVER_TYPE, serverType.value)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
