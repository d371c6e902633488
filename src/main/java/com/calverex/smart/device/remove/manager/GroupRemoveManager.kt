/*
 * Removes a group after the user confirms it, choosing between leaving a shared group and
 * dissolving an owned one. removeGroup asks DeviceCoreProxy whether the group is shared. A shared
 * group goes through a confirm dialog to GroupRemoveBusiness.removeShareGroup. Any other group
 * goes either to a custom unbind service, when one is provided, or to a default dialog that
 * dismisses the group through a sig-mesh or a regular group instance chosen by groupType. Each
 * built-in success path notifies the device service with onGroupDissolved and reports status 1013
 * to the optional handler callback. Failures are logged and shown through NetworkErrorHandler. All
 * dialogs and callbacks share mContext, mGroupId and mHandlerCallback.
 */
package com.calverex.smart.device.remove.manager

import android.app.Activity
import android.content.Context
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.base.R
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback
import com.calverex.smart.device.remove.api.custom.AbsCustomUnbindService
import com.calverex.smart.device.remove.business.GroupRemoveBusiness
import com.calverex.smart.device.remove.proxy.DeviceCoreProxy
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.panel.base.event.SelfRemove
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * With this constructor mHandlerCallback stays null, so successful removals still notify the
 * device service but report no status.
 */
