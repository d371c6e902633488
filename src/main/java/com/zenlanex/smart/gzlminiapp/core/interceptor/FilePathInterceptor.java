package com.zenlanex.smart.gzlminiapp.core.interceptor;

import app.device.DispatchRunnable;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public class FilePathInterceptor extends BaseInterceptor {
    public String appPath;
    public final boolean appDebug = GZLWrapper.INSTANCE.isAppDebug();
    public String storePath;
    public String tmpPath;
    public String usrPath;

    /**
     * With an empty id all four paths stay null, so formatResult returns non-empty results
     * unchanged because its user-dir check fails.
     */
    public FilePathInterceptor(String miniAppId) {
        if (!TextUtils.isEmpty(miniAppId)) {
            this.appPath = GZLSandboxMiniApp.getInstance().getUserDir(GZLWrapper.INSTANCE.getUid(), miniAppId);
            this.tmpPath = GZLSandboxMiniApp.getInstance().getUserTempDir(miniAppId);
            this.usrPath = GZLSandboxMiniApp.getInstance().getUserDataDir(miniAppId);
            this.storePath = GZLSandboxMiniApp.getInstance().getUserCacheDir(miniAppId);
        }
    }

    // Maps real sandbox paths in the result back to thingfile:// urls
    @Override
    public final String formatResult(InterceptorInfo interceptorInfo) {
        // An empty result becomes null.
        if (TextUtils.isEmpty(interceptorInfo.result)) {
            return null;
        }
        String result = interceptorInfo.result;
        // Rewriting happens only when the result contains the user dir, and the replacements run
        // in the order tmp, usr, store.
        if (result != null && this.appPath != null && result.contains(this.appPath)) {
            String mapped = interceptorInfo.result;
            if (mapped.contains(this.tmpPath)) {
                mapped = mapped.replaceAll(this.tmpPath, "thingfile://tmp");
            }
            if (mapped.contains(this.usrPath)) {
                mapped = mapped.replaceAll(this.usrPath, "thingfile://usr");
            }
            if (mapped.contains(this.storePath)) {
                result = mapped.replaceAll(this.storePath, "thingfile://store");
            } else {
                result = mapped;
            }
        } else {
            result = interceptorInfo.result;
        }
        // The final result is also handed, together with this interceptor, to a task run on the IO
        // pool.
        ThreadPoolManager.executeIo(new DispatchRunnable(17, this, result));
        // Writing it back keeps interceptorInfo in step even when this method is called directly
        // rather than through processResult.
        interceptorInfo.result = result;
        return result;
    }

    // Maps thingfile:// urls in the params to real sandbox paths
    @Override
    public final BaseInterceptor.DealAction intercept(InterceptorInfo interceptorInfo, IGZLResultCallback2 callback) {
        String path;
        String params = interceptorInfo.params;
        if (params != null && params.contains("thingfile://")) {
            String rawParams = interceptorInfo.params;
            if (TextUtils.equals(interceptorInfo.module, "TUNIFileManager")) {
                // Only file manager calls get the safety check; a failure reports
                // MINIAPP_FILE_PATH_THROUGH_FAIL and stops the chain before any rewriting.
                if (!TextUtils.isEmpty(rawParams) && !GZLFileUtils.isSafePath(rawParams)) {
                    BaseInterceptor.reportError(callback, TUNIPluginError.MINIAPP_FILE_PATH_THROUGH_FAIL);
                    return BaseInterceptor.DealAction.CONSUMED;
                }
                path = rawParams;
            } else {
                path = rawParams;
            }
            if (path.contains("thingfile://tmp")) {
                path = path.replaceAll("thingfile://tmp", this.tmpPath);
            }
            if (path.contains("thingfile://usr")) {
                path = path.replaceAll("thingfile://usr", this.usrPath);
            }
            if (path.contains("thingfile://store")) {
                path = path.replaceAll("thingfile://store", this.storePath);
            }
            interceptorInfo.params = path;
            return BaseInterceptor.DealAction.NEXT;
        }
        return BaseInterceptor.DealAction.NEXT;
    }
}
