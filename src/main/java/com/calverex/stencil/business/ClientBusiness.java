/*
 * Wraps several server API calls as methods of a Business subclass. Each method builds request
 * parameters from an API name and version, adds its arguments as post data under the server's
 * field names, and hands them to asyncRequest with the expected result type and the caller's
 * listener, so results arrive asynchronously. registerDevice is the exception: it takes no
 * listener and reports success or failure only through its own callback.
 */
package com.calverex.stencil.business;

import app.device.TextAndConfigUtils;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.sdk.ble.core.manager.ApiParamsHelper;
import com.calverex.sdk.user.bean.StorageSign;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.stencil.bean.DevVirtualAdd;
import com.calverex.stencil.bean.scan.ScanBean;

public class ClientBusiness extends Business {

    private static final String API_SCAN_PARSE = "thing.m.qrcode.parse";
    private static final String API_USER_UPDATE = "thing.m.user.update";
    public static final String API_REGISTER_DEVICE = "b.m.device.register";
    public static final String API_DEV_VIRTUAL_ADD = "s.m.dev.virtual.add";
    public static final String API_GETTIME = "atop.public.gettime";

    public void getTime(ResultListener<Long> listener) {
        // Asks for the response as a Long, passing "time" to asyncRequest along with the type.
        asyncRequest(ApiParamsHelper.createParams(API_GETTIME, "1.0", false), Long.class, "time", listener);
    }

    public void userUpdate(String nickName, String headImg, ResultListener<String> listener) {
        // nickName goes in as the keyed "nickname" field of a session-keyed request, and headImg
        // is added as a separate post field.
        ThingApiParams params = BleManagerCallbackHelper.createKeyedSessionParams(API_USER_UPDATE, "2.0", "nickname", nickName, true);
        params.putPostData("headImg", headImg);
        asyncRequest(params, String.class, listener);
    }

    public void registerDevice(String token, int authCode, String clientId, String securityToken) {
        // Arguments map to server fields by position, not by name: token to pushToken, authCode to
        // isEnglish, clientId to dmToken and securityToken to pushProvider, with pushVersion fixed
        // at 1.0 and the model taken from Build.MODEL.
        ApiParams params = TextAndConfigUtils.createPostParams(API_REGISTER_DEVICE, "3.0", "pushToken", token);
        params.putPostData("pushVersion", "1.0");
        params.putPostData("isEnglish", authCode);
        params.putPostData("model", Build.MODEL);
        params.putPostData("dmToken", clientId);
        params.putPostData("pushProvider", securityToken);
        params.setSessionRequire(true);
        // The outcome goes only to this inner listener, so callers of registerDevice get no result
        // or error back.
        asyncRequest(params, new ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                L.d("kiki", "register to server fail:" + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                CommonUtils.logDebugConcat("register to server success:", s, "kiki");
            }
        });
    }

    public void parseScanResult(String code, ResultListener<ScanBean> resultListener) {
        // The scanned code text is sent unchanged under "code", and the reply is parsed into a
        // ScanBean.
        ApiParams apiParams = TextAndConfigUtils.createPostParams(API_SCAN_PARSE, "1.0", "code", code);
        asyncRequest(apiParams, ScanBean.class, resultListener);
    }

    public void addVirtualDev(String productId, String message, ResultListener<DevVirtualAdd> listener){
        ThingApiParams params = BleManagerCallbackHelper.createKeyedSessionParams(API_DEV_VIRTUAL_ADD, "1.0", "productId", productId, true);
        // The message argument is sent as the "token" field.
        params.putPostData("token", message);
        asyncRequest(params, DevVirtualAdd.class, listener);
    }

    public void addVirtualDev(long gid, String productId, String message, ResultListener<DevVirtualAdd> listener){
        ThingApiParams params = BleManagerCallbackHelper.createKeyedSessionParams(API_DEV_VIRTUAL_ADD, "1.0", "productId", productId, true);
        params.putPostData("token", message);
        // Differs from the other overload only by attaching gid to the request.
        params.setGid(gid);
        asyncRequest(params, DevVirtualAdd.class, listener);
    }

    private static final String API_STORAGE_UPLOAD_SIGN = "thing.m.storage.upload.sign";
    public void getStorageUploadSign(String uploadFileName, String type, String method, String biz, ResultListener<StorageSign> listener){
        // uploadFileName is the keyed field; type, method and biz are added unchanged, and the
        // reply is parsed into a StorageSign.
        ThingApiParams params = BleManagerCallbackHelper.createKeyedSessionParams(API_STORAGE_UPLOAD_SIGN, "2.0", "uploadFileName", uploadFileName, true);
        params.putPostData("type", type);
        params.putPostData("method", method);
        params.putPostData("biz", biz);
        asyncRequest(params, StorageSign.class, listener);
    }
}
