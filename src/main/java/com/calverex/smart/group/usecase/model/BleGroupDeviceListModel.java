/*
 * Runs a queue of mesh group membership changes against an IThingGroup: it adds every device in
 * one list, then removes every device in another, one device at a time. The public operateDevice
 * clears the shared failure list and starts the private walk at index 0 with a retry budget of 2.
 * Each group callback then re-enters the walk, either for the same index (a retry) or for the next
 * one. The listener hears about each attempt and each final failure, and it gets the collected
 * failures once the index passes both lists.
 */
package com.calverex.smart.group.usecase.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.group_usecase_api.bean.MeshGroupFailBean;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.group.usecase.R;
import com.calverex.smart.group.usecase.callback.IMeshOperateGroupListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public class BleGroupDeviceListModel extends BaseModel {
    /**
     * Collects the failures of one whole run and is passed to operateFinish at the end. It is
     * cleared only by the public operateDevice.
     */
    protected ArrayList<MeshGroupFailBean> operateFailDeviceList = new ArrayList<>();
    protected static String TAG = BleGroupDeviceListModel.class.getSimpleName();

    public BleGroupDeviceListModel(Context context) {
        super(context);

    }

    @Override
    public void onDestroy() {

    }

    public void addDeviceToGroup(DeviceBean deviceBean, IThingGroup mGroup, IResultCallback callback) {
        // 将设备加入组
        mGroup.addDevice(deviceBean.getDevId(), callback);
    }

    /**
     * A starting budget of 2 allows each device at most three attempts: the first call plus two
     * retries.
     */
    public void operateDevice(IThingGroup mGroup, ArrayList<DeviceBean> addDeviceList, ArrayList<DeviceBean> removeDeviceList, IMeshOperateGroupListener listener) {
        operateFailDeviceList.clear();
        operateDevice(mGroup, addDeviceList, removeDeviceList, 0, listener, 2);
    }

    public void removeDeviceFromGroup(DeviceBean deviceBean, IThingGroup mGroup, IResultCallback callback) {
        mGroup.removeDevice(deviceBean.getDevId(), callback);
    }

    // Adds, then removes, devices one at a time; each failed step is retried up to count times.
    private void operateDevice(final IThingGroup mGroup, final ArrayList<DeviceBean> addDeviceList, final ArrayList<DeviceBean> removeDeviceList, final int currentIndex, final IMeshOperateGroupListener listener, final int count) {

        int addSize = addDeviceList.size();
        int originSize = removeDeviceList.size();
        // Adds and removes share one index range. With 2 adds and 3 removes, indices 0–1 add, 2–4
        // remove, and index 5 ends the run. With both lists empty, index 0 finishes at once with
        // an empty failure list.
        int totalSize = addSize + originSize;

        if (currentIndex < addDeviceList.size()) {
            final DeviceBean deviceBean = addDeviceList.get(currentIndex);
            // The listener gets the 1-based position before the call is made. It gets it again on
            // every retry of the same index, because a retry re-enters this branch.
            listener.operateSuccess(deviceBean, currentIndex + 1);
            addDeviceToGroup(deviceBean, mGroup, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    LogUtils.logErrorConcat4("addDeviceToMeshGroup  fail  ", errorCode, "  ", errorMessage, TAG);
                    // Error 13015 skips the retries and fails the device at once. Any other error
                    // retries this index with count reduced by one.
                    if (count > 0 && !TextUtils.equals(errorCode, "13015")) {//13015 是群组设备已达上限
                        operateDevice(mGroup, addDeviceList, removeDeviceList, currentIndex, listener, count - 1);
                        return;
                    }
                    listener.operateFail(deviceBean, currentIndex + 1);
                    String errorInfo = "";
                    // Without a context the failure is still recorded, but with an empty message.
                    if (null != mContext) {
                        if (TextUtils.equals(errorCode, "13015")) {
                            errorInfo = mContext.getString(R.string.bluemesh_device_add_group_full);
                        } else {
                            errorInfo = mContext.getString(R.string.state_abnormal);
                        }
                    }
                    MeshGroupFailBean fail = new MeshGroupFailBean(deviceBean.getName(), errorInfo, deviceBean.getIconUrl(), errorCode);
                    fail.setDevId(deviceBean.getDevId());
                    operateFailDeviceList.add(fail);
                    // Moving on resets the budget to 2, so unused retries never carry over between
                    // devices.
                    operateDevice(mGroup, addDeviceList, removeDeviceList, currentIndex + 1, listener, 2);
                }

                @Override
                public void onSuccess() {
                    L.e(TAG, "addDeviceToMeshGroup  onSuccess  ");
                    operateDevice(mGroup, addDeviceList, removeDeviceList, currentIndex + 1, listener, 2);
                }
            });
        } else if (currentIndex < totalSize) {
            // Subtracting addSize maps the combined index back into the remove list; for example,
            // index 3 with 2 adds reads removeDeviceList.get(1).
            final DeviceBean deviceBean = removeDeviceList.get(currentIndex - addSize);
            listener.operateSuccess(deviceBean, currentIndex + 1);

            removeDeviceFromGroup(deviceBean, mGroup, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    BleManagerCallbackHelper.logErrorWithCount("removeDeviceToMeshGroup  fail  " + errorCode + "  " + errorMessage + "  count:", count, TAG);

                    // Unlike the add branch, every removal error, 13015 included, is retried while
                    // count is above 0.
                    if (count > 0) {
                        operateDevice(mGroup, addDeviceList, removeDeviceList, currentIndex, listener, count - 1);
                        return;
                    }
                    listener.operateFail(deviceBean, currentIndex + 1);
                    String errorInfo = "";
                    if (null != mContext) {
                        if (TextUtils.equals(errorCode, "13015")) {
                            errorInfo = mContext.getString(R.string.bluemesh_device_add_group_full);
                        } else {
                            errorInfo = mContext.getString(R.string.state_abnormal);
                        }
                    }
                    MeshGroupFailBean fail = new MeshGroupFailBean(deviceBean.getName(), errorInfo, deviceBean.getIconUrl(), errorCode);
                    fail.setDevId(deviceBean.getDevId());
                    operateFailDeviceList.add(fail);
                    operateDevice(mGroup, addDeviceList, removeDeviceList, currentIndex + 1, listener, 2);
                }

                @Override
                public void onSuccess() {
                    L.e(TAG, "removeDeviceToMeshGroup  onSuccess");
                    operateDevice(mGroup, addDeviceList, removeDeviceList, currentIndex + 1, listener, 2);
                }
            });
        } else {
            // This is reached only after the callback chain has moved past the last index. The
            // list then holds one entry for each device that used up its attempts.
            listener.operateFinish(operateFailDeviceList);
        }
    }
}
