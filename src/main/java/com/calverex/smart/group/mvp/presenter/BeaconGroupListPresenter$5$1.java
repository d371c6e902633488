/*
 * Runnable posted to the UI thread for each success result of a group create or save, branching on
 * the result's runtime type. A ProcessGroupResult only updates the progress text. A
 * MeshGroupResult ends the operation: it closes the progress dialog, stops loading, and then shows
 * the failure dialog, binds the group to a room, or reports success directly. Results of any other
 * type do nothing.
 */
package com.calverex.smart.group.mvp.presenter;

import com.calverex.group_usecase_api.bean.MeshGroupFailBean;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.group_usecase_api.core.result.MeshGroupResult;
import com.calverex.group_usecase_api.core.result.ProcessGroupResult;
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.smart.group.utils.DialogUtils;

import java.util.ArrayList;

import kotlin.Unit;

class BeaconGroupListPresenter$5$1 implements Runnable {
    final BeaconGroupListPresenter$5 callback;
    final IGroupResult result;

    public BeaconGroupListPresenter$5$1(BeaconGroupListPresenter$5 anon, IGroupResult result) {
        this.callback = anon;
        this.result = result;
    }

    public static Unit invokeOperateGroupSuccess(BeaconGroupListPresenter$5$1 runnable) {
        return runnable.operateGroupSuccessLambda();
    }

    private Unit operateGroupSuccessLambda() {
        this.callback.presenter.operateGroupSuccess(true);
        return null;
    }

    @Override
    public void run() {
        if (this.result instanceof ProcessGroupResult) {
            ProcessGroupResult processResult = (ProcessGroupResult)this.result;
            // For example, process 3 and size 10 show "3/10" in the dialog that operateGroup
            // opened.
            this.callback.tvMsg.setText(processResult.getProcess() + "/" + processResult.getSize());
        } else if (this.result instanceof MeshGroupResult) {
            callback.dialog.dismiss();
            callback.presenter.mView.loadFinish();
            ArrayList<MeshGroupFailBean> meshGroupFailList = ((MeshGroupResult)this.result).getMeshGroupFailList();
            if (meshGroupFailList != null && !meshGroupFailList.isEmpty()) {
                // The count passed is added plus removed devices, for example 2 added and 1
                // removed gives 3. The last argument forwards the dialog's Boolean to
                // operateGroupSuccess.
                DialogUtils.INSTANCE.operateGroupFail(this.callback.presenter.mActivity, meshGroupFailList,
                        this.callback.presenter.mGroupBuilder.getAddBeans().size() + this.callback.presenter.mGroupBuilder.getRemoveBeans().size(),
                        new BeaconGroupListPresenter$5$1$1(this));
            } else {
                long groupId = callback.presenter.mGroupBuilder.getGroupId();
                Long groupBindRoomid = callback.presenter.mGroupBuilder.getGroupBindRoomid();
                // Room binding is tried only for a positive group ID and a non-null, positive room
                // ID. Otherwise, such as in edit mode with no room set on the builder, success is
                // reported at once with tips.
                if (groupId > 0L && groupBindRoomid != null && groupBindRoomid > 0L) {
                    ThingGroupCoreKit.INSTANCE.addGroupToRoom(groupBindRoomid, groupId, new BackPressListener(this, 0));
                } else {
                    callback.presenter.operateGroupSuccess(true);
                }
            }
        }

    }
}
