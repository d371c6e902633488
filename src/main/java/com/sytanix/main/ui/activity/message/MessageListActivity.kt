/*
 * Shows a paged list of messages for one category and lets the user mark items read, delete them,
 * or mark the whole category read. The category comes from the MessageParam passed as a JSON extra
 * in the launch intent. Its number picks the list request in getListData: 1 for device, 2 for
 * auth, 3 for system. The same number goes into the read-all and delete requests. Every request
 * goes through the view model's successCall or successLoadingCall, and UI updates happen only in
 * their success callbacks. After a read-all succeeds, a ReadAllEvent is posted on the default
 * EventBus, and onEvent reloads the list so showDataNotEmpty can re-check the read-all button.
 */
package com.sytanix.main.ui.activity.message

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import com.sytanix.basesdk.mesage.bean.DeviceMessage
import com.sytanix.basesdk.mesage.bean.IMessage
import com.sytanix.basesdk.mesage.bean.MessageAuth
import com.sytanix.basesdk.mesage.bean.MessageSystem
import com.sytanix.basesdk.mesage.model.DeleteMessageBean
import com.sytanix.basesdk.mesage.model.GetMessageAuthListBean
import com.sytanix.basesdk.mesage.model.GetMessageDeviceListBean
import com.sytanix.basesdk.mesage.model.GetMessageSystemListBean
import com.sytanix.basesdk.mesage.model.SetMessageReadAllBean
import com.sytanix.basesdk.mesage.model.SetMessageReadBean
import com.sytanix.baseui.activity.mvvm.BaseCustomListActivity
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.resource.R.string
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.main.R
import com.sytanix.main.bean.MessageParam
import com.sytanix.main.databinding.ActivityMessageCenterListBinding
import com.sytanix.main.eventbus.ReadAllEvent
import com.sytanix.main.ui.adapter.MessageAdapter
import com.sytanix.main.viewmodel.MainViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The type arguments tie the base list screen to IMessage items and MessageAdapter. The click
 * listener interface is used only for the read-all button on the right of the title bar.
 */