class GroupRemoveManager(
    context: Context,
    groupId: Long) {

    companion object {
        const val TAG = "GroupRemoveManager"
    }

    private var mContext: Context = context

    private var mGroupId: Long = groupId

    /**
     * Null unless the secondary constructor is used; every use goes through a safe call.
     */
    private var mHandlerCallback: RemoveHandlerMessageCallback? = null

    /**
     * Use this constructor when the caller needs status 1013 once removal succeeds.
     */
    constructor(context: Context, groupId: Long,
                handlerCallback: RemoveHandlerMessageCallback) : this (context, groupId) {
        mContext = context
        mGroupId = groupId
        mHandlerCallback = handlerCallback
    }

    /**
     * 是否是分享组
     */
    private fun isSharedGroup(): Boolean {
        var isShared = false
        // A null lookup leaves isShared false, so an unknown group takes the dismissal path rather
        // than the unshare path.
        val groupBean: GroupBean? = DeviceCoreProxy.getGroupInfo(mGroupId)
        groupBean?.run {
            if (isShare) {
                isShared = true
            }
        }
        return isShared
    }

    //解绑组对话框
    private fun showUnBindDialog() {
        //先判断是否有自定义组解绑服务，优先处理，没有集成默认提示
        var groupCustomOperate: AbsCustomUnbindService? = DeviceCoreProxy.getCustomUnBindService()
        // A custom service replaces the default dialog completely and receives the handler
        // callback. None of this class's toast or onGroupDissolved code runs on that path.
        if (null != groupCustomOperate) {
            groupCustomOperate.customGroupUnBindDialog(mContext, mGroupId, mHandlerCallback)
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                mContext,
                mContext.getString(R.string.thing_simple_confirm_title),
                mContext.getString(R.string.group_dismiss_dialog_title), object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        // The group is read again at confirm time. If it is gone by then,
                        // confirming does nothing.
                        val groupBean: GroupBean? = DeviceCoreProxy.getGroupInfo(mGroupId)
                        groupBean?.apply {
                            //蓝牙组，直接解散
                            if (groupType == 3) {
                                // This path posts no SelfRemove event, unlike the regular
                                // dismissal below.
                                BusinessInjectManager.getInstance().getDeviceCoreCache().newSigMeshGroupInstance(mGroupId).dismissGroup(
                                    object : IResultCallback {
                                        override fun onSuccess() {
                                            ThingToast.show(mContext, mContext.getString(R.string.group_dismiss_success))
                                            DeviceCoreProxy.getDeviceService()?.onGroupDissolved(mGroupId)
                                            // Order on success is toast, then device-service
                                            // notification, then status to the caller.
                                            mHandlerCallback?.handlerMessageStatus(1013)
                                        }

                                        override fun onError(errorCode: String, errorMessage: String) {
                                            L.e(TAG,
                                                StringBuilder()
                                                    .append("groupType=")
                                                    .append(groupBean.groupType)
                                                    .append(" dismissGroup fail, cause by errorCode: ")
                                                    .append(errorCode).append("; errorCode: ")
                                                    .append(errorMessage)
                                                    .toString())
                                            // The tip joins the localized failure text with the
                                            // server message, and errorCode is passed for
                                            // handler-specific tips.
                                            NetworkErrorHandler.showErrorTip(mContext, errorCode, mContext.getString(
                                                com.calverex.smart.device.device_remove.R.string.fail) + " " + errorMessage)
                                        }
                                    })
                                // Because apply is inline, this return leaves onConfirmClick and
                                // keeps the regular dismissal from also running for this group
                                // type.
                                return
                            }

                            //current biz group data prepare
                            ThingSmartSdk.getEventBus().post(SelfRemove())
                            // SelfRemove is posted before the dismiss request, so subscribers
                            // receive it even when dismissal then fails.
                            BusinessInjectManager.getInstance().getDeviceCoreCache().let {
                                it.getThingGroup(mGroupId).dismissGroup(object : IResultCallback {
                                    override fun onError(errorCode: String, errorMessage: String) {
                                        L.e(TAG,
                                            StringBuilder()
                                                .append("groupType=")
                                                .append(groupBean.groupType)
                                                .append(" dismissGroup fail, cause by errorCode: ")
                                                .append(errorCode).append("; errorCode: ")
                                                .append(errorMessage)
                                                .toString())
                                        NetworkErrorHandler.showErrorTip(mContext, errorCode, mContext.getString(
                                            com.calverex.smart.device.device_remove.R.string.fail) + " " + errorMessage)
                                    }

                                    // Same success sequence as the sig-mesh path.
                                    override fun onSuccess() {
                                        ThingToast.show(mContext, mContext.getString(R.string.group_dismiss_success))
                                        //current biz event publish
                                        DeviceCoreProxy.getDeviceService()?.onGroupDissolved(mGroupId)
                                        mHandlerCallback?.handlerMessageStatus(1013)
                                    }
                                })
                            }
                        }
                    }

                    override fun onCancelClick() {}
                })
        }
    }

    //共享组解绑对话框
    private fun showUnBindShareGroupDialog(groupId: Long) {
        // mContext is cast to Activity, so a manager built with a non-Activity context throws
        // ClassCastException when a shared group is removed.
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog(
            mContext as Activity,
            R.string.thing_simple_confirm_title,
            R.string.device_confirm_removeshare,
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    unBindShareGroup(groupId)
                }

                override fun onCancelClick() {}
            })
    }

    /**
     * Posts SelfRemove before the request. Unlike the dismissal paths, success shows no toast.
     */
    private fun unBindShareGroup(groupId: Long) {
        ThingSmartSdk.getEventBus().post(SelfRemove())
        GroupRemoveBusiness().let {
            it.removeShareGroup(groupId, object : Business.ResultListener<Boolean?> {
                override fun onSuccess(businessResponse: BusinessResponse, result: Boolean?, errorMessage: String?) {
                    // The request used the groupId parameter while this uses mGroupId. removeGroup
                    // passes mGroupId, so they match.
                    DeviceCoreProxy.getDeviceService()?.onGroupDissolved(mGroupId)
                    mHandlerCallback?.handlerMessageStatus(1013)
                }

                override fun onFailure(businessResponse: BusinessResponse, result: Boolean?, errorMessage: String?) {
                    L.e(TAG,
                        StringBuilder()
                            .append("removeShareGroup fail, cause by errorCode: ")
                            .append(businessResponse.errorCode)
                            .append("; errorCode: ")
                            .append(businessResponse.errorMsg)
                            .toString())
                    // The tip appends the listener's errorMessage, while the log records
                    // businessResponse.errorMsg.
                    NetworkErrorHandler.showErrorTip(mContext, businessResponse.errorCode, mContext.getString(
                        com.calverex.smart.device.device_remove.R.string.fail) + " " + errorMessage)
                }
            })
        }
    }

    /**
     * 共享组走取消共享流程，否则走解散组流程
     */
    fun removeGroup() {
        // Nothing is removed until the user confirms in a dialog, or until the custom service
        // acts.
        if (isSharedGroup()) {
            showUnBindShareGroupDialog(mGroupId)
        } else {
            showUnBindDialog()
        }
    }
}
