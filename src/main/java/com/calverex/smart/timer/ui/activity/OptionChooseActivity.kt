/*
 * Lets the user pick one entry from a list of strings passed in the launching intent and returns
 * the choice to the caller. onCreate sets the layout and toolbar, reads the extras, then builds
 * the list with ChooseOptionAdapter. Pressing back reports the adapter's selected position
 * together with the echoed currentPosition as RESULT_OK.
 */
package com.calverex.smart.timer.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.adapter.ChooseOptionAdapter
import com.calverex.stencil.base.activity.BaseActivity

class OptionChooseActivity : BaseActivity() {
    /**
     * A value of 0 leaves the toolbar background unchanged.
     */
    private var mTitleColor = 0
    private lateinit var adapter: ChooseOptionAdapter

    private var dataList = ArrayList<String>()
    private var currentPosition = -1
    private var selectedPosition = -1

    private fun initData() {
        // The dataList extra is required; the !! throws if the intent lacks it.
        dataList = intent.getStringArrayListExtra("dataList")!!
        currentPosition = intent.getIntExtra("currentPosition", -1)
        // The initial selection comes from the isSelected extra and is -1 when absent.
        selectedPosition = intent.getIntExtra("isSelected", -1)
    }

    private fun initView() {
        setDisplayHomeAsUpEnabled()
        if (mTitleColor != 0) {
            mToolBar.setBackgroundColor(mTitleColor)
        }
        val rv_option: RecyclerView = findViewById(R.id.rv_option)
        rv_option.layoutManager = LinearLayoutManager(this)
        adapter = ChooseOptionAdapter(dataList, selectedPosition)
        rv_option.adapter = adapter
    }

    override fun getPageName(): String {
        return "OptionChooseActivity"
    }

    override fun onBackPressed() {
        val selectedPosition: Int = adapter.selectedPosition
        val intent = Intent()
        intent.putExtra("selectedPosition", selectedPosition)
        // Echoed back unchanged from the launching intent.
        intent.putExtra("currentPosition", currentPosition)
        // Back always yields RESULT_OK, even if the selection did not change.
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.panel_activity_option_choose)
        initToolbar()
        // initData must run before initView, because the adapter is built from dataList and
        // selectedPosition.
        initData()
        initView()
    }
}
