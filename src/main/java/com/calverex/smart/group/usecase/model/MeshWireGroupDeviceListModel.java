/*
 * Runs a batch of mesh group changes one device at a time, with each step started from the
 * callback of the step before it. The public operateDevice clears the shared failure list and
 * starts at index 0. The private overload walks one combined index, with adds first and removes
 * after them. Wire BLE nodes are first connected to the SIG mesh and then polled once a second
 * through the handler until they report online or about 25 seconds pass. Failed devices are
 * collected as MeshGroupFailBean entries and passed to operateFinish when the index runs past both
 * lists.
 */
package com.calverex.smart.group.usecase.model;

import app.device.TextAndConfigUtils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.group_usecase_api.bean.MeshGroupFailBean;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.sdk.os.ThingOSBLE;
import com.calverex.sdk.os.ThingOSMesh;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.group.usecase.R;
import com.calverex.smart.group.usecase.callback.IMeshGetEnableGroupCallback;
import com.calverex.smart.group.usecase.callback.IMeshOperateGroupListener;
import com.calverex.smart.group.usecase.utils.MeshUtils;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.calverex.smart.sdk.builder.MeshConnectBuilder;
import com.calverex.utilscore.core.ThingUtilsCore;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 编辑群组设备的业务实现
 * Edit group devices business implementation
 *
 */
public class MeshWireGroupDeviceListModel extends MeshGroupDeviceListModel implements Handler.Callback {
    /**
     * Reason passed to onlineError when BLE is unsupported or switched off. The final-failure
     * branches in operateDevice map it to the bluetooth_off text and give the next device no
     * retries.
     */
    private static final String BLUETOOTH_DISABLE_ERROR = "99999";

    /**
     * Payload of one poll chain: the watched device, who to notify, and the remaining wait budget
     * in milliseconds. The same object is re-posted on every poll, so the budget carries over
     * between polls.
     */
    public static class WireData {
        DeviceBean deviceBean;

        WireNodeOnLineCallBack callBack;

        /**
         * Each poll subtracts 1000 before checking, so 25000 allows 25 checks about one second
         * apart before the wait fails.
         */
        int remainTime = 25000;
    }

    /**
     * Result of checkWireNodeOnline: online receives the device's node id, and onlineError
     * receives BLUETOOTH_DISABLE_ERROR or an empty reason.
     */
    public interface WireNodeOnLineCallBack {
        void online(String nodeId);

        void onlineError(String reason);
    }

    private static final String TAG = "MeshWireGroupDeviceListModel";

    /**
     * Message code shared by every poll, so removeMessages on it cancels whichever chain is
     * pending.
     */
    private static final int WAIT_WHAT = 99;
    /**
     * Bound to the looper of the thread that constructs this model, so polls and their callbacks
     * run on that thread. It dispatches to handleMessage below.
     */
    private final SafeHandler handler = new SafeHandler(Looper.myLooper(), this);

    public MeshWireGroupDeviceListModel() {
        super();
        // Failure texts are looked up through this context; when it is null the failure beans
        // carry an empty reason.
        this.mContext = ThingUtilsCore.getApplication();
    }

