/*
 * Builds a TSKM unified-access request from the logged-in account and the target device, then
 * sends it over WUP. The account fields come from AuthDelegate, and the device fields come from
 * the TVSDevice, with the product ID split into an app key and an access token. The reply is
 * delivered asynchronously through WupTskmApi$1 to the given CallbackDispatcher.
 */
package com.tencent.ai.tvs.tskm.api;

import SmartService.AIAccountBaseInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.TskmRequest;
import SmartService.TskmResponse;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.util.Validator;
import com.tencent.ai.tvs.base.util.WupEnumUtil;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.calverex.smart.scene.action.linkage.CallbackDispatcher;

public class WupTskmApi implements TskmApi {

    public final WupManager wupManager = new WupManager(true);
    public final AuthDelegate authDelegate;

    public WupTskmApi(AuthDelegate authDelegate) {
        this.authDelegate = authDelegate;
    }

    public final void requestUniAccess(TVSDevice tvsDevice,
                                       String domain,
                                       String intent,
                                       String blobInfo,
                                       final CallbackDispatcher callback) {
        // A null platform means there is no logged-in account. In that case the callback receives
        // -233004 at once and no request is built or sent.
        TVSAccountInfo curAccountInfo = authDelegate.getAccountInfo();
        if (curAccountInfo.getPlatform() == null) {
            DMLog.e("WupTskmApi", "requestTSKMUniAccess: code = [-233004]");
            callback.deliverResult(-233004, null);
            return;
        }

        final TskmRequest tskmRequest = new TskmRequest();
        AIAccountBaseInfo accountBaseInfo = new AIAccountBaseInfo();
        AIDeviceBaseInfo deviceBaseInfo = new AIDeviceBaseInfo();

        ELoginPlatform loginPlatform = curAccountInfo.getPlatform();
        accountBaseInfo.eAcctType = ELoginPlatform.toInternalEnum(loginPlatform);
        accountBaseInfo.iTokenType = WupEnumUtil.getTokenType(loginPlatform);
        accountBaseInfo.strAcctId = curAccountInfo.getOpenID();
        accountBaseInfo.strAccessToken = curAccountInfo.getAccessToken();
        accountBaseInfo.strAppId = curAccountInfo.getAppId();

        // productID has the form "appKey:accessToken"
        final String productID = tvsDevice.productID;
        int splitIndex;
        // The product ID is split at its first colon. For example, "abc:xyz" gives app key "abc"
        // and token "xyz", and "a:b:c" gives key "a" and token "b:c". If the product ID fails
        // validation or has no colon, both fields become empty strings.
        deviceBaseInfo.strAppKey = Validator.isValidProductId(productID)
                && (splitIndex = productID.indexOf(':')) != -1
                ? productID.substring(0, splitIndex)
                : "";

        final String productID1 = tvsDevice.productID;
        deviceBaseInfo.strAppAccessToken = Validator.isValidProductId(productID1)
                && (splitIndex = productID1.indexOf(':')) != -1
                ? productID1.substring(splitIndex + 1)
                : "";
        // The guid and serial number are copied only when they are non-null; otherwise the fields
        // keep whatever defaults AIDeviceBaseInfo gives them.
        if (tvsDevice.guid != null) {
            deviceBaseInfo.strGuid = tvsDevice.guid;
        }

        if (tvsDevice.dsn != null) {
            deviceBaseInfo.strDeviceSerialNum = tvsDevice.dsn;
        }
        tskmRequest.sAccountBaseInfo = accountBaseInfo;
        tskmRequest.sDeviceBaseInfo = deviceBaseInfo;
        tskmRequest.strDomain = domain;
        tskmRequest.strIntent = intent;
        tskmRequest.strJsonBlobInfo = blobInfo;

        // The empty response object is the target that the WUP reply is decoded into.
        TskmResponse response = new TskmResponse();
        final WupTskmApi$1 wupCallback = new WupTskmApi$1(callback);
        // The request is sent to the AppLogicServer function tskmUniAccess, with the request under
        // key "req" and the response under key "rsp". This method returns before any reply
        // arrives.
        wupManager.sendRequest("AppLogicServer", "tskmUniAccess", "req", tskmRequest, "rsp", response, wupCallback);
    }
}
