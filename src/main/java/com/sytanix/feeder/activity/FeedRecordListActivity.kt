/*
 * Shows a device's feeding records for the past year, with the server's order reversed. launch
 * passes the device id, start, end and granularity as string extras, and initView reads them into
 * fields. getListData builds the request from the id, the granularity and a time window computed
 * at call time, then hands the rows to the base list.
 */
package com.sytanix.feeder.activity

import android.app.Activity
import android.content.Intent
import com.sytanix.basesdk.product.feeder.bean.FeedRecord
import com.sytanix.basesdk.product.feeder.model.GetFeedRecordListBean
import com.sytanix.baseui.activity.mvvm.BaseCustomListActivity
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.dev.feeder.R
import com.sytanix.dev.feeder.databinding.ActivityFeedRecordListBinding
import com.sytanix.feeder.adapter.FeedRecordAdapter
import com.sytanix.feeder.viewmodel.FeederViewModel
import com.sytanix.common.resource.R as CommonRes

/**
 * 喂食记录
 */
class FeedRecordListActivity :
    BaseCustomListActivity<FeedRecord, FeederViewModel, ActivityFeedRecordListBinding, FeedRecordAdapter>() {

    /**
     * Missing extras fall back to empty strings.
     */
    private var did = ""
    private var start = ""
    private var end = ""
    private var granularity = ""

    override fun layoutContentId(): Int {
        return R.layout.activity_feed_record_list
    }

    override fun initView() {
        super.initView()
        titleView.text = getString(CommonRes.string.feed_record)

        did = intent.getStringExtra(DID) ?: ""
        start = intent.getStringExtra(START) ?: ""
        end = intent.getStringExtra(END) ?: ""
        granularity = intent.getStringExtra(GRANULARITY) ?: ""
    }

    override fun initListener() {

    }

    /**
     * The window covers the last 365 days in Unix seconds, since 31536000 = 365 × 86400. At now =
     * 1,700,000,000 the start is 1,668,464,000. did must hold an integer, because toInt() throws
     * otherwise.
     */
    override fun getListData() {
        // 查询最近一年的记录
        val send = GetFeedRecordListBean.Send(
            did.toInt(),
            (System.currentTimeMillis() / 1000 - 31536000).toString(),
            (System.currentTimeMillis() / 1000).toString(),
            granularity
        )
        mViewModel.successLoadingCall<GetFeedRecordListBean.Result?>(send) {
            // Rows are reversed in place before display, so they appear in the opposite of the
            // order the server returned.
            it?.rows?.reverse()
            onGetListDataNullableSuccess(it?.rows, send.callControl)
        }
    }

    override fun getLayoutCustomListBinding(): LayoutCustomListBinding {
        return LayoutCustomListBinding.bind(binding.root)
    }

    companion object {
        /**
         * Extra keys shared by launch and initView; both sides must use the same keys.
         */
        const val DID = "did"
        const val START = "start"
        const val END = "end"
        const val GRANULARITY = "granularity"
        fun launch(activity: Activity, did: String, start: String, end: String, granularity: String) {
            ActivityLaunchUtils.launchByActivity(
                activity,
                FeedRecordListActivity::class.java,
                Intent()
                    .putExtra(DID, did)
                    .putExtra(START, start)
                    .putExtra(END, end)
                    .putExtra(GRANULARITY, granularity)
            )
        }
    }

}