    /**
     * Starts polling for one device. Pending polls are dropped first, so starting a wait for a
     * second device means the first device's callback never fires. The first check runs after one
     * second.
     */
    private void waitWireNodeOnLine(DeviceBean deviceBean, WireNodeOnLineCallBack callBack) {
        Message message = Message.obtain();
        WireData data = new WireData();
        data.deviceBean = deviceBean;
        data.callBack = callBack;
        message.what = WAIT_WHAT;
        message.obj = data;
        handler.removeMessages(WAIT_WHAT);
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * Sends one add request and moves the batch on from its callback. Success, or a failure with
     * no retries left, continues at index + 1 with a fresh tryCount of 2. A retryable failure
     * re-runs the same index with tryCount - 1.
     */
    public void addDeviceToGroup(String deviceId, DeviceBean deviceBean, IThingGroup group, int tryCount, ArrayList<DeviceBean> addDevList, ArrayList<DeviceBean> removeDevList, int index, IMeshOperateGroupListener listener) {
        addDeviceToGroup(deviceBean, group, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                // Drops the wire node connection that checkWireNodeOnline opened, on failure here
                // and on success below.
                if (deviceBean != null && MeshUtils.isWireBLENode(deviceBean.getCategory())) {
                    ThingOSMesh.getMeshManager().disConnectWireNodeId(deviceBean.getMeshId(), deviceBean.getNodeId());
                }
                LogUtils.logErrorConcat4("addDeviceToMeshGroup  fail  ", errorCode, "  ", errorMessage, TAG);
                // 13015 is never retried and is reported as a full group. Other codes retry
                // through operateDevice, which runs the progress callback and the online check
                // again. Example: starting at tryCount 2, a device gets three attempts (2, 1, 0)
                // before it is recorded as failed.
                if (tryCount > 0 && !TextUtils.equals(errorCode, "13015")) {
                    operateDevice(deviceId, group, addDevList, removeDevList, index, listener, tryCount - 1);
                } else {
                    // The position is 1-based across the combined add and remove list.
                    listener.operateFail(deviceBean, index + 1);
                    String errorReason = "";
                    if (mContext != null) {
                        if (TextUtils.equals(errorCode, "13015")) {
                            errorReason = mContext.getString(R.string.bluemesh_device_add_group_full);
                        } else {
                            errorReason = mContext.getString(R.string.state_abnormal);
                        }
                    }
                    // The raw error code is kept next to the display text.
                    MeshGroupFailBean failBean = new MeshGroupFailBean(deviceBean.getName(), errorReason, deviceBean.getIconUrl(), errorCode);
                    failBean.setDevId(deviceBean.getDevId());
                    operateFailDeviceList.add(failBean);
                    // The next device always starts with 2 retries, however many this one used.
                    operateDevice(deviceId, group, addDevList, removeDevList, index + 1, listener, 2);
                }
            }

            @Override
            public void onSuccess() {
                L.e(TAG, "addDeviceToMeshGroup  onSuccess  ");
                if (deviceBean != null && MeshUtils.isWireBLENode(deviceBean.getCategory())) {
                    ThingOSMesh.getMeshManager().disConnectWireNodeId(deviceBean.getMeshId(), deviceBean.getNodeId());
                }
                operateDevice(deviceId, group, addDevList, removeDevList, index + 1, listener, 2);
            }
        });
    }


    /**
     * Decides whether a device can be reached over SIG mesh before its group change. A null
     * device, BLE being off or unsupported, or a wire node with no SigMeshBean gives an immediate
     * error. A non-wire node, or a wire node already online on SIG mesh, reports online at once.
     * An offline wire node gets a connect request, and the poll loop then decides. With a null
     * callback nothing is reported.
     */
    public void checkWireNodeOnline(DeviceBean device, WireNodeOnLineCallBack callBack) {
        if (device == null) {
            if (callBack != null) {
                callBack.onlineError("");
            }
            return;
        } else if (ThingOSBLE.operator().isBleSupported() && ThingOSBLE.operator().isBluetoothOpened()) {
            boolean isWireNode = MeshUtils.isWireBLENode(device.getCategory());
            if (isWireNode) {
                if (!device.getCommunicationOnline(CommunicationEnum.SIGMESH)) {
                    SigMeshBean sigMeshBean = MeshUtils.getSigMeshBean(device);
                    if (sigMeshBean != null) {
                        MeshConnectBuilder.Builder builder = new MeshConnectBuilder.Builder();
                        // The status listener is empty; the result is taken from polling the
                        // device's SIGMESH flag instead.
                        MeshConnectBuilder connectBuilder = builder.setConnectStatusListener((id, status) -> {
                                })
                                .setNodeIds(device.getNodeId())
                                .setSigMeshBean(sigMeshBean)
                                .setConnectStrategy(2)
                                .setDeviceList(Collections.singletonList(device.devId))
                                .build();
                        // Connects only this node with connect strategy 2. Polling starts right
                        // after the request, not after any connect result.
                        ThingOSMesh.getMeshManager().connectMesh(Collections.singletonList(connectBuilder));
                        waitWireNodeOnLine(device, callBack);
                        return;
                    } else if (callBack != null) {
                        callBack.onlineError("");
                    }
                } else if (callBack != null) {
                    callBack.online(device.getNodeId());
                    return;
                }
            } else {
                if (callBack != null) {
                    callBack.online(device.getNodeId());
                    return;
                }
            }
        } else {
            // BLE support and Bluetooth being on are both required; otherwise the caller gets the
            // disable code.
            if (callBack != null) {
                callBack.onlineError(BLUETOOTH_DISABLE_ERROR);
            }
        }
    }

    @Override
    public void getEnableGroupId(String localId, IMeshGetEnableGroupCallback callback) {
        // Requests a usable mesh group local id from the device group manager. It forwards the
        // returned id, or the response's error code and message, unchanged.
        DeviceBusinessDataManager.getInstance().getDeviceGroupManager()
                .getMeshGroupLocalId(localId, "0", new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String o, String s) {
                callback.onFail(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String o, String s) {
                callback.onSuccess(o);
            }
        });
    }

    /**
     * Runs one poll. The budget drops by 1000 first, then the SIGMESH flag is read from the
     * DeviceBean held in WireData. If online, the chain ends with online; otherwise the same
     * WireData is queued again for one second later while budget remains. When the budget is gone,
     * the chain ends with onlineError("").
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == WAIT_WHAT) {
            Object object = msg.obj;
            if (object instanceof WireData) {
                WireData data = (WireData) object;
                DeviceBean deviceBean = data.deviceBean;
                WireNodeOnLineCallBack callBack = data.callBack;
                data.remainTime -= 1000;
                if (deviceBean == null) {
                    callBack.onlineError("");
                } else {
                    if (deviceBean.getCommunicationOnline(CommunicationEnum.SIGMESH)) {
                        if (callBack != null) {
                            callBack.online(deviceBean.getNodeId());
                        }
                    } else {
                        // Example: at the 24th check remainTime is 1000, so another poll is
                        // queued. At the 25th check it is 0, so the wait fails.
                        if (data.remainTime > 0) {
                            Message msgConfig = Message.obtain();
                            msgConfig.what = WAIT_WHAT;
                            msgConfig.obj = data;
                            handler.sendMessageDelayed(msgConfig, 1000);
                        } else {
                            if (callBack != null) {
                                callBack.onlineError("");
                            }
                        }
                    }
                }
            }
        }
        // Returning false lets the Handler's own handleMessage run as well, as Handler.Callback
        // defines.
        return false;
    }

    @Override
    public void onDestroy() {
        // Dropping queued polls keeps online and onlineError from firing after teardown.
        handler.removeMessages(WAIT_WHAT);
        deviceGroupManager.onDestroy();
    }

    /**
     * Entry point for a batch: failures from an earlier run are cleared, then processing starts at
     * the first add with 2 retries.
     */
    public void operateDevice(String deviceId, IThingGroup group, ArrayList<DeviceBean> addDevList, ArrayList<DeviceBean> removeDevList, IMeshOperateGroupListener listener) {
        operateFailDeviceList.clear();
        operateDevice(deviceId, group, addDevList, removeDevList, 0, listener, 2);
    }

    /**
     * Follows the same flow as the add path, except every error code, 13015 included, is retried
     * until tryCount reaches 0.
     */
    public void removeDeviceFromGroup(String deviceId, DeviceBean deviceBean, IThingGroup group, int tryCount, ArrayList<DeviceBean> addDevList, ArrayList<DeviceBean> removeDevList, int index, IMeshOperateGroupListener listener) {
        removeDeviceFromGroup(deviceBean, group, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                BleManagerCallbackHelper.logWithCount(TextAndConfigUtils.concat("removeDeviceToMeshGroup  fail  ", errorCode, "  ", errorMessage,
                        "  count:"), tryCount, TAG);
                if (deviceBean != null && MeshUtils.isWireBLENode(deviceBean.getCategory())) {
                    ThingOSMesh.getMeshManager().disConnectWireNodeId(deviceBean.getMeshId(), deviceBean.getNodeId());
                }
                // Same budget as adds: three attempts when starting from 2, then the device is
                // recorded and the batch moves on.
                if (tryCount > 0) {
                    //失败重试
                    operateDevice(deviceId, group, addDevList, removeDevList, index, listener, tryCount - 1);
                } else {
                    listener.operateFail(deviceBean, index + 1);
                    if (deviceBean != null && MeshUtils.isWireBLENode(deviceBean.getCategory())) {
                        ThingOSMesh.getMeshManager().disConnectWireNodeId(deviceBean.getMeshId(), deviceBean.getNodeId());
                    }
                    String errorReason = "";
                    if (mContext != null) {
                        if (TextUtils.equals(errorCode, "13015")) {
                            errorReason = mContext.getString(R.string.bluemesh_device_add_group_full);
                        } else {
                            errorReason = mContext.getString(R.string.state_abnormal);
                        }
                    }
                    MeshGroupFailBean failBean = new MeshGroupFailBean(deviceBean.getName(), errorReason, deviceBean.getIconUrl(), errorCode);
                    failBean.setDevId(deviceBean.getDevId());
                    operateFailDeviceList.add(failBean);
                    operateDevice(deviceId, group, addDevList, removeDevList, index + 1, listener, 2);

                }
            }

            @Override
            public void onSuccess() {
                // Success always continues at index + 1 with a fresh tryCount of 2.
                L.e(TAG, "removeDeviceToMeshGroup  onSuccess");
                if (removeDevList != null && MeshUtils.isWireBLENode(deviceBean.getCategory())) {
                    ThingOSMesh.getMeshManager().disConnectWireNodeId(deviceBean.getMeshId(), deviceBean.getNodeId());
                }
                operateDevice(deviceId, group, addDevList, removeDevList, index + 1, listener, 2);
            }
        });
    }

    /**
     * Processes one position of the combined list. Indexes below addDevList.size() are adds, and
     * the rest up to totalCount are removes offset by that size. Example: with 2 adds and 3
     * removes, totalCount is 5, index 3 removes removeDevList.get(1), and index 5 ends the batch
     * with operateFinish.
     */
    private void operateDevice(String localId, IThingGroup mGroup, ArrayList<DeviceBean> addDevList, ArrayList<DeviceBean> removeDevList, int index, IMeshOperateGroupListener listener, int tryCount) {
        final int totalCount = addDevList.size() + removeDevList.size();

        if (index < addDevList.size()) {
            final DeviceBean addDevice = addDevList.get(index);
            // Progress is reported before the request is sent and again on each retry of the same
            // index.
            listener.operateSuccess(addDevice, index + 1);
            boolean isWireNode = MeshUtils.isWireBLENode(addDevice.getCategory());
            // A device that is online overall but not on SIG mesh skips the online check and goes
            // straight to the add. Only the other wire nodes are checked first.
            boolean isNeedConfigOnlineNode = addDevice.getCommunicationOnline(CommunicationEnum.SIGMESH) == false && addDevice.isOnline();
            if (isWireNode && !isNeedConfigOnlineNode) {
                checkWireNodeOnline(addDevice, new WireNodeOnLineCallBack() {
                    @Override
                    public void online(String nodeId) {
                        addDeviceToGroup(localId, addDevice, mGroup, tryCount, addDevList, removeDevList, index, listener);
                    }

                    @Override
                    public void onlineError(String reason) {
                        // If the device cannot be brought online, the same index is retried while
                        // tryCount is above 0.
                        if (tryCount > 0) {
                            //失败重试
                            operateDevice(localId, mGroup, addDevList, removeDevList, index, listener, tryCount - 1);
                        } else {
                            listener.operateFail(addDevice, index + 1);
                            String errorReason = "";
                            // Sets the retry budget for the next device: 2 normally, or 0 after a
                            // Bluetooth-off failure, so the next device gets no retries.
                            int count = 2;
                            if (mContext != null) {
                                if (TextUtils.equals(reason, "13015")) {
                                    errorReason = mContext.getString(R.string.bluemesh_device_add_group_full);
                                } else if (TextUtils.equals(reason, BLUETOOTH_DISABLE_ERROR)) {
                                    errorReason = mContext.getString(R.string.bluetooth_off);
                                    count = 0;
                                } else {
                                    errorReason = mContext.getString(R.string.state_abnormal);
                                }

                            }
                            MeshGroupFailBean failBean = new MeshGroupFailBean(addDevice.getName(), errorReason, addDevice.getIconUrl(), reason);
                            failBean.setDevId(addDevice.getDevId());
                            operateFailDeviceList.add(failBean);
                            // The failure bean stores the check's reason as its code, which is
                            // empty unless Bluetooth was off.
                            operateDevice(localId, mGroup, addDevList, removeDevList, index + 1, listener, count);
                        }
                    }
                });
            } else {
                //添加
                addDeviceToGroup(localId, addDevice, mGroup, tryCount, addDevList, removeDevList, index, listener);
            }
        } else if (index < totalCount) {
            //移除
            final DeviceBean removeDevice = removeDevList.get(index - addDevList.size());
            // Progress is reported with the combined 1-based position, so removes continue
            // numbering after the adds.
            listener.operateSuccess(removeDevice, index + 1);
            boolean isWireNode = MeshUtils.isWireBLENode(removeDevice.getCategory());
            // Removes use the same rule as adds for deciding whether to run the online check
            // first.
            boolean isNeedConfigOnlineNode = removeDevice.getCommunicationOnline(CommunicationEnum.SIGMESH) == false && removeDevice.isOnline();
            if (isWireNode && !isNeedConfigOnlineNode) {
                checkWireNodeOnline(removeDevice, new WireNodeOnLineCallBack() {
                    @Override
                    public void online(String nodeId) {
                        removeDeviceFromGroup(localId, removeDevice, mGroup, tryCount, addDevList, removeDevList, index, listener);
                    }

                    @Override
                    public void onlineError(String reason) {
                        if (tryCount > 0) {
                            //失败重试
                            operateDevice(localId, mGroup, addDevList, removeDevList, index, listener, tryCount - 1);
                        } else {
                            listener.operateFail(removeDevice, index + 1);
                            String errorReason = "";
                            // Same budget rule as adds: 0 after Bluetooth is off, 2 otherwise.
                            int count = 2;
                            if (mContext != null) {
                                if (TextUtils.equals(reason, "13015")) {
                                    errorReason = mContext.getString(R.string.bluemesh_device_add_group_full);
                                } else if (TextUtils.equals(reason, BLUETOOTH_DISABLE_ERROR)) {
                                    errorReason = mContext.getString(R.string.bluetooth_off);
                                    count = 0;
                                } else {
                                    errorReason = mContext.getString(R.string.state_abnormal);
                                }
                            }

                            MeshGroupFailBean failBean = new MeshGroupFailBean(removeDevice.getName(), errorReason, removeDevice.getIconUrl(), reason);
                            failBean.setDevId(removeDevice.getDevId());
                            operateFailDeviceList.add(failBean);
                            // Moves to the next position whether it is another remove or the end
                            // of the batch.
                            operateDevice(localId, mGroup, addDevList, removeDevList, index + 1, listener, count);

                        }
                    }
                });
            } else {
                //移除
                removeDeviceFromGroup(localId, removeDevice, mGroup, tryCount, addDevList, removeDevList, index, listener);
            }
        } else {
            //结束操作
            listener.operateFinish(operateFailDeviceList);
        }
    }
}
