/*
 * Shows a paged, pull-to-refresh list of one device's work log entries inside a translucent
 * container. initView styles the refresh header and footer, turns on load-more and reads the
 * device id from the arguments. getListData then asks the view model for the current page and
 * hands the rows to the base list class.
 */
package com.sytanix.feeder.fragment

import android.os.Bundle
import com.sytanix.baselib.utils.AppContext
import com.sytanix.basesdk.product.feeder.bean.WorkLog
import com.sytanix.basesdk.product.feeder.model.GetFeedWorkLogListBean
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.fragment.mvvm.BaseCustomListFragment
import com.sytanix.baseui.utils.UIUtils
import com.sytanix.common.resource.R
import com.sytanix.dev.feeder.databinding.FragmentWorklogListBinding
import com.sytanix.feeder.adapter.WorkLogAdapter
import com.sytanix.feeder.viewmodel.FeederViewModel
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * 工作日志,列表
 */
class WokLogListFragment :
    BaseCustomListFragment<WorkLog, FeederViewModel, FragmentWorklogListBinding, WorkLogAdapter>() {

    companion object {
        const val DID = "did"

        fun newInstance(did: String): WokLogListFragment {
            val bundle = Bundle()
            bundle.putString(DID, did)
            val fragment = WokLogListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var did = ""

    override fun initView() {
        super.initView()
        refreshView?.let {
            UIUtils.initSmartRefreshUI(it, R.drawable.sytanix_loading2)
        }
        llRootView.setBackgroundResource(R.color.translucent)
        refreshView?.setRefreshFooter(
            ClassicsFooter(AppContext.getInstance().context)
                .setPrimaryColorId(R.color.translucent)
                .setDrawableProgressSize(25f)
                .setAccentColorId(R.color.white)
        )
        refreshView?.setEnableLoadMore(true)
        refreshView?.setPrimaryColors(resources.getColor(R.color.translucent))
        // The id is read here rather than in initData, and getListData sends whatever did holds,
        // so a request made before initView sends an empty id.
        did = arguments?.getString(DID) ?: ""
    }

    /**
     * Binds the shared list layout onto this fragment's own root view.
     */
    override fun getLayoutCustomListBinding(): LayoutCustomListBinding =
        LayoutCustomListBinding.bind(binding.root)

    override fun layoutContentId(): Int {
        return com.sytanix.dev.feeder.R.layout.fragment_worklog_list
    }

    override fun initListener() {

    }

    /**
     * Requests the page number held by the base class.
     */
    override fun getListData() {
        GetFeedWorkLogListBean.Send(
            did,
            page /*第几页*/
        ).apply {
            mViewModel.successLoadingCall<GetFeedWorkLogListBean.Result?>(this) {
                // A null result or null rows is passed on as null together with callControl rather
                // than skipped.
                onGetListDataNullableSuccess(it?.rows, callControl)
            }
        }

    }

    override fun hasTitleBar(): Boolean {
        return false
    }
}
