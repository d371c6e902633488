/*
 * Turns push payloads into PushBean and related values. parseMessage and parseMessageWithBase64
 * both end in parseMsg, which reads the message as a URI: the host becomes field c, and the query
 * parameters fill the other fields. The link comes from the Base64 "route" parameter or, failing
 * that, the plain "link" parameter. parseExtInfo and parseImageInfo read single fields of an
 * already parsed JSONObject, and getMetaString reads manifest metadata. No state is shared, so the
 * methods can be called in any order.
 */
package com.calverex.smart.pushcenter.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.api.bean.PushImageInfoBean;
import com.calverex.smart.pushcenter.error.PushErrorCodeEnum;
import com.calverex.smart.pushcenter.error.PushExceptionStatHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtil {
    private static final String TAG = "Push-Util";

    /**
     * Without PackageManager.GET_META_DATA metaData is null. Any failure, including a missing key
     * holder, returns "".
     */
    public static String getMetaString(String key, Context context) {
        // When the metadata bundle exists but has no entry for the key, Bundle.getString returns
        // null rather than "".
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Nullable
    public static String parseExtInfo(@Nullable JSONObject json) {
        if (json == null) {
            L.i(TAG, "jsonObject is null");
            return null;
        } else if (json.isNull("extInfo")) {
            L.i(TAG, "extInfo is null");
            return null;
        } else {
            try {
                String extInfo = json.getString("extInfo");
                JSONObject jsonObject = new JSONObject(extInfo);
                return jsonObject.getString("rotate");
            } catch (JSONException e) {
                return null;
            }
        }
    }

    @Nullable
    public static PushImageInfoBean parseImageInfo(@Nullable JSONObject json) {
        if (json == null) {
            L.i(TAG, "jsonObject is null");
            return null;
        } else if (json.isNull("pic")) {
            L.i(TAG, "pic is null");
            return null;
        } else {
            try {
                String pic = json.getString("pic");
                L.i(TAG, pic);
                return JSON.parseObject(pic, PushImageInfoBean.class);
            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                return null;
            }
        }
    }

    public static PushBean parseMessage(String message) {
        return parseMsg(message);
    }

    public static PushBean parseMessageWithBase64(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        // The decoded bytes become a String in the platform default charset before URI parsing.
        String msg = new String(Base64.decodeBase64(message.getBytes()));
        return parseMsg(msg);
    }

    public static PushBean parseMsg(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        Uri uri = Uri.parse(message);
        if (uri == null) {
            return null;
        }
        PushBean bean = new PushBean();
        bean.setA(uri.getQueryParameter("a"));
        bean.setC(uri.getHost());
        bean.setCc(uri.getQueryParameter("cc"));
        bean.setCt(uri.getQueryParameter("ct"));
        // "route" carries a Base64-encoded link; fall back to the plain "link" parameter
        String route = uri.getQueryParameter("route");
        String link;
        if (TextUtils.isEmpty(route)) {
            link = uri.getQueryParameter("link");
        } else {
            link = new String(Base64.decodeBase64(route.getBytes()));
        }
        if (!TextUtils.isEmpty(link)) {
            LogUtils.logInfoPair("link: -> ", link, TAG);
        }
        bean.setType(uri.getQueryParameter("type"));
        bean.setLink(link);
        bean.setMsgId(uri.getQueryParameter("msgId"));
        bean.setTs(uri.getQueryParameter("ts"));
        // For a missing or empty "p", fastjson returns null, so the bean's P stays unset. A
        // malformed "p" is logged and reported with code 110014 and the msgId, but the bean is
        // still returned.
        try {
            com.alibaba.fastjson.JSONObject p = JSON.parseObject(uri.getQueryParameter("p"));
            if (p != null) {
                bean.setP(p);
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
            HashMap<String, String> map = new HashMap<>(1);
            map.put("msgId", uri.getQueryParameter("msgId"));
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110014.getErrorCode(), e.getMessage(), map);
        }
        // Because of the key check, "devId=" in the message sets an empty string, while an absent
        // key leaves the bean's devId untouched.
        if (uri.getQueryParameterNames().contains("devId")) {
            bean.setDevId(uri.getQueryParameter("devId"));
        }
        return bean;
    }
}
