/*
 * Finds the sandbox paths that can be deleted without touching active mini apps or registered
 * widgets, and deletes them on a worker thread. getCacheItems collects the MD5 directory names of
 * active apps and their functional pages. It then queues every other entry of the mini-app and
 * functional directories, unmatched widget directories, the JS SDK directory when nothing is
 * active and no widget exists, and always the cache directory. clearCache empties the AI cache and
 * MMKV store, builds that list, and reads activeApps straight after, so the apps whose stored
 * infos are restored are the ones that shaped the list. The worker deletes the paths, resets
 * framework state if the SDK directory went, and rebuilds the stored infos.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniWidgetManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppPackageStateManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uibizcomponents.pull.utils.AICacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService")
public class MiniAppClearCacheServiceImpl extends AbsMiniAppClearCacheService {
    /**
     * Replaced on every getCacheItems call. clearCache takes its own copy of the reference right
     * after building the file list, and restores stored infos from that copy.
     */
    public ArrayList activeApps;

    /**
     * Adds the widget paths that no registered widget owns. With no widgets the whole widget
     * directory is queued. Otherwise an entry stays only if its name equals the MD5 of some
     * widget's mini program id, so a stray folder is queued while a matching one is kept.
     */
    private void cleanMiniWidgetCache(ArrayList<String> cacheItems) {
        boolean matched;
        GZLMiniWidgetManager manager = GZLMiniWidgetManager.getInstance();
        Collection values = manager.widgets.values();
        // Copies the values so the loop below walks a fixed list rather than the live map.
        ArrayList widgets = new ArrayList(values);
        String miniWidgetDir = GZLSandboxMiniApp.getInstance().getMiniWidgetDir();
        if (widgets.isEmpty()) {
            cacheItems.add(miniWidgetDir);
            return;
        }
        File[] listFiles = new File(miniWidgetDir).listFiles();
        // A missing or empty widget directory adds nothing.
        if (listFiles == null || listFiles.length == 0) {
            return;
        }
        for (File file : listFiles) {
            if (file != null) {
                Iterator it = widgets.iterator();
                // Stops at the first widget whose id hashes to the file name; running out of
                // widgets leaves matched false.
                while (true) {
                    if (it.hasNext()) {
                        if (!TextUtils.equals(file.getName(), MD5Utils.md5(((MiniAppInfo) it.next()).getMiniProgramId()))) {
                            matched = false;
                        } else {
                            matched = true;
                            break;
                        }
                    } else {
                        matched = false;
                        break;
                    }
                }
                if (!matched) {
                    cacheItems.add(file.getAbsolutePath());
                }
            }
        }
    }

    @Override
    public final ArrayList getCacheItems() {
        // Replaces activeApps as a side effect, which clearCache reads right after calling this.
        ArrayList cacheItems = new ArrayList();
        ArrayList runningApps = new ArrayList();
        this.activeApps = runningApps;
        ConcurrentHashMap miniApps = GZLMiniAppManager.getInstance().miniApps;
        if (miniApps != null) {
            Iterator it = miniApps.entrySet().iterator();
            while (it.hasNext()) {
                MiniApp miniApp = (MiniApp) ((Map.Entry) it.next()).getValue();
                // Only apps whose retryCount is exactly 1 count as active and keep their files.
                if (miniApp != null && miniApp.retryCount == 1) {
                    this.activeApps.add(miniApp);
                }
            }
        }
        // Queued only when no app is active and no widget is registered; otherwise the SDK
        // directory is left in place.
        if (this.activeApps.isEmpty() && GZLMiniWidgetManager.getInstance().widgets.isEmpty()) {
            cacheItems.add(GZLSandboxMiniApp.getInstance().getJsSdkDir());
        }
        ArrayList apps = this.activeApps;
        HashSet keptNames = new HashSet();
        if (apps != null && !apps.isEmpty()) {
            Iterator appIterator = apps.iterator();
            while (appIterator.hasNext()) {
                MiniApp app = (MiniApp) appIterator.next();
                if (app != null) {
                    String id = app.miniAppId;
                    if (id != null) {
                        // Directories are named by the MD5 of the id, so the hash is what gets
                        // compared against file names below.
                        keptNames.add(MD5Utils.md5(id));
                    }
                    GZLMiniAppConfig miniAppConfig = app.getMiniAppConfig();
                    Map functionalPages = miniAppConfig != null ? miniAppConfig.getFunctionalPages() : null;
                    if (functionalPages != null) {
                        Iterator pageIterator = functionalPages.values().iterator();
                        while (pageIterator.hasNext()) {
                            // Functional pages used by an active app keep their directories too,
                            // keyed by the hash of the page's app id.
                            String appId = ((FunctionalPageConfigBean) pageIterator.next()).getAppId();
                            if (!TextUtils.isEmpty(appId)) {
                                keptNames.add(MD5Utils.md5(appId));
                            }
                        }
                    }
                }
            }
        }
        String miniAppDir = GZLSandboxMiniApp.getInstance().getMiniAppDir();
        File[] listFiles = new File(miniAppDir).listFiles();
        if (listFiles != null && listFiles.length != 0) {
            for (File file : listFiles) {
                if (!keptNames.contains(file.getName())) {
                    cacheItems.add(file.getAbsolutePath());
                }
            }
        }
        String functionalDir = GZLSandboxMiniApp.getInstance().rootPath + "MiniFunctional";
        // Makes sure the functional directory exists before it is listed.
        GZLFileUtils.ensureDirectory(functionalDir);
        File[] functionalFiles = new File(functionalDir).listFiles();
        if (functionalFiles != null && functionalFiles.length != 0) {
            for (File functionalFile : functionalFiles) {
                if (!keptNames.contains(functionalFile.getName())) {
                    cacheItems.add(functionalFile.getAbsolutePath());
                }
            }
        }
        cleanMiniWidgetCache(cacheItems);
        // The cache directory is added on every call, whatever else is found.
        cacheItems.add(GZLSandboxMiniApp.getInstance().getCacheDir());
        GZLLog.logInfo("MiniAppClearCacheServiceImpl", "-----file list: " + cacheItems);
        return cacheItems;
    }

    @Override
    public final void clearCache() {
        // The AI cache and MMKV store are cleared synchronously on the calling thread, before any
        // file is deleted.
        AICacheUtils.getInstance().initManager(GZLWrapper.INSTANCE.getApplication());
        AICacheUtils.getInstance().clear();
        GZLMMKVManager.getMmkvManager().clear();
        final ArrayList cacheItems = getCacheItems();
        // Taken immediately because any later getCacheItems call replaces the field.
        final ArrayList savedApps = this.activeApps;
        if (!cacheItems.isEmpty()) {
            ThreadPoolManager.executeTask(new Runnable() {
                @Override
                public final void run() {
                    boolean noActiveApps;
                    // Package states and listeners keyed by URL are dropped before any file goes.
                    GZLMiniAppPackageStateManager.packageStatesByUrl.clear();
                    GZLMiniAppPackageStateManager.listenersByUrl.clear();
                    String jsSdkDir = GZLSandboxMiniApp.getInstance().getJsSdkDir();
                    Iterator it = cacheItems.iterator();
                    while (true) {
                        // Reset on every pass, so this is true after the loop. It becomes false
                        // only if savedApps is non-empty.
                        noActiveApps = true;
                        if (!it.hasNext()) {
                            break;
                        }
                        String path = (String) it.next();
                        // Paths are deleted in list order; the JS SDK path triggers a framework
                        // reset right after its own deletion.
                        GZLFileUtils.deletePath(path);
                        if (TextUtils.equals(path, jsSdkDir)) {
                            // Sets the framework status back to 0 and drops its info and its three
                            // caches, so none of them outlive the deleted directory.
                            GZLFrameworkManager.status = 0;
                            GZLFrameworkManager.frameworkInfo = null;
                            HashMap contentCache = GZLFrameworkManager.contentCache;
                            if (contentCache != null) {
                                contentCache.clear();
                            }
                            HashMap fileCache = GZLFrameworkManager.fileCache;
                            if (fileCache != null) {
                                fileCache.clear();
                            }
                            HashMap templateCache = GZLFrameworkManager.templateCache;
                            if (templateCache != null) {
                                templateCache.clear();
                            }
                        }
                    }
                    // All stored infos are wiped first and only the active apps' infos are saved
                    // back; in the reverse order the saved infos would be wiped as well.
                    GZLStorageManager.clearMiniAppInfos();
                    ArrayList apps = savedApps;
                    if (apps != null && !apps.isEmpty()) {
                        noActiveApps = false;
                    }
                    if (!noActiveApps) {
                        Iterator appIterator = apps.iterator();
                        while (appIterator.hasNext()) {
                            MiniApp miniApp = (MiniApp) appIterator.next();
                            MiniAppInfo miniAppInfo = miniApp != null ? miniApp.miniAppInfo : null;
                            if (miniAppInfo != null) {
                                GZLStorageManager.saveMiniAppInfo(miniAppInfo);
                            }
                        }
                    }
                    // Preview data and the cache manager are cleared last, after the files and the
                    // stored infos.
                    MiniAppPreviewUtil.clearAll();
                    MiniAppCacheUtil.Companion.getCacheManager().clearAll();
                }
            });
        }
    }
}
