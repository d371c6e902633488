/*
 * Builds ThingPluginResult replies for plugin calls and delivers them through an
 * ITUNIChannelCallback. Success results carry errorCode 0 and the message "success"; error results
 * take their code and message from a TUNIPluginError, optionally extended with an extra message
 * and an inner error block. Delivery methods give the result object itself to
 * ITUNIWrapChannelCallback implementations and a fastjson JSON string to any other callback, and
 * do nothing for a null callback. The syncError and syncSuccess methods only build and return
 * results, and the TUNIPluginError error overloads all end in the five-argument form.
 */
package com.calverex.android.universal.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public class TUNIResultUtil {

    public static void error(ITUNIChannelCallback<ThingPluginResult> callback, TUNIPluginError error) {
        // Passes null for extMsg, so the result carries only the error's own code and message.
        error(callback, error, null);
    }

    public static void error(ITUNIChannelCallback<ThingPluginResult> callback, TUNIPluginError error,
                             String extMsg) {
        error(callback, error, extMsg, null, null);
    }

    public static void error(ITUNIChannelCallback<ThingPluginResult> callback,
                             TUNIPluginError error,
                             String innerErrorCode,
                             String innerErrorMsg) {
        // extMsg is null on this path; the inner error block is added only when innerErrorCode is
        // non-empty.
        error(callback, error, null, innerErrorCode, innerErrorMsg);
    }

    public static void error(ITUNIChannelCallback<ThingPluginResult> callback,
                             TUNIPluginError error,
                             String extMsg,
                             String innerErrorCode,
                             String innerErrorMsg) {
        // The result is built inside each branch, so nothing is built when callback is null.
        if (callback != null) {
            if (callback instanceof ITUNIWrapChannelCallback) {
                ((ITUNIWrapChannelCallback) callback)
                        .callback(syncError(error, extMsg, innerErrorCode, innerErrorMsg));

            } else {
                // Uses default fastjson settings, unlike the data-carrying success below, which
                // disables circular reference detection.
                callback
                        .invoke(JSON.toJSONString(syncError(error, extMsg, innerErrorCode, innerErrorMsg)));
            }
        }
    }

    public static void success(ITUNIChannelCallback<ThingPluginResult> callback) {
        // Built before the null check, so a result is created even when there is no callback to
        // receive it.
        ThingPluginResult result = new ThingPluginResult();
        result.errorCode = 0;
        result.errorMsg = "success";
        if (callback != null) {
            if (callback instanceof ITUNIWrapChannelCallback) {
                ((ITUNIWrapChannelCallback) callback).callback(result);

            } else {
                callback.invoke(JSON.toJSONString(result));
            }
        }
    }

    public static <T> void success(ITUNIChannelCallback<ThingPluginResult<T>> callback,
                                   T data) {
        ThingPluginResult<T> result = new ThingPluginResult<T>();
        result.errorCode = 0;
        result.errorMsg = "success";
        // Null data leaves the data field as ThingPluginResult sets it by default.
        if (data != null) {
            result.data = data;
        }

        if (callback != null) {
            if (callback instanceof ITUNIWrapChannelCallback) {
                ((ITUNIWrapChannelCallback) callback).callback(result);
            } else {
                // DisableCircularReferenceDetect makes fastjson write repeated objects in full
                // rather than as "$ref" references, which a reader parsing plain JSON would not
                // resolve.
                callback.invoke(
                        JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect));
            }
        }

    }


    /**
     * 构造错误返回内容
     *
     * @param error {@link TUNIPluginError}
     * @param extMsg 扩展信息
     * @param innerErrorCode 内部错误码
     * @param innerErrorMsg 内部错误描述
     */
    public static ThingPluginResult syncError(TUNIPluginError error, String extMsg,
                                               String innerErrorCode,
                                               String innerErrorMsg) {
        // Example: an error with code 1001 and message "param error" plus extMsg "id missing"
        // gives errorMsg "param error,id missing"; a null or empty extMsg leaves the message
        // unchanged.
        ThingPluginResult result = new ThingPluginResult();
        result.errorCode = error.getCode();
        result.errorMsg = error.getMsg();
        if (!TextUtils.isEmpty(extMsg)) {
            result.errorMsg = result.errorMsg + "," + extMsg;
        }

        // innerErrorMsg is copied only with a non-empty innerErrorCode, so a message without a
        // code is dropped.
        if (!TextUtils.isEmpty(innerErrorCode)) {
            ThingPluginResult.ExtBean extInfo = new ThingPluginResult.ExtBean();
            extInfo.errorCode = innerErrorCode;
            extInfo.errorMsg = innerErrorMsg;
            result.innerError = extInfo;
        }
        return result;
    }

    public static ThingPluginResult syncError(TUNIPluginError error, String extMsg) {
        return syncError(error, extMsg, null, null);
    }

    /**
     * A call with two String arguments binds here, not to the extMsg form, so a caller wanting
     * only an extra message must use the two-argument overload.
     */
    public static ThingPluginResult syncError(TUNIPluginError error, String innerErrorCode, String innerErrorMsg) {
        return syncError(error, null, innerErrorCode, innerErrorMsg);
    }

    public static ThingPluginResult syncError(TUNIPluginError error) {
        return syncError(error, null, null, null);
    }

    public static <T> ThingPluginResult<T> syncSuccess() {
        // A raw ThingPluginResult is created and data is left unset.
        ThingPluginResult<T> result = new ThingPluginResult();
        result.errorCode = 0;
        result.errorMsg = "success";
        return result;
    }

    public static <T> ThingPluginResult<T> syncSuccess(T data) {
        ThingPluginResult<T> result = new ThingPluginResult();
        result.errorCode = 0;
        result.errorMsg = "success";
        result.data = data;
        return result;
    }

    @Deprecated
    public static void error(ITUNIChannelCallback<ThingPluginResult> callback, TUNIError error) {
        int errorCode = error.getErrorCode();
        String errorMsg = error.getErrorMsg();
        // TUNIError joins desc with ":" where the TUNIPluginError form uses ","; for example,
        // message "fail" with desc "timeout" becomes "fail:timeout".
        error(callback, errorCode, TextUtils.isEmpty(error.getDesc()) ? errorMsg : errorMsg + ":" + error.getDesc());
    }

    @Deprecated
    public static void error(ITUNIChannelCallback<ThingPluginResult> callback, int errorCode, String errorMsg) {
        ThingPluginResult result = new ThingPluginResult();
        result.errorCode = errorCode;
        result.errorMsg = errorMsg;

        if (callback == null) {
            return;
        }

        if (callback instanceof ITUNIWrapChannelCallback) {
            ((ITUNIWrapChannelCallback) callback).callback(result);
        } else {
            callback.invoke(JSON.toJSONString(result));
        }
    }

    @Deprecated
    public static void error(ITUNIChannelCallback<ThingPluginResult<String>> callback, int errorCode,
                             String errorMsg,
                             String errorDescription) {
        ThingPluginResult result = new ThingPluginResult();
        result.errorCode = errorCode;
        // Always joins with ":", so a null errorDescription yields text ending in ":null" through
        // string concatenation.
        result.errorMsg = errorMsg + ":" + errorDescription;

        if (callback == null) {
            return;
        }

        if (callback instanceof ITUNIWrapChannelCallback) {
            ((ITUNIWrapChannelCallback) callback).callback(result);
        } else {
            callback.invoke(JSON.toJSONString(result));
        }
    }

    @Deprecated
    public static ThingPluginResult syncError(TUNIError error) {
        ThingPluginResult result = new ThingPluginResult();
        result.errorCode = error.getErrorCode();
        result.errorMsg = error.getErrorMsg();

        // Appends desc only when it is non-empty, unlike the three-argument int overload below.
        if (!TextUtils.isEmpty(error.getDesc())) {
            result.errorMsg += ":" + error.getDesc();
        }
        return result;
    }

    @Deprecated
    public static ThingPluginResult syncError(int errorCode, String errorMsg) {
        ThingPluginResult result = new ThingPluginResult();
        result.errorCode = errorCode;
        result.errorMsg = errorMsg;
        return result;
    }

    @Deprecated
    public static ThingPluginResult syncError(int errorCode, String errorMsg,
                                               String errorDescription) {
        ThingPluginResult result = new ThingPluginResult();
        result.errorCode = errorCode;
        // Uses the same unconditional ":" join as the deprecated four-argument error method;
        // neither part is checked for empty.
        result.errorMsg = errorMsg + ":" + errorDescription;
        return result;
    }
}
