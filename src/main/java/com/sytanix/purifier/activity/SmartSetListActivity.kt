/*
 * Shows the smart settings of one purifier device as a list and keeps the device's copy in step by
 * resending the whole list after each change. Toggles, deletes and results from
 * SmartSetEditActivity all go through editSmartSet. It first changes the adapter's list in place,
 * sorts it and sends it with the device id. On success it fetches the list again without a loading
 * indicator and shows a toast naming the operation. onEditPosition carries the clicked row across
 * the round trip to the edit screen.
 */
package com.sytanix.purifier.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.product.purifier.bean.SmartSet
import com.sytanix.basesdk.product.purifier.model.EditSmartSetBean
import com.sytanix.basesdk.product.purifier.model.GetSmartSetListBean
import com.sytanix.baseui.activity.mvvm.BaseCustomListActivity
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.ext_setRightImageResource
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.dev.purifier.databinding.ActivitySmartSetListBinding
import com.sytanix.purifier.adapter.SmartSetAdapter
import com.sytanix.purifier.viewmodel.PurifierViewModel

class SmartSetListActivity : BaseCustomListActivity<SmartSet, PurifierViewModel, ActivitySmartSetListBinding, SmartSetAdapter>(),
    View.OnClickListener {

    /**
     * Row index of the item opened for editing: set on an item click and read back when the
     * FOR_EDIT result arrives; -1 until an item is clicked.
     */
    private var onEditPosition = -1
    /**
     * Filled from the launching intent in initView; both requests in this screen send its id
     * converted to Int.
     */
    private lateinit var psDevice: PSDevice

    companion object {
        /**
         * These values are both the mode passed to SmartSetEditActivity and the request codes
         * matched in onActivityResult; editSmartSet treats any other opType, including its default
         * 0, as a delete.
         */
        const val FOR_EDIT = 10
        const val FOR_ADD = 11

        fun launch(activity: Activity, psDevice: PSDevice) {
            ActivityLaunchUtils.launchByActivity(
                activity,
                SmartSetListActivity::class.java,
                Intent().ext_putJsonExtra(psDevice)
            )
        }
    }

    override fun initView() {
        super.initView()

        titleView.text = getString(R.string.smart_set)
        rightView.visibility = View.VISIBLE
        rightView.ext_setRightImageResource(R.drawable.ic_circle_add_right_title)

        // Throws if the intent carries no device, so this screen is meant to be started through
        // launch, which puts the device into the intent.
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!

        listDataAdapter?.onItemCheckListener = object :
            SmartSetAdapter.OnItemCheckListener {

            // The item is changed in place and then handled as an edit at the same index: it is
            // removed and added back, so the list is resorted and resent with the new state.
            override fun onCheck(item: SmartSet, isChecked: Boolean, position: Int) {
                item.is_enabled = isChecked
                editSmartSet(position, FOR_EDIT, item)
            }
        }
        listDataAdapter?.onItemClickListener =
            object : SmartSetAdapter.OnItemClickListener {

                override fun onClick(item: SmartSet, position: Int, type: Int) {
                    when (type) {
                        SmartSetAdapter.CLICK_DELETE -> {
                            showDeleteDialog(position)
                        }
                        SmartSetAdapter.CLICK_ITEM -> {
                            // Kept so the edited copy can replace this row once the result comes
                            // back.
                            onEditPosition = position
                            SmartSetEditActivity.launch(this@SmartSetListActivity, FOR_EDIT, item)
                        }
                    }
                }
            }
    }

    /**
     * 显示删除询问对话框
     */
    private fun showDeleteDialog(position: Int) {
        CommonDialog.Builder(this)
            .setContent(getString(R.string.alert_delete_smart_set))
            .setCanceledOnTouchOutside(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()

                    // Called with the default opType, which falls into the delete branch and
                    // removes the row at this position.
                    editSmartSet(position)
                }
            })
            .create()
            .show()
    }

    private fun editSmartSet(
        position: Int,
        opType: Int = 0,
        smartSet: SmartSet? = null
    ) {
        // When there is no adapter or data list, nothing is changed and no request is sent.
        listDataAdapter?.mData?.apply {
            when (opType) {
                FOR_EDIT -> {
                    // For an edit the old row is removed and the new one appended; sort() then
                    // moves it into place, so position matters only for the removal.
                    removeAt(position)
                    smartSet?.let { add(it) }
                }
                FOR_ADD -> {
                    // position is unused for additions; a null smartSet leaves the list unchanged,
                    // but the list is still sent.
                    smartSet?.let { add(it) }
                }
                else -> {
                    removeAt(position)
                }
            }
            // This call needs SmartSet to be Comparable; the sent list and the rows fetched in
            // getSmartSetList are sorted the same way.
            sort()
            // The whole sorted list is sent, not just the changed entry, so the device receives
            // the full set of entries each time.
            mViewModel.successLoadingCall<Any?>(
                EditSmartSetBean.Send(
                    psDevice.id.toInt(), this
                ).isSuccessDismissLoading(false)
            ) {
                // Reloads from the device so the shown rows match what was stored.
                getSmartSetList(false)
                when (opType) {
                    FOR_EDIT -> {
                        toast(
                            this@SmartSetListActivity,
                            getString(
                                R.string.modify_any_success,
                                getString(R.string.smart_set)
                            )
                        )
                    }
                    FOR_ADD -> {
                        toast(
                            this@SmartSetListActivity,
                            getString(
                                R.string.add_any_success,
                                getString(R.string.smart_set)
                            )
                        )
                    }
                    else -> {
                        toast(
                            this@SmartSetListActivity,
                            getString(
                                R.string.delete_any_success,
                                getString(R.string.smart_set)
                            )
                        )
                    }
                }
            }
        }
    }

    override fun layoutContentId() = com.sytanix.dev.purifier.R.layout.activity_smart_set_list

    override fun getLayoutCustomListBinding() = LayoutCustomListBinding.bind(binding.root)

    override fun initListener() {
        binding.btnNext.setOnClickListener(this)
        rightView.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                FOR_EDIT -> {
                    val set =
                        if (data == null) null else data.ext_getFromJsonByClassKey(SmartSet::class.java)

                    editSmartSet(onEditPosition, requestCode, set)
                }
                FOR_ADD -> {
                    val set =
                        if (data == null) null else data.ext_getFromJsonByClassKey(SmartSet::class.java)

                    // The index 0 is ignored by the FOR_ADD branch.
                    editSmartSet(0, requestCode, set)
                }
            }
        }
    }

    override fun getListData() {
        getSmartSetList(true)
    }

    private fun getSmartSetList(isShowLoading: Boolean) {
        val send = GetSmartSetListBean.Send(psDevice.id.toInt())
            .isShowLoading(isShowLoading)
        mViewModel.successLoadingCall<GetSmartSetListBean.Result?>(send) {
            // Sorted before display so the order matches the lists built in editSmartSet.
            it?.rows?.sort()

            // The request's callControl is passed along with the rows, which may be null.
            onGetListDataNullableSuccess(it?.rows, send.callControl)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            rightView, binding.btnNext -> {
                // At most ten settings: with 10 rows already shown, the add screen is not opened;
                // a missing adapter or list counts as zero rows.
                if ((listDataAdapter?.mData?.size ?: 0) >= 10) {
                    toast(this, getString(R.string.at_most_add_ten_smart_set))
                    return
                }

                SmartSetEditActivity.launch(this, FOR_ADD)
            }
        }
    }
}
