/*
 * Builds POST parameters for five tc API names and sends each through the inherited asyncRequest,
 * which receives the bean class for the response and the listener that is given the result. The
 * methods share no state and need no set order of calls; each adds devId, or sid for the save
 * call, through TextAndConfigUtils.createPostParams before its own fields.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import app.device.TextAndConfigUtils;

import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.Config;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.Key;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.StorageSign;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadSaveBean;

import app.matter.tlv.TlvUtils;

import java.util.HashMap;
import java.util.Set;

public class UploadFileBusiness extends Business {
    private static final String API_GET_CONFIG = "m.tc.config.get";
    private static final String API_GET_INIT_KEY = "m.tc.key.init.get";
    private static final String API_GET_KEY = "m.tc.key.get";
    private static final String API_GET_URL_SIGN = "m.tc.upload.url.sign";
    private static final String API_UPLOAD_SAVE = "m.tc.upload.url.save";

    public void getConfig(String devId, String type, Business.ResultListener<Config> resultListener) {
        // Version "2.0" is chosen only when a type is given, and the type is then sent as well; an
        // empty or null type sends "1.0" without it.
        ThingApiParams createPostParams = TextAndConfigUtils.createPostParams(API_GET_CONFIG, TextUtils.isEmpty(type) ? "1.0" : "2.0", "devId", devId);
        // The sid is devId followed directly by the current time in milliseconds, so devId "d1" at
        // millis 1234 gives "d11234", and each call gets a new sid.
        createPostParams.putPostData("sid", LoginUtils.newStringBuilder(devId).append(System.currentTimeMillis()).toString());
        createPostParams.putPostData("action", 1);
        if (!TextUtils.isEmpty(type)) {
            createPostParams.putPostData("type", type);
        }
        asyncRequest(createPostParams, Config.class, resultListener);
    }

    public void getKey(String devId, Business.ResultListener<Key> resultListener) {
        // Sends only the devId, at version "1.0".
        asyncRequest(TextAndConfigUtils.createPostParams(API_GET_KEY, "1.0", "devId", devId), Key.class, resultListener);
    }

    public void getUrlSign(String devId, int action, String credentials, String fileName, Business.ResultListener<StorageSign> resultListener) {
        ApiParams params = TextAndConfigUtils.createPostParams(API_GET_URL_SIGN, "1.0", "devId", devId);
        // action and credentials are handed to TlvUtils.putPostDataPair together with their keys;
        // the content type is always sent as application/octet-stream.
        TlvUtils.putPostDataPair(action, params, "action", "credentials", credentials);
        params.putPostData("fileName", fileName);
        params.putPostData("contentType", "application/octet-stream");
        asyncRequest(params, StorageSign.class, resultListener);
    }

    public void initKey(String devId, Object extraParams, Business.ResultListener<Key> resultListener) {
        ThingApiParams createPostParams = TextAndConfigUtils.createPostParams(API_GET_INIT_KEY, "2.0", "devId", devId);
        // Extra fields are copied only when extraParams is a HashMap; any other object, or null,
        // adds nothing, and each map entry becomes a post field under its key.
        if (extraParams instanceof HashMap) {
            HashMap hashMap = (HashMap) extraParams;
            for (String key : (Set<String>) hashMap.keySet()) {
                createPostParams.putPostData(key, hashMap.get(key));
            }
        }
        asyncRequest(createPostParams, Key.class, resultListener);
    }

    public void saveUploadFile(String sid, String type, String contentType, String credentials, String fileName, String devId, long homeId, int action, int subAction, Business.ResultListener<UploadSaveBean> resultListener) {
        // Keyed by sid at version "2.0"; each remaining argument goes into the post data under a
        // key of the same name.
        ThingApiParams createPostParams = TextAndConfigUtils.createPostParams(API_UPLOAD_SAVE, "2.0", "sid", sid);
        createPostParams.putPostData("type", type);
        createPostParams.putPostData("contentType", contentType);
        createPostParams.putPostData("credentials", credentials);
        createPostParams.putPostData("fileName", fileName);
        createPostParams.putPostData("devId", devId);
        createPostParams.putPostData("homeId", homeId);
        createPostParams.putPostData("action", action);
        createPostParams.putPostData("subAction", subAction);
        asyncRequest(createPostParams, UploadSaveBean.class, resultListener);
    }
}
