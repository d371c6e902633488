/*
 * Wraps a CHIP ChipDeviceController for Matter commissioning and relays its completion events to
 * one CommissioningCallback. The expected order is fetchMainDeviceController to obtain the
 * controller and register this object as its completion listener, then setCallback to install the
 * attestation delegate and the callback, then the PASE or address pairing methods, then
 * commissionDevice. Controller events are logged; those with a matching callback method are
 * forwarded only while a callback is set. Failures, including a missing controller, go through
 * notifyError as string codes. The pairing methods also record the current step in the shared
 * static ActivatorStatus.currentStatus.
 */
package com.calverex.sdk.matterlib;

import chip.devicecontroller.AttestationInfo;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.DeviceAttestationDelegate;
import chip.devicecontroller.ICDDeviceInfo;
import chip.devicecontroller.NetworkCredentials;

import com.calverex.sdk.matter.util.CertifiedUtil;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MainThreadPoster;

/**
 * 封装底层的matter 接口
 */
public class MatterService implements ChipDeviceController.CompletionListener {
    public static final String TAG = "thing_matter MatterService";
    //配置流程的回调
    public CommissioningCallback callback;
    //chip 底层的sdk
    public ChipDeviceController controller;

    //设备证明 Native 回调。
    public DeviceAttestationDelegate attestationDelegate =
            new DeviceAttestationDelegate() {
                // Decides whether commissioning resumes after attestation. If no callback is set,
                // neither branch runs and continueCommissioning is never called from here.
                @Override
                public void onDeviceAttestationCompleted(long nodeId, AttestationInfo info,
                                                         int errorCode) {
                    if (callback != null) {
                        // Any nonzero errorCode takes the failure path. Zero resumes commissioning
                        // on the main thread.
                        if (errorCode != 0) {
                            L.w(TAG, "device attestation failed: errorCode=" + errorCode);
                            // The failure check runs through the shared executor with a
                            // caller-runs policy, so it may run on the calling native thread when
                            // the executor is saturated.
                            ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
                                @Override
                                public void run() {
                                    // Both certification checks must be true to override the
                                    // failure. Otherwise the callback decides, and may later call
                                    // continueCommissioning itself.
                                    if(CertifiedUtil.isCertificationEnabled() && CertifiedUtil.isCertificationPassed()){
                                        //两项认证检查均通过时，忽略证明失败继续配网
                                        controller.continueCommissioning(nodeId, true);
                                    } else {
                                        callback.onDeviceAttestationFailed(0, nodeId, errorCode);
                                    }
                                }
                            });
                        } else {
                            L.i(TAG, "device attestation success");
                            MainThreadPoster.INSTANCE.post(new Runnable() {
                                @Override
                                public void run() {
                                    controller.continueCommissioning(nodeId, true);
                                }
                            });
                        }
                    }
                }
            };

    /**
     * Holder idiom: INSTANCE is created on first use of getInstance. The constructor is public, so
     * other instances can still exist alongside it.
     */
    public static class SingletonHolder {
        public static final MatterService INSTANCE = new MatterService();
    }

    public static MatterService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //重试次数
    public volatile int retryCount = 0;
    //最大重试次数
    public volatile int maxRetries = 3;

    public MatterService() {
    }

    /**
     * After this, every forwarded event and notifyError call becomes a no-op until setCallback
     * runs again.
     */
    public void clearCallback(){
        if (callback != null){
            callback = null;
        }
    }

    @Override
    public void onCloseBleComplete() {
        L.d(TAG, "onCloseBleComplete");
    }

    @Override
    public void onCommissioningComplete(long nodeId, int errorCode) {
        L.i(TAG, "onCommissioningComplete nodeId: " + nodeId + " errorCode: " + errorCode);
        // Each forwarding method below checks callback first, so events that arrive before
        // setCallback are only logged.
        if (callback != null) {
            callback.onCommissioningComplete(nodeId, errorCode);
        }
    }

    @Override
    public void onCommissioningStatusUpdate(long nodeId, String stageName, int stageNumber) {
        StringBuilder sb = new StringBuilder("onCommissioningStatusUpdate nodeId: ").append(nodeId)
                .append(" stage: ").append(stageName);
        // The stageNumber value is logged under the "errorCode" label.
        sb.append(" errorCode: ").append(stageNumber);
        L.i(TAG, sb.toString());
        if (callback != null) {
            callback.onCommissioningStatusUpdate(nodeId, stageName, stageNumber);
        }
    }

    @Override
    public void onConnectDeviceComplete() {
        L.d(TAG, "onConnectDeviceComplete");
    }

    @Override
    public void onConnectNetworkResponse(long deviceId, int netWorkStatus, String debugText) {
        L.i(TAG, new StringBuilder("onConnectNetworkResponse nodeId: ").append(deviceId)
                .append(" networkStatus: ").append(netWorkStatus).append(" debugText: ")
                .append(debugText).toString());
        if (callback != null) {
            callback.onConnectNetworkResponse(deviceId, netWorkStatus, debugText);
        }
    }

    @Override
    public void onError(Throwable error) {
        // Every controller-level throwable is reported to the callback as error 3013, using its
        // toString text.
        L.i(TAG, "onError " + error);
        notifyError("3013", error.toString());
    }

    /**
     * These overrides only log, and none of them reaches the callback.
     */
    @Override
    public void onICDRegistrationComplete(int errorCode, ICDDeviceInfo icdDeviceInfo) {
        L.d(TAG, "onICDRegistrationComplete");
    }

    @Override
    public void onICDRegistrationInfoRequired() {
        L.d(TAG, "onICDRegistrationInfoRequired");
    }

    @Override
    public void onNotifyChipConnectionClosed() {
        L.d(TAG, "onNotifyChipConnectionClosed");
    }

    @Override
    public void onOpCSRGenerationComplete(byte[] operationalCSR) {
        L.d(TAG, "onOpCSRGenerationComplete");
    }

    @Override
    public void onPairingComplete(int code) {
        L.i(TAG, "onPairingComplete " + code);
        if (callback != null) {
            callback.onPairingComplete(code);
        }
    }

    @Override
    public void onPairingDeleted(int code) {
        L.i(TAG, "onPairingDeleted " + code);
    }

    @Override
    public void onReadCommissioningInfo(int vendorId, int productId, int wifiEndpointId, int threadEndpointId) {
        L.i(TAG, new StringBuilder("onReadCommissioningInfo vendorId: ").append(vendorId).append(" productId: ").append(productId).append(" wifiEndpointId: ").append(wifiEndpointId).append(" threadEndpointId: ").append(threadEndpointId).toString());
        if (callback != null) {
            callback.onReadCommissioningInfo(vendorId, productId, wifiEndpointId, threadEndpointId);
        }
    }

    @Override
    public void onStatusUpdate(int status) {
        L.d(TAG, "onStatusUpdate " + status);
    }

    /**
     * Shared error path for the class. With no callback set, the error is dropped and only the
     * preceding log line remains.
     */
    public final void notifyError(String errorCode, String message) {
        if (callback != null) {
            this.callback.onError(errorCode, message);
        }
    }

    /**
     * 初始化中心设备管理器
     */
    public void fetchMainDeviceController() {
        // With maxRetries 3, calls are made while retryCount is 0, 1, 2 and 3, so up to four
        // getDeviceController attempts happen before giving up. Within this class, only a
        // successful fetch resets retryCount, so after giving up, later calls return immediately.
        if (retryCount > maxRetries) {
            L.w(TAG, "The execute getMainDeviceController three times");
            return;
        }
        L.w(TAG, "getMainDeviceController");
        // Overwrites the field on every attempt, so a failed fetch leaves controller null.
        controller = ChipControllerManager.getInstance().getDeviceController();
        if (controller != null) {
            retryCount = 0;
            controller.setCompletionListener(this);
        } else {
            // Retries by immediate recursion with no delay between attempts.
            retryCount++;
            fetchMainDeviceController();
        }
    }

    public void setCallback(CommissioningCallback callback) {
        // Requires fetchMainDeviceController to have succeeded first. Otherwise no attestation
        // delegate is registered, and attestationDelegate never sees a result.
        if (controller != null) {
            controller.setDeviceAttestationDelegate(600, attestationDelegate);
        } else {
            notifyError("3028", "Device controller uninitialized.");
        }
        this.callback = callback;
    }

    /**
     * 建立中心设备和子设备之间的连接
     * @param vendorId   中心设备的Id
     * @param setupPinCode 子设备的连接码
     * @param deviceId  子设备的id
     * @param connTimeOut 中心设备和子设备的连接超时时间
     */
    public void establishPaseConnectionBle(int vendorId, int setupPinCode, long deviceId, long connTimeOut) {
        try {
            L.i(TAG, "[BLE]start establish PASE connection device id is: " + deviceId + ",vendorId " + vendorId);
            // The status is set before the controller check, so it reads PASE_ESTABLISHING even
            // when error 3028 follows.
            ActivatorStatus.currentStatus = ActivatorStatus.PASE_ESTABLISHING;
            L.i(TAG, "[PAIR_MATTER_ ] current status is: " + ActivatorStatus.PASE_ESTABLISHING);
            CertifiedUtil.logStep(TAG, "PASE start");
            if (controller != null){
                // The admin vendor ID is updated before the PASE call, so the connection is
                // established under the given vendorId.
                controller.updateAdminVendorID(vendorId);
                controller.establishPaseConnection(deviceId, setupPinCode, connTimeOut);
            } else {
                notifyError("3028", "Device controller uninitialized.");
            }
        } catch (Exception e) {
            L.w(TAG, "establishPaseConnection exception" + e.getMessage());
            notifyError("3011", e.getMessage());
        }
    }

    /**
     * 建立中心设备和子设备之间的连接
     * @param vendorId  中心设备的Id
     * @param deviceId 子设备的id
     * @param ipAddress 建立连接的 ip 地址
     * @param setupPinCode 子设备的连接码
     * @param connTimeOut 中心设备和子设备的连接超时时间
     */
    public void establishPaseConnectionMdns(int vendorId, long deviceId, String ipAddress, int setupPinCode, long connTimeOut) {
        try {
            L.i(TAG, "[MDNS]start establish PASE connection device id is: " + deviceId + ",vendorId " + vendorId);
            ActivatorStatus.currentStatus = ActivatorStatus.PASE_ESTABLISHING;
            L.i(TAG, "[PAIR_MATTER_ ] current status is: " + ActivatorStatus.PASE_ESTABLISHING);
            // Same flow as the BLE variant, but it targets an IP address. Unlike the BLE path, it
            // does not log a certification step.
            if (controller != null){
                controller.updateAdminVendorID(vendorId);
                controller.establishPaseConnection(deviceId, ipAddress, setupPinCode, connTimeOut);
            } else {
                notifyError("3028", "Device controller uninitialized.");
            }
        } catch (Throwable e) {
            // Catches Throwable, not just Exception, so native errors are also reported as 3011.
            L.w(TAG, "establishPASEConnection: ", e);
            String errMsg = e.getMessage();
            notifyError("3011", errMsg);
            // The error is reported first. For an unreachable IPv6 target, the address is then
            // pinged and the result is only logged, which gives a diagnostic without changing the
            // outcome.
            if (errMsg != null) {
                if (errMsg.contains("Network is unreachable")) {
                    if (Ipv6Utils.isIpv6Address(ipAddress)) {
                        L.i(TAG, "establishPASEConnection ipv6 address is unreachable, try ping this ip: " + ipAddress);
                        L.i(TAG, "establishPASEConnection ping result : "+Ipv6Utils.pingAddress(ipAddress));
                    }
                }
            }
        }
    }
    /**
     *  传入设备地址配网
     */
    public void pairDeviceWithAddress(Long nodeId, String address, int port, int vendorId, long connTimeOut) {
        try {
            // Marks the address-pairing step in the shared status before the controller is
            // touched.
            ActivatorStatus.currentStatus = ActivatorStatus.PAIRING_ADDRESS;
            L.i(TAG, "[PAIR_MATTER_ ] current activator status is: "+ActivatorStatus.currentStatus);
            if (controller != null){
                // The thrown exception is reported as 3013, the same code used by onError.
                controller.pairDeviceWithAddress(nodeId, address, port, vendorId, connTimeOut, null);
            } else {
                notifyError("3028", "Device controller uninitialized.");
            }
        } catch (Throwable e) {
            L.w(TAG, "pair device address with device attestation exception: ", e);
            notifyError("3013", e.toString());
        }
    }

    /**
     * 正式配网
     * @param networkCredentials 配网的一些凭据  ThreadOperationalDataset,WiFiCredentials
     * @param nodeId   设备的ID
     */
    public void commissionDevice(NetworkCredentials networkCredentials, long nodeId) {
        try {
            CertifiedUtil.logStep(TAG, "commissionDevice start");
            L.i(TAG, " start connecting device ... nodeId: " + nodeId);
            if (controller != null){
                // This call uses the controller field, so it depends on fetchMainDeviceController
                // having succeeded.
                controller.commissionDevice(nodeId, null, networkCredentials);
            } else {
                notifyError("3028", "Device controller uninitialized.");
            }
        } catch (Exception e) {
            L.w(TAG, "commission fail: ", e);
            String ex = e.toString();
            // A matching exception text only adds a log line, and the same 3005 error is reported
            // either way.
            if(ex.contains("0x00000003")){
                L.w(TAG, "commissionDevice duplicate invoke");
            }
            notifyError("3005", "Device commission failed");
        }
    }


    //继续配网，可选择忽略设备证明失败
    public void continueCommissioning(long devId, boolean ignoreAttestationFailure) {
        try {
            L.i(TAG, "continue commissioning " + ignoreAttestationFailure);
            // Fetches the controller fresh from ChipControllerManager instead of using the field,
            // so it works even if the field was never set. It does not register this object as the
            // listener.
            ChipDeviceController controller = ChipControllerManager.getInstance().getDeviceController();
            if (controller != null) {
                controller.continueCommissioning(devId, ignoreAttestationFailure);
            } else {
                L.w(TAG, "ChipDeviceController is empty , continue commissioning after attestation failure exception");
                notifyError("3028", "ChipDeviceController is empty!");
            }
        } catch (Exception e) {
            L.w(TAG, "continue commissioning after attestation failure exception: ", e);
            notifyError("3005", "Device commission failed");
        }
    }


}