class MessageListActivity :
    BaseCustomListActivity<IMessage, MainViewModel, ActivityMessageCenterListBinding, MessageAdapter>(),
    View.OnClickListener {

    /**
     * Assigned in initView from the intent extra, and read by every request branch. Reading it
     * before assignment throws, and the non-null cast in initView throws if the extra yields null.
     */
    private lateinit var messageParam: MessageParam
    /**
     * Turns on load-more paging, sets the title and the read-all label, restores messageParam, and
     * installs the row click handler that marks an item read or asks to delete it.
     */
    override fun initView() {
        super.initView()
        refreshView.setEnableLoadMore(true)
        titleView.text = getString(string.ps_message_center)
        rightView.text = getString(string.ps_read_all)
        messageParam = intent.ext_getFromJsonByClassKey(MessageParam::class.java) as MessageParam
        listDataAdapter?.onItemClickListener = object : MessageAdapter.OnItemClickListener {
            override fun onClick(item: IMessage, position: Int, type: Int) {
                // type 0: open (mark as read), type 1: delete
                when (type) {
                    0 -> {
                        run {
                            val messageType: Int
                            // Chooses the category number from the item's runtime subtype,
                            // independent of the screen's messageParam. For example, a
                            // MessageSystem with id 7 gives id "7" and messageType 3.
                            val id = when (item) {
                                is DeviceMessage -> {
                                    messageType = 1
                                    item.id.toString()
                                }
                                is MessageSystem -> {
                                    messageType = 3
                                    item.id.toString()
                                }
                                is MessageAuth -> {
                                    messageType = 2
                                    item.id.toString()
                                }
                                else -> {
                                    messageType = 2
                                    ""
                                }
                            }
                            // The same single id fills both list arguments. On success only this
                            // item is flagged read and only its row is redrawn. The list is not
                            // reloaded and the read-all button is not re-evaluated.
                            mViewModel.successCall<Any?>(
                                SetMessageReadBean.Send(
                                    arrayListOf(id),
                                    arrayListOf(id),
                                    messageType
                                )
                            ) {
                                item.is_read = true
                                listDataAdapter?.notifyItemChanged(position)
                            }
                        }
                    }
                    1 -> {
                        // Deletion needs an Int id. Device and system ids are used as they are,
                        // while an auth id goes through its text form, so "12" becomes 12 and a
                        // non-numeric id becomes null.
                        val id = when (item) {
                            is DeviceMessage -> item.id
                            is MessageSystem -> item.id
                            is MessageAuth -> item.id.toString().toIntOrNull()
                            else -> null
                        }
                        // With a null id no dialog is shown and nothing is deleted.
                        id?.let { showDeleteDialog(it) }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Sends one read-all request for the screen's category; categories other than 1, 2 and 3 do
     * nothing. The device category passes did as an Int, and the other two pass null. The title is
     * changed before the request, whatever its outcome.
     */
    private fun readAll() {
        when (messageParam.messageType) {
            1 -> {
                titleView.text = messageParam.deviceName
                mViewModel.successCall<Any?>(
                    SetMessageReadAllBean.Send(
                        messageParam.did.toInt(),
                        messageParam.messageType
                    )
                ) {
                    // onEvent in this activity receives this event and reloads the list, so the
                    // rows show as read. Hiding the button right away avoids a second tap before
                    // the reload finishes.
                    EventBus.getDefault().post(ReadAllEvent())
                    rightView.visibility = View.INVISIBLE
                }
            }
            2 -> {
                titleView.text = getString(string.auth_message)
                mViewModel.successCall<Any?>(
                    SetMessageReadAllBean.Send(
                        null,
                        messageParam.messageType
                    )
                ) {
                    EventBus.getDefault().post(ReadAllEvent())
                    rightView.visibility = View.INVISIBLE
                }
            }
            3 -> {
                titleView.text = getString(string.system_message)
                mViewModel.successCall<Any?>(
                    SetMessageReadAllBean.Send(
                        null,
                        messageParam.messageType
                    )
                ) {
                    EventBus.getDefault().post(ReadAllEvent())
                    rightView.visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun read() {
        when (messageParam.messageType) {
            1 -> {
                titleView.text = messageParam.deviceName
                mViewModel.successCall<Any?>(
                    SetMessageReadAllBean.Send(
                        messageParam.did.toInt(),
                        messageParam.messageType
                    )
                ) {
                    EventBus.getDefault().post(ReadAllEvent())
                    rightView.visibility = View.INVISIBLE
                }
            }
            2 -> {
                titleView.text = getString(string.auth_message)
                mViewModel.successCall<Any?>(
                    SetMessageReadAllBean.Send(
                        null,
                        messageParam.messageType
                    )
                ) {
                    EventBus.getDefault().post(ReadAllEvent())
                    rightView.visibility = View.INVISIBLE
                }
            }
            3 -> {
                titleView.text = getString(string.system_message)
                mViewModel.successCall<Any?>(
                    SetMessageReadAllBean.Send(
                        null,
                        messageParam.messageType
                    )
                ) {
                    EventBus.getDefault().post(ReadAllEvent())
                    rightView.visibility = View.INVISIBLE
                }
            }
        }
    }


    /**
     * Asks for confirmation before deleting one message. A touch outside the dialog does not close
     * it, so only the dialog's own buttons end it.
     */
    private fun showDeleteDialog(id: Int) {
        CommonDialog.Builder(this)
            .setContent(
                getString(string.alert_delete_message)
            )
            .setCanceledOnTouchOutside(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    // The dialog is dismissed before the request starts. On success a toast is
                    // shown and the list is fetched again through getListData.
                    mViewModel.successCall<Any?>(DeleteMessageBean.Send(arrayListOf(id), messageParam.messageType)) {
                        toast(getString(string.delete_success))
                        getListData()
                    }
                }
            }).create()
            .show()

    }


    /**
     * Binds the shared list layout onto this screen's root view, so the base class finds its list
     * views inside activity_message_center_list.
     */
    override fun getLayoutCustomListBinding(): LayoutCustomListBinding {
        return LayoutCustomListBinding.bind(binding.root)
    }

    override fun initListener() {
        rightView.setOnClickListener(this)
    }

    /**
     * An empty list has nothing to mark read, so the read-all button is hidden.
     */
    override fun showDataEmpty() {
        rightView.visibility = View.INVISIBLE

    }

    override fun showDataNotEmpty() {
        // Shows the button when at least one adapter item has is_read not equal to true, so false
        // and null both count as unread. For example, three items with one null means the button
        // is visible. The !! throws if the adapter is absent.
        if (listDataAdapter!!.mData.filter { it.is_read != true }
                .isNotEmpty()) {
            rightView.visibility = View.VISIBLE
        } else {
            rightView.visibility = View.INVISIBLE
        }
    }

    /**
     * Builds the category's request with the current page and hands the rows, which may be null,
     * plus the request's callControl to onGetListDataNullableSuccess. An unknown category sends
     * nothing.
     */
    override fun getListData() {
        when (messageParam.messageType) {
            1 -> {
                val send = GetMessageDeviceListBean.Send(
                    messageParam.did.toInt(),
                    page
                )
                // The device list is the only one scoped to a device id, taken from
                // messageParam.did.
                mViewModel.successLoadingCall<GetMessageDeviceListBean.Result?>(send) {
                    onGetListDataNullableSuccess(it?.rows, send.callControl)
                }
            }
            2 -> {
                val send = GetMessageAuthListBean.Send(page)
                mViewModel.successLoadingCall<GetMessageAuthListBean.Result?>(send) {
                    onGetListDataNullableSuccess(it?.rows, send.callControl)
                }
            }
            3 -> {
                val send = GetMessageSystemListBean.Send(page)
                mViewModel.successLoadingCall<GetMessageSystemListBean.Result?>(send) {
                    onGetListDataNullableSuccess(it?.rows, send.callControl)
                }
            }
            else -> {

            }
        }

    }


    override fun layoutContentId(): Int {
        return R.layout.activity_message_center_list
    }

    /**
     * Only rightView is registered with this listener; other views fall through and are ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            rightView -> {
                readAll()
            }
            else -> {
            }
        }
    }

    /**
     * Delivered on the main thread, so the reload it starts may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReadAllEvent) {
        getListData()
    }

    companion object {
        /**
         * Serializes messageParam into the intent as JSON, which initView reads back by class key.
         */
        fun launch(activity: Activity, messageParam: MessageParam) {
            ActivityLaunchUtils.launchByActivity(
                activity,
                MessageListActivity::class.java,
                Intent().ext_putJsonExtra(messageParam)
            )
        }
    }

}
