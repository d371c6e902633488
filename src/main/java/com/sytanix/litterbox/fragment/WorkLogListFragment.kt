/*
 * Lists a device's work log entries page by page, with refresh and load-more driven by the list
 * base class. initView styles the refresh header and footer and reads the device id. getListData
 * requests the current page and hands the rows back through onGetListDataNullableSuccess. Each
 * entry gets a left or a right layout, chosen from its command, and clicks on this fragment go to
 * an optional listener.
 */
package com.sytanix.litterbox.fragment

import android.os.Bundle
import android.view.View
import com.sytanix.baselib.utils.AppContext
import com.sytanix.basesdk.product.litterbox.bean.WorkLog
import com.sytanix.basesdk.product.litterbox.model.GetWorkLogListBean
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.fragment.mvvm.BaseCustomListFragment
import com.sytanix.baseui.utils.UIUtils
import com.sytanix.baseui.view.recyclerview.MultipleType
import com.sytanix.dev.litterbox.R
import com.sytanix.dev.litterbox.databinding.FragmentLitterboxWorklogListBinding
import com.sytanix.litterbox.LitterBoxUtils
import com.sytanix.litterbox.adapter.WorkLogAdapter
import com.sytanix.litterbox.viewmodel.LitterBoxViewModel
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

class WorkLogListFragment :
    BaseCustomListFragment<WorkLog, LitterBoxViewModel, FragmentLitterboxWorklogListBinding, WorkLogAdapter>(),
    View.OnClickListener {


    companion object {
        const val DID = "did"
        fun newInstance(did: String): WorkLogListFragment {
            val bundle = Bundle()
            bundle.putString(DID, did)
            val fragment =
                WorkLogListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The owner implements this and assigns it to downUpClickListener to receive this fragment's
     * clicks.
     */
    interface DownUpClickListener {
        fun downUpClick()
    }

    /**
     * Stays empty until initView reads the argument. getListData parses it with toInt, so it must
     * hold integer text.
     */
    private var did: String = ""

    override fun initView() {
        super.initView()
        refreshView?.let {
            UIUtils.initSmartRefreshUI(
                it,
                com.sytanix.common.resource.R.drawable.sytanix_loading2
            )
        }
        llRootView.setBackgroundResource(com.sytanix.common.resource.R.color.translucent)
        refreshView?.setRefreshFooter(
            ClassicsFooter(AppContext.getInstance().getContext())
                .setPrimaryColorId(com.sytanix.common.resource.R.color.translucent)
                .setDrawableProgressSize(25f)
                .setAccentColorId(
                    com.sytanix.common.resource.R.color.white
                )
        )
        // Load-more is enabled so that further pages can be requested after the first.
        refreshView?.setEnableLoadMore(true)
        refreshView?.setPrimaryColors(resources.getColor(com.sytanix.common.resource.R.color.translucent))
        arguments?.let {
            did = it.getString(DID, "")
        }
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun initListener() {
    }


    /**
     * Binds the base list layout onto this fragment's root, so the fragment's layout must contain
     * the views that binding expects.
     */
    override fun getLayoutCustomListBinding(): LayoutCustomListBinding {
        return LayoutCustomListBinding.bind(binding.root)
    }

    override fun getListAdapter(list: ArrayList<WorkLog>): WorkLogAdapter {
        return WorkLogAdapter(requireActivity(), list, object : MultipleType<WorkLog> {
            override fun getLayoutId(item: WorkLog, position: Int): Int {
                // Commands that isLeftWorkLog rejects use the right-hand layout; all others use
                // the left.
                if (!LitterBoxUtils.isLeftWorkLog(item.command)) {
                    return R.layout.item_work_log_right
                } else {
                    return R.layout.item_work_log_left
                }
            }
        })
    }

    override fun getListData() {
        // The request's callControl is passed back together with the rows, which may be null.
        val send = GetWorkLogListBean.Send(did.toInt(), page)
        mViewModel.successLoadingCall<GetWorkLogListBean.Result?>(send) {
            onGetListDataNullableSuccess(it?.rows, send.callControl)
        }
    }

    override fun layoutContentId(): Int {
        return R.layout.fragment_litterbox_worklog_list
    }

    var downUpClickListener: DownUpClickListener? = null

    /**
     * Every click is forwarded to the listener, and nothing happens when none is set.
     */
    override fun onClick(v: View) {
        downUpClickListener?.downUpClick()
    }

}
