/*
 * Drives a screen for creating or editing a BLE device group. The constructor reads the launching
 * intent to choose create or edit mode, builds a GroupBuilder from it, gets a BLE group model from
 * GroupCoreManager, and loads devices into the view as two lists: added and found. On confirm,
 * create mode asks for a name and room before creating, and edit mode saves changes. Both paths go
 * through operateGroup, which shows a blocking progress dialog and returns the callback that
 * reports progress, handles mesh failures, may bind the group to a room and then closes the
 * screen. initData must run before initModel, because the model is built from mGroupBuilder and
 * MODE.
 */
package com.calverex.smart.group.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.builder.GroupBuilder;
import com.calverex.group_usecase_api.core.GroupType;
import com.calverex.group_usecase_api.core.model.IGroupModel;
import com.calverex.group_usecase_api.core.model.IProxyGroupModel;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.group_usecase_api.core.result.MeshGroupResult;
import com.calverex.group_usecase_api.core.result.ProcessGroupResult;
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.group.R;
import com.calverex.smart.group.action.GroupServiceManager;
import com.calverex.smart.group.activity.GroupListActivity;
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter;
import com.calverex.smart.group.mvp.contract.view.IGroupListView;
import com.calverex.smart.group.usecase.GroupCoreManager;
import com.calverex.smart.group.utils.DialogUtils;
import com.calverex.smart.group.view.CreateGroupDialogKt;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class BleGroupListPresenter extends BasePresenter implements IGroupListPresenter {
    private static final String TAG = "BleGroupListPresenter";

    protected Activity mActivity;
    protected final static int MODE_CREATE = 1;
    protected final static int MODE_EDIT = 2;
    /**
     * Stays 0 until initData sets MODE_CREATE or MODE_EDIT, and is read by getData, doConfirm and
     * operateGroupSuccess.
     */
    protected int MODE = 0;
    protected IGroupListView mView;
    protected GroupBuilder mGroupBuilder;
    protected IGroupModel mGroupModel;

    /**
     * The order matters: initData fills mGroupBuilder and MODE, initModel needs the builder, and
     * getData needs both.
     */
    public BleGroupListPresenter(GroupListActivity activity, IGroupListView view) {
        L.i(TAG, "get BleGroupListPresenter");
        mActivity = activity;
        mView = view;
        initData();
        initModel();
        getData();
    }

    private void createGroup(final String groupName) {
        mGroupBuilder.setGroupName(groupName);
        // The progress dialog is shown here, before the selection is set. If it cannot be shown,
        // no request is sent.
        final IThingDataCallback<IGroupResult> callback = operateGroup();
        if (callback != null) {
            mGroupBuilder.setAllSelectedBeans(getAddedDevices());
            mGroupModel.createGroup(callback);
        }
    }

    private void editGroup() {
        mGroupBuilder.setAllSelectedBeans(getAddedDevices());
        // This cast assumes the BLE model returned by GroupCoreManager implements
        // IProxyGroupModel. When it reports no data after the selection is set, the screen closes
        // with no dialog and no request.
        if (((IProxyGroupModel) mGroupModel).isDataEmpty()) {
            mView.finishActivity();
            return;
        }

        final IThingDataCallback<IGroupResult> callback = operateGroup();
        if (callback != null) {
            mGroupModel.saveGroup(callback);
        }
    }

    /**
     * Unwraps the view's added entries into plain DeviceBeans in the same order. An empty view
     * list gives an empty result.
     */
    private ArrayList<DeviceBean> getAddedDevices() {
        ArrayList<DeviceBean> list = new ArrayList<>();
        List<GroupDeviceDetailBean> addDevs = mView.getAddedDeviceList();
        for (GroupDeviceDetailBean bean : addDevs) {
            list.add(bean.getDeviceBean());
        }
        return list;
    }

    private void initData() {
        // Expects the launching intent to carry extras. A device id missing from them becomes an
        // empty string.
        BaseBundle bundle = mActivity.getIntent().getExtras();
        String devId = bundle.getString("devId", "");
        long groupId = bundle.getLong("groupId", -1);
        // Fall back to the alternative extra key for the group id
        if (groupId == -1) {
            groupId = bundle.getLong("extra_group_id", -1);
        }
        // An id found under either key means edit mode. Missing under both leaves -1, so the
        // screen is in create mode, for example when launched from one device to start a new
        // group.
        if (groupId != -1) {
            MODE = MODE_EDIT;
            mView.setGroupTitle(mActivity.getString(R.string.group_edit_title));
        } else {
            MODE = MODE_CREATE;
            mView.setGroupTitle(mActivity.getString(com.calverex.smart.base.R.string.group_create));
        }
        L.i(TAG, "devId:" + devId + " groupId:" + groupId);
        mGroupBuilder = new GroupBuilder.Builder()
                .setDevId(devId)
                .setGroupId(groupId)
                .build();
    }

    private IThingDataCallback<IGroupResult> operateGroup() {
        Dialog dialog = new Dialog(mActivity, com.calverex.smart.base.R.style.Thing_Progress_Dialog);
        // Returning null tells both callers to skip the request. Without a window the dialog could
        // not be shown.
        if (dialog.getWindow() == null)
            return null;
        dialog.setContentView(R.layout.bluemesh_dialog_progress);
        TextView tvMsg = dialog.findViewById(R.id.tvProgressTitle);
        tvMsg.setText("0/0");
        // The dialog cannot be dismissed by the user. It closes only on a mesh result or an error.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return new IThingDataCallback<IGroupResult>() {
            @Override
            public void onSuccess(IGroupResult result) {
                // The model may call back off the UI thread, so every view and dialog change is
                // posted to it.
                mActivity.runOnUiThread(() -> {
                    if (result instanceof ProcessGroupResult) {
                        ProcessGroupResult processResult = (ProcessGroupResult) result;
                        // Progress results only update the counter, for example process 3 and size
                        // 5 show "3/5", and the dialog stays open.
                        tvMsg.setText(processResult.getProcess() + "/" + processResult.getSize());
                    } else if (result instanceof MeshGroupResult) {
                        // Completion is deferred into a runnable so the no-failure path can call
                        // it. The group is bound to a room only when both the new group id and the
                        // chosen room id are positive, and success is reported after the binding
                        // call returns.
                        Runnable completeRunnable = () -> {
                            long groupId = ((MeshGroupResult) result).getGroupId();
                            Long roomId = mGroupBuilder.getGroupBindRoomid();
                            if (groupId > 0 && roomId != null && roomId > 0) {
                                ThingGroupCoreKit.INSTANCE.addGroupToRoom(roomId, groupId, () -> {
                                    operateGroupSuccess(true);
                                    return null;
                                });
                            } else {
                                operateGroupSuccess(true);
                            }
                        };
                        // The dialog is dismissed before any failure dialog appears over the
                        // screen.
                        dialog.dismiss();
                        MeshGroupResult meshResult = (MeshGroupResult) result;
                        L.i(TAG, "operateGroup meshResult:" + meshResult);
                        ArrayList failList = meshResult.getMeshGroupFailList();
                        L.i(TAG, "operateGroup failList:" + failList);
                        if (failList == null || failList.isEmpty()) {
                            completeRunnable.run();
                        } else {
                            L.i(TAG, "before DialogUtils.INSTANCE.operateGroupFail failList:" + failList);
                            // The count passed is every device the operation touched, for example
                            // 2 added plus 1 removed gives 3. The failure dialog's callback
                            // decides whether the result counts as a success.
                            DialogUtils.INSTANCE.operateGroupFail(mActivity, failList,
                                    mGroupBuilder.getAddBeans().size() + mGroupBuilder.getRemoveBeans().size(), (isSuccess) -> {
                                        operateGroupSuccess(isSuccess);
                                        return Unit.INSTANCE;
                                    });
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                mActivity.runOnUiThread(() -> {
                    dialog.dismiss();
                    showTipError(code, error);
                });
            }
        };
    }

    /**
     * Both branches notify GroupServiceManager and close the screen. A full success also shows a
     * toast and, only in create mode, closes the previous screen and opens the group page. A
     * partial result just closes the previous screen.
     */
    final void operateGroupSuccess(boolean hasMeshGroupSuccess) {
        long groupId = mGroupBuilder.getGroupId();
        if (hasMeshGroupSuccess) {
            ToastUtil.showToast(mActivity, mActivity.getString(com.calverex.smart.base.R.string.success));
            GroupServiceManager.onGroupAdd(groupId);
            if (MODE == MODE_CREATE) {
                EventSender.closeBeforeActivity();
                EventSender.sendJumpToGroupPage(groupId);
            }
        } else {
            GroupServiceManager.onGroupAdd(groupId);
            EventSender.closeBeforeActivity();
        }
        mView.finishActivity();
    }


    @Override
    public void doConfirm() {
        // Only create mode needs a name and room first. Edit mode saves at once.
        if (MODE == MODE_CREATE) {
            showInputNameDialog();
        } else {
            editGroup();
        }
    }

    private void showInputNameDialog() {
        // The default name and room come from the first added device. With nothing added, the name
        // stays null and the room is 0. Any exception while reading them sets the name to an empty
        // string and keeps the room found so far.
        String name = null;
        Long roomId = 0L;
        try {
            if (mView.getAddedDeviceList().size() > 0) {
                name = mView.getAddedDeviceList().get(0).getDeviceBean().getName();
                roomId = CreateGroupDialogKt.getDefaultRoomId(mView.getAddedDeviceList());
            }
        } catch (Exception e) {
            name = "";
        }
        CreateGroupDialogKt.showAddRoomDialog(mActivity, roomId,
                mActivity.getString(com.calverex.smart.base.R.string.group_add_default_name, name), (groupName, aLong) -> {
                    // The chosen room is stored before createGroup because the completion runnable
                    // in operateGroup reads it from the builder.
                    mGroupBuilder.setGroupBindRoomid(aLong);
                    createGroup(groupName);
                    return null;
                });
    }

    /**
     * Create-mode loading. Shows the loading state until updateDeviceList or showTipError ends it.
     */
    public void queryDevices() {
        mView.loadStart();
        mGroupModel.queryDevices(new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceDetailBean> list) {
                ArrayList<GroupDeviceDetailBean> mFoundDeviceBean = new ArrayList();
                ArrayList<GroupDeviceDetailBean> mAddDeviceBean = new ArrayList();
                for (GroupDeviceDetailBean detailBean : list) {
                    // Only the device whose id matches the devId from the intent, and only if it
                    // is online, is pre-checked into the added list. Every other device, including
                    // that one when offline, goes to the found list.
                    if (TextUtils.equals(mGroupBuilder.getDevId(), detailBean.getDeviceBean().getDevId()) && detailBean.getDeviceBean().isOnline()) {
                        detailBean.setChecked(true);
                        mAddDeviceBean.add(detailBean);
                    } else {
                        mFoundDeviceBean.add(detailBean);
                    }
                }
                updateDeviceList(mAddDeviceBean, mFoundDeviceBean);
            }

            @Override
            public void onError(String code, String error) {
                showTipError(code, error);
            }
        });
    }

    public void queryDevicesByGroupId() {
        mView.loadStart();
        // Edit-mode loading. Membership comes from each bean's checked flag as set by the model,
        // not from the launching devId.
        mGroupModel.queryDevicesByGroup(new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceDetailBean> list) {
                ArrayList<GroupDeviceDetailBean> mFoundDeviceBean = new ArrayList();
                ArrayList<GroupDeviceDetailBean> mAddDeviceBean = new ArrayList();
                for (GroupDeviceDetailBean bean : list) {
                    if (bean.isChecked()) {
                        mAddDeviceBean.add(bean);
                    } else {
                        mFoundDeviceBean.add(bean);
                    }
                }

                updateDeviceList(mAddDeviceBean, mFoundDeviceBean);

            }

            @Override
            public void onError(String code, String error) {
                showTipError(code, error);
            }
        });
    }

    public void initModel() {
        // Always asks for the BLE group type, and depends on mGroupBuilder being filled by
        // initData.
        mGroupModel = GroupCoreManager.INSTANCE.newGroupInstance(GroupType.BLE, mGroupBuilder);
    }

    public void getData() {
        if (MODE == MODE_CREATE) {
            queryDevices();
        } else {
            queryDevicesByGroupId();
        }
    }

    /**
     * Ends the loading state as well, so a failed query or operation does not leave the screen
     * spinning.
     */
    final void showTipError(final String code, final String error) {
        mActivity.runOnUiThread(() -> {
            NetworkErrorHandler.showErrorTip(mActivity, code, error);
            mView.loadFinish();
        });
    }

    private void updateDeviceList(ArrayList<GroupDeviceDetailBean> mAddDeviceBean, ArrayList<GroupDeviceDetailBean> mFoundDeviceBean) {
        // Posted to the UI thread because the query callbacks may arrive on another thread. The
        // view gets both lists and then leaves the loading state.
        mActivity.runOnUiThread(() -> {
            mView.updateAddDeviceList(mAddDeviceBean, mFoundDeviceBean);
            mView.loadFinish();
        });
    }
}
