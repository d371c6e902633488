/*
 * Resolves, downloads, checks and loads the packages of a mini-app and of a widget. A launch check
 * first asks checkLocalPackage whether a stored version can be used. If it cannot,
 * checkAndDownload fetches the app's info through requestMiniAppInfo and hands it to
 * downloadAndVerifyMiniApp, which calls downloadPackages to fetch the main package and the
 * subpackage holding the launch page, then stores the info. runMiniApp posts a MiniAppTask to the
 * main thread, and loadAppServiceScripts reads app-service.json from the version directory and
 * runs its scripts through executeScripts, which records each outcome in the static
 * scriptLoadStates map shared by all instances. Callers get results through notifyCallback, which
 * posts them to the main thread, and widgets follow a shorter path through downloadWidget and
 * requestWidgetInfo.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageInfoBean;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPagesDeclare;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader;
import com.zenlanex.smart.gzlminiapp.core.download.ISubPackageDownloadListener;
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppLaunchStepEvent;
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.framework.ScriptCachePathFinder;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;
import com.zenlanex.smart.gzlminiapp.webview.js.MappedJsScriptImpl;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.base.utils.ThingFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class GZLMiniAppPackage  {

    /**存储脚本加载状态的Map**/
    public static final HashMap scriptLoadStates = new HashMap<>();

    /** 用于在主线程中执行回调的Handler **/
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Clearing the shared static map here means that building any new instance makes every script
     * look unloaded again, so the next executeScripts call runs each of them once more.
     */
    public GZLMiniAppPackage() {
        scriptLoadStates.clear();
    }

    /**
     * 检查本地小程序包是否可直接使用
     */
    public final int checkLocalPackage(final BaseEntranceCheck.CheckBuilder checkBuilder) {
        // Returns 0 when there is no app, no stored info, the stored info is marked removed, or
        // the launch page is not on disk. Returns 1 when the caller asked for a version other than
        // the stored one, and 2 when the stored package already holds the page. For example, a
        // request for "1.2.0" against a stored "1.1.0" returns 1, while an empty request version
        // skips that check.
        final MiniApp miniApp = checkBuilder.miniApp;
        final String tinyAppVersion = checkBuilder.miniprogramVersion;
        if (miniApp == null) {
            return 0;
        }
        String path = miniApp.getPagePath();
        // The stored info is looked up by the app id and the session id; requestMiniAppInfo later
        // receives the same session id as its channel id.
        MiniAppInfo miniAppInfo = GZLStorageManager.getMiniAppInfo(miniApp.miniAppId, miniApp.sessionId);
        if (miniAppInfo != null && !miniAppInfo.isRemoved()) {
            // 检查版本一致性
            String currentVersionCode = miniAppInfo.getVersionCode();
            if (!TextUtils.isEmpty(tinyAppVersion) &&
                    !TextUtils.equals(currentVersionCode, tinyAppVersion)) {
                return 1; // versionUpdate
            }
            // 检查页面下载状态
            boolean isDownload = isPageDownloaded(miniAppInfo, path);
            if (isDownload) {
                // The stored info is attached to the app and isClosed is set to true before 2 is
                // returned; checkAndDownload sets isClosed to false after a fresh download.
                miniApp.setMiniAppInfo(miniAppInfo, null);
                miniApp.isClosed = true;

                // 如果是后端更新，执行任务
                if (TextUtils.isEmpty(tinyAppVersion)) {
                    // The refresh runs on the thread pool, so 2 is returned at once and the app
                    // starts from the stored files while a newer version may be fetched behind it.
                    final Runnable task = buildTask(checkBuilder, miniAppInfo);
                    if (task != null) {
                        ThreadPoolManager.executeTask(task);
                    }
                }
                return 2; // 资源已下载
            }
        }
        return 0;
    }

    public final void runMiniApp(MiniApp app, IGZLResultCallback callback) {
        // A null app is answered with failure code 10011 through the callback.
        if (app == null) {
            GZLLog.logInfo("launch step", "----runMiniApp miniApp null----");
            notifyCallback(callback, new GZLCheckResult<Void>(false, String.valueOf(10011), null));
            return;
        }
        BaseEntranceCheck entranceCheck = GZLEntranceCheckInstant.entranceCheck;
        // A cancellation recorded by the entrance check unloads the app and returns without
        // notifying the callback.
        if (entranceCheck != null && entranceCheck.userCancelled) {
            GZLMiniAppManager.getInstance().unloadMiniApp(app.miniAppId, app.panelId, null);
            // The flag is reset so that the next launch is not treated as cancelled too.
            GZLEntranceCheckInstant.entranceCheck.userCancelled = false;
            GZLLog.logError("launch step", "---isLoadingClosed- ----", null);
            return;
        }
        // getMiniAppRootPath yields null when the app carries no info.
        String rootPath = getMiniAppRootPath(app.miniAppInfo);
        GZLExperienceManager.Companion.getInstance(app.miniAppId, app.getVersionCode(), app.sessionId)
                .collectLocalResource(rootPath);

        // The task runs on the main thread through mainHandler, so runMiniApp returns before the
        // app starts.
        MiniAppTask miniAppTask = new MiniAppTask(this, app, callback);
        mainHandler.post(miniAppTask);
    }

    /**
     * Builds the background refresh used when a launch ran from stored files. The task first
     * deletes old version folders of this app. It then requests fresh info and either downloads a
     * changed version (mode 2) or fills in missing subpackages (mode 1). Returns null only when
     * the builder has no app.
     */
    private static Runnable buildTask(final BaseEntranceCheck.CheckBuilder checkBuilder, final MiniAppInfo currentMiniAppInfo) {
        final MiniApp miniApp = checkBuilder.miniApp;
        Runnable task = null;
        if (miniApp != null) {
            task = new Runnable() {
                @Override
                public void run() {
                    // 后台更新版本下载
                    int modifiedType = 0;
                    final GZLSandboxMiniApp sandboxMiniApp = GZLSandboxMiniApp.getInstance();
                    String miniAppId = currentMiniAppInfo.getMiniProgramId();
                    // The env folder of this app holds one subfolder per stored version, named the
                    // way getMiniAppVersionDir builds it.
                    String filePath = sandboxMiniApp.getEnvDir(GZLMiniAppUtil.getMiniAppEnvType(currentMiniAppInfo), miniAppId);
                    File miniAppFile = new File(filePath);
                    if (miniAppFile.exists() && miniAppFile.isDirectory()) {
                        File[] files = miniAppFile.listFiles();
                        if (files != null) {
                            String versionDir = getMiniAppVersionDir(currentMiniAppInfo);
                            String currentId = currentMiniAppInfo.getMiniProgramId();
                            List<String> deleteList = new ArrayList<>();
                            GZLMiniAppManager manager = GZLMiniAppManager.getInstance();
                            // The manager's apps are copied into a new list before the scan, so
                            // the loop does not walk the manager's own collection.
                            List<MiniApp> list = new ArrayList<MiniApp>(manager.miniApps.values());
                            if (!list.isEmpty()) {
                                // Every loaded app with the same id keeps its version folder, so
                                // files in use by a running instance are not deleted.
                                for (MiniApp miniAppItem : list) {
                                    if (miniAppItem != null && !TextUtils.isEmpty(currentId)
                                            && TextUtils.equals(currentId, miniAppItem.miniAppId)) {
                                        String spaceFileName = getMiniAppVersionDir(miniAppItem.miniAppInfo);

                                        deleteList.add(spaceFileName);
                                    }
                                }
                            }
                            //正常更新版本 删除非当前版本外的所有版本
                            for (File file : files) {
                                String folder = file.getName();
                                // A folder survives when it is the current version, a version in
                                // use, or "Temp". For example, with folders "1.0.0_a", "1.1.0_b"
                                // and "Temp", current version "1.1.0_b" and nothing running, only
                                // "1.0.0_a" is deleted.
                                if (file.exists() && !folder.equals(versionDir) && !deleteList.contains(folder)) {
                                    if (!folder.equals("Temp")) {
                                        GZLFileUtils.deleteRecursively(file);
                                    }
                                }
                            }
                        }
                    }
                    // The app's framework info falls back to the global one and is then cached on
                    // the app; with neither, jssdkVersion stays "".
                    MiniAppFrameworkInfo frameworkInfo = miniApp.frameworkInfo;
                    if (frameworkInfo == null) {
                        frameworkInfo = GZLFrameworkManager.frameworkInfo;
                        if (frameworkInfo != null) {
                            miniApp.frameworkInfo = frameworkInfo;
                        }
                    }
                    String jssdkVersion = "";
                    if (frameworkInfo != null) {
                        jssdkVersion = frameworkInfo.getJssdkVersion();
                    }
                    // Passing miniApp.miniAppInfo lets requestMiniAppInfo copy the fresh auth
                    // control onto the info the app already holds; the session id travels as the
                    // channel id.
                    GZLCheckResult miniAppInfoResult = requestMiniAppInfo(miniApp.miniAppInfo, miniApp.miniAppId, miniApp.sessionId, checkBuilder.entranceCode, jssdkVersion, null, miniApp.panelId);//预加载远端配置
                    MiniAppInfo miniAppInfo = (MiniAppInfo) miniAppInfoResult.data;
                    if (miniAppInfo != null) {
                        // A new version is detected by the check info's random number, not by the
                        // version code, and an empty remote number never counts as a change. For
                        // example, local "r1" and remote "r2" give mode 2, while local "r1" and
                        // remote "r1" do not.
                        String randomNumber = currentMiniAppInfo.getCheckInfoVO().getRandomNumber();
                        String newRandomNumber = miniAppInfo.getCheckInfoVO().getRandomNumber();
                        boolean isVersionDiff = !TextUtils.isEmpty(newRandomNumber) && !TextUtils.equals(randomNumber, newRandomNumber);
                        //版本不一致，需要下载新版本
                        if (isVersionDiff) {
                            modifiedType = 2;
                            // downloadAndVerifyMiniApp stores the new info itself when the
                            // download succeeds.
                            downloadAndVerifyMiniApp(miniApp, miniAppInfo, false, modifiedType);
                        } else {
                            // With the same version, a non-empty subpackage list triggers mode 1,
                            // which queues any subpackage whose pages are not yet on disk; the
                            // fresh info is then stored whether or not anything was queued.
                            if (miniAppInfo.getSubPackages() != null && !miniAppInfo.getSubPackages().isEmpty()) {
                                modifiedType = 1;
                                downloadAndVerifyMiniApp(miniApp, miniAppInfo, false, modifiedType);
                            }
                            GZLStorageManager.saveMiniAppInfo(miniAppInfo);
                        }
                    } else {
                        // For this error requestMiniAppInfo has already deleted the stored info.
                        // Here the opened-theme cache is evicted as well, keyed by the app id (or
                        // the info's program id when the id is empty) plus the unique code.
                        if ("BIZ_PROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT".equals(miniAppInfoResult.errorCode)) {
                            MiniAppInfo appInfo = miniApp.miniAppInfo;
                            String uniqueCode = miniApp.getUniqueCode();
                            String appId = miniApp.miniAppId;
                            AppThemeUtil.evictOpenedCache(TextUtils.isEmpty(appId) && appInfo != null ? appInfo.getMiniProgramId() : appId, uniqueCode);
                        }
                        GZLMiniAppTrackUtils.reportMiniAppError(miniApp.miniAppId, miniAppInfoResult.errorMessage);
                    }
                }
            };
        }
        return task;
    }

    public static void notifyCallback(IGZLResultCallback callback, GZLCheckResult result) {
        // A null callback is ignored; otherwise the result is wrapped in a MiniAppTask and run on
        // the main thread, so callers on any thread can use this method.
        if (callback == null) return;
        ThreadPoolManager.runOnMainThread(new MiniAppTask(1, callback, result));
    }

    /**
     * 判断页面所在包的类型：1 无分包信息，2 主包，3 独立分包，4 普通分包
     */
    public static int getPageSubPackageType(MiniAppInfo miniAppInfo, String pagePath) {
        // Type 1 is returned when any of these is missing: the info, a non-empty subpackage list,
        // the pages declaration, its pages, or its subpackage map.
        if (miniAppInfo != null && miniAppInfo.getSubPackages() != null && !miniAppInfo.getSubPackages().isEmpty()
                && miniAppInfo.getPagesDeclare() != null && miniAppInfo.getPagesDeclare().getPages() != null
                && miniAppInfo.getPagesDeclare().getSubPackageMap() != null) {
            // The page is looked up by its normalized path. A page that is unknown, has no
            // subpackage name, or names a subpackage absent from the declaration counts as main
            // package (2). For example, a page declared in subpackage "pkgA" gives 3 when "pkgA"
            // is marked independent and 4 when it is not.
            String pageKey = GZLMiniAppUtil.normalizePagePath(pagePath);
            Map<String, MiniAppPageInfoBean> pageInfoBeanMap = miniAppInfo.getPagesDeclare().getPages();
            Map<String, MiniAppSubPackageInfo> subPackageInfoMap = miniAppInfo.getPagesDeclare().getSubPackageMap();
            MiniAppPageInfoBean pageInfoBean = pageInfoBeanMap.get(pageKey);
            if (pageInfoBean != null && pageInfoBean.getSubPackage() != null && !pageInfoBean.getSubPackage().isEmpty()) {
                MiniAppSubPackageInfo subPackageInfo = subPackageInfoMap.get(pageInfoBean.getSubPackage());
                if (subPackageInfo == null) {
                    return 2;
                }
                if (subPackageInfo.isIndependent()) {
                    return 3;
                }
                return 4;
            }
            return 2;
        }
        return 1;
    }

    /**
     * 下载小程序主包及页面所需分包，返回 90909090 表示成功
     * modifiedType 为 1 时补齐未下载的分包，为 2 时后台下载全部分包
     */
    public static int downloadPackages(MiniApp app, MiniAppInfo miniAppInfo, boolean isBackground, int modifiedType, String pagePath) {
        // Every exception, including the validation ones below, is rethrown unchanged through
        // rethrow, and downloadAndVerifyMiniApp turns it into 10004. An app without subpackages is
        // fetched whole by downloadMiniApp at the end.
        try {
            String launchPath;
            // downloadAndVerifyMiniApp always passes an empty page path, so its launches take the
            // "path" value from the app's extra bundle, defaulting to "".
            if (TextUtils.isEmpty(pagePath)) {
                launchPath = app.getExtraBundle().getString("path", "");
            } else {
                launchPath = pagePath;
            }
            Map<String, MiniAppSubPackageInfo> subPackages = miniAppInfo.getSubPackages();
            if (subPackages != null && !subPackages.isEmpty()) {
                String entryPagePath = miniAppInfo.getPagesDeclare().getEntryPagePath();
                // The "__APP__" entry is the main package; getMiniAppVersionDir also reads its
                // random number to name the version folder.
                MiniAppSubPackageInfo mainPackageInfo = subPackages.get("__APP__");
                Map<String, MiniAppPageInfoBean> pages = miniAppInfo.getPagesDeclare().getPages();
                Map<String, MiniAppSubPackageInfo> subPackageMap = miniAppInfo.getPagesDeclare().getSubPackageMap();
                Map<String, String> pagesRedirect = miniAppInfo.getPagesDeclare().getPagesRedirect();
                // All four checks run before any download starts, so a malformed declaration fails
                // without touching disk.
                if (mainPackageInfo == null || TextUtils.isEmpty(mainPackageInfo.getCodeDownloadUrl())) {
                    throw new Exception("Main subpackage must not be null");
                }
                if (TextUtils.isEmpty(entryPagePath)) {
                    throw new Exception("entryPagePath must not be null");
                }
                if (pages == null || pages.isEmpty()) {
                    throw new Exception("pages must not be null or empty");
                }
                if (subPackageMap == null || subPackageMap.isEmpty()) {
                    throw new Exception("subPackageMap must not be null or empty");
                }
                // Mode 1 walks every declared page that is not yet on disk. A page inside a
                // subpackage queues that subpackage at once, with its root copied from the
                // declaration. A page with no subpackage name clears allInSubPackages, so the main
                // package is queued too. Null page entries change nothing.
                if (modifiedType == 1) {
                    boolean allInSubPackages = true;
                    for (Map.Entry<String, MiniAppPageInfoBean> entry : pages.entrySet()) {
                        if (!isPageDownloaded(miniAppInfo, entry.getKey())) {
                            MiniAppPageInfoBean pageInfoBean = entry.getValue();
                            if (pageInfoBean != null) {
                                String subPackage = pageInfoBean.getSubPackage();
                                if (!TextUtils.isEmpty(subPackage)) {
                                    MiniAppSubPackageInfo subPackageInfo = subPackages.get(subPackage);
                                    MiniAppSubPackageInfo declaredInfo = subPackageMap.get(subPackage);
                                    if (declaredInfo != null && subPackageInfo != null) {
                                        subPackageInfo.setRoot(declaredInfo.getRoot());
                                    }
                                    GZLMiniAppDownloader.downloadSubPackageAsync(miniAppInfo, subPackageInfo, entry.getKey(), isBackground, true, null);
                                    continue;
                                }
                                allInSubPackages = false;
                            }
                        }
                    }
                    // The main-package task is queued only when a missing page lies outside a
                    // subpackage. Either way, success is returned without waiting for any
                    // download.
                    if (!allInSubPackages) {
                        ThreadEnv.io().execute(new MiniAppDownloadTask(miniAppInfo, mainPackageInfo, isBackground, 0));
                        return 90909090;
                    }
                } else {
                    // Mode 2 queues every subpackage except "__APP__", then queues the main
                    // package on an io thread, and returns success straight away. An exception
                    // while queuing is printed and still reported as success.
                    if (modifiedType == 2) {
                        try {
                            for (Map.Entry<String, MiniAppSubPackageInfo> entry : subPackages.entrySet()) {
                                if (TextUtils.equals(entry.getKey(), "__APP__")) {
                                    continue;
                                }
                                GZLMiniAppDownloader.downloadSubPackageAsync(miniAppInfo, entry.getValue(), entry.getKey(), isBackground, true, null);
                            }
                            ThreadEnv.io().execute(new MiniAppDownloadTask(miniAppInfo, mainPackageInfo, isBackground, 1));
                            return 90909090;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return 90909090;
                        }
                    }
                    // Any other mode takes the foreground path, where downloads run on this
                    // thread. The public key from the check info is set on the main package before
                    // any of the downloads below use it.
                    mainPackageInfo.setPublicKey(miniAppInfo.getCheckInfoVO().getPublicKey());
                    String pageKey = GZLMiniAppUtil.normalizePagePath(launchPath);
                    // A functional path, an empty page key, or the entry page itself needs only
                    // the main package, fetched synchronously with its page path set to the entry
                    // page.
                    if (GZLFunctionalUtils.isFunctionalPath(launchPath) || TextUtils.isEmpty(pageKey) || TextUtils.equals(pageKey, entryPagePath)) {
                        mainPackageInfo.setPagePath(entryPagePath);
                        return GZLMiniAppDownloader.downloadSubPackage(miniAppInfo, mainPackageInfo, isBackground, false);
                    }
                    MiniAppPageInfoBean pageInfoBean = pages.get(pageKey);
                    // An unknown page key is mapped through pagesRedirect when it has a non-empty
                    // target; for example, a redirect from "pages/old" to "pages/new" makes the
                    // lookup use "pages/new".
                    if (pageInfoBean == null && pagesRedirect != null && !pagesRedirect.isEmpty()
                            && !TextUtils.isEmpty(pagesRedirect.get(pageKey))) {
                        pageKey = pagesRedirect.get(pageKey);
                        pageInfoBean = pages.get(pageKey);
                    }
                    // A page that is still unknown after the redirect falls back to the main
                    // package and the entry page.
                    if (pageInfoBean == null) {
                        mainPackageInfo.setPagePath(entryPagePath);
                        return GZLMiniAppDownloader.downloadSubPackage(miniAppInfo, mainPackageInfo, isBackground, false);
                    }
                    String subPackage = pageInfoBean.getSubPackage();
                    if (TextUtils.isEmpty(subPackage)) {
                        mainPackageInfo.setPagePath(entryPagePath);
                        return GZLMiniAppDownloader.downloadSubPackage(miniAppInfo, mainPackageInfo, isBackground, false);
                    }
                    MiniAppSubPackageInfo subPackageInfo = subPackages.get(subPackage);
                    // A named subpackage must be listed with a download URL; otherwise the
                    // exception becomes 10004 in downloadAndVerifyMiniApp.
                    if (subPackageInfo == null || TextUtils.isEmpty(subPackageInfo.getCodeDownloadUrl())) {
                        throw new Exception("independent package must not be null");
                    }
                    MiniAppSubPackageInfo declaredInfo = subPackageMap.get(subPackage);
                    if (declaredInfo != null) {
                        subPackageInfo.setRoot(declaredInfo.getRoot());
                    }
                    subPackageInfo.setPublicKey(miniAppInfo.getCheckInfoVO().getPublicKey());
                    // An independent subpackage is downloaded alone, without the main package,
                    // with the entry page as its page path.
                    if (subPackageInfo.isIndependent()) {
                        subPackageInfo.setPagePath(entryPagePath);
                        return GZLMiniAppDownloader.downloadSubPackage(miniAppInfo, subPackageInfo, isBackground, false);
                    }
                    // 普通分包与主包并行下载，等待分包结果
                    final CountDownLatch latch = new CountDownLatch(1);
                    // The one-slot array lets the listener hand its code to this thread. The value
                    // is read only after latch.await(), which orders the write before the read.
                    final int[] subPackageResult = new int[1];
                    GZLMiniAppDownloader.downloadSubPackageAsync(miniAppInfo, subPackageInfo, pageKey, isBackground, false, new ISubPackageDownloadListener() {
                        @Override
                        public final void onDownloadError(int code, String msg) {
                            subPackageResult[0] = code;
                            latch.countDown();
                        }

                        @Override
                        public final void onDownloadSuccess(String msg) {
                            subPackageResult[0] = 90909090;
                            latch.countDown();
                        }
                    });
                    // While the subpackage downloads, the main package is fetched on this thread.
                    // If the entry page's marker is already on disk, the main package is skipped
                    // and counts as success.
                    int mainResult = !isPageDownloaded(miniAppInfo, entryPagePath) ? GZLMiniAppDownloader.downloadSubPackage(miniAppInfo, mainPackageInfo, isBackground, false) : 90909090;
                    // The wait has no timeout; this thread blocks until the listener reports
                    // success or an error.
                    latch.await();
                    // Either failure collapses to 10004, and the specific code is dropped. For
                    // example, a main result of 90909090 with a subpackage error code gives 10004.
                    if (mainResult != 90909090 || subPackageResult[0] != 90909090) {
                        return 10004;
                    }
                }
                return 90909090;
            }
            return GZLMiniAppDownloader.downloadMiniApp(miniAppInfo, isBackground);
        } catch (Throwable throwable) {
            // rethrow throws the original throwable, checked or not, without wrapping it; the
            // throw keyword here only satisfies the compiler.
            throw rethrow(throwable);
        }
    }

    public static int downloadAndVerifyMiniApp(MiniApp app, MiniAppInfo miniAppInfo, boolean isBackground, int modifiedType) {
        int result;
        try {
            // Starts launch tracking, then downloads with an empty page path, so the launch path
            // comes from the app's extra bundle.
            GZLMiniAppTrackUtils.onAppStart(app);
            result = downloadPackages(app, miniAppInfo, isBackground, modifiedType, "");
        } catch (Exception e) {
            // Any exception from downloadPackages is reported as a download-failure event and then
            // turned into 10004. The event carries the package parameters, the download URL, the
            // message, and source "miniprogram".
            String errorMsg = e.toString();
            getPageSubPackageType(miniAppInfo, app.getPagePath());
            String pagePath = app.getPagePath();
            HashMap map = new HashMap<>();
            // Stored tracking parameters for this program are copied first, so buildPackageParams
            // values override any keys they share.
            Map trackParams = (Map) GZLMiniAppTrackUtils.trackParams.get(miniAppInfo != null ? miniAppInfo.getMiniProgramId() : null);
            if (trackParams != null) {
                map.putAll(trackParams);
            }
            map.putAll(GZLMiniAppTrackUtils.buildPackageParams(miniAppInfo, pagePath));
            map.put("url", miniAppInfo != null ? miniAppInfo.getCodeDownloadUrl() : "");
            map.put("errorMsg", errorMsg);
            map.put("progress", 0);
            map.put("source", "miniprogram");
            GZLBasicTrackUtils.trackEvent("ed145111504daaba7e83a6548c634afb", map);
            result = 10004;
        }
        // On success the info is stored by env type. forceStorage or env type 0 goes to main
        // storage, env types 1 and 2 go to preview storage, and any other env type is not stored.
        // For example, env type 2 without forceStorage is saved only as a preview.
        if (result == 90909090) {
            int envType = GZLMiniAppUtil.getMiniAppEnvType(miniAppInfo);
            if (!app.forceStorage && envType != 0) {
                if (envType == 1 || envType == 2) {
                    MiniAppPreviewUtil.INSTANCE.saveMiniAppInfo(miniAppInfo);
                }
            } else {
                GZLStorageManager.saveMiniAppInfo(miniAppInfo);
            }
        } else if (miniAppInfo != null) {
            String miniProgramId = miniAppInfo.getMiniProgramId();
            String channelId = miniAppInfo.getChannelId();
            String lang = GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext());
            GZLMiniAppI18n.downloadI18nResource(ResourceDownloadType.MINIAPP, miniProgramId, channelId, lang);
        }
        return result;
    }

    /**
     * 获取小程序信息（未传入时请求远端）并下载小程序包
     */
    public static GZLCheckResult checkAndDownload(BaseEntranceCheck.CheckBuilder checkBuilder, MiniAppInfo miniAppInfo, String extInfo, boolean saveEnvType) {
        // When the info request fails, that failed request result is returned as is. In every
        // other case the return value is a new result built from the download code and carrying
        // the info. A null app gives a bare failure.
        MiniApp miniApp = checkBuilder.miniApp;
        if (miniApp == null) {
            return new GZLCheckResult<>(false);
        }
        GZLCheckResult result;
        if (miniAppInfo != null) {
            // Given info skips the request; its env type is saved when the program id is present
            // and the type is not 0, regardless of saveEnvType.
            int envType = GZLMiniAppUtil.getMiniAppEnvType(miniAppInfo);
            String miniProgramId = miniAppInfo.getMiniProgramId();
            if (!TextUtils.isEmpty(miniProgramId) && envType != 0) {
                GZLMiniAppUtil.saveEnvType(envType, miniProgramId);
            }
            result = null;
        } else {
            MiniAppFrameworkInfo frameworkInfo = miniApp.frameworkInfo;
            if (frameworkInfo == null) {
                frameworkInfo = GZLFrameworkManager.frameworkInfo;
                if (frameworkInfo != null) {
                    miniApp.frameworkInfo = frameworkInfo;
                }
            }
            String jssdkVersion = frameworkInfo != null ? frameworkInfo.getJssdkVersion() : "";
            result = requestMiniAppInfo(miniApp.miniAppInfo, miniApp.miniAppId, miniApp.sessionId, checkBuilder.entranceCode, jssdkVersion, extInfo, miniApp.panelId);
            miniAppInfo = (MiniAppInfo) result.data;
            // result stays non-null only on this failure path, which is what makes the final line
            // return the request's own error code and message.
            if (!result.isSuccess) {
                if ("BIZ_PROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT".equals(result.errorCode)) {
                    MiniAppInfo appInfo = miniApp.miniAppInfo;
                    String uniqueCode = miniApp.getUniqueCode();
                    String appId = miniApp.miniAppId;
                    AppThemeUtil.evictOpenedCache(TextUtils.isEmpty(appId) && appInfo != null ? appInfo.getMiniProgramId() : appId, uniqueCode);
                }
                GZLMiniAppTrackUtils.reportMiniAppError(miniApp.miniAppId, result.errorMessage);
            } else {
                // saveEnvType applies only to info fetched here, and then the type is saved
                // whatever its value, including 0.
                if (saveEnvType) {
                    String appId = miniApp.miniAppId;
                    GZLMiniAppUtil.saveEnvType(GZLMiniAppUtil.getMiniAppEnvType(miniAppInfo), appId);
                }
                result = null;
            }
        }
        int downloadResult;
        if (miniAppInfo != null) {
            GZLLog.logInfo("MiniAppCheck", "----request miniAppInfo OK----");
            downloadResult = downloadAndVerifyMiniApp(miniApp, miniAppInfo, false, 0);
            GZLLog.logInfo("MiniAppCheck", "----download app package: " + downloadResult);
            // Only a successful download attaches the info to the app and clears isClosed, the
            // opposite of the stored-package path in checkLocalPackage.
            if (downloadResult == 90909090) {
                miniApp.isClosed = false;
                miniApp.setMiniAppInfo(miniAppInfo, null);
            }
        } else {
            downloadResult = 10004;
        }
        // For example, fetched info whose download returns 10004 yields a failed result with code
        // "10004", no message, and the info as data.
        return result == null ? new GZLCheckResult<>(downloadResult == 90909090, String.valueOf(downloadResult), null, miniAppInfo) : result;
    }

    /**
     * Load app-service.json contents
     */
    public static void loadAppServiceScripts(final MiniApp miniApp, final List appExcludeScriptNames, final String appId, final IGZLResultCallback callback) {
        // When appId is empty, the app's page path is used instead, and the value is treated as a
        // page path throughout. Types 1 and 2 read the main package's app-service.json, type 3
        // only the independent subpackage's, and type 4 both, main first.
        String devId = TextUtils.isEmpty(appId) ? miniApp.getPagePath() : appId;
        final MiniAppInfo miniAppInfo = miniApp.miniAppInfo;
        int type = getPageSubPackageType(miniAppInfo, devId);
        String root = getMiniAppRootPath(miniApp.miniAppInfo);
        GZLServiceConfig program = null;
        GZLServiceConfig subpackage = null;
        switch (type) {
            case 1:
            case 2: {
                String json = GZLFileUtils.readFileAsString(root + File.separator + "app-service.json");
                program = JSON.parseObject(json, GZLServiceConfig.class);
                break;
            }
            case 3: {
                // getPageDirectory already ends with a separator, so the file name is appended
                // directly.
                String json = GZLFileUtils.readFileAsString(getPageDirectory(miniAppInfo, devId) + "app-service.json");
                program = JSON.parseObject(json, GZLServiceConfig.class);
                break;
            }
            case 4: {
                String json = GZLFileUtils.readFileAsString(root + File.separator + "app-service.json");
                program = JSON.parseObject(json, GZLServiceConfig.class);


                String json1 = GZLFileUtils.readFileAsString(getPageDirectory(miniAppInfo, devId) + "app-service.json");
                subpackage = JSON.parseObject(json1, GZLServiceConfig.class);
                break;
            }
        }

        List<String> program_scripts = null;
        if (program != null) {
            program_scripts = program.getScripts();
        }
        // A missing file, parse result, or script list fails the load with code 10012, and nothing
        // is executed.
        if (program_scripts == null || program_scripts.isEmpty()) {
            onJsLoadFailed(miniApp, callback, "app-service.json load error: no js file list");
            return;
        }

        List<String> scriptFiles = new ArrayList<>(program_scripts);
        // When the exclude list is null or empty, the filter is skipped. Each exclude name removes
        // only the first script whose name contains it as a substring; for example, "vendor"
        // removes "common/vendor.js" but leaves a later "lib/vendor2.js".
        boolean exclude = appExcludeScriptNames == null || appExcludeScriptNames.isEmpty();
        if (!exclude) {
            for (String excludeName : (List<String>) appExcludeScriptNames) {
                for (String executeName : program_scripts) {
                    if (executeName.contains(excludeName)) {
                        GZLLog.logInfo("launch step", "run miniApp exclude js:".concat(executeName));
                        scriptFiles.remove(executeName);
                        break;
                    }
                }
            }
        }

        // The release rule picks between the code-cache loader and the plain path loader for every
        // script in this load.
        boolean codeCache = GZLMiniAppReleaseRule.isCodeCacheGrayHit();
        GZLLog.logInfo("launch step", "Start loading app js, codeCacheEnabled=" + codeCache);

        // Main scripts are dispatched first. For type 4 the subpackage scripts follow; they are
        // also resolved against the main root and are not filtered by the exclude list. Success is
        // then reported without reading scriptLoadStates.
        executeScripts(miniApp, scriptFiles, root, codeCache);
        if (type == 4) {
            List<String> subpackage_scripts = null;
            if (subpackage != null) {
                subpackage_scripts = subpackage.getScripts();
            }
            if (subpackage_scripts == null || subpackage_scripts.isEmpty()) {
                // A type-4 subpackage without a script list fails with 10012 after the main
                // scripts have already been dispatched.
                onJsLoadFailed(miniApp, callback, "app-service.json load error: no subpackage js file list");
                return;
            }
            executeScripts(miniApp, subpackage_scripts, root, codeCache);
        }
        onJsLoadSuccess(miniApp, callback);
    }

    public static void onJsLoadFailed(MiniApp miniApp, IGZLResultCallback callback, String errorMsg) {
        // The failure is logged, sent as a jsLoadFailed launch-step event, posted to the callback
        // as 10012, and reported with source "app-service".
        GZLLog.logInfo("launch step", errorMsg);
        ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent.class)
                .jsLoadFailed()
                .send(errorMsg);
        notifyCallback(callback,
                new GZLCheckResult<Void>(false, String.valueOf(10012), null));
        GZLMiniAppTrackUtils.reportError(miniApp.miniAppId, errorMsg, "app-service");
    }

    public static void onJsLoadSuccess(MiniApp miniApp, IGZLResultCallback callback) {
        GZLLog.logInfo("launch step", "app-service.json load success");
        // The load time is stored under the app id, which is null when there is no app. The
        // success callback is posted to the main thread, while event channel registration happens
        // on the calling thread, independent of when that callback runs.
        StartStepTrack.logStep(StartStepTrack.SuccessStep.MINIAPP_APP_SERVICE_JS_LOAD_SUCCESS);
        String miniAppId = miniApp != null ? miniApp.miniAppId : null;
        GZLMiniAppTrackUtils.loadTimes.put(miniAppId, System.currentTimeMillis());
        notifyCallback(callback, new GZLCheckResult<Void>(true));
        IApiChannel apiChannel = miniApp != null ? miniApp.getApiChannel() : null;
        if (apiChannel != null) {
            apiChannel.registerEventChannel();
        }
    }

    /**
     * 获取小程序的根目录路径，用作内部资源存放路径
     */
    public static String getMiniAppRootPath(MiniAppInfo miniAppInfo) {
        // The root is the sandbox subfolder chosen by env type, program id and version folder; no
        // info gives null.
        if (miniAppInfo != null) {
            String spaceFileName = getMiniAppVersionDir(miniAppInfo);
            int type = GZLMiniAppUtil.getMiniAppEnvType(miniAppInfo);
            return GZLSandboxMiniApp.getInstance().getSubDir(type, miniAppInfo.getMiniProgramId(), spaceFileName);
        }
        return null;
    }

    public static String getMiniAppVersionDir(MiniAppInfo miniAppInfo) {
        // With a "__APP__" subpackage, the folder is the version code joined by "_" to the main
        // package's random number. Otherwise the check info's random number is used, and it is
        // dropped when empty. For example, "1.2.0" with "abc" gives "1.2.0_abc"; with an empty
        // number it gives "1.2.0" on the second path but "1.2.0_" on the first.
        if (miniAppInfo != null) {
            Map<String, MiniAppSubPackageInfo> subPackageMap = miniAppInfo.getSubPackages();
            if (subPackageMap != null && subPackageMap.get("__APP__") != null) {
                MiniAppSubPackageInfo rootSubPackageInfo = subPackageMap.get("__APP__");
                return miniAppInfo.getVersionCode() + "_" + rootSubPackageInfo.getRandomNumber();
            } else {
                String versionCode = miniAppInfo.getVersionCode();
                String randomNumber = miniAppInfo.getCheckInfoVO().getRandomNumber();
                return TextUtils.isEmpty(randomNumber) ? versionCode : versionCode + "_" + randomNumber;
            }
        }
        return null;
    }

    /**
     * 获取小程序内部某个文件的路径
     */
    public static String getMiniAppFilePath(MiniAppInfo miniAppInfo, String appId, String fileName) {
        // Only pages in an independent subpackage resolve under that subpackage's root. All other
        // pages, and info without a pages declaration, resolve at the version root. For example,
        // "app.json" for a page in an independent subpackage with root "pkgA" gives
        // <root>/pkgA/app.json.
        if (miniAppInfo != null && miniAppInfo.getPagesDeclare() != null) {
            Map<String, MiniAppPageInfoBean> pageInfoBeanMap = miniAppInfo.getPagesDeclare().getPages();
            Map<String, MiniAppSubPackageInfo> subPackageInfoMap = miniAppInfo.getPagesDeclare().getSubPackageMap();
            MiniAppPageInfoBean pageInfoBean = pageInfoBeanMap.get(GZLMiniAppUtil.normalizePagePath(appId));
            if (pageInfoBean != null && pageInfoBean.getSubPackage() != null && !TextUtils.isEmpty(pageInfoBean.getSubPackage()) && subPackageInfoMap.get(pageInfoBean.getSubPackage()) != null && subPackageInfoMap.get(pageInfoBean.getSubPackage()).isIndependent()) {
                MiniAppSubPackageInfo subPackageInfo = subPackageInfoMap.get(pageInfoBean.getSubPackage());
                return getMiniAppRootPath(miniAppInfo) + File.separator + subPackageInfo.getRoot() + File.separator + fileName;
            }
        }
        return getMiniAppRootPath(miniAppInfo) + File.separator + fileName;
    }

    public static String getPageDirectory(MiniAppInfo miniAppInfo, String appId) {
        // Unlike getMiniAppFilePath, this resolves any page with a declared subpackage,
        // independent or not, under that subpackage's root, and the path for non-null info always
        // ends with a separator. The info must carry a pages declaration.
        if (miniAppInfo != null) {
            Map<String, MiniAppPageInfoBean> pageInfoBeanMap = miniAppInfo.getPagesDeclare().getPages();
            Map<String, MiniAppSubPackageInfo> subPackageInfoMap = miniAppInfo.getPagesDeclare().getSubPackageMap();
            MiniAppPageInfoBean pageInfoBean = pageInfoBeanMap.get(GZLMiniAppUtil.normalizePagePath(appId));
            if (pageInfoBean != null && pageInfoBean.getSubPackage() != null && !TextUtils.isEmpty(pageInfoBean.getSubPackage()) && subPackageInfoMap.get(pageInfoBean.getSubPackage()) != null) {
                MiniAppSubPackageInfo subPackageInfo = subPackageInfoMap.get(pageInfoBean.getSubPackage());
                return getMiniAppRootPath(miniAppInfo) + File.separator + subPackageInfo.getRoot() + File.separator;
            } else {
                return getMiniAppRootPath(miniAppInfo) + File.separator;
            }
        }
        return null;
    }

    /**
     * 判断小程序页面是否已存在，以便决定是否需要下载小程序
     */
    public static boolean isPageDownloaded(MiniAppInfo miniAppInfo, String appId) {
        // Download state is read from marker files named "__SubPackage__Downloaded__": one at the
        // version root for the main package and one under each subpackage root. Without subpackage
        // data, the app config manager decides instead, using the raw page path.
        if (miniAppInfo == null) {
            return false;
        }
        String pageKey = GZLMiniAppUtil.normalizePagePath(appId);
        Map<String, MiniAppSubPackageInfo> subPackageMap = miniAppInfo.getSubPackages();
        MiniAppPagesDeclare pagesDeclare = miniAppInfo.getPagesDeclare();
        if ((subPackageMap == null || subPackageMap.isEmpty()) || pagesDeclare == null ||
                pagesDeclare.getSubPackageMap() == null || pagesDeclare.getSubPackageMap().isEmpty()) {
            return GZLMiniAppConfigManager.hasAppConfig(miniAppInfo, appId);
        }

        Map<String, MiniAppPageInfoBean> pageMap = pagesDeclare.getPages();
        Map<String, String> pagesRedirectMap = pagesDeclare.getPagesRedirect();
        if (pageMap == null || pageMap.isEmpty()) {
            return ThingFileUtils.isFileExists(getMiniAppRootPath(miniAppInfo) + File.separator + "__SubPackage__Downloaded__");
        } else {
            // A page missing from the declaration is mapped through pagesRedirect; without a
            // redirect, only the main marker is checked.
            if (!pageMap.containsKey(pageKey)) {
                if (pagesRedirectMap != null && !pagesRedirectMap.isEmpty() && !TextUtils.isEmpty(pagesRedirectMap.get(pageKey))) {
                    pageKey = pagesRedirectMap.get(pageKey);
                } else {
                    return ThingFileUtils.isFileExists(getMiniAppRootPath(miniAppInfo) + File.separator + "__SubPackage__Downloaded__");
                }
            }
            // After a redirect whose target is not declared, or for a page with no subpackage,
            // only the main marker counts.
            if (pageMap.get(pageKey) != null && pageMap.get(pageKey).getSubPackage() != null) {
                String subPackage = pageMap.get(pageKey).getSubPackage();
                MiniAppSubPackageInfo subPackageInfo = pagesDeclare.getSubPackageMap().get(subPackage);
                if (subPackageInfo == null) {
                    return ThingFileUtils.isFileExists(getMiniAppRootPath(miniAppInfo) + File.separator + "__SubPackage__Downloaded__");
                } else if (subPackageInfo.isIndependent()) {
                    return ThingFileUtils.isFileExists(getMiniAppRootPath(miniAppInfo) + File.separator + subPackageInfo.getRoot() + File.separator + "__SubPackage__Downloaded__");
                }
                return ThingFileUtils.isFileExists(getMiniAppRootPath(miniAppInfo) + File.separator + subPackageInfo.getRoot() + File.separator + "__SubPackage__Downloaded__") &&
                        ThingFileUtils.isFileExists(getMiniAppRootPath(miniAppInfo) + File.separator + "__SubPackage__Downloaded__");
            } else {
                return ThingFileUtils.isFileExists(getMiniAppRootPath(miniAppInfo) + File.separator + "__SubPackage__Downloaded__");
            }
        }
    }

    /**
     * 获取小程序页面所在子包的根目录
     */
    public static String getPageSubPackageRoot(MiniAppInfo miniAppInfo, String appId) {
        // Returns "" for info without subpackages, for pages in the main package or in an
        // undeclared subpackage, and for null or incomplete info. Otherwise it returns the
        // declared root of the page's subpackage.
        if (miniAppInfo != null) {
            if (miniAppInfo.getSubPackages() == null || miniAppInfo.getSubPackages().isEmpty()) {
                return "";
            }
            if (miniAppInfo.getPagesDeclare() != null && miniAppInfo.getPagesDeclare().getPages() != null && miniAppInfo.getPagesDeclare().getSubPackageMap() != null) {
                appId = GZLMiniAppUtil.normalizePagePath(appId);
                Map<String, MiniAppPageInfoBean> pageInfoBeanMap = miniAppInfo.getPagesDeclare().getPages();
                Map<String, MiniAppSubPackageInfo> subPackageInfoMap = miniAppInfo.getPagesDeclare().getSubPackageMap();
                MiniAppPageInfoBean pageInfoBean = pageInfoBeanMap.get(appId);
                if (pageInfoBean != null && pageInfoBean.getSubPackage() != null && !pageInfoBean.getSubPackage().isEmpty()) {
                    MiniAppSubPackageInfo flowPackageInfo = subPackageInfoMap.get(pageInfoBean.getSubPackage());
                    return flowPackageInfo == null ? "" : flowPackageInfo.getRoot();
                } else {
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * 加载并执行小程序脚本文件。
     * 遍历脚本列表,按顺序加载并执行非framework/service.js的脚本文件。已加载成功的脚本不会重复执行。
     * 根据 codeCache 标识决定是走普通加载路径还是代码缓存加载路径。
     */
    public static void executeScripts(final MiniApp miniApp, List scriptFiles, final String root, boolean codeCache) {
        // Names containing "framework/service.js" are never run here. Every other script runs
        // unless its root-plus-name key already holds TRUE, so failed or unseen scripts are tried
        // again on the next call. Both loaders record the outcome through their callbacks.
        for (final String name : (List<String>) scriptFiles) {
            if (!name.contains("framework/service.js")) {
                boolean flag = (scriptLoadStates.get(root + name) != null) && Boolean.TRUE.equals(scriptLoadStates.get(root + name));
                if (!flag) {
                    if (codeCache) {
                        // codeCache 路径：使用 MappedJsScriptImpl，传入缓存路径查找策略
                        File scriptFile = new File(root + name);
                        miniApp.executeJsScript(new MappedJsScriptImpl(scriptFile, new ScriptCachePathFinder(scriptFile)), new IGZLResultCallback2<String>() {
                            @Override
                            public final void onSuccess(String data) {
                                scriptLoadStates.put(root + name, Boolean.TRUE);
                            }

                            @Override
                            public final void onFail(String error) {
                                scriptLoadStates.put(root + name, Boolean.FALSE);
                            }
                        });
                    } else {
                        // 普通路径：直接走 executeJSPath
                        miniApp.executeJSPath(root + name, new MiniAppJSProvider(root, name), new IGZLResultCallback2<String>() {
                            @Override
                            public final void onSuccess(String data) {
                                scriptLoadStates.put(root + name, Boolean.TRUE);
                            }

                            @Override
                            public final void onFail(String error) {
                                scriptLoadStates.put(root + name, Boolean.FALSE);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 请求远端小程序信息
     */
    public static GZLCheckResult requestMiniAppInfo(MiniAppInfo currentInfo, String miniAppId, String channelId, String entrance, String jssdkVersion, String extInfo, String panelId) {
        // The request is synchronous, so this method blocks the calling thread. It calls the
        // "thing.m.miniprogram.info.get" API at version "4.0" and parses the result into
        // MiniAppInfo.
        HashMap params = GZLAtopRequest.buildRequestParams(miniAppId, channelId, entrance, jssdkVersion, extInfo, null, panelId);
        BusinessResultWrapper wrapper = GZLWrapper.INSTANCE.syncRequest("thing.m.miniprogram.info.get", "4.0", params,
                MiniAppInfo.class);
        // 10010 is the code for a missing response or an empty result; a backend failure carries
        // the backend's own error code instead.
        String errorCode = String.valueOf(10010);
        String errorMsg;
        if (wrapper != null) {
            BusinessResponseWrapper bizResponse = wrapper.getBizResponse();
            if (bizResponse != null) {
                if (bizResponse.isSuccess()) {
                    MiniAppInfo bizResult = (MiniAppInfo) wrapper.getBizResult();
                    if (bizResult != null) {
                        // The channel id is stamped on the fetched info. When current info is
                        // given, its auth control is replaced by the fetched one.
                        bizResult.setChannelId(channelId);
                        if (currentInfo != null) {
                            currentInfo.setAuthControlVO(bizResult.getAuthControlVO());
                        }
                        return new GZLCheckResult<>(true, bizResult);
                    }
                    errorMsg = "newMiniAppInfo is null";
                } else {
                    GZLMiniAppTrackUtils.reportMiniAppError(miniAppId, bizResponse.getErrorMsg());
                    GZLLog.logError("launch step",
                            "----requestMiniAppInfo errorCode: " + bizResponse.getErrorCode() + ":"
                            + bizResponse.getErrorMsg(), null);
                    // A version-not-supported error marks the stored info removed, which makes
                    // checkLocalPackage ignore it; an infringement error deletes the stored info.
                    if ("MINIPROGRAM_VERSION_NOT_SUPPORT".equals(bizResponse.getErrorCode())) {
                        MiniAppInfo localInfo = GZLStorageManager.getMiniAppInfo(miniAppId, channelId);
                        if (localInfo != null) {
                            localInfo.setRemoved(true);
                            GZLStorageManager.saveMiniAppInfo(localInfo);
                        }
                    } else if ("BIZ_PROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT".equals(bizResponse.getErrorCode())) {
                        MiniAppInfo localInfo = GZLStorageManager.getMiniAppInfo(miniAppId, channelId);
                        if (localInfo != null) {
                            GZLStorageManager.removeMiniAppInfo(localInfo);
                        }
                    }
                    errorCode = bizResponse.getErrorCode();
                    errorMsg = bizResponse.getErrorMsg();
                }
            } else {
                errorMsg = "response is null";
            }
        } else {
            errorMsg = "response is null";
        }
        return new GZLCheckResult<>(false, errorCode, errorMsg);
    }

    /**
     * 下载小组件包，返回 90909090 表示成功
     */
    public static int downloadWidget(MiniWidgetDelegate delegate, MiniAppInfo miniAppInfo) {
        // Download exceptions are reported with the widget's tracking parameters and source
        // "widget", then turned into 10004. On success, env type 0 is stored in main storage and
        // types 1 and 2 as previews. Unlike downloadAndVerifyMiniApp, there is no forceStorage
        // check and no i18n fetch on failure.
        int result;
        try {
            result = GZLMiniAppDownloader.downloadMiniWidget(delegate, miniAppInfo);
        } catch (Exception e) {
            String widgetId = delegate.getWidgetId();
            String url = miniAppInfo == null ? "" : miniAppInfo.getCodeDownloadUrl();
            String errorMsg = e.toString();
            HashMap map = new HashMap<>();
            Map trackParams = (Map) GZLWidgetTrackUtils.widgetParamMap.get(widgetId);
            if (trackParams != null) {
                map.putAll(trackParams);
            }
            map.putAll(GZLWidgetTrackUtils.buildWidgetParams(miniAppInfo));
            map.put("url", url);
            map.put("errorMsg", errorMsg);
            map.put("progress", 0);
            map.put("source", "widget");
            GZLBasicTrackUtils.trackEvent("ed145111504daaba7e83a6548c634afb", map);
            result = 10004;
        }
        if (result == 90909090) {
            int envType = GZLMiniAppUtil.getMiniAppEnvType(miniAppInfo);
            if (envType == 0) {
                GZLStorageManager.saveMiniAppInfo(miniAppInfo);
            } else if (envType == 1 || envType == 2) {
                MiniAppPreviewUtil.INSTANCE.saveMiniAppInfo(miniAppInfo);
            }
        }
        return result;
    }

    /**
     * Downloads the app's package (requesting its info first when none is given) and hands the
     * check result to the callback.
     */
    public final void downloadMiniAppPackage(BaseEntranceCheck.CheckBuilder checkBuilder, MiniAppInfo miniAppInfo,
                                             String versionCode, boolean isNewVersion, IGZLResultCallback callback) {
        // checkAndDownload runs on the calling thread with saveEnvType set, requesting info and
        // downloading synchronously; only the result is posted to the main thread.
        notifyCallback(callback, checkAndDownload(checkBuilder, miniAppInfo, null, true));
    }

    /**
     * Downloads a widget's package, requesting the widget's info first when none is given; on
     * success the widget takes the info.
     */
    public final void downloadWidgetPackage(MiniAppInfo miniAppInfo, MiniWidgetDelegate delegate, String versionCode,
                                            IGZLResultCallback callback) {
        // Without info, the widget's info is requested first, and a failed request is passed to
        // the callback as is.
        if (miniAppInfo == null) {
            GZLCheckResult request = requestWidgetInfo(delegate);
            if (!request.isSuccess) {
                notifyCallback(callback, request);
                return;
            }
            miniAppInfo = (MiniAppInfo) request.data;
        }
        int code = downloadWidget(delegate, miniAppInfo);
        // Only a successful download gives the delegate the info, while the callback always
        // receives the code as a string.
        if (code == 90909090) {
            delegate.setMiniAppInfo(miniAppInfo);
        }
        notifyCallback(callback, new GZLCheckResult<>(code == 90909090, String.valueOf(code), null, miniAppInfo));
    }

    /** Refreshes a cached widget package in the background when a newer version is published. */
    public final void updateLocalWidgetPackage(MiniWidgetDelegate delegate, MiniAppInfo localInfo) {
        // A failed request does nothing. Any difference in version code starts a download, whether
        // the remote version is higher or lower. The delegate is not updated and the download
        // result is not checked. localInfo must not be null.
        GZLCheckResult request = requestWidgetInfo(delegate);
        MiniAppInfo latest = request.isSuccess ? (MiniAppInfo) request.data : null;
        if (latest != null && !TextUtils.equals(latest.getVersionCode(), localInfo.getVersionCode())) {
            downloadWidget(delegate, latest);
        }
    }

    private static GZLCheckResult requestWidgetInfo(MiniWidgetDelegate delegate) {
        // Widget requests use only the global framework info and send no current info, entrance,
        // extra info or panel id, so no auth control is copied.
        MiniAppFrameworkInfo frameworkInfo = GZLFrameworkManager.frameworkInfo;
        String jssdkVersion = frameworkInfo != null ? frameworkInfo.getJssdkVersion() : "";
        return requestMiniAppInfo(null, delegate.getMiniAppId(), delegate.getChannelId(), null, jssdkVersion, null, null);
    }

    // 不声明受检异常地抛出原异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable leaves unchanged. The
        // RuntimeException return type lets callers write throw rethrow(t) and satisfy the
        // compiler's definite-return rules.
        throw (T) thrown;
    }

}
