/*
 * Binds a push device to the signed-in account through a WUP request. bindPushDevice reads the
 * current account from the auth delegate, copies the account and the TVSDevice fields into an
 * AIPushMapInfoReq, and sends it under the names DobbyAcctMap and setPushMapInfoEx. The anonymous
 * callback then maps the outcome onto the caller's TVSCallback.
 */
package com.tencent.ai.tvs.core.binding.api;

import SmartService.AIDeviceInfo;
import SmartService.AIPushMapInfoReq;
import SmartService.AIPushMapInfoResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.SafeAuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;

public class WupBindingApi implements BindingApi {

    public final WupManager wupManager;

    public final AuthDelegate authDelegate;

    public WupBindingApi(SafeAuthDelegate safeAuthDelegate) {
        // Each WupBindingApi builds its own WupManager; the delegate is kept as an AuthDelegate,
        // and getAccountInfo is the only call this class makes on it.
        this.wupManager = new WupManager(true);
        this.authDelegate = safeAuthDelegate;
    }

    /**
     * deviceInfo and callback must be non-null. The callback gets onError with -233004 when the
     * account has no platform, with the transport code, or with a non-zero retCode, and otherwise
     * onSuccess with no argument.
     */
    public final void bindPushDevice(TVSDevice deviceInfo, final TVSCallback<Object> callback) {
        TVSAccountInfo accountInfo = this.authDelegate.getAccountInfo();
        // A null platform fails locally with -233004, and no request is sent.
        if (accountInfo.getPlatform() == null) {
            DMLog.error("WupBindingApi", "bindPushDevice: code = [-233004]");
            callback.onError(-233004);
            return;
        }
        AIPushMapInfoReq request = new AIPushMapInfoReq();
        request.eAcctType = ELoginPlatform.toInternalEnum(accountInfo.getPlatform());
        request.strAcctId = accountInfo.getOpenID();
        request.strAcctAppId = accountInfo.getAppId();
        // These two fixed values are sent unchanged on every bind.
        int bindState = 0;
        int platformType = 1;
        request.ePlatformType = platformType;
        request.eBindState = bindState;
        // The bind type and push id go on the request itself, not into the device info.
        request.eIdType = TVSDeviceBindType.toInternalEnum(deviceInfo.bindType);
        request.strId = deviceInfo.pushID;
        request.strIdExtra = deviceInfo.pushIDExtra;
        AIDeviceInfo device = new AIDeviceInfo();
        device.strQua = deviceInfo.qua;
        device.strIMEI = deviceInfo.imei;
        device.strLC = deviceInfo.lc;
        device.strMAC = deviceInfo.mac;
        device.strQIMEI = deviceInfo.qimei;
        device.enrollTime = deviceInfo.enrollTime;
        device.bindTime = deviceInfo.bindTime;
        device.strDeviceName = deviceInfo.deviceName;
        device.strDeviceOEMUrl = deviceInfo.deviceOEMURL;
        device.strDeviceOEM = deviceInfo.deviceOEM;
        device.strDeviceType = deviceInfo.deviceType;
        device.strDeviceSerial = deviceInfo.deviceSerial;
        device.strDeviceId = deviceInfo.deviceID;
        device.strDeviceMark = deviceInfo.deviceRemark;
        // productID and dsn travel inside the device info here, while DeviceInfoListCallback reads
        // them back from the bound item.
        device.strProductID = deviceInfo.productID;
        device.strDSN = deviceInfo.dsn;
        device.strDeviceOEMToken = deviceInfo.deviceOEMToken;
        device.strDeviceExtra = deviceInfo.extra;
        device.strDeviceBusinessExtra = deviceInfo.businessExtra;
        device.strDeviceConfigInfo = deviceInfo.deviceConfig;
        request.devInfo = device;
        // A fresh response instance is passed alongside the request under the parameter name
        // response.
        AIPushMapInfoResp response = new AIPushMapInfoResp();
        wupManager.sendRequest("DobbyAcctMap",
                "setPushMapInfoEx",
                "request",
                request,
                "response",
                response,
                new WupManager.WupOneOneCallback<AIPushMapInfoResp>() {
                    @Override
                    public void onError(int code, String message) {
                        DMLog.error("WupBindingApi", "bindDevice: code = [" + code + "], message = [" + message + "]");
                        callback.onError(code);
                    }

                    @Override
                    public void onSuccess(AIPushMapInfoResp response) {
                        // A delivered response can still carry a failure: any non-zero retCode is
                        // forwarded to the caller as its error code, and only retCode 0 reaches
                        // callback.onSuccess.
                        if (response.retCode != 0) {
                            DMLog.error("WupBindingApi", "bindDevice: response.retCode = [" + response.retCode +
                                    "], response.errMsg = [" + response.errMsg + "]");
                            callback.onError(response.retCode);
                            return;
                        }
                        DMLog.info("WupBindingApi", "bindDevice: succeed");
                        callback.onSuccess();
                    }
                }
        );
    }
}
