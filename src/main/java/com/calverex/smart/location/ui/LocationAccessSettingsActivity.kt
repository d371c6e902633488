/*
 * Shows the location-access modes for one device as a single-choice list and reports on exit
 * whether the mode changed. Each resume reads the device id, records the starting mode once, and
 * asks the presenter to rebuild the list, which the presenter delivers through updateView. Tapping
 * an unselected row with a different mode writes a per-device preference and reloads the list.
 * onBackPressed compares the current mode with the recorded one to set the result.
 */
package com.calverex.smart.location.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.location.plug.CheckBoxTextBean
import com.calverex.smart.location.plug.CheckBoxTextUIDelegate
import com.calverex.smart.location.plug.OnCheckBoxChangedListener
import com.calverex.smart.location.presenter.LocationAccessPresenter
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean

class LocationAccessSettingsActivity : BaseActivity(), ILocationAccessView {

    val TAG = "LocationAccessSettingsActivity"

    private var mRecyclerView: RecyclerView? = null
    private val mMenuBeans: MutableList<MenuBean> = mutableListOf()
    private val mDataList: MutableList<IUIItemBean> = mutableListOf()
    private var mRecyclerViewManager: RecyclerViewManager? = null
    private var mDelegateList: MutableList<BaseUIDelegate<*, *>> = mutableListOf()
    var mPresenter: LocationAccessPresenter? = null
    var mDevId: String? = ""
    private var mInitialSelectMode: Int = 0
    private var mInitialModeTaken: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.thing_activity_location_access_settings)
        initToolbar()  // title bar
        hideTitleBarLine()
        // The presenter is created before the list is set up, because the row listener and
        // onResume dereference it.
        initPresenter() // Presenter
        initTitle() // Page Title
        initView() // view
    }

    private fun initPresenter() {
        if (mPresenter == null) {
            mPresenter = LocationAccessPresenter(this, this)
        }

    }

    private fun initTitle() {
        setDisplayHomeAsUpEnabled()
        setTitle(getString(R.string.thing_device_detail_location_auth_manage))
    }

    private fun initView() {
        mRecyclerView = findViewById(R.id.recycler_location_access_settings)

        mRecyclerViewManager = RecyclerViewManager()
        mRecyclerViewManager?.init(mRecyclerView, generateDelegate(), LinearLayoutManager(this))
    }

    private fun generateDelegate(): List<BaseUIDelegate<*, *>> {
        initDelegate()
        return mDelegateList
    }

    private fun initDelegate() {
        // The list is replaced on each call, so the delegate set holds exactly one
        // CheckBoxTextUIDelegate.
        mDelegateList = java.util.ArrayList()
        //checkbox
        val checkBoxTextUIDelegate = CheckBoxTextUIDelegate(this)
        checkBoxTextUIDelegate.setCheckBoxChangedListener(object : OnCheckBoxChangedListener {
            override fun onSelectChanged(selectedBean: CheckBoxTextBean) {
                val oldMode = mPresenter!!.getSelectedMode(mDevId)
                // When the modes are equal there is nothing to save, so no preference is written
                // and the list is not reloaded.
                if (oldMode != selectedBean.mode) {
                    L.d(TAG, "select mode: ${selectedBean.mode}, old mode: $oldMode")
                    // Persist the chosen mode and reload the list
                    runOnUiThread {
                        val key = "location-dimensionKey-" + mDevId
                        // Mode 1 is stored as "true" and every other mode as "false", under a key
                        // built from the device id. For example, mode 1 on device abc writes
                        // "true" to location-dimensionKey-abc.
                        if (selectedBean.mode == 1) {
                            PreferencesUtil.set(key, "true")
                        } else {
                            PreferencesUtil.set(key, "false")
                        }
                        val presenter = mPresenter!!
                        presenter.updateListView()
                    }
                }
            }
        })
        mDelegateList.add(checkBoxTextUIDelegate)
    }

    private fun updateDataNotify(list: MutableList<IUIItemBean>) {
        mRecyclerViewManager!!.updateDataNotify(list)
    }

    private fun initData() {
        // A missing dev_id extra falls back to a fixed id, so mDevId is not null after this point.
        mDevId = intent.getStringExtra("dev_id") ?: "HLM-TEST-DEVID-1234567890"
        // The baseline is taken once, on the first resume. onBackPressed compares the mode against
        // this value to pick the result.
        if (!mInitialModeTaken) {
            mInitialSelectMode = mPresenter?.getSelectedMode(mDevId) ?: 0
            mInitialModeTaken = true
        }
        mPresenter?.updateListView()
    }

    private fun covertMenuBeans(menuBeans: ArrayList<MenuBean>?) {
        mMenuBeans.clear()
        mDataList.clear()
        // menuBeans is copied into mMenuBeans whole, but rows are made only for non-null beans
        // with a non-empty tag.
        if (!menuBeans.isNullOrEmpty()) {
            mMenuBeans.addAll(menuBeans)
            for (menuBean in menuBeans) {
                if (menuBean == null || menuBean.tag.isNullOrEmpty()) {
                    continue
                }
                val checkBoxText = CheckBoxTextBean()
                checkBoxText.text = menuBean.title
                checkBoxText.mode = menuBean.switchMode
                // Selection follows the presenter's current mode. With mode 0 only switchMode 0
                // rows are selected, and with mode 1 only switchMode 1 rows; any other mode leaves
                // isSelect at the bean's default.
                val selectedMode = mPresenter!!.getSelectedMode(mDevId)
                when (selectedMode) {
                    0 -> {
                        checkBoxText.isSelect = menuBean.switchMode == 0
                    }

                    1 -> {
                        checkBoxText.isSelect = menuBean.switchMode == 1
                    }
                }

                mDataList.add(checkBoxText)
            }
        }
        // An empty row list skips the notify, so the list keeps showing its earlier rows.
        if (mDataList.size > 0) {
            updateDataNotify(mDataList)
        }
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun onBackPressed() {
        val selectedMode = mPresenter?.getSelectedMode(mDevId)
        // A null presenter gives a null mode and takes the changed branch. For example, starting
        // at 0 and now 1 gives RESULT_OK with the LOCATION_ACCESS_SETTINGS_CHANGED intent, while
        // starting at 0 and still 0 gives RESULT_CANCELED.
        if (selectedMode != null && mInitialSelectMode == selectedMode) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            val intent = Intent("LOCATION_ACCESS_SETTINGS_CHANGED")
            setResult(Activity.RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    /**
     * The presenter calls this with the menu to show. A null or empty list clears the stored rows
     * without updating the view.
     */
    override fun updateView(list: ArrayList<MenuBean>?) {
        covertMenuBeans(list)
    }


    override fun onResume() {
        super.onResume()
        initData()
    }
}
