/*
 * Shows one device's accessories in a vertical list, switching to an empty layout when there are
 * none, and asks for confirmation before removing one. The device ID comes from the launching
 * intent and is handed to a presenter, which loads the list and performs deletions. Results come
 * back through the IAccessoryUpdateView methods update and showEmptyView. onCreate fixes the setup
 * order, and onDestroy passes teardown on to the presenter.
 */
package com.calverex.smart.manage_accessories

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.accessories.bean.AccessoryBean
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.RecyclerViewUtils

/**
 * 管理配件的界面
 *
 *
 * @constructor 创建界面
 */
class ManageAccessoriesActivity : BaseActivity(), IAccessoryUpdateView {
    private lateinit var mPresenter: ManageAccessoriesPresenter

    //配件列表
    private lateinit var mRecyclerView: RecyclerView

    //没有配件时显示的布局
    private lateinit var llEmpty: LinearLayout

    //Adapter用于管理配件
    private lateinit var mAdapter: ManageAccessorAdaptor

    //device ID 用于获取配件列表
    private var mDevId: String? = null

    /**
     * Order matters: initView reads the device ID that initPresenter passes to the presenter, and
     * initData needs the presenter to exist, since lateinit fields throw if read before
     * assignment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_accessories)
        initToolbar()
        initMenu()
        initTitle()
        initView()
        initPresenter()
        initData()
    }

    /**
     * 设置标题
     */
    private fun initTitle() {
        setTitle(R.string.panel_accessories_manager)
    }

    /**
     * 获取页面名称
     */
    override fun getPageName(): String {
        return TAG
    }

    private fun initMenu() {
        hideTitleBarLine()
        setDisplayHomeAsUpEnabled()
    }

    private fun initData() {
        // Starts the list request; the presenter answers through update() or showEmptyView().
        mPresenter.getDeviceFittingList()
    }

    private fun initView() {
        mRecyclerView = findViewById(R.id.rv_recycler_accessories)
        llEmpty = findViewById(R.id.ll_empty)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mAdapter = ManageAccessorAdaptor(this)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = mAdapter
        RecyclerViewUtils.initRecycler(mRecyclerView)
        //删除配件的点击事件
        mAdapter.setOnDeleteListener { _, position ->
            deleteDeviceFitting(position)
        }
        // Null when the intent lacks this extra; the null is passed to the presenter unchanged.
        mDevId = intent.getStringExtra(INTENT_DEVICE_ID)
        // Starts with the list visible and the empty layout hidden until data arrives.
        showEmptyView(false)
    }

    /**
     * 显示空视图还是列表
     */
    override fun showEmptyView(show: Boolean) {
        if (show) {
            mRecyclerView.visibility = View.GONE
            llEmpty.visibility = View.VISIBLE
        } else if (!show) {
            mRecyclerView.visibility = View.VISIBLE
            llEmpty.visibility = View.GONE
        }
    }

    private fun initPresenter() {
        mPresenter = ManageAccessoriesPresenter(this, mDevId, this)
    }

    /**
     * 更新数据 用于获取数据成功后去刷新数据
     */
    override fun update(list: List<AccessoryBean>) {
        // An empty list only swaps in the empty layout; the adapter keeps its previous items, just
        // hidden.
        if (!list.isEmpty()) {
            mAdapter.updateData(list)
            showEmptyView(false)
        } else {
            showEmptyView(true)
        }
    }

    /**
     * The position is the one reported when delete was tapped; nothing here rechecks it before the
     * presenter deletes.
     */
    private fun deleteDeviceFitting(position: Int) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(R.string.thing_delete_accessory_title),
            getString(R.string.thing_delete_accessory_content),
            getString(R.string.Confirm),
            getString(R.string.cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any): Boolean {
                    mPresenter.deleteDeviceFitting(position)
                    return true
                }

                override fun onCancel(o: Any): Boolean {
                    return true
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes destruction on to the presenter after the base activity's own cleanup.
        mPresenter.onDestroy()
    }

    companion object {
        /**
         * Extra key read in initView to obtain the device ID.
         */
        const val INTENT_DEVICE_ID: String = "intent_deviceId"

        const val INTENT_ACTION_MANAGE_ACCESSORIES: Int = 1101

        const val INTENT_ACTION_ACCESSORIES_FITTING: String = "intent_action_fitting"

        private const val TAG: String = "ManageAccessoriesActivity"
    }
}
