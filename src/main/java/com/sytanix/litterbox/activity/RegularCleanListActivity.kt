/*
 * Shows and edits a device's list of scheduled time entries, in either regular clean mode or
 * deodorize mode as chosen by the IS_CLEAN extra, plus a master on/off switch for that mode.
 * initView reads the extras and wires the adapter callbacks, getListData loads the sorted rows,
 * and add or edit goes through RegularCleanEditActivity, whose result arrives in onActivityResult.
 * editRegularClean then changes the adapter's list in place, sorts it, checks the 30-minute
 * spacing, restores the old list on failure, and otherwise sends the whole list and reloads it.
 * The switch sends a BoolCommand, and DP update events set the switch from device state. psDevice
 * is assigned in initView and read by the other methods, so initView must run before them.
 */
package com.sytanix.litterbox.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.device.cmd.BoolCommand
import com.sytanix.basesdk.device.cmd.Command
import com.sytanix.basesdk.device.model.SendCommandBean
import com.sytanix.basesdk.product.litterbox.bean.RegularClean
import com.sytanix.basesdk.product.litterbox.model.EditRegularChuChouBean
import com.sytanix.basesdk.product.litterbox.model.EditRegularCleanBean
import com.sytanix.basesdk.product.litterbox.model.GetRegularChuChouListBean
import com.sytanix.basesdk.product.litterbox.model.GetRegularCleanListBean
import com.sytanix.baseui.activity.mvvm.BaseCustomListActivity
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.dev.litterbox.databinding.ActivityRegularCleanListBinding
import com.sytanix.litterbox.adapter.RegularCleanAdapter
import com.sytanix.litterbox.viewmodel.LitterBoxViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegularCleanListActivity :
    BaseCustomListActivity<RegularClean, LitterBoxViewModel, ActivityRegularCleanListBinding, RegularCleanAdapter>(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set just before the editor is launched for an existing row, and read in onActivityResult to
     * know which row the FOR_EDIT result replaces; stays -1 until a row is tapped.
     */
    private var onEditPosition: Int = -1 //列表选择要编辑的position
    /**
     * Picks the mode for every branch in this class (DP id, command key, request and edit beans,
     * strings); the default true is overwritten in initView from the intent.
     */
    private var isClean: Boolean = true

    /**
     * lateinit, so any read before initView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var psDevice: PSDevice

    override fun getLayoutCustomListBinding(): LayoutCustomListBinding {
        // Binds the base class's shared list layout onto this activity's root view.
        return LayoutCustomListBinding.bind(binding.root)
    }

    override fun layoutContentId(): Int {
        return com.sytanix.dev.litterbox.R.layout.activity_regular_clean_list
    }

    private fun getCleanName(): String {
        // Mode name reused in the headings, the toasts and the delete prompt.
        return getString(if (isClean) R.string.regular_clean else R.string.regular_chouchou)
    }

    override fun initData() {
        super.initData()
        // DP "118" is the regular clean switch, DP "117" the deodorize switch
        if (isClean) {
            AppGlobalManager.getService(IThingSmartService::class.java)?.getDpList(
                psDevice.otherUuid,
                arrayListOf("118")
            )
        } else {
            AppGlobalManager.getService(IThingSmartService::class.java)?.getDpList(
                psDevice.otherUuid,
                arrayListOf("117")
            )
        }
    }


    override fun initView() {
        super.initView()
        isClean = intent.getBooleanExtra(IS_CLEAN, true)
        titleView.text = getString(R.string.ps_add_regular)
        binding.tvTopTitle.text = getCleanName()
        binding.tvTopTip.text =
            getString(R.string.tip_regular_clean_any, getCleanName())
        // The !! makes the activity crash if the intent carries no PSDevice JSON extra.
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!
        listDataAdapter?.onItemCheckListener = (object : RegularCleanAdapter.OnItemCheckListener {
            override fun onCheck(item: RegularClean, isChecked: Boolean, position: Int) {
                // While the master switch is off, the row toggle is refused: the item's is_enabled
                // is left as it was and nothing is sent.
                if (!binding.cbToggle.isChecked) {
                    toast(
                        this@RegularCleanListActivity,
                        getCleanName() + getString(R.string.not_start_use)
                    )
                    return
                }
                item.is_enabled = isChecked
                // FOR_EDIT removes the row at position and adds the same item back, so the whole
                // list is sent again with only the changed flag.
                editRegularClean(position, FOR_EDIT, item)
            }

        })
        listDataAdapter?.onItemClickListener = (object : RegularCleanAdapter.OnItemClickListener {
            override fun onClick(item: RegularClean, position: Int, type: Int) {
                // Type 0 opens the editor and type 1 asks before deleting; any other type does
                // nothing.
                when (type) {
                    0 -> {
                        onEditPosition = position
                        RegularCleanEditActivity.launch(
                            this@RegularCleanListActivity,
                            FOR_EDIT,
                            item,
                            isClean
                        )
                    }

                    1 -> {
                        showDeleteDialog(position)
                    }
                }
            }
        })
        // Passes the mode on to the adapter, which reads it from its own field.
        listDataAdapter?.isClean = isClean
    }

    private fun showDeleteDialog(position: Int) {
        CommonDialog.Builder(this).setContent(
            getString(
                R.string.alert_delete_regular_clean_set,
                getCleanName()
            )
        ).setCanceledOnTouchOutside(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    // No type is given, so the default 0 takes the delete branch of
                    // editRegularClean.
                    editRegularClean(position)
                }

            }).create().show()
    }

    /**
     * Checks that each start time is at least 30 minutes after the previous one; it relies on the
     * list being sorted ascending. Example: 08:00 and 08:20 give 500 - 480 = 20, so false. Zero or
     * one entry passes, a missing list fails, and the gap from the last entry round to the first
     * is not checked.
     */
    private fun isMoreThan30m(): Boolean {
        listDataAdapter?.mData?.let { dataList ->
            if (dataList.size < 2) {
                return true
            }
            for (i in dataList.indices) {
                if (i < dataList.size - 1) {
                    val nextMinute =
                        dataList[i + 1].start_time_hour * 60 + dataList[i + 1].start_time_minute
                    val currMinute = dataList[i].start_time_hour * 60 + dataList[i].start_time_minute
                    if (nextMinute - currMinute < 30) {
                        return false
                    }
                }
            }
            return true
        } ?: run {
            return false
        }

    }

    /**
     * Checks that each entry's end time is at least 30 minutes before the next entry's start, and
     * that the last entry ends at least 30 minutes before the first one starts on the next day. A
     * null end hour or minute counts as 0.
     */
    private fun isMoreThan30mStartEnd(): Boolean {
        listDataAdapter?.mData?.let { dataList ->
            if (dataList.size < 2) {
                return true
            }
            for (i in dataList.indices) {
                if (i < dataList.size - 1) {
                    val nextMinute =
                        dataList[i + 1].start_time_hour * 60 + dataList[i + 1].start_time_minute
                    val currMinute = dataList[i].start_time_hour * 60 + dataList[i].start_time_minute
                    val currEndMinute =
                        (dataList[i].end_time_hour ?: 0) * 60 + (dataList[i].end_time_minute ?: 0)
                    // A start not before the end means the entry runs past midnight, so 1440 is
                    // added to its end. Example: 22:00 to 01:00 gives end 60 + 1440 = 1500, so the
                    // next start would have to be 1530 or later.
                    if (currMinute >= currEndMinute) {
                        if (nextMinute - (currEndMinute + 24 * 60) < 30) {
                            return false
                        }
                    } else {
                        if (nextMinute - currEndMinute < 30) {
                            return false
                        }
                    }
                }
            }
            // Wrap-around check: the first entry's start moved to the next day against the last
            // entry's end. Example: first starts 06:00 (1800); last runs 23:00 to 05:50, so end
            // 350 + 1440 = 1790; 1800 - 1790 = 10 < 30 fails.
            val first = dataList[0]
            val last = dataList[dataList.size - 1]
            val firstNextDayMinute = (first.start_time_hour + 24) * 60 + first.start_time_minute
            val lastStartMinute = last.start_time_hour * 60 + last.start_time_minute
            var lastEndMinute = (last.end_time_hour ?: 0) * 60 + (last.end_time_minute ?: 0)
            if (lastStartMinute >= lastEndMinute) {
                lastEndMinute += 24 * 60
            }
            if (firstNextDayMinute - lastEndMinute < 30) {
                return false
            }
            return true
        } ?: run {
            return false
        }
    }

    /**
     * type is FOR_ADD, FOR_EDIT, or anything else for delete. The adapter's own list is changed in
     * place before validation, because both spacing checks read the adapter's data rather than a
     * parameter.
     */
    private fun editRegularClean(position: Int, type: Int = 0, item: RegularClean? = null) {
        // Snapshot of the list before the change, used to put it back when the spacing check
        // fails.
        val newDataList = arrayListOf<RegularClean>()
        listDataAdapter?.mData?.let { dataList ->
            newDataList.addAll(dataList)
            when (type) {
                FOR_ADD -> {
                    item?.let {
                        // For FOR_ADD, position is ignored; the new item is appended and then
                        // sorted into place.
                        dataList.add(it)
                    }
                }

                FOR_EDIT -> {
                    // removeAt throws IndexOutOfBoundsException for a bad position, such as
                    // onEditPosition still at -1. With a null item this branch only removes the
                    // row.
                    dataList.removeAt(position)
                    item?.let {
                        dataList.add(it)
                    }
                }

                else -> {
                    dataList.removeAt(position)
                }
            }
            // Sorts by RegularClean's natural ordering; the spacing checks compare neighbours and
            // assume ascending start times.
            dataList.sort()

            if (isClean) {
                if (!isMoreThan30m()) {
                    listDataAdapter?.mData?.clear()
                    listDataAdapter?.mData?.addAll(newDataList)
                    toast(this, getString(R.string.alert_need_over_30m_interval))
                    return
                }

                // In clean mode only start times matter, so the added or edited item's end time is
                // cleared before the list is sent; on delete, item is null and nothing changes.
                item?.end_time_hour = null
                item?.end_time_minute = null

                // The whole list replaces the server's schedule, and on success it is fetched
                // again so the adapter shows the server's version.
                mViewModel.successLoadingCall<Any?>(EditRegularCleanBean.Send(psDevice.id.toInt(), dataList)) {
                    getListData()
                }
            } else {
                if (!isMoreThan30mStartEnd()) {
                    listDataAdapter?.mData?.clear()
                    listDataAdapter?.mData?.addAll(newDataList)
                    toast(this, getString(R.string.alert_need_over_30m_interval))
                    return
                }

                // Unlike the clean branch, deodorize mode also shows a success toast for add,
                // modify or delete after reloading.
                mViewModel.successLoadingCall<Any?>(EditRegularChuChouBean.Send(psDevice.id.toInt(), dataList)) {
                    getListData()
                    when (type) {
                        FOR_ADD -> {
                            toast(this, getString(R.string.add_any_success, getCleanName()))
                        }

                        FOR_EDIT -> {
                            toast(this, getString(R.string.modify_any_success, getCleanName()))
                        }

                        else -> {
                            toast(this, getString(R.string.delete_any_success, getCleanName()))
                        }
                    }

                }
            }

        }
    }

    override fun initListener() {
        binding.btnNext.setOnClickListener(this)
        binding.cbToggle.setOnCheckedChangeListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored; requestCode is matched against FOR_ADD and FOR_EDIT, and
        // any other code does nothing.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                FOR_ADD -> {
                    val item = data?.ext_getFromJsonByClassKey(RegularClean::class.java)
                    editRegularClean(0, requestCode, item)
                }

                FOR_EDIT -> {
                    val item = data?.ext_getFromJsonByClassKey(RegularClean::class.java)
                    editRegularClean(onEditPosition, requestCode, item)
                }
            }
        }
    }

    /**
     * Delivered on the main thread because it touches the checkbox view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnDpUpdateEvent) {
        // Only the DP of the current mode is applied. The listener is detached while isChecked is
        // set, so the value is not sent back as a command. A non-Boolean value
        // throws ClassCastException.
        if (event.devId == psDevice.otherUuid) {
            binding.cbToggle.setOnCheckedChangeListener(null)
            if (isClean && event.map["118"] != null) {
                binding.cbToggle.isChecked = event.map["118"] as Boolean
            }
            if (!isClean && event.map["117"] != null) {
                binding.cbToggle.isChecked = event.map["117"] as Boolean
            }
            binding.cbToggle.setOnCheckedChangeListener(this)
        }

    }

    /**
     * Sorts the rows before handing them to the base list handler, so the adapter's data starts in
     * the order that editRegularClean and the spacing checks expect; a null result is passed on as
     * null rows.
     */
    override fun getListData() {
        if (isClean) {
            val send = GetRegularCleanListBean.Send(psDevice.id)
            mViewModel.successLoadingCall<GetRegularCleanListBean.Result?>(send) {
                it?.rows?.sort()
                onGetListDataNullableSuccess(it?.rows, send.callControl)
            }
        } else {
            val send = GetRegularChuChouListBean.Send(psDevice.id)
            mViewModel.successLoadingCall<GetRegularChuChouListBean.Result?>(send) {
                it?.rows?.sort()
                onGetListDataNullableSuccess(it?.rows, send.callControl)
            }
        }
    }

    /**
     * Handles btnNext, the only view registered with this click listener, to add a new entry.
     */
    override fun onClick(v: View) {

        if (!binding.cbToggle.isChecked) {
            toast(this, getCleanName() + getString(R.string.not_start_use))
            return
        }

        listDataAdapter?.mData?.let {
            // At most 10 entries per mode; with 10 or more, adding is refused before the editor
            // opens.
            if (it.size >= 10) {
                toast(this, getString(R.string.alert_not_over_ten, getCleanName()))
                return
            }
        }

        RegularCleanEditActivity.launch(this, FOR_ADD, null, isClean)

    }

    /**
     * Sends the switch state to the device under the command key for the current mode; the success
     * callback is empty, and the DP update event is what sets the checkbox from device state.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isClean) {
            mViewModel.successCall<Any?>(SendCommandBean.Send(
                    psDevice.id,
                    arrayListOf<Command>(BoolCommand("t_cleasw", isChecked))
                )
            ) {
            }
        } else {
            mViewModel.successCall<Any?>(SendCommandBean.Send(
                    psDevice.id,
                    arrayListOf<Command>(BoolCommand("t_d_sw", isChecked))
                )
            ) {
            }
        }

    }

    companion object {
        /**
         * Boolean extra key: true means regular clean mode, false means deodorize mode.
         */
        const val IS_CLEAN = "clean" // 常规便捷和自动除臭
        const val IS_ENABLE = "enable" //是否可以开启

        /**
         * Puts the PSDevice as a JSON extra along with the two Boolean flags, then starts this
         * activity.
         */
        fun launch(
            activity: Activity,
            psDevice: PSDevice,
            isClean: Boolean = true,
            isEnable: Boolean = false
        ) {
            val intent = Intent().ext_putJsonExtra(psDevice)
            val bundle = intent
                .putExtra(IS_CLEAN, isClean)
                .putExtra(IS_ENABLE, isEnable)
            ActivityLaunchUtils.launchByActivity(
                activity,
                RegularCleanListActivity::class.java,
                bundle
            )
        }

        /**
         * Used both as the edit type in editRegularClean and as the request code matched in
         * onActivityResult; any other type value, such as the default 0, means delete.
         */
        const val FOR_EDIT = 10
        const val FOR_ADD = 11
    }
}
