/*
 * Shows a device's scheduled feeding plans as a list and lets the user switch, edit, add or delete
 * them. Each change is made to the adapter's in-memory list. That list is then sorted and sent
 * whole to the server through the view model, after which the list is fetched again. Edits and
 * additions go through FeedPlanEditActivity and come back through onActivityResult, where FOR_EDIT
 * or FOR_ADD picks the case. initView must run before any request, because it sets psDevice from
 * the launch intent.
 */
package com.sytanix.feeder.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.product.feeder.bean.FeedPlan
import com.sytanix.basesdk.product.feeder.model.EditFeedPlanListBean
import com.sytanix.basesdk.product.feeder.model.GetFeedPlanListBean
import com.sytanix.baseui.activity.mvvm.BaseCustomListActivity
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.dev.feeder.R
import com.sytanix.dev.feeder.databinding.ActivityFeedPlanListBinding
import com.sytanix.feeder.adapter.FeedPlanAdapter
import com.sytanix.feeder.viewmodel.FeederViewModel
import com.sytanix.common.resource.R as CommonRes

/**
 * 计划喂食
 */
class FeedPlanListActivity :
    BaseCustomListActivity<FeedPlan, FeederViewModel, ActivityFeedPlanListBinding, FeedPlanAdapter>(),
    View.OnClickListener {

    /**
     * Row index of the plan opened for editing. It is set before the editor is launched and read
     * when the editor's result arrives; -1 means no row.
     */
    private var onEditPosition: Int = -1
    lateinit var psDevice: PSDevice

    override fun layoutContentId(): Int {
        return R.layout.activity_feed_plan_list
    }

    override fun initView() {
        super.initView()
        titleView.text = getString(CommonRes.string.feed_plan)

        // The device must be in the intent as JSON, and the !! throws if it is absent, so this
        // screen should be started through the companion launch method.
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!

        // Switching a plan on or off saves the whole list with the flag changed, treated as an
        // edit of that row.
        listDataAdapter?.onItemCheckListener = object : FeedPlanAdapter.OnItemCheckListener {
            override fun onCheck(item: FeedPlan, isChecked: Boolean, position: Int) {
                item.is_enabled = isChecked
                editFeedPlan(position, FOR_EDIT, item)
            }
        }
        listDataAdapter?.onItemClickListener = object : FeedPlanAdapter.OnItemClickListener {
            override fun onClick(item: FeedPlan, position: Int, type: Int) {
                // Type 0 opens the editor for the row and type 1 asks to delete it; other values
                // do nothing.
                when (type) {
                    0 -> {
                        onEditPosition = position
                        FeedPlanEditActivity.launch(this@FeedPlanListActivity, FOR_EDIT, item)
                    }

                    1 -> {
                        showDeleteDialog(position)
                    }
                }
            }
        }
    }

    /**
     * Deletion happens only after the user confirms, and tapping outside cannot dismiss the
     * dialog.
     */
    private fun showDeleteDialog(position: Int) {
        CommonDialog.Builder(this@FeedPlanListActivity)
            .setContent(getString(CommonRes.string.can_delete_feed_plan))
            .setCanceledOnTouchOutside(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    // Called with default arguments, so opType is 0 and the else branch removes
                    // the row.
                    editFeedPlan(position)
                }
            })
            .create().show()
    }

    /**
     * Builds the new list locally, then uploads the full list rather than a single change. For
     * FOR_EDIT the old row at position is removed and the new plan is appended. For FOR_ADD the
     * position is ignored. Any other opType deletes the row. A null plan in add or edit adds
     * nothing, so an edit with a null plan ends up removing the row.
     */
    private fun editFeedPlan(
        position: Int,
        opType: Int = 0,// FOR_EDIT编辑 FOR_ADD增加 其他删除
        feedPlan: FeedPlan? = null
    ) {
        val data = listDataAdapter?.mData ?: return
        when (opType) {
            FOR_ADD -> {
                feedPlan?.let { data.add(it) }
            }

            FOR_EDIT -> {
                data.removeAt(position)
                feedPlan?.let { data.add(it) }
            }

            else -> {
                data.removeAt(position)
            }
        }
        // Sorting restores order after the plan is appended at the end, so the uploaded list and
        // the display follow FeedPlan's natural ordering.
        data.sort()
        mViewModel.run {
            launch {
                // The success toast depends on the server result, but the list is reloaded in
                // every case, so the server's data replaces the local list even when the save
                // fails.
                if (checkResult(loadingCall(EditFeedPlanListBean.Send(psDevice.id, data)))) {
                    when (opType) {
                        FOR_ADD -> {
                            toast(this@FeedPlanListActivity, getString(CommonRes.string.add_plan_success))
                        }

                        FOR_EDIT -> {
                            toast(this@FeedPlanListActivity, getString(CommonRes.string.modify_plan_success))
                        }

                        else -> {
                            toast(this@FeedPlanListActivity, getString(CommonRes.string.delete_plan_success))
                        }
                    }
                }
                getListData()
            }
        }
    }

    override fun getLayoutCustomListBinding(): LayoutCustomListBinding {
        return LayoutCustomListBinding.bind(binding.root)
    }

    override fun initListener() {
        binding.btnNext.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val data = listDataAdapter?.mData
        // Adding is blocked from ten plans upward: with 10 rows a toast shows and the editor stays
        // closed, while with 9 rows it opens.
        if (data != null && data.size >= 10) {
            toast(this@FeedPlanListActivity, getString(CommonRes.string.at_most_add_ten_plans))
            return
        }
        FeedPlanEditActivity.launch(this@FeedPlanListActivity, FOR_ADD)
    }

    companion object {
        /**
         * These act both as editor modes and as the request codes matched in onActivityResult.
         */
        const val FOR_EDIT = 10
        const val FOR_ADD = 11

        fun launch(activity: Activity, psDevice: PSDevice) {
            ActivityLaunchUtils.launchByActivity(
                activity, FeedPlanListActivity::class.java, Intent().ext_putJsonExtra(psDevice)
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the edited row index and the current list across recreation, so a result that
        // arrives afterwards still targets the right row.
        outState.putInt("onEditPosition", onEditPosition)
        outState.putSerializable("feedPlans", listDataAdapter?.mData)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        onEditPosition = savedInstanceState.getInt("onEditPosition", -1)
        (savedInstanceState.getSerializable("feedPlans") as? ArrayList<FeedPlan>)?.let { listDataAdapter?.setData(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as a cancelled editor, change nothing.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                FOR_EDIT -> {
                    editFeedPlan(
                        onEditPosition,
                        requestCode,
                        data?.ext_getFromJsonByClassKey(FeedPlan::class.java)
                    )
                }

                FOR_ADD -> {
                    // The 0 is never read, because the add branch of editFeedPlan ignores the
                    // position.
                    editFeedPlan(
                        0,
                        requestCode,
                        data?.ext_getFromJsonByClassKey(FeedPlan::class.java)
                    )
                }
            }
        }
    }

    override fun getListData() {
        val send = GetFeedPlanListBean.Send(psDevice.id)
        mViewModel.successLoadingCall<GetFeedPlanListBean.Result?>(send) {
            // Each start_time keeps only its first five characters before the rows are sorted the
            // same way as local edits; a value such as 08:30:00 would show as 08:30.
            it?.rows?.forEach {
                it.start_time = it.start_time.substring(0, 5)
            }
            it?.rows?.sort()
            onGetListDataNullableSuccess(it?.rows, send.callControl)
        }
    }

}
