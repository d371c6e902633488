/*
 * Drives a screen where at most one sync-control group or one other device is chosen for the
 * current device. initData asks the model for the list in the current home, and results arrive in
 * handleMessage under the SYNC_ codes. On the first list result, the device's own group is moved
 * to the top and a snapshot is kept under INIT_DATA. Each later tap toggles a single choice,
 * updates the view's text state by comparing against that snapshot, and records the tapped item.
 * save then sends the device ids with the old and new group ids, and only the success message
 * closes the screen.
 */
package com.calverex.smart.control.presenter;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.control.R;
import com.calverex.smart.control.model.DevSyncControlModel;
import com.calverex.smart.control.view.IDevSyncControl;
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 开关同步控制列表
 */
public class DevSyncControlPresenter extends BasePresenter {
    /**
     * Key of the snapshot written by saveInitData; map never holds any other key.
     */
    private static final String INIT_DATA = "init_data";
    /**
     * These four codes are the msg.what values that handleMessage switches on.
     */
    public final static int SYNC_GET_DEV_LIST_ERR = 0;
    public final static int SYNC_GET_DEV_LIST_SUCC = 1;
    public final static int SYNC_CHANGE_GROUP_ERR = 2;
    public final static int SYNC_CHANGE_GROUP_SUCC = 3;
    private Context mContext;
    private IDevSyncControl.IDevSyncControlView iDevSyncControlView;
    private IDevSyncControl.IDevSyncControlModel iDevSyncControlModel;
    /**
     * Working data that the view shows and that taps mutate in place; it stays null until the
     * first SYNC_GET_DEV_LIST_SUCC.
     */
    private DeviceSyncControlBean deviceSyncControlBean;
    /**
     * Set in initData, where it is 0 if no family service is found, and reused by save for the
     * update request.
     */
    private long homeId;
    private String devId;
    private Map<String, DeviceSyncControlBean> map = new HashMap<>();
    /**
     * Changed only through updateChangeState; quit reads it to decide whether to ask before
     * leaving.
     */
    private boolean isChanged = false;
    /**
     * Holds the last tapped GroupInfo or DeviceInfo, or the group that clearChoose picks. save
     * checks its isCurrentDev when it runs, so a tap that unselected the item sends no new choice.
     */
    private Object groupOrDeviceInfo;

    public DevSyncControlPresenter(Context context, IDevSyncControl.IDevSyncControlView view, String devId) {
        super(context);
        iDevSyncControlModel = new DevSyncControlModel(context, mHandler);
        iDevSyncControlView = view;
        mContext = context;
        this.devId = devId;
    }

    /**
     * Picks the argument for updateTextState by comparing the tap position with the index of the
     * group that was selected in the snapshot.
     */
    private void checkStatebyClick(DeviceSyncControlBean bean, int position) {
        int checkedInitPosition = getInitCheckedPosition();
        // The snapshot had no selected group: the result is true if any group or device is
        // selected now, and false otherwise.
        if (checkedInitPosition == -1) {
            for (DeviceSyncControlBean.GroupInfo groupInfo : bean.getMcGroups()) {
                if (groupInfo.isCurrentDev()) {
                    iDevSyncControlView.updateTextState(true);
                    return;
                }
            }
            for (DeviceSyncControlBean.DeviceInfo info : bean.getDeviceList()) {
                if (info.isCurrentDev()) {
                    iDevSyncControlView.updateTextState(true);
                    return;
                }
            }
            iDevSyncControlView.updateTextState(false);
        } else if (position == -1) {
            //从点击到不点击
            DeviceSyncControlBean.GroupInfo resultInfo = getInitCheckedInfo();
            if (resultInfo == null) {
                iDevSyncControlView.updateTextState(false);
            } else {
                iDevSyncControlView.updateTextState(true);
            }

        } else if (checkedInitPosition == position) {
            // The tap hit the snapshot's selected index: false when that group is selected again,
            // true when this tap unselected it.
            if (position < bean.getMcGroups().size()) {
                if (bean.getMcGroups().get(position).isCurrentDev()) {
                    iDevSyncControlView.updateTextState(false);
                } else {
                    iDevSyncControlView.updateTextState(true);
                }
            }
        } else if (checkedInitPosition != position) {
            // Any tap at a different index than the snapshot's selected group reports true.
            iDevSyncControlView.updateTextState(true);
        }
    }

