/*
 * Shows a screen of switch rows in a RecyclerView and hands all loading and toggling to a
 * NoDisturbMoreSettingPresenter, which reports back through updateList. onCreate builds the
 * presenter first, then sets up the toolbar title and the list, and calls refresh last. Each
 * switch change goes to the presenter with its MenuBean and new state, and onDestroy releases the
 * presenter.
 */
package com.calverex.smart.message.base.activity.nodisturb

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.adapter.nodisturb.NoDisturbMoreSwitchAdapter
import com.calverex.smart.message.base.controller.NoDisturbMoreSettingController.NoDisturbMoreSettingPresenter
import com.calverex.smart.message.base.controller.NoDisturbMoreSettingController.NoDisturbMoreSettingView
import com.calverex.smart.message.weiget.recycler.MenuItemDecoration
import com.calverex.stencil.adapter.MenuList2Adapter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean

class NoDisturbMoreSettingActivity : BaseActivity(), NoDisturbMoreSettingView {

    private lateinit var mPresenter: NoDisturbMoreSettingPresenter

    private lateinit var mAdapter: MenuList2Adapter

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_no_disturb_more_setting)
        // Created before initView and initData because both reach mPresenter, which as a lateinit
        // throws if read before this assignment.
        mPresenter = NoDisturbMoreSettingPresenter(this, this)
        initToolbar()
        initMenu()
        initView()
        // Runs after initView so mAdapter is assigned by the time the presenter calls updateList,
        // even if that call comes back at once.
        initData()
    }

    private fun destroyPresenter() {
        mPresenter.onDestroy()
    }

    private fun initData() {
        mPresenter.refresh()
    }

    private fun initMenu() {
        setTitle(getString(R.string.thing_message_more_push_setting_title))
        setDisplayHomeAsUpEnabled()
    }

    private fun initView() {
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_message_switch).layoutManager = manager
        mAdapter = NoDisturbMoreSwitchAdapter(this)
        // The decoration gets the same RecyclerView, layout manager and adapter that the list
        // uses.
        findViewById<RecyclerView>(R.id.rv_message_switch).addItemDecoration(
            MenuItemDecoration(
                findViewById<RecyclerView>(R.id.rv_message_switch),
                manager,
                mAdapter
            )
        )
        findViewById<RecyclerView>(R.id.rv_message_switch).adapter = mAdapter
        mAdapter.setOnSwitchCheckedListener { bean, isChecked ->
            mPresenter.onSwitchChecked(bean, isChecked)
        }
    }

    override fun updateList(nodisturbSwitchList: List<MenuBean>) {
        mAdapter.setData(nodisturbSwitchList)
        // Every update replaces the whole data set and rebinds every row.
        mAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Releases the presenter before the base class tears the activity down.
        destroyPresenter()
        super.onDestroy()
    }

    companion object {
        const val TAG: String = "NoDisturbMoreSettingActivity"
    }
}
