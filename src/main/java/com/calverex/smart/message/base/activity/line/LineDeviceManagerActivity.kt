/*
 * Shows the list of LinePushDeviceBean devices that the presenter loads, lets the user remove
 * items in an edit state, and saves the remaining device ids. onCreate builds the toolbar and
 * list, then asks the presenter for data. The presenter answers through upDataDeviceList, which
 * keeps a working copy in mTempData and redraws the list. Item clicks go to the presenter's delete
 * dialog, which calls back removeItem, and the done button saves mTempData.
 * savePushedDeviceSuccess then leaves edit state, and an OK result from the add-device screen
 * reloads the list.
 */
package com.calverex.smart.message.base.activity.line

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.message.R
import com.calverex.smart.message.base.adapter.line.LineDeviceManagerAdapter
import com.calverex.smart.message.base.presenter.line.LinePushedDevicePresenter
import com.calverex.smart.message.base.view.ILinePushedDeviceListView
import com.calverex.smart.message.utils.MessageContants
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

class LineDeviceManagerActivity : BaseActivity(), ILinePushedDeviceListView,
    LineDeviceManagerAdapter.OnItemClickListener {
    /**
     * Created in initView, and initData uses it, so data must not be rendered before initView has
     * run.
     */
    private lateinit var lineDeviceManagerAdapter: LineDeviceManagerAdapter

    /**
     * Built lazily on first use, with this activity passed as both the context and the view
     * callback.
     */
    private val mPresenter by lazy {
        LinePushedDevicePresenter(this, this)
    }

    private lateinit var mTvDone: TextView
    private lateinit var mIvSort: ImageView
    /**
     * Changed only by setStatus; while true, the done button is shown and the sort icon and add
     * button are hidden.
     */
    private var isEditState = false

    /**
     * Working copy of the list. It is null until the first load, replaced on every load and shrunk
     * by removeItem, and its devIds are what done saves.
     */
    private var mTempData: MutableList<LinePushDeviceBean>? = null


    /**
     * Hides the sort icon for an empty list and shows it for a non-empty one only outside edit
     * state, so it stays hidden while editing. The add-device button gets a 16dp top margin when
     * items exist and 0 when the list is empty.
     */
    private fun initData(dataList: List<LinePushDeviceBean>) {
        if (dataList.isEmpty()) {
            mIvSort.visibility = View.GONE
        } else if (!isEditState) {
            mIvSort.visibility = View.VISIBLE
        }
        if (dataList.isNotEmpty()) {
            val layoutParams =
                findViewById<TextView>(R.id.tv_add_device).layoutParams as ConstraintLayout.LayoutParams
            // The layout params are only reassigned when the margin really changes. For example,
            // the first non-empty load turns 0 into 16dp in pixels, and later loads leave it
            // alone.
            if (layoutParams.topMargin == 0) {
                layoutParams.topMargin = Utils.convertDpToPixel(this, 16f)
                findViewById<TextView>(R.id.tv_add_device).layoutParams = layoutParams
            }
        } else {
            val layoutParams =
                findViewById<TextView>(R.id.tv_add_device).layoutParams as ConstraintLayout.LayoutParams
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0
                findViewById<TextView>(R.id.tv_add_device).layoutParams = layoutParams
            }
        }
        lineDeviceManagerAdapter.notifyDataSetChanged(dataList)
    }

    private fun initDeviceData() {
        mPresenter.getCheckedDeviceList()
    }

    private fun initMenu() {
        setTitle(getString(R.string.thing_line_notify_devices_management))
        setDisplayHomeAsUpEnabled()
        // Saves the devId of every bean still in mTempData, or an empty list when none remain;
        // each devId is asserted non-null.
        mTvDone = setDisplayRightRedSave {
            if (!mTempData.isNullOrEmpty()) {
                mPresenter.saveFinalPushDeviceList(mTempData!!.map { it.devId!! })
            } else {
                mPresenter.saveFinalPushDeviceList(emptyList())
            }
        }
        mTvDone.text = getString(com.calverex.smart.base.R.string.done)
        mIvSort =
            setDisplayRightIconFirst(R.drawable.personal_line_device_sort) {
                setStatus()
            }
        mIvSort.setColorFilter(
            ThingTheme.getColor(
                this,
                com.calverex.smart.theme.R.color.thing_theme_color_b2_n5
            )
        )
        // Both stay hidden until initData or setStatus decides their visibility.
        mTvDone.visibility = View.GONE
        mIvSort.visibility = View.GONE
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(this)
        lineDeviceManagerAdapter = LineDeviceManagerAdapter()
        findViewById<RecyclerView>(R.id.rv_line_device).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_line_device).adapter = lineDeviceManagerAdapter
        lineDeviceManagerAdapter.setOnItemClickListener(this)
        // The result comes back in onActivityResult, which reloads only for RESULT_OK with this
        // request code.
        findViewById<TextView>(R.id.tv_add_device).setOnClickListener {
            ActivityUtils.startActivityForResult(
                this,
                Intent(this, LineHomeDevice::class.java),
                MessageContants.LINE_MANAGER_ACTIVITY_REQUEST_CODE,
                0,
                false
            )
        }
    }

    /**
     * Toggles edit state and tells the adapter. On leaving edit state, the sort icon comes back
     * only if mTempData still has items.
     */
    private fun setStatus() {
        isEditState = !isEditState
        if (isEditState) {
            mTvDone.visibility = View.VISIBLE
            mIvSort.visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_device).visibility = View.GONE
        } else {
            mTvDone.visibility = View.GONE
            mIvSort.visibility = if (mTempData.isNullOrEmpty()) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_add_device).visibility = View.VISIBLE
        }
        lineDeviceManagerAdapter.setEditStatus(isEditState)
        if (isEditState) {
            // The back arrow is removed while editing and restored when editing ends.
            mToolBar.navigationIcon = null
        } else {
            setDisplayHomeAsUpEnabled()
        }
    }

    /**
     * A click removes nothing by itself; the presenter's dialog leads to removeItem.
     */
    override fun OnItemClick(view: View, pos: Int, bean: LinePushDeviceBean) {
        mPresenter.showDeleteDiaLog(bean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == MessageContants.LINE_MANAGER_ACTIVITY_REQUEST_CODE) {
            mPresenter.getCheckedDeviceList()
        }
    }

    /**
     * initMenu and initView must run before initDeviceData, because the data callback uses the
     * views and the adapter they create.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_line_notify_device)
        initToolbar()
        hideTitleBarLine()
        initMenu()
        initView()
        initDeviceData()
    }

    /**
     * Changes only the local copy and redraws from a snapshot; nothing is stored until done. A
     * null or empty list, or a bean not in it, changes nothing.
     */
    override fun removeItem(bean: LinePushDeviceBean) {
        var list = mTempData
        if (list == null || list.isEmpty()) {
            return
        }
        if (list.contains(bean)) {
            list.remove(bean)
            initData(list.toList())
        }
    }

    /**
     * Toggles edit state off, since the done button that starts the save is only visible while
     * editing.
     */
    override fun savePushedDeviceSuccess() {
        setStatus()
    }

    /**
     * Keeps a separate mutable copy, so later removals leave the caller's list untouched.
     */
    override fun upDataDeviceList(list: MutableList<LinePushDeviceBean>) {
        mTempData = list.toMutableList()
        initData(list)
    }

    override fun getPageName(): String? {
        return null
    }
}
