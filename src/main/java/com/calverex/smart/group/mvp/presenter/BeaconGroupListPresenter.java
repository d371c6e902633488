/*
 * Drives a screen for creating or editing a beacon device group. The constructor first runs init,
 * which reads intent extras to choose create or edit mode and builds the GroupBuilder and group
 * model. It then runs getData, which loads devices and gives the view two lists: devices in the
 * group and the rest. doConfirm copies the view's selected devices into the builder, then either
 * asks for a name and room before createBeaconGroup or saves the edit. Both paths open a modal
 * progress dialog whose callback classes finish in operateGroupSuccess or an error tip.
 */
package com.calverex.smart.group.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.builder.GroupBuilder;
import com.calverex.group_usecase_api.core.GroupType;
import com.calverex.group_usecase_api.core.model.IGroupModel;
import com.calverex.group_usecase_api.core.model.IProxyGroupModel;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.group.action.GroupServiceManager;
import com.calverex.smart.group.activity.GroupListActivity;
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter;
import com.calverex.smart.group.mvp.contract.view.IGroupListView;
import com.calverex.smart.group.usecase.GroupCoreManager;
import com.calverex.smart.group.view.CreateGroupDialogKt;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class BeaconGroupListPresenter extends BasePresenter
    implements IGroupListPresenter {
    protected Activity mActivity;
    protected IGroupListView mView;
    /**
     * Holds the group ID, product and device IDs, name, selected devices and bound room; the
     * callback classes read its ID, room and add/remove lists.
     */
    GroupBuilder mGroupBuilder;
    private IGroupModel mBeaconModel;
    /**
     * Stays 0 until init runs, which sets MODE_CREATE when no group ID was passed and MODE_EDIT
     * otherwise.
     */
    protected int MODE = 0;

    static final protected int MODE_CREATE = 1;
    static final protected int MODE_EDIT = 2;


    /**
     * Order matters: mView must be set before init, which sets the title on it, and init must run
     * before getData, which reads MODE.
     */
    public BeaconGroupListPresenter(final GroupListActivity activity, IGroupListView view) {
        this.mActivity = activity;
        this.mView = view;
        init();
        getData();
    }

    /**
     * The model must implement IProxyGroupModel or this cast throws. When it reports empty data
     * the screen simply closes; otherwise a progress dialog opens and saveGroup runs with its
     * callback.
     */
    private void editGroup() {
        IProxyGroupModel groupModel = (IProxyGroupModel) mBeaconModel;
        if(groupModel.isDataEmpty()) {
            mView.finishActivity();
            return;
        }

        IThingDataCallback<IGroupResult>callback = operateGroup();
        if(callback != null) {
            mBeaconModel.saveGroup(callback);
        }

    }

    /** 已选中添加的设备列表 */
    private ArrayList<DeviceBean> getAddedDevices() {
        // Unwraps each view entry into its DeviceBean in the view's order; an empty selection
        // yields an empty list.
        ArrayList<DeviceBean> selectedDevices = new ArrayList<>();
        for (GroupDeviceDetailBean deviceBean : mView.getAddedDeviceList()) {
            selectedDevices.add(deviceBean.getDeviceBean());
        }
        return selectedDevices;
    }


    /**
     * 提交数据进行创建群组或者编辑群组
     *
     * @return 操作群组的回调
     */
    private IThingDataCallback<IGroupResult> operateGroup() {
        // Returns null, showing nothing, when the dialog has no window, and callers then skip the
        // model call. Otherwise the dialog cannot be cancelled by back or an outside touch, so it
        // stays until the callback code dismisses it.
        Dialog dialog = new Dialog(mActivity, com.calverex.smart.base.R.style.Thing_Progress_Dialog);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) {
            return null;
        }
        dialog.setContentView(com.calverex.smart.group.R.layout.bluemesh_dialog_progress);
        TextView tvMsg = dialog.findViewById(com.calverex.smart.group.R.id.tvProgressTitle);
        // Shows 0/0 until the first ProcessGroupResult replaces it with process/size.
        tvMsg.setText("0/0");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        return new BeaconGroupListPresenter$5(this, tvMsg, dialog);
    }

    /**
     * With tips true it shows a success toast, reports the group, closes the screen and, only in
     * create mode, closes the previous activity and jumps to the new group's page. With false it
     * reports the group and closes both screens without the toast or the jump.
     */
    final void operateGroupSuccess(boolean tips) {
        long groupId = mGroupBuilder.getGroupId();
        if (tips) {
            ToastUtil.showToast(mActivity, mActivity.getString(com.calverex.smart.base.R.string.success));
            GroupServiceManager.onGroupAdd(groupId);
            mView.finishActivity();
            if (MODE == MODE_CREATE) {
                EventSender.closeBeforeActivity();
                EventSender.sendJumpToGroupPage(groupId);
            }
        } else {
            GroupServiceManager.onGroupAdd(groupId);
            mView.finishActivity();
            EventSender.closeBeforeActivity();
        }
    }


    /**
     * 显示错误
     */
    final void showTipError(final String errorCode, String errorMessage) {
        // Runs on the UI thread because it is called from model callbacks. The code
        // NO_AVAILABLE_LOCAL_ID gets its own message, and any other code goes to
        // NetworkErrorHandler. Loading ends in both cases.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals(errorCode, "NO_AVAILABLE_LOCAL_ID")) {
                    ToastUtil.showToast(mActivity, MicroContext.getApplication().getString(com.calverex.smart.group.R.string.mesh_group_full_tip));
                } else {
                    NetworkErrorHandler.showErrorTip(mActivity, errorCode, errorMessage);
                }
                mView.loadFinish();
            }
        });
    }


    /**
     * 更新要添加和要删除的设备列表
     *
     * @param mAddDeviceBean  加入群组的设备列表
     * @param mFoundDeviceBean 未加入群组的设备列表
     */
    private void updateDeviceList(final ArrayList<GroupDeviceDetailBean> mAddDeviceBean,
                                  final ArrayList<GroupDeviceDetailBean> mFoundDeviceBean) {
        // Posted to the UI thread so the list update and loadFinish run there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.updateAddDeviceList(mAddDeviceBean, mFoundDeviceBean);
                mView.loadFinish();
            }
        });
    }


    /**
     * The name is set before the dialog opens. The selection is copied and createGroup runs only
     * when operateGroup returned a callback, so a null callback leaves the model untouched.
     */
    public void createBeaconGroup(String name) {
        mGroupBuilder.setGroupName(name);
        IThingDataCallback<IGroupResult>callback = operateGroup();
        if(callback != null) {
            mGroupBuilder.setAllSelectedBeans(getAddedDevices());
            this.mBeaconModel.createGroup(callback);
        }

    }


    @Override
    public void doConfirm() {
        // The selection is copied in both modes before branching, so editGroup's save sees the
        // current choice.
        mGroupBuilder.setAllSelectedBeans(getAddedDevices());
        if(MODE == MODE_CREATE) {
           showInputNameDialog();
        }else {
          editGroup();
       }
    }

    public void getData() {
        // Loading ends later, through updateDeviceList on success or showTipError on error.
        mView.loadStart();
        if (MODE == MODE_CREATE) {
            queryBeaconDevices();
        } else {
            queryDevicesByGroupId();
        }
    }

    public void init() {
        // Reads extra_group_id first and falls back to the string extra groupId, default "-1",
        // only when the first is absent or -1. For example, groupId "42" gives 42 and edit mode,
        // while neither extra gives -1 and create mode.
        BaseBundle b = mActivity.getIntent().getExtras();
        long groupId = b.getLong("extra_group_id", -1L);
        if (groupId == -1L) {
            String groupIdStr = b.getString("groupId", "-1");
            if (!TextUtils.isEmpty(groupIdStr)) {
                groupId = Long.parseLong(groupIdStr);
            }
        }
        String productId = b.getString("extra_product_id");
        String devId = b.getString("extra_dev_id");
        if (groupId != -1L) {
            MODE = MODE_EDIT;
            mView.setGroupTitle(mActivity.getString(com.calverex.smart.group.R.string.group_edit_title));
        } else {
            MODE = MODE_CREATE;
            mView.setGroupTitle(mActivity.getString(com.calverex.smart.base.R.string.group_create));
        }
        // In create mode the builder keeps -1 as its group ID; the model is created from the
        // builder as a beacon group.
        mGroupBuilder = new GroupBuilder.Builder()
                .setGroupId(groupId)
                .setProductId(productId)
                .setDevId(devId)
                .build();
        this.mBeaconModel = GroupCoreManager.INSTANCE.newGroupInstance(GroupType.BEACON,mGroupBuilder);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mBeaconModel != null) {
            this.mBeaconModel.onDestroy();
        }

    }


    public void queryBeaconDevices() {
        // Create mode: only a device whose ID matches extra_dev_id and that is online starts
        // selected. Every other device goes to the unselected list, including that same device
        // when it is offline.
        this.mBeaconModel.queryDevices(new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceDetailBean> result) {
                ArrayList<GroupDeviceDetailBean> allDeviceList = new ArrayList<>();
                ArrayList<GroupDeviceDetailBean> addDeviceList = new ArrayList<>();
                for (GroupDeviceDetailBean det : result) {
                    if (TextUtils.equals(mGroupBuilder.getDevId(),
                            det.getDeviceBean().devId) && det.getDeviceBean().isOnline()) {
                        det.setChecked(true);
                        addDeviceList.add(det);
                    } else {
                        allDeviceList.add(det);
                    }
                }
                updateDeviceList(addDeviceList, allDeviceList);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showTipError(errorCode, errorMessage);
            }
        });
    }

    public synchronized void queryDevicesByGroupId() {
        // Edit mode: splits the group's devices by each bean's checked flag, with checked ones in
        // the group list and the rest unselected.
        this.mBeaconModel.queryDevicesByGroup( new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceDetailBean> result) {
                ArrayList<GroupDeviceDetailBean> allDeviceList = new ArrayList<>();
                ArrayList<GroupDeviceDetailBean> addDeviceList = new ArrayList<>();

                for (GroupDeviceDetailBean dev : result) {
                    if (dev.isChecked()) {
                        dev.setChecked(true);
                        addDeviceList.add(dev);
                    } else {
                        allDeviceList.add(dev);
                    }
                }
                updateDeviceList(addDeviceList, allDeviceList);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showTipError(errorCode, errorMessage);
            }
        });
    }

    public void showInputNameDialog() {
        // With nothing selected, the name stays null and the room 0. Otherwise the first selected
        // device's name and CreateGroupDialogKt's default room are used.
        String deviceBeanName = null;
        Long defaultRoomId = 0L;
        try {
            if (mView.getAddedDeviceList().size() > 0) {
                deviceBeanName = mView.getAddedDeviceList().get(0).getDeviceBean().getName();
                defaultRoomId = CreateGroupDialogKt.getDefaultRoomId(mView.getAddedDeviceList());
            }
        } catch (Exception e) {
            // Any exception here leaves the name empty and the room at 0, because defaultRoomId is
            // assigned only after getDefaultRoomId returns.
            deviceBeanName = "";
        }
        String defaultName = mActivity.getString(com.calverex.smart.base.R.string.group_add_default_name, deviceBeanName);
        CreateGroupDialogKt.showAddRoomDialog(mActivity, defaultRoomId, defaultName, new Function2<String, Long, Unit>() {
            @Override
            public Unit invoke(String gName, Long roomId) {
                // The room is stored on the builder before createBeaconGroup, so the success
                // handler can later bind the new group to it.
                mGroupBuilder.setGroupBindRoomid(roomId);
                createBeaconGroup(gName);
                return null;
            }
        });
    }
}
