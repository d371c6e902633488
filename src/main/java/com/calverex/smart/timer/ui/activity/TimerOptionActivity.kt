/*
 * Lets the user pick a repeat option for a timer and returns that choice to the caller. The
 * incoming option string seeds TimerOptionViewModel. Item clicks on the list go to the view model,
 * and every mOption change is pushed back into the adapter through an observer. Both system back
 * and toolbar up finish with RESULT_OK and the view model's current option under EXTRA_ITEM_VALUE.
 */
package com.calverex.smart.timer.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.adapter.TimerDayOptionListAdapter
import com.calverex.smart.timer.ui.viewmodel.TimerOptionViewModel
import com.calverex.stencil.base.activity.BaseActivity

class TimerOptionActivity : BaseActivity() {

    companion object {
        const val EXTRA_ITEM_VALUE = "extra_choose_day_mode"
        const val EXTRA_MODE = "mode"
    }

    private var mode: String? = null

    private var mTitleColor = 0

    private var mItemOption: String? = null

    /**
     * The view model is scoped to this activity, so its option survives configuration changes.
     */
    private val mViewModel by viewModels<TimerOptionViewModel>()

    private var mAdapter: TimerDayOptionListAdapter? = null

    /**
     * Redraws every row so the highlight follows the newly selected option.
     */
    private fun onOptionChanged(option: String) {
        mAdapter?.mOption = option
        mAdapter?.notifyDataSetChanged()
    }

    override fun getPageName() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.timer_activity_option)
        hideTitleBarLine()
        initToolbar()
        initExtra()
        initTitle()
        initMenu()
        initRV()
        initViewModel()
    }

    override fun onBackPressed() {
        goBack()
    }

    /**
     * Always reports RESULT_OK, even when the option was never changed. The value is taken from
     * mOption and may be null if initData was never called.
     */
    private fun goBack() {
        val intent = Intent().apply {
            putExtra(EXTRA_ITEM_VALUE, mViewModel.mOption.value)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 初始化扩展数据
     */
    private fun initExtra() {
        mode = intent.getStringExtra(EXTRA_MODE)
        mItemOption = intent.getStringExtra(EXTRA_ITEM_VALUE)
        mTitleColor = intent.getIntExtra(TimerActivity.EXTRA_TITLE_BACKGROUND_COLOR, 0)
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        setTitle(com.calverex.smart.base.R.string.repeat)
        mTitleColor.let {
            if (0 != it) {
                mToolBar.setBackgroundColor(it)
            }
        }
    }

    /**
     * 初始化返回按钮
     */
    private fun initMenu() {
        // Routes toolbar up through onBackPressed, so it returns the same result as system back.
        setDisplayHomeAsUpEnabled(View.OnClickListener {
            onBackPressed()
        })
    }

    /**
     * recyclerview
     */
    private fun initRV() {
        mAdapter = TimerDayOptionListAdapter(
            this,
            R.layout.panel_list_choose_clock_day,
            mViewModel.listData
        )
        // The view model receives item clicks. Whatever it posts to mOption comes back to the
        // adapter through the observer in initViewModel.
        mAdapter?.mOnItemClickListener = mViewModel
        findViewById<RecyclerView>(R.id.rv_choose_clock_day)
            .adapter = mAdapter
    }

    /**
     * Runs after initRV, so mAdapter already exists when the observer first delivers a value.
     */
    private fun initViewModel() {
        mViewModel.mOption.observe(this) {
            onOptionChanged(it)
        }
        // The view model is seeded only when the caller passed an option, and otherwise it keeps
        // its defaults.
        mItemOption?.let {
            mViewModel.initData(it)
        }
    }
}
