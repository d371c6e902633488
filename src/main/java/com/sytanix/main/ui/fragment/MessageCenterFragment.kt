/*
 * The fragment shows the message categories in a main-screen tab. getListData fetches the unread
 * counts and builds the rows with MessageCenterListActivity.messageTypes. Taps go to the same
 * rowClick, launched from the hosting activity. The fragment never lists devices itself; the
 * device category opens MessageCenterListActivity for that.
 */
package com.sytanix.main.ui.fragment

import android.view.View
import com.sytanix.basesdk.mesage.bean.IMessage
import com.sytanix.basesdk.mesage.model.GetMessageUnreadCountBean
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.fragment.mvvm.BaseCustomListFragment
import com.sytanix.common.resource.R.string
import com.sytanix.main.R
import com.sytanix.main.databinding.ActivityMessageCenterListBinding
import com.sytanix.main.ui.activity.message.MessageCenterListActivity
import com.sytanix.main.ui.adapter.MessageCenterAdapter
import com.sytanix.main.viewmodel.MainViewModel

/**
 * The main screen's Messages tab: the message centre's categories with their unread counts, as
 * [MessageCenterListActivity] lists them.
 */
class MessageCenterFragment :
    BaseCustomListFragment<IMessage, MainViewModel, ActivityMessageCenterListBinding, MessageCenterAdapter>() {

    override fun initView() {
        super.initView()
        getTitleView().text = getString(string.ps_message_center)
        // A tab of the main screen: its back arrow would close the main screen.
        getLeftBackView().visibility = View.GONE
    }

    override fun getListData() {
        val send = GetMessageUnreadCountBean.Send()
        mViewModel.successLoadingCall<GetMessageUnreadCountBean.Result?>(send) {
            // All three categories appear even when the counts come back null, each with a null
            // count.
            onGetListDataNullableSuccess(MessageCenterListActivity.messageTypes(requireContext(), it), send.callControl)
        }
    }

    override fun getLayoutCustomListBinding(): LayoutCustomListBinding = LayoutCustomListBinding.bind(binding.root)

    override fun layoutContentId(): Int = R.layout.activity_message_center_list

    override fun initListener() {
        // rowClick needs an Activity to launch from, so it is given the fragment's host.
        listDataAdapter?.setOnItemClickListener(MessageCenterListActivity.rowClick(requireActivity()))
    }
}
