/*
 * Manages the shared JavaScript framework that mini apps run on. It reuses a stored framework
 * description when its directory holds service.js and view.js; otherwise it asks the server for
 * the latest description and downloads it. preload is the entry point: on a worker thread it picks
 * one of these paths, updates the static status, and calls notifyCheckResult, which hands the
 * outcome on the main thread to the one-shot preloadCallback and then to each queued download
 * callback. All state is static and shared: status, the current frameworkInfo, three caches
 * cleared on reset, and jsSourceCache, which holds wrapped file contents. Framework directories
 * sit under the sandbox JS SDK directory, named by version and random number, beside a "Temp"
 * directory used while downloading.
 */
package com.zenlanex.smart.gzlminiapp.core.framework;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader;
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipelineFactory;
import com.zenlanex.smart.gzlminiapp.core.offline.OfflineCheckCallback;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLJSSDKTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;
import com.calverex.smart.login.core.impl.LoginUtils;


import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GZLFrameworkManager
{
    /**
     * preload sets 0 before each run, 1 while it checks and downloads, and 2 or -1 at the end.
     * isFrameworkValid also drops it back to 0 whenever its file check fails.
     */
    public static volatile int status = 0; // 0: not init; -1:init fail; 1: initing; 2: init success
    /**
     * Filled by addDownloadCallback and preload. notifyCheckResult invokes each entry once and
     * removes it, so a callback sees a single result.
     */
    public static final ArrayList<IGZLResultCallback> downloadCallbacks = new ArrayList<IGZLResultCallback>();
    /**
     * Invoked ahead of the download callbacks and then set to null, so it receives at most one
     * result.
     */
    public static OfflineCheckCallback preloadCallback;
    /**
     * In this class these three caches are only cleared: by isFrameworkValid when the files are
     * missing, and by preload before reusing a stored framework.
     */
    public static HashMap contentCache;
    public static HashMap fileCache;
    public static HashMap templateCache;
    /**
     * Assigned only through setCurrentFramework and nulled by a failed isFrameworkValid. While it
     * is null, getCurrentJssdkVersion falls back to storage.
     */
    public static MiniAppFrameworkInfo frameworkInfo;

    /**
     * Created lazily by getJsSource. Keys combine the random number with the file name, so a
     * framework with a new random number gets fresh entries; this class never removes old ones.
     */
    public static HashMap<String, String> jsSourceCache;

    public static void addDownloadCallback(IGZLResultCallback callback) {
        GZLLog.logInfo("GZL_PRELOAD", "addDownloadCallback: " + callback);
        downloadCallbacks.add(callback);
    }

    public static void notifyCheckResult(GZLCheckResult result){
        // The result is always delivered on the main thread, whatever thread calls this method.
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (preloadCallback != null) {
                    preloadCallback.callback(result);
                    preloadCallback = null;
                }
                if (result.isSuccess) {
                    GZLLog.logInfo("GZLFrameworkPreloadManager", "framework download - preCreate");
                }
                try {
                    // Removing through the iterator empties the list as it goes. If a callback
                    // throws, the catch ends the loop, and that callback and the later ones stay
                    // queued for the next result.
                    for (Iterator<IGZLResultCallback> iterator = downloadCallbacks.iterator(); iterator.hasNext(); ) {
                        IGZLResultCallback gzlResultCallback = iterator.next();
                        gzlResultCallback.callback(result);
                        iterator.remove();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * getFrameworkDir creates the directory if it is missing, so a new, empty directory fails this
     * check because neither file exists.
     */
    public static boolean isFrameworkValid(final MiniAppFrameworkInfo frameworkInfo) {
        String dir = getFrameworkDir(frameworkInfo);
        if (!TextUtils.isEmpty(dir)) {
            File service = new File(dir, "service.js");
            File view = new File(dir, "view.js");
            if (service.exists() && view.exists()) {
                return true;
            }
        }
        // A failed check resets the global state, even when the argument is not the current
        // framework.
        status = 0;
        GZLFrameworkManager.frameworkInfo = null;
        if (GZLFrameworkManager.contentCache != null) {
            GZLFrameworkManager.contentCache.clear();
        }
        if (GZLFrameworkManager.fileCache != null) {
            GZLFrameworkManager.fileCache.clear();
        }
        if (GZLFrameworkManager.templateCache != null) {
            GZLFrameworkManager.templateCache.clear();
        }
        return false;
    }

    /**
     * preload calls this after it has already reported success for a stored framework. It removes
     * stale directories, asks the server for the latest description, and either re-downloads or
     * syncs the version status.
     */
    public static void cleanStaleFrameworks(MiniAppFrameworkInfo currentFrameworkInfo) {
        if (currentFrameworkInfo == null) {
            return;
        }

        String jsSdkPath = GZLSandboxMiniApp.getInstance().getJsSdkDir();
        File file = new File(jsSdkPath);
        if (file.exists() && file.isDirectory()) {
            File[] subDirs = file.listFiles();
            if (subDirs != null && subDirs.length > 0) {
                for (File subDir : subDirs) {
                    boolean isTrueDirName = TextUtils.equals(subDir.getName(), buildFrameworkDirName(currentFrameworkInfo));
                    boolean isTempDir = TextUtils.equals(subDir.getName(), "Temp");
                    // Anything that is not a directory is deleted, even if its name matches.
                    // Directories survive only under the current framework's name or "Temp".
                    if (!subDir.isDirectory() || !(isTrueDirName || isTempDir)) {
                        GZLFileUtils.deleteRecursively(subDir);
                    }
                }
            }
        }

        // 校验离线包是否需要下载
        GZLCheckResult checkResult = checkFramework();
        MiniAppFrameworkInfo frameworkInfo = (MiniAppFrameworkInfo) checkResult.data;
        // When the check yields no framework description, this stops and leaves the current
        // framework as it is.
        if (frameworkInfo == null) {
            return;
        }

        String framework = frameworkInfo.getRandomNumber();
        String randomNumber = currentFrameworkInfo.getRandomNumber();
        // If the server's random number is empty, no download happens and the method goes on to
        // sync the version status.
        if (!TextUtils.isEmpty(framework)) {
            // For example, stored "a1" and server "b2" start a download on this worker thread. On
            // success the new framework is saved and made current, and the "a1" directory is
            // removed by the next clean.
            if (!TextUtils.equals(framework, randomNumber)) {
                downloadFramework(frameworkInfo);
                return;
            }
        }

        // Only running mini apps whose framework has the server's random number get their version
        // status changed, and the change is made in place on their own info object.
        ConcurrentHashMap<String, MiniApp> staticMiniApps = GZLMiniAppManager.getInstance().miniApps;
        if (staticMiniApps != null) {
            for (Map.Entry<String, MiniApp> miniAppEntry: staticMiniApps.entrySet()) {
                MiniApp miniApp = null;
                if (miniAppEntry != null ){
                    miniApp = miniAppEntry.getValue();
                }
                // 同步运行中小程序的框架版本状态
                if (miniApp != null) {
                    MiniAppFrameworkInfo frameworkInfo1 = miniApp.frameworkInfo;
                    if (frameworkInfo1 != null &&  TextUtils.equals(frameworkInfo1.getRandomNumber(), frameworkInfo.getRandomNumber())) {
                        if (frameworkInfo1.getVersionStatus() != frameworkInfo.getVersionStatus()) {
                            frameworkInfo1.setVersionStatus(frameworkInfo.getVersionStatus());
                        }
                    }
                }
            }
        }

        // Storage is written only when the version status changed.
        if (frameworkInfo.getVersionStatus() != currentFrameworkInfo.getVersionStatus()){
            GZLStorageManager.saveFrameworkInfo(frameworkInfo);
        }
    }

    /**
     * Returns the downloader's code, or 10001 if the downloader throws. Only 90909090 saves and
     * activates the framework, and preload treats only that value as success.
     */
    public static int downloadFramework(MiniAppFrameworkInfo frameworkInfo) {

        String frameworkDir = getFrameworkDir(frameworkInfo);
        String tempDir = GZLSandboxMiniApp.getInstance().getJsSdkDir() + File.separator + "Temp";
        // If creating the temp directory fails, the failure is logged and the download is still
        // attempted.
        if (!GZLFileUtils.ensureDirectory(tempDir)) {
            CommonUtils.logGzlWithThrowable("create dirs fail at path: ", tempDir, "GZLSandboxMiniApp", null);
        }

        int result = 10001;
        try {
            result = GZLMiniAppDownloader.downloadFramework(frameworkInfo, tempDir, frameworkDir);
        } catch (Exception ignored) {
        }

        if (result == 90909090) {
            GZLStorageManager.saveFrameworkInfo(frameworkInfo);
            setCurrentFramework(frameworkInfo);
        }
        return result;
    }

    public static String buildFrameworkDirName(final MiniAppFrameworkInfo frameworkInfo) {
        if (frameworkInfo != null) {
            // For example, version "2.1.0" and random number "x7" give "2.1.0_x7". A null info
            // gives an empty string.
            return frameworkInfo.getJssdkVersion() + "_" + frameworkInfo.getRandomNumber();
        }
        return "";
    }

    /**
     * Creates the directory as a side effect. It returns the path even when creation failed (that
     * case is only logged) and returns null only for a null info.
     */
    public static String getFrameworkDir(final MiniAppFrameworkInfo frameworkInfo) {
        if (frameworkInfo != null) {
            String parentPath = GZLSandboxMiniApp.getInstance().getJsSdkDir();
            String childPath = parentPath + File.separator +  buildFrameworkDirName(frameworkInfo);
            if (!GZLFileUtils.ensureDirectory(childPath)) {
                CommonUtils.logGzlWithThrowable("create dirs fail at path: ", childPath, "GZLSandboxMiniApp", null);
            }
            return childPath;
        }
        return null;
    }

    /**
     * Every call refreshes the expanded request parameters. The pipeline factory is updated and
     * the main-thread task posted only when the random number changes, including a change between
     * null and non-null.
     */
    public static void setCurrentFramework(MiniAppFrameworkInfo value) {
        String oldVersion = null;
        if (frameworkInfo != null) {
            oldVersion = frameworkInfo.getRandomNumber();
        }
        String newVersion = null;
        if (value != null) {
            newVersion = value.getRandomNumber();
        }
        frameworkInfo = value;

        // Reads the value just assigned; when that value is null, it reads from storage instead.
        String jssdkVersion = getCurrentJssdkVersion();
        String appVersion = GZLMiniAppVersion.getAppVersion();
        Map<String, String> versionMappingMap= GZLMiniAppVersion.loadGroupVersions();
        GZLWrapper.INSTANCE.putExpandRequestParams(jssdkVersion, appVersion, versionMappingMap);

        if (!TextUtils.equals(oldVersion, newVersion)) {
            JsPipelineFactory.instance.updateFrameworkInfo(value);
            ThreadPoolManager.runOnMainThread(new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(2));
        }
    }

    /**
     * Runs syncRequest on the calling thread; preload calls it from a worker task.
     */
    public static GZLCheckResult checkFramework() {
        HashMap<String, String> params = new HashMap<>();
        params.put("containerVersion", GZLMiniAppVersion.getAppVersion());
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());
        params.put("whiteMark", GZLMiniAppUtil.getWhiteMark());
        String api = "thing.m.miniprogram.basiclibrary.get";
        String version = "1.0";
        BusinessResultWrapper<MiniAppFrameworkInfo> bizResultWrapper = GZLWrapper.INSTANCE
                .syncRequest(api, version, params, MiniAppFrameworkInfo.class);
        String errMsg = null;
        if (bizResultWrapper != null) {
            BusinessResponseWrapper bizResponseWrapper = bizResultWrapper.getBizResponse();
            if (bizResponseWrapper != null) {
                // A successful response returns whatever result was parsed. If that result is
                // null, callers see no framework.
                if (bizResponseWrapper.isSuccess()) { // 校验 result
                    MiniAppFrameworkInfo frameworkInfo = bizResultWrapper.getBizResult();
                    return new GZLCheckResult(true, frameworkInfo);
                }
                errMsg = bizResponseWrapper.getErrorMsg();
            }
        }
        AbstractMap trackParamsMap = GZLJSSDKTrackUtils.commonParams;
        // A null wrapper, a null response and a non-success response all end up here. errMsg is
        // non-null only when a response arrived.
        HashMap trackParams = new HashMap();
        trackParams.putAll(GZLBasicTrackUtils.buildCommonParams());
        trackParams.put("errorMsg", errMsg);
        GZLBasicTrackUtils.trackEvent("ab18cac639f073ea8c18b27c40b16ce0", trackParams);
        return new GZLCheckResult(false, String.valueOf(10001), errMsg);
    }

    public static void preload(IGZLResultCallback completion) {

        // The completion is queued before the task starts, so notifyCheckResult delivers this
        // run's result to it, along with any callbacks queued earlier.
        if(completion != null) {
            downloadCallbacks.add(completion);
        }
        ThreadPoolManager.executeTask(new Runnable() {
            @Override
            public void run() {
                // 下载之前先把 status 设置为 0,等于下载完成后才为 2
                GZLFrameworkManager.status = 0;
                MiniAppFrameworkInfo frameworkInfo = GZLStorageManager.getFrameworkInfo();
                // In the reuse path, success is reported before cleanStaleFrameworks runs, so
                // callers don't wait for the server check or a possible re-download.
                if (frameworkInfo != null && isFrameworkValid(frameworkInfo)) {
                    if (GZLFrameworkManager.contentCache != null) {
                        GZLFrameworkManager.contentCache.clear();
                    }
                    if (GZLFrameworkManager.fileCache != null) {
                        GZLFrameworkManager.fileCache.clear();
                    }
                    if (GZLFrameworkManager.templateCache != null) {
                        GZLFrameworkManager.templateCache.clear();
                    }
                    setCurrentFramework(frameworkInfo);
                    status = 2;
                    GZLCheckResult result = new GZLCheckResult(true);
                    notifyCheckResult(result);
                    cleanStaleFrameworks(frameworkInfo);
                    return;
                }
                status = 1;

                // Reached when storage has no description or its files are missing.
                GZLCheckResult checkResult = checkFramework();
                GZLCheckResult result = null;
                MiniAppFrameworkInfo frameworkInfo1 = (MiniAppFrameworkInfo) checkResult.data;
                if (frameworkInfo1 != null) {
                    int code = downloadFramework(frameworkInfo1);
                    // The download code becomes both the error code and the message of the result.
                    status = code == 90909090 ? 2 : -1;
                    result = new GZLCheckResult(code == 90909090, String.valueOf(code), String.valueOf(code));
                } else {
                    status = -1;
                    // Passes on the check's own error code and message, for example "10001" when
                    // the request failed.
                    result = new GZLCheckResult(false, checkResult.errorCode, checkResult.errorMessage);
                }
                notifyCheckResult(result);
            }
        });
    }

    public static String getCurrentJssdkVersion () {
        // Prefers the in-memory framework and reads storage only when none is set.
        if (frameworkInfo != null) {
            return frameworkInfo.getJssdkVersion();
        }
        MiniAppFrameworkInfo frameworkInfo = GZLStorageManager.getFrameworkInfo();
        if (frameworkInfo != null) {
            return frameworkInfo.getJssdkVersion();
        }
        return null;
    }

    /**
     * 获取框架js文件内容
     */
    public static String getJsSource(final MiniAppFrameworkInfo jssdkInfo, final String fileName) {
        // A cache hit needs a non-empty entry, so a file read as empty is read again on every
        // call.
        if (jssdkInfo == null) {
            return null;
        } else {
            if (jsSourceCache == null) {
                jsSourceCache = new HashMap<String, String>(4);
            }

            // For example, random number "x7" with "service.js" forms the key that holds that
            // file's wrapped source.
            String key = LoginUtils.concat(jssdkInfo.getRandomNumber(), fileName);
            boolean flagEmpty = TextUtils.isEmpty(jsSourceCache.get(key));
            if (flagEmpty) {
                // getFrameworkDir returns null for a null info, but jssdkInfo was checked above,
                // so this path always contains the directory.
                String path = getFrameworkDir(jssdkInfo) + File.separator + fileName;
                if (TextUtils.isEmpty(path)) {
                    GZLLog.logWarn("GZLFrameworkManager", "jsPath is empty");
                    return null;
                } else if (!GZLFileUtils.fileExists(path)) {
                    GZLLog.logWarn("GZLFrameworkManager", "jsFile is not exist: " + path);
                    return null;
                } else {
                    String jsString = GZLFileUtils.readFileAsString(path);
                    String jsSource;
                    // Every file except page-frame.html is wrapped in a try/catch. The catch
                    // serializes the error with its non-enumerable properties and reports it
                    // through window.gzlJSBridge.reportError when the bridge exists.
                    if (!TextUtils.equals(fileName, "page-frame.html")) {
                        jsSource = "try {\n" + jsString + "\n}\ncatch(err) {\n    const errString = JSON.stringify(err, Object.getOwnPropertyNames(err), 2);\n    if (window.gzlJSBridge && window.gzlJSBridge.reportError) {\n       window.gzlJSBridge.reportError('jssdk', err.message, errString);\n    }}";
                    } else {
                        jsSource = jsString;
                    }

                    // The stored value is the wrapped source, so later hits return it without
                    // reading or wrapping the file again.
                    jsSourceCache.put(key, jsSource);
                    return jsSourceCache.get(key);
                }
            } else {
                return jsSourceCache.get(key);
            }
        }
    }

    public enum FrameworkVersionStatus {
        UN_KNOW,
        PREVIEW,
        GRAY,
        PRODUCT
    }


}