    /**
     * Unselects every group and device. Only if something was selected does it refresh the view,
     * recompute the text state and make the first group, now unselected, the pending choice, so
     * that save sends newId 0.
     */
    private void clearChoose() {
        if (deviceSyncControlBean != null) {
            boolean isHasChecked = false;
            if (deviceSyncControlBean.getDeviceList() != null) {
                for (DeviceSyncControlBean.DeviceInfo deviceInfo : deviceSyncControlBean.getDeviceList()) {
                    if (deviceInfo.isCurrentDev()) {
                        deviceInfo.setCurrentDev(false);
                        isHasChecked = true;
                    }
                }
            }
            if (deviceSyncControlBean.getMcGroups() != null) {
                for (DeviceSyncControlBean.GroupInfo groupInfo : deviceSyncControlBean.getMcGroups()) {
                    if (groupInfo.isCurrentDev()) {
                        groupInfo.setCurrentDev(false);
                        isHasChecked = true;
                    }
                }
            }
            if (isHasChecked) {
                iDevSyncControlView.showData(deviceSyncControlBean);
                checkStatebyClick(deviceSyncControlBean, -1);
                // With no groups the pending choice becomes null, and save then returns without
                // sending anything.
                if (deviceSyncControlBean.getMcGroups().size() > 0) {
                    setChangedInfo(deviceSyncControlBean.getMcGroups().get(0));
                } else {
                    setChangedInfo(null);
                }
            }
        }

    }

    /**
     * Reads the snapshot from saveInitData; before the first SYNC_GET_DEV_LIST_SUCC there is none
     * and this returns null.
     */
    private DeviceSyncControlBean.GroupInfo getInitCheckedInfo() {
        DeviceSyncControlBean bean = map.get(INIT_DATA);
        if (bean == null) {
            return null;
        }
        // Only groups are searched; a device that is selected in the snapshot is never returned.
        for (int i = 0; i < bean.getMcGroups().size(); i++) {
            if (bean.getMcGroups().get(i).isCurrentDev()) {
                return bean.getMcGroups().get(i);
            }
        }
        return null;
    }

