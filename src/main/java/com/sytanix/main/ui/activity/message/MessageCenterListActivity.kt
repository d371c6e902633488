/*
 * The activity shows one of two lists, chosen by the class name that launch stores in the intent.
 * With MessageDevice's name it shows the devices that have unread messages. Otherwise it shows the
 * three categories that messageTypes builds from the server's unread counts. getListData picks the
 * request through listsDevices and hands the rows, with the request's callControl, to the base
 * list's onGetListDataNullableSuccess. rowClick is shared with MessageCenterFragment, so tapping
 * the device category from either screen reopens this activity in device mode.
 */
package com.sytanix.main.ui.activity.message

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sytanix.basesdk.mesage.MessageConst
import com.sytanix.basesdk.mesage.bean.IMessage
import com.sytanix.basesdk.mesage.bean.MessageDevice
import com.sytanix.basesdk.mesage.model.GetMessageUnreadCountBean
import com.sytanix.basesdk.mesage.model.GetMessageUnreadDeviceListBean
import com.sytanix.baseui.activity.mvvm.BaseCustomListActivity
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.view.recyclerview.adapter.OnItemClickListener
import com.sytanix.common.resource.R.string
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.main.R
import com.sytanix.main.bean.MessageParam
import com.sytanix.main.bean.MessageType
import com.sytanix.main.databinding.ActivityMessageCenterListBinding
import com.sytanix.main.ui.adapter.MessageCenterAdapter
import com.sytanix.main.viewmodel.MainViewModel

/**
 * The message centre: the message categories (device, authorization, system) with their unread
 * counts, or the devices that have unread messages, as the launch asks.
 */
class MessageCenterListActivity :
    BaseCustomListActivity<IMessage, MainViewModel, ActivityMessageCenterListBinding, MessageCenterAdapter>() {

    companion object {
        /**
         * The extra holds a class name, not a flag; listsDevices compares it as a string with
         * MessageDevice's name.
         */
        private const val ITEM_TYPE = "itemType"

        /** The message categories, each with its unread count from [counts]. */
        fun messageTypes(context: Context, counts: GetMessageUnreadCountBean.Result?): ArrayList<IMessage> = arrayListOf(
            MessageType(context.getString(string.message_device), "", counts?.device_message, MessageConst.MESSAGE_DEVICE),
            MessageType(context.getString(string.auth_message), "", counts?.authorization_message, MessageConst.MESSAGE_AUTH),
            MessageType(context.getString(string.system_message), "", counts?.system_message, MessageConst.MESSAGE_SYSTEM)
        )

        /** [itemType] is the kind of row listed: [MessageType] or [MessageDevice]. */
        fun launch(activity: Activity, itemType: Class<out IMessage>) {
            // Only MessageDevice's name switches to the device list; any other class, MessageType
            // included, gives the category list.
            ActivityLaunchUtils.launchByActivity(
                activity,
                MessageCenterListActivity::class.java,
                Intent().putExtra(ITEM_TYPE, itemType.name)
            )
        }

        /**
         * A tapped row: the device category lists the devices with messages, the other categories
         * and a device open their messages ([MessageListActivity]).
         */
        fun rowClick(activity: Activity) = object : OnItemClickListener<IMessage> {
            override fun onItemClick(m: IMessage, position: Int) {
                // A row of any other IMessage kind matches no branch, and tapping it does nothing.
                when {
                    // The device category opens no messages itself: it reopens this activity
                    // listing devices, whose rows then take the MessageDevice branch below.
                    m is MessageType && m.type == MessageConst.MESSAGE_DEVICE -> launch(activity, MessageDevice::class.java)
                    m is MessageType -> MessageListActivity.launch(activity, MessageParam(m.type, "", ""))
                    // A device row passes the device category together with the row's id and name,
                    // where the other categories pass empty strings.
                    m is MessageDevice -> MessageListActivity.launch(activity, MessageParam(MessageConst.MESSAGE_DEVICE, m.id, m.name))
                }
            }
        }
    }

    /**
     * The extra is read again on each use; a missing extra gives null, so the screen shows the
     * category list.
     */
    private val listsDevices get() = intent.getStringExtra(ITEM_TYPE) == MessageDevice::class.java.name

    override fun initView() {
        super.initView()
        titleView.text = getString(string.ps_message_center)
    }

    override fun getListData() {
        if (listsDevices) {
            val send = GetMessageUnreadDeviceListBean.Send()
            // A null result passes null rows, which the nullable-success handler is given as they
            // are.
            mViewModel.successLoadingCall<GetMessageUnreadDeviceListBean.Result?>(send) {
                onGetListDataNullableSuccess(it?.rows, send.callControl)
            }
        } else {
            val send = GetMessageUnreadCountBean.Send()
            mViewModel.successLoadingCall<GetMessageUnreadCountBean.Result?>(send) {
                // Even with null counts, messageTypes still yields all three categories, each with
                // a null count.
                onGetListDataNullableSuccess(messageTypes(this, it), send.callControl)
            }
        }
    }

    override fun getLayoutCustomListBinding(): LayoutCustomListBinding {
        // The base list's views are bound from the root of this screen's own layout,
        // activity_message_center_list.
        return LayoutCustomListBinding.bind(binding.root)
    }

    override fun layoutContentId(): Int {
        return R.layout.activity_message_center_list
    }

    override fun initListener() {
        listDataAdapter?.setOnItemClickListener(rowClick(this))
    }
}
