/*
 * Runs a screen that creates or edits a mesh device group. The constructor reads the intent extras
 * to choose create or edit mode and to fill a GroupBuilder. It then gets a MESH group model from
 * GroupCoreManager and loads the device list, which is split into selected and unselected beans
 * for the view. doConfirm either asks for a name and room before creating, or saves the edited
 * selection at once. Both paths show a non-cancelable progress dialog that the model's callback
 * feeds with progress steps and then a final mesh result; onDestroy releases the model.
 */
package com.calverex.smart.group.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.bean.MeshGroupFailBean;
import com.calverex.group_usecase_api.builder.GroupBuilder;
import com.calverex.group_usecase_api.core.GroupType;
import com.calverex.group_usecase_api.core.model.IGroupModel;
import com.calverex.group_usecase_api.core.model.IProxyGroupModel;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.group_usecase_api.core.result.MeshGroupResult;
import com.calverex.group_usecase_api.core.result.ProcessGroupResult;
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.group.action.GroupServiceManager;
import com.calverex.smart.group.activity.GroupListActivity;
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter;
import com.calverex.smart.group.mvp.contract.view.IGroupListView;
import com.calverex.smart.group.usecase.GroupCoreManager;
import com.calverex.smart.group.utils.DialogUtils;
import com.calverex.smart.group.utils.ParseMeshUtils;
import com.calverex.smart.group.view.CreateGroupDialogKt;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class MeshGroupListPresenter extends BasePresenter implements IGroupListPresenter {
    protected Activity mActivity;
    protected IGroupListView mView;
    protected GroupBuilder mGroupBuilder;
    protected IGroupModel mGroupModel;
    /**
     * Starts at 0, which is neither mode; initData sets MODE_CREATE or MODE_EDIT before any method
     * reads it.
     */
    protected int MODE = 0;
    protected static final int MODE_CREATE = 1;
    protected static final int MODE_EDIT = 2;

    private Dialog inputNameDialog;

    public MeshGroupListPresenter(GroupListActivity activity, IGroupListView view) {
        mActivity = activity;
        mView = view;
        // The order matters: initData sets MODE and mGroupBuilder, initModel passes that builder
        // to the model, and getData branches on MODE and calls the model.
        initData();
        initModel();
        getData();
    }

    /**
     * Stores the name, then opens the progress dialog through operateGroup. The selection is
     * copied into the builder and the model is called only if the dialog could be built; otherwise
     * nothing happens.
     */
    private void createGroup(String roomName) {
        mGroupBuilder.setGroupName(roomName);
        IThingDataCallback<IGroupResult> dataCallback = operateGroup();
        if (dataCallback != null) {
            mGroupBuilder.setAllSelectedBeans(getAddedDevices());
            mGroupModel.createGroup(dataCallback);
        }
    }

    private void editGroup() {
        mGroupBuilder.setAllSelectedBeans(getAddedDevices());

        // The cast assumes the MESH model implements IProxyGroupModel. When it reports its data
        // empty after the selection is set, the screen closes without saving.
        if (((IProxyGroupModel) mGroupModel).isDataEmpty()) {
            mView.finishActivity();
            return;
        }

        IThingDataCallback<IGroupResult> dataCallback = operateGroup();
        if (dataCallback != null) {
            mGroupModel.saveGroup(dataCallback);
        }
    }

    /**
     * Unwraps the view's selected detail beans into plain DeviceBeans, keeping the view's order.
     */
    private ArrayList<DeviceBean> getAddedDevices() {
        ArrayList<DeviceBean> addBeans = new ArrayList<>();
        List<GroupDeviceDetailBean> addedDeviceList = mView.getAddedDeviceList();
        for (GroupDeviceDetailBean groupDeviceBean : addedDeviceList) {
            addBeans.add(groupDeviceBean.getDeviceBean());
        }
        return addBeans;
    }

    /**
     * The group id comes from "groupId", falling back to "extra_group_id", and -1 means no group.
     * A known group supplies the mesh id and category used as the vendor id; otherwise both come
     * from the extras.
     */
    private void initData() {
        Bundle extras = mActivity.getIntent().getExtras();
        String devId = extras.getString("devId");

        long groupId = extras.getLong("groupId", -1);
        if(groupId == -1){
            groupId = extras.getLong("extra_group_id", -1);
        }

        String vendorId;
        String meshId;

        GroupBean groupBean = ThingGroupCoreKit.INSTANCE.getGroupBean(groupId);

        if (groupBean != null) {
            meshId = groupBean.getMeshId();
            vendorId = groupBean.getCategory();
        } else {
            vendorId = extras.getString("vendorId");
            meshId = extras.getString("meshId");
        }

        // 使用一级vendorId
        if (!TextUtils.isEmpty(vendorId)) {
            vendorId = ParseMeshUtils.getDeviceMainVenderId(vendorId);
        }

        // The group id alone decides the mode: extras with neither id key give -1 and so create
        // mode, and any other id gives edit mode.
        if (groupId != -1) {
            MODE = MODE_EDIT;
            mView.setGroupTitle(mActivity.getString(com.calverex.smart.group.R.string.group_edit_title));
        } else {
            MODE = MODE_CREATE;
            mView.setGroupTitle(mActivity.getString(com.calverex.smart.base.R.string.group_create));
        }


        mGroupBuilder = new GroupBuilder.Builder()
                .setDevId(devId)
                .setGroupId(groupId)
                .setVendorId(vendorId)
                .setMeshId(meshId)
                .build();
    }

    /**
     * Returns null when the dialog has no window, so callers skip the model call. Otherwise it
     * shows a dialog whose counter starts at "0/0" and which the user can't dismiss; the returned
     * callback owns dismissing it.
     */
    private IThingDataCallback<IGroupResult> operateGroup() {
        final Dialog pd = new Dialog(mActivity, com.calverex.smart.base.R.style.Thing_Progress_Dialog);
        if (pd.getWindow() == null) {
            return null;
        }

        pd.setContentView(com.calverex.smart.group.R.layout.bluemesh_dialog_progress);
        final TextView tvMsg = pd.findViewById(com.calverex.smart.group.R.id.tvProgressTitle);
        tvMsg.setText("0/0");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        IThingDataCallback<IGroupResult> dataCallback = new IThingDataCallback<IGroupResult>() {
            @Override
            public void onSuccess(IGroupResult groupResult) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A ProcessGroupResult only updates the counter (process 3 of size 5 shows
                        // "3/5") and leaves the dialog open. A MeshGroupResult is treated as final
                        // and closes it.
                        if (groupResult instanceof ProcessGroupResult) {
                            ProcessGroupResult processResult = (ProcessGroupResult) groupResult;
                            tvMsg.setText(processResult.getProcess() + "/" + processResult.getSize());
                        } else if (groupResult instanceof MeshGroupResult) {
                            pd.dismiss();
                            MeshGroupResult meshResult = (MeshGroupResult) groupResult;
                            ArrayList<MeshGroupFailBean> meshGroupFailList = (meshResult).getMeshGroupFailList();
                            // A null or empty fail list counts as full success.
                            if (meshGroupFailList == null || meshGroupFailList.isEmpty()) {
                                long groupId = meshResult.getGroupId();
                                Long roomId = mGroupBuilder.getGroupBindRoomid();
                                // The group is bound to a room first only when the result carries
                                // a positive group id and a positive room id was chosen in the
                                // name dialog. Success is reported only after binding completes;
                                // with no room set, it is reported at once.
                                if (groupId > 0 && roomId != null && roomId > 0L) {
                                    //绑定分点到空间
                                    ThingGroupCoreKit.INSTANCE.addGroupToRoom(roomId, groupId, () -> {
                                        operateGroupSuccess(true);
                                        return null;
                                    });
                                }else{
                                    operateGroupSuccess(true);
                                }
                            } else {
                                // The fail dialog gets the failures and the total number of
                                // devices touched; for example, 2 added plus 1 removed gives 3.
                                // Its boolean answer decides how operateGroupSuccess ends.
                                DialogUtils.INSTANCE.operateGroupFail(mActivity, meshGroupFailList, mGroupBuilder.getAddBeans().size() + mGroupBuilder.getRemoveBeans().size(),
                                        (b -> {
                                            operateGroupSuccess(b);
                                            return Unit.INSTANCE;
                                        })

                                );
                            }

                        }
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        showTipError(errorCode, errorMsg);
                    }
                });
            }
        };
        return dataCallback;
    }


    /**
     * With b true, it shows a success toast, notifies GroupServiceManager and, in create mode
     * only, closes the previous activity and jumps to the group page. With b false, it still
     * notifies and closes the previous activity, but shows no toast. The screen is finished in
     * every case. The group id is read from the builder, not from the mesh result.
     */
    final void operateGroupSuccess(boolean b) {
        long groupId = mGroupBuilder.getGroupId();
        if(b) {
            ToastUtil.showToast(mActivity, mActivity.getString(com.calverex.smart.base.R.string.success));
            GroupServiceManager.onGroupAdd(groupId);
            if (MODE == MODE_CREATE) {
                EventSender.closeBeforeActivity();
                EventSender.sendJumpToGroupPage(groupId);
            }
        }  else{
            GroupServiceManager.onGroupAdd(groupId);
            EventSender.closeBeforeActivity();
        }
        mView.finishActivity();
    }

    /**
     * The first selected device supplies the default name and, through CreateGroupDialogKt, the
     * default room. With nothing selected, the name stays null and the room stays 0. Any exception
     * resets only the name, to ""; the room keeps whatever value it had reached.
     */
    private void showInputNameDialog() {
        String defaultName = null;
        Long defaultRoomId = 0L;
        try {
            if (mView.getAddedDeviceList().size() > 0) {
                defaultName = mView.getAddedDeviceList().get(0).getDeviceBean().getName();
                defaultRoomId = CreateGroupDialogKt.getDefaultRoomId(mView.getAddedDeviceList());
            }
        } catch (Exception e) {
            defaultName = "";
        }
        // The default name is formatted into the group_add_default_name string. On confirm, the
        // chosen room is stored before createGroup runs, because the success path reads it from
        // the builder.
        CreateGroupDialogKt.showAddRoomDialog(mActivity, defaultRoomId, mActivity.getString(com.calverex.smart.base.R.string.group_add_default_name, defaultName), (roomName, roomId) -> {
            mGroupBuilder.setGroupBindRoomid(roomId);
            createGroup(roomName);
            return null;
        });
    }

    @Override
    public void doConfirm() {
        if (MODE == MODE_CREATE) {
            showInputNameDialog();
        } else {
            editGroup();
        }
    }


    /**
     * Create mode lists every mesh device as a candidate, while edit mode loads the existing
     * group's members.
     */
    public void getData() {
        if (MODE == MODE_CREATE) {
            queryMeshDevices();
        } else {
            queryDevicesByGroupId();
        }
    }

    public void initModel() {
        mGroupModel = GroupCoreManager.INSTANCE.newGroupInstance(GroupType.MESH,mGroupBuilder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGroupModel != null) {
            mGroupModel.onDestroy();
        }
    }

    /**
     * Beans that the model marks checked are the current members and fill the selected list; all
     * others become candidates.
     */
    public void queryDevicesByGroupId() {
        mView.loadStart();
        mGroupModel.queryDevicesByGroup(new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceDetailBean> result) {
                ArrayList<GroupDeviceDetailBean> removeBeans = new ArrayList<>();
                ArrayList<GroupDeviceDetailBean> addBeans = new ArrayList<>();
                for (GroupDeviceDetailBean groupDeviceBean : result) {
                    if (groupDeviceBean.isChecked()) {
                        addBeans.add(groupDeviceBean);
                    } else {
                        removeBeans.add(groupDeviceBean);
                    }
                }
                updateDeviceList(addBeans, removeBeans);
            }

            @Override
            public void onError(String errorCode, String error) {
                showTipError(errorCode, error);
            }
        });
    }


    /**
     * Only the device the screen was opened from is preselected, and only if it is online. If that
     * device is offline it lands among the candidates like every other device.
     */
    public void queryMeshDevices() {
        mView.loadStart();

        mGroupModel.queryDevices(new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onError(String errorCode, String error) {
                showTipError(errorCode, error);
            }

            @Override
            public void onSuccess(List<GroupDeviceDetailBean> result) {
                ArrayList<GroupDeviceDetailBean> removeBeans = new ArrayList<>();
                ArrayList<GroupDeviceDetailBean> addBeans = new ArrayList<>();

                for (GroupDeviceDetailBean groupDeviceBean : result) {
                    //当前设备手动选中
                    if (TextUtils.equals(mGroupBuilder.getDevId(), groupDeviceBean.getDeviceBean().getDevId()) && groupDeviceBean.getDeviceBean().isOnline()) {
                        groupDeviceBean.setChecked(true);
                        addBeans.add(groupDeviceBean);
                        continue;
                    }
                    removeBeans.add(groupDeviceBean);
                }
                updateDeviceList(addBeans, removeBeans);
            }
        });
    }


    /**
     * Posts to the UI thread because model callbacks call it directly. The code
     * "NO_AVAILABLE_LOCAL_ID" gets a dedicated group-full toast, and every other code goes to the
     * generic network error tip. loadFinish always runs, so the loading state ends on any error.
     */
    final void showTipError(String code, String error) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals(code, "NO_AVAILABLE_LOCAL_ID")) {
                    ToastUtil.showToast(mActivity, MicroContext.getApplication().getString(com.calverex.smart.group.R.string.mesh_group_full_tip));
                } else {
                    NetworkErrorHandler.showErrorTip(mActivity, code, error);
                }
                mView.loadFinish();
            }
        });
    }


    /**
     * The second list holds the unselected candidates. Both lists are handed to the view on the UI
     * thread, since callers run inside model callbacks.
     */
    private void updateDeviceList(final ArrayList<GroupDeviceDetailBean> mAddDeviceBean, final ArrayList<GroupDeviceDetailBean> mFoundDeviceBean) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.updateAddDeviceList(mAddDeviceBean, mFoundDeviceBean);
                mView.loadFinish();
            }
        });
    }


}