    /**
     * saveInitData must have run first, because the snapshot is read here without a null check.
     */
    private int getInitCheckedPosition() {
        DeviceSyncControlBean bean = map.get(INIT_DATA);
        for (int i = 0; i < bean.getMcGroups().size(); i++) {
            if (bean.getMcGroups().get(i).isCurrentDev()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 需要将当前中的选中数据放到集合首位
     *
     * @param bean
     */
    private void handleCheckedData(DeviceSyncControlBean bean) {
        // Sets each group's selected flag from isCurrentGroup until the first current group is
        // found, then moves that group to index 0 as a clone. Groups A, B, C with B current become
        // B, A, C, and groups after B keep their old flags.
        DeviceSyncControlBean.GroupInfo currentInfo = null;
        //首先需要将别人分享的群组的currentDev值置为false
        for (int i = 0; i < bean.getMcGroups().size(); i++) {
            bean.getMcGroups().get(i).setCurrentDev(bean.getMcGroups().get(i).isCurrentGroup());
            // 处理数据
            if (bean.getMcGroups().get(i).isCurrentDev()) {
                try {
                    currentInfo = (DeviceSyncControlBean.GroupInfo) bean.getMcGroups().get(i).clone();
                    bean.getMcGroups().remove(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        if (currentInfo != null) {
            bean.getMcGroups().add(0, currentInfo);
        }
    }

    /**
     * 将当前选中的群组或设备提交到服务端
     */
    private void save() {
        // The id list starts with this device; a chosen device is appended after a comma, giving
        // "d1,d2". oldId is the id of the snapshot's selected group and newId is the id of the
        // chosen group, and each is 0 when there is none.
        StringBuilder devIdList = new StringBuilder();
        devIdList.append(devId);
        DeviceSyncControlBean.GroupInfo initInfo = getInitCheckedInfo();
        long oldId = 0;
        if (initInfo != null) {
            oldId = initInfo.getId();
        }
        long newId = 0;
        // With no tap and no clear since loading there is nothing pending, so no request is made.
        if (groupOrDeviceInfo == null) {
            return;
        } else if (groupOrDeviceInfo instanceof DeviceSyncControlBean.GroupInfo) {
            //选中的是群组时使用该群组的ID
            if (((DeviceSyncControlBean.GroupInfo) groupOrDeviceInfo).isCurrentDev()) {
                // A group that the last tap unselected leaves newId at 0.
                newId = ((DeviceSyncControlBean.GroupInfo) groupOrDeviceInfo).getId();
            }
        } else if (groupOrDeviceInfo instanceof DeviceSyncControlBean.DeviceInfo) {
            if (((DeviceSyncControlBean.DeviceInfo) groupOrDeviceInfo).isCurrentDev()) {
                String devIDInfo = ((DeviceSyncControlBean.DeviceInfo) groupOrDeviceInfo).getDevId();
                devIdList.append(",");
                devIdList.append(devIDInfo);
            }
        }
        iDevSyncControlModel.updateSyncControlGroup(homeId, devIdList.toString(), oldId, newId);
    }

    /**
     * 保存初始数据的副本
     */
    private void saveInitData(DeviceSyncControlBean bean) {
        // This snapshot is the baseline used by checkStatebyClick, getInitCheckedInfo and save.
        DeviceSyncControlBean tempBean = new DeviceSyncControlBean();
        try {
            tempBean = (DeviceSyncControlBean) bean.clone();
        } catch (Exception e) {
            //使用集合复制的形式克隆对象
            CopyOnWriteArrayList<DeviceSyncControlBean.GroupInfo> groupInfos = new CopyOnWriteArrayList<>();
            // The fallback builds new lists, but they hold the same item objects as bean.
            CopyOnWriteArrayList<DeviceSyncControlBean.DeviceInfo> deviceInfos = new CopyOnWriteArrayList<>();
            groupInfos.addAll(bean.getMcGroups());
            deviceInfos.addAll(bean.getDeviceList());
            tempBean.setDeviceList(deviceInfos);
            tempBean.setMcGroups(groupInfos);
        }
        map.put(INIT_DATA, tempBean);
    }

    private void setChangedInfo(Object info) {
        groupOrDeviceInfo = info;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SYNC_GET_DEV_LIST_SUCC:
                // The cast expects the model to post a Result whose object is a
                // DeviceSyncControlBean.
                deviceSyncControlBean = (DeviceSyncControlBean) ((Result) msg.obj).getObj();
                iDevSyncControlView.showData(deviceSyncControlBean);
                // showData gets the bean before it is reordered. The same object is then reordered
                // in place and copied as the snapshot, so the snapshot has the moved order.
                handleCheckedData(deviceSyncControlBean);
                saveInitData(deviceSyncControlBean);
                break;
            case SYNC_GET_DEV_LIST_ERR:
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(),
                        ((Result) msg.obj).getError());
                break;
            case SYNC_CHANGE_GROUP_ERR:
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(),
                        ((Result) msg.obj).getError());
                break;
            case SYNC_CHANGE_GROUP_SUCC:
                ToastUtil.shortToast(mContext, R.string.group_save_success);
                // Apart from quit, this success case is the only place that closes the screen.
                iDevSyncControlView.finishOut();
                break;
        }
        // Each message, handled or not, is also passed to the base handler, and its return value
        // is what this method returns.
        return super.handleMessage(msg);
    }

    /**
     * 根据homeId和devId获取同步群组列表
     */
    public void initData(String devId) {
        // Reset on each call, so homeId stays 0 if no family service is registered.
        homeId = 0L;
        AbsFamilyService infraService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (infraService != null) {
            homeId = infraService.getCurrentHomeId();
        }
        // This uses the devId argument; save uses the field set in the constructor.
        iDevSyncControlModel.getDevList(homeId, devId);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_clear_choose) {
            clearChoose();
        } else if (view.getId() == R.id.tv_cancel) {
            quit();
        } else if (view.getId() == R.id.tv_menu_title) {
            // The menu title acts as the save action.
            save();
        }
    }

    @Override
    public void onDestroy() {
        // The model is destroyed before the base presenter's own onDestroy runs.
        iDevSyncControlModel.onDestroy();
        super.onDestroy();
    }

    /**
     * Adapter positions list the groups first and then the devices: with 2 groups, position 3 is
     * device index 1. A tap toggles the tapped item and unselects everything else, so at most one
     * item is selected.
     */
    public void onItemCheck(int position) {
        boolean isSelect;
        if (deviceSyncControlBean != null) {
            //被点击的属于群组
            if (position < deviceSyncControlBean.getMcGroups().size()) {
                for (int i = 0; i < deviceSyncControlBean.getMcGroups().size(); i++) {
                    //进行当前值的判断
                    if (i == position) {
                        isSelect = deviceSyncControlBean.getMcGroups().get(i).isCurrentDev();
                        deviceSyncControlBean.getMcGroups().get(i).setCurrentDev(!isSelect);
                        setChangedInfo(deviceSyncControlBean.getMcGroups().get(i));
                    } else {
                        deviceSyncControlBean.getMcGroups().get(i).setCurrentDev(false);
                    }
                }
                for (DeviceSyncControlBean.DeviceInfo info : deviceSyncControlBean.getDeviceList()) {
                    info.setCurrentDev(false);
                }
            } else {
                //被点击的属于设备
                position = position - deviceSyncControlBean.getMcGroups().size();
                // position is now a device index, and checkStatebyClick below receives that index,
                // not the adapter position.
                for (DeviceSyncControlBean.GroupInfo info : deviceSyncControlBean.getMcGroups()) {
                    info.setCurrentDev(false);
                }
                for (int i = 0; i < deviceSyncControlBean.getDeviceList().size(); i++) {
                    if (i == position) {
                        isSelect = deviceSyncControlBean.getDeviceList().get(i).isCurrentDev();
                        deviceSyncControlBean.getDeviceList().get(i).setCurrentDev(!isSelect);
                        setChangedInfo(deviceSyncControlBean.getDeviceList().get(i));
                    } else {
                        deviceSyncControlBean.getDeviceList().get(i).setCurrentDev(false);
                    }
                }
            }
            // The view is redrawn with the mutated bean before the text state is recomputed.
            iDevSyncControlView.showData(deviceSyncControlBean);
            checkStatebyClick(deviceSyncControlBean, position);
        }
    }

    public void quit() {
        // Taps never set isChanged; it reflects only what the view last passed to
        // updateChangeState.
        if (!isChanged) {
            iDevSyncControlView.finishOut();
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext, null, mContext.getResources().getString(R.string.thing_sync_exit_tip),
                    mContext.getResources().getString(com.calverex.smart.base.R.string.save), mContext.getResources().getString(com.calverex.smart.base.R.string.cancel), new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object o) {
                            iDevSyncControlView.finishOut();
                            return false;
                        }

                        @Override
                        public boolean onConfirm(Object o) {
                            // Confirm does not close the screen here; the screen closes only if
                            // the SYNC_CHANGE_GROUP_SUCC message arrives.
                            save();
                            return false;
                        }
                    });
        }

    }

    public void updateChangeState(boolean isChanged) {
        this.isChanged = isChanged;
    }
}
