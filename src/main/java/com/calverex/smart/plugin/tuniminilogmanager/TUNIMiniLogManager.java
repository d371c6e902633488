/*
 * Keeps one log manager per numeric id for mini-app logging and writes error, info and warn
 * entries through it. getMiniLogManager builds a manager, attaches the common parameters and
 * stores it in managerContextMap under the request's logManagerId. logError, logInfo and logWarn
 * later look the manager up by that same id, so getMiniLogManager must run first for an id. Each
 * log call turns the request's code into a custom error code with a fixed level, then reports the
 * outcome through the success or error callback.
 */
package com.calverex.smart.plugin.tuniminilogmanager;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.CustomGZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniminilogmanager.bean.LogManagerCode;
import com.calverex.smart.plugin.tuniminilogmanager.bean.LogManagerReqContext;
import com.calverex.smart.plugin.tuniminilogmanager.bean.MiniappLogContext;

import java.util.HashMap;
import java.util.Map;

public class TUNIMiniLogManager extends ThingBaseUniPlugin implements ITUNIMiniLogManagerSpec {
    /**
     * Shared by all four methods and keyed by logManagerId; entries are only added or replaced,
     * never removed, so a manager lives as long as this plugin instance.
     */
    private final Map<Integer, GZLLogManager> managerContextMap = new HashMap<>();

    public TUNIMiniLogManager(TUNIContext mContext) {
        super(mContext);
    }

    /**
     * @param logContext 请求参数 @{@linkplain MiniappLogContext}
     * @param success    成功回调
     * @param error      失败回调
     */
    @Override
    public void getMiniLogManager(@NonNull MiniappLogContext logContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        GZLLogManager logManager = new GZLLogManager();
        // A missing publicParam becomes an empty map, so the four puts below always have a target.
        if (logContext.publicParam == null) {
            logContext.publicParam = new HashMap<>();
        }
        // These four keys overwrite any caller-supplied entries with the same names; the values
        // other than os come from the container environment, not from the request.
        logContext.publicParam.put("os", logContext.os);
        logContext.publicParam.put("miniappId", this.context.getExtraEnv().getEnvId());
        logContext.publicParam.put("version", this.context.getExtraEnv().getContainerVersion());
        logContext.publicParam.put("traceId", this.context.getExtraEnv().getTraceId());
        // The manager gets the request's own map object, so later edits to that map show up in the
        // manager.
        logManager.publicParams = logContext.publicParam;

        // Calling again with an id that is already in use replaces the earlier manager for that
        // id.
        managerContextMap.put(logContext.logManagerId, logManager);
        TUNIResultUtil.success(success);
    }

    /**
     * @param logReqContext 请求参数 @{@linkplain LogManagerReqContext}
     * @param success       成功回调
     * @param error         失败回调
     */
    @Override
    public void logError(@NonNull LogManagerReqContext logReqContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // An id that was never registered gives null here and falls through to the
        // UNDEFINED_SERVICE_ERROR branch.
        GZLLogManager logManager = managerContextMap.get(logReqContext.logManagerId);
        CustomGZLLogErrorCode build;
        if (null != logManager) {
            CustomGZLLogErrorCode.Builder builder = GZLLogErrorCode.createCustom();
            // A request without code is answered through the error callback.
            LogManagerCode code = logReqContext.code;
            if (null == code) {
                TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM, "code is null for managerId: " + logReqContext.logManagerId);
                return;
            }
            builder.code = code.code;
            builder.level = "error";
            builder.module = code.module;
            // A null msg is sent as an empty string rather than null.
            builder.msg = code.msg != null ? code.msg : "";
            // A Boolean that is null or false yields false; only an explicit true marks the entry
            // as an event.
            builder.event = null != code.isEvent && code.isEvent;
            build = builder.build();
            // desc and params are passed to the manager unchanged, and success is reported once
            // log returns.
            logManager.log(build, logReqContext.desc, logReqContext.params);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "GZLLogManager not found for managerId: " + logReqContext.logManagerId);
        }
    }

    /**
     * @param logReqContext 请求参数 @{@linkplain LogManagerReqContext}
     * @param success       成功回调
     * @param error         失败回调
     */
    @Override
    public void logInfo(@NonNull LogManagerReqContext logReqContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Same flow as logError; the only difference is the level string below.
        GZLLogManager logManager = managerContextMap.get(logReqContext.logManagerId);
        CustomGZLLogErrorCode build;
        if (null != logManager) {
            CustomGZLLogErrorCode.Builder builder = GZLLogErrorCode.createCustom();
            LogManagerCode code = logReqContext.code;
            // A missing code is rejected with INCORRECT_PARAM before anything is logged.
            if (null == code) {
                TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM, "code is null for managerId: " + logReqContext.logManagerId);
                return;
            }
            builder.code = code.code;
            builder.level = "info";
            builder.module = code.module;
            builder.msg = code.msg != null ? code.msg : "";
            builder.event = null != code.isEvent && code.isEvent;
            build = builder.build();
            logManager.log(build, logReqContext.desc, logReqContext.params);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "GZLLogManager not found for managerId: " + logReqContext.logManagerId);
        }
    }

    /**
     * @param logReqContext 请求参数 @{@linkplain LogManagerReqContext}
     * @param success       成功回调
     * @param error         失败回调
     */
    @Override
    public void logWarn(@NonNull LogManagerReqContext logReqContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Same flow as logError and logInfo, logged at warn level.
        GZLLogManager logManager = managerContextMap.get(logReqContext.logManagerId);
        CustomGZLLogErrorCode build;
        if (null != logManager) {
            CustomGZLLogErrorCode.Builder builder = GZLLogErrorCode.createCustom();
            LogManagerCode code = logReqContext.code;
            // As in the other two methods, a missing code ends the call with INCORRECT_PARAM and
            // nothing is logged.
            if (null == code) {
                TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM, "code is null for managerId: " + logReqContext.logManagerId);
                return;
            }
            builder.code = code.code;
            builder.level = "warn";
            builder.module = code.module;
            builder.msg = code.msg != null ? code.msg : "";
            builder.event = null != code.isEvent && code.isEvent;
            build = builder.build();
            logManager.log(build, logReqContext.desc, logReqContext.params);
            TUNIResultUtil.success(success);
        } else {
            // Reached when getMiniLogManager was never called for this id.
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "GZLLogManager not found for managerId: " + logReqContext.logManagerId);
        }
    }
}
