/*
 * Shows the drying strategies of one device, which arrives as JSON in the launch intent, and lets
 * the user reorder, delete and add them. initView reads the device and attaches the drag helper,
 * and getListData fetches the rows and resizes the list container to fit them. The right title
 * button toggles isEdit, which also decides whether the bottom button deletes the selected items
 * or opens the add screen, and whether rows can be dragged. Leaving the screen first sends the
 * current row order to the server and finishes the activity only once that call succeeds.
 */
package com.sytanix.dryingbox.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.baselib.utils.DisplayManager
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.product.dryingbox.bean.DryStrategy
import com.sytanix.basesdk.product.dryingbox.model.DeleteStrategyBean
import com.sytanix.basesdk.product.dryingbox.model.GetStrategyListBean
import com.sytanix.basesdk.product.dryingbox.model.OrderStrategyListBean
import com.sytanix.baseui.activity.mvvm.BaseCustomListActivity
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.dev.dryingbox.databinding.ActivityStrategyListBinding
import com.sytanix.dryingbox.adapter.StrategyAdapter
import com.sytanix.dryingbox.eventbus.StrategyOrderChangeEvent
import com.sytanix.dryingbox.viewmodel.DryingBoxViewModel
import java.util.ArrayList
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StrategyListActivity :
    BaseCustomListActivity<DryStrategy, DryingBoxViewModel, ActivityStrategyListBinding, StrategyAdapter>(),
    View.OnClickListener {

    companion object {
        /**
         * Request codes passed to StrategyEditActivity; onActivityResult treats both the same way,
         * by reloading the list.
         */
        const val FOR_EDIT = 10
        const val FOR_ADD = 11
        fun launch(activity: Activity, psDevice: PSDevice) {
            ActivityLaunchUtils.launchByActivity(
                activity,
                StrategyListActivity::class.java,
                Intent().ext_putJsonExtra(psDevice)
            )
        }
    }

    /**
     * Edit-mode flag, copied into the adapter on each toggle and read by the drag helper on each
     * touch to decide whether dragging is allowed.
     */
    var isEdit: Boolean = false

    private lateinit var psDevice: PSDevice

    override fun initView() {
        super.initView()
        titleView.text = getString(R.string.strategy_manager)
        rightView.visibility = View.VISIBLE
        rightView.text = getString(R.string.edit)
        rvListView.isNestedScrollingEnabled = false
        // The non-null assertion throws if the intent carries no PSDevice JSON, so the screen has
        // to be opened through launch().
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!
        // itemTouchHelper is a property initialised when the activity is constructed, so it
        // already exists by the time initView runs.
        itemTouchHelper.attachToRecyclerView(rvListView)
    }

    private fun showDeleteDialog(list: ArrayList<DryStrategy>) {
        CommonDialog.Builder(this)
            .setContent(getString(R.string.sure_delete_strategy, list.size.toString()))
            .setCanceledOnTouchOutside(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    // Only the ids of the selected strategies are sent; the trailing block leaves
                    // edit mode, restores both button labels and reloads the list from the server.
                    mViewModel.successCall<Any?>(
                        DeleteStrategyBean.Send(
                            list.mapTo(ArrayList()) {
                                return@mapTo it.id
                            }
                        )
                    ) {
                        toast(getString(R.string.delete_success))
                        isEdit = false
                        listDataAdapter?.isEdit = isEdit
                        rightView.text = getString(R.string.edit)
                        binding.btnNext.text = getString(R.string.add_strategy)
                        getListData()
                    }
                }
            }).create().show()
    }

    override fun getLayoutCustomListBinding(): LayoutCustomListBinding {
        return LayoutCustomListBinding.bind(binding.root)
    }

    override fun initListener() {
        binding.btnNext.setOnClickListener(this)
        rightView.setOnClickListener(this)
        leftView.setOnClickListener(this)
    }

    /**
     * Results that are not RESULT_OK, or that have any other request code, are ignored and the
     * list is left as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                FOR_ADD -> {
                    getListData()
                }
                FOR_EDIT -> {
                    getListData()
                }
                else -> Unit
            }
        }
    }

    override fun getListData() {
        GetStrategyListBean.Send(
            psDevice.id
        ).let {
            // If the result or its rows are null, neither the list nor the container height is
            // updated.
            mViewModel.successLoadingCall<GetStrategyListBean.Result?>(it) { result ->
                result?.rows?.let { rows ->
                    onGetListDataNullableSuccess(
                        rows,
                        it.callControl
                    )
                    // The height is 90dp per row plus 10dp for each gap plus 35dp; with 3 rows
                    // that is 270 + 20 + 35 = 325dp. With 4 rows it is 425dp, the same as the
                    // fixed cap used for longer lists. With 0 rows it is -10 + 35 = 25dp.
                    if (rows.size <= 4) {
                        binding.llDash.layoutParams =
                            binding.llDash.layoutParams.apply {
                                this.height = DisplayManager.dip2px(
                                    (((90f * rows.size) + (10f * (rows.size - 1))) + 35).toFloat()
                                )
                            }
                    } else {
                        binding.llDash.layoutParams =
                            binding.llDash.layoutParams.apply {
                                this.height = DisplayManager.dip2px(425f)
                            }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        val list = arrayListOf<OrderStrategyListBean.Order>()
        // Positions are 1-based and follow the adapter's current order, which includes any drags.
        // If the adapter or its data is null, an empty order list is sent.
        listDataAdapter?.mData?.forEachIndexed { index, dryStrategy ->
            list.add(OrderStrategyListBean.Order(dryStrategy.id.toInt(), index + 1))
        }
        mViewModel.successCall<Any?>(
            OrderStrategyListBean.Send(
                list
            )
        ) {
            EventBus.getDefault().post(StrategyOrderChangeEvent())
            // The screen closes only inside the success block, so back does nothing visible while
            // the order request is pending or if it fails.
            super.onBackPressed()
        }
    }

    override fun layoutContentId(): Int {
        return com.sytanix.dev.dryingbox.R.layout.activity_strategy_list
    }

    override fun onClick(v: View) {
        when (v) {
            leftView -> {
                // The title's back button goes through onBackPressed so that the order is saved
                // here as well.
                onBackPressed()
            }
            rightView -> {
                isEdit = !isEdit
                if (isEdit) {
                    rightView.text = getString(R.string.complete)
                    binding.btnNext.text = getString(R.string.delete)
                } else {
                    rightView.text = getString(R.string.edit)
                    binding.btnNext.text = getString(R.string.add_strategy)
                }
                listDataAdapter?.isEdit = isEdit
                // A full refresh is done so that every row is redrawn for the new edit state.
                listDataAdapter?.notifyDataSetChanged()
            }
            binding.btnNext -> {
                if (isEdit) {
                    var list: ArrayList<DryStrategy>? = null
                    listDataAdapter?.mData?.let {
                        // The selection is the set of items whose judge() returns true.
                        list = it.filterTo(ArrayList()) { item ->
                            item.judge()
                        }
                    }
                    // If the adapter or its data is null, list stays null, so no toast and no
                    // dialog appear.
                    if (list?.isEmpty() == true) {
                        toast(getString(R.string.please_select_strategy))
                        return
                    }
                    list?.let {
                        showDeleteDialog(it)
                    }
                } else {
                    StrategyEditActivity.launch(this, FOR_ADD, psDevice)
                }
            }
        }
    }

    /**
     * Reloads the list on the main thread whenever a StrategyOrderChangeEvent is delivered to this
     * subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StrategyOrderChangeEvent) {
        getListData()
    }

    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Rows can be dragged up or down only in edit mode; the swipe flags are 0, so swiping
            // is never enabled.
            return makeMovementFlags(if (isEdit) ItemTouchHelper.DOWN or ItemTouchHelper.UP else 0, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Moves the dragged item by swapping adjacent elements one step at a time. For
            // example, going from 1 to 3 does swap(1,2) and then swap(2,3), which puts the item at
            // 3 and shifts the items that were at 2 and 3 up by one.
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(listDataAdapter?.mData, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(listDataAdapter?.mData, i, i - 1)
                }
            }
            // Returning true tells ItemTouchHelper the move was applied, so it keeps reporting
            // further moves during the same drag.
            listDataAdapter?.notifyItemMoved(fromPosition, toPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // No swipe directions are enabled
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            // Uses the default drawing, which only translates the dragged row.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    })
}
