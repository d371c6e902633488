/*
 * Starts pre-download work so mini-app resources are ready before launch. preloadAll and
 * preloadMiniApp each create a throwaway MiniApp marked as navigating and wrap it in a
 * CheckBuilder. Each then starts a chain of checks linked through nextCheck from its first check.
 * The result goes to a PreDownloadCheckCallback whose step, 0 or 1, tags which chain reported.
 * preloadMiniApps instead hands batched requests to the shared downloader.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppFactory;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLOfflineCheck;
import com.zenlanex.smart.gzlminiapp.core.check.MiniAppFrameworkCheck;
import com.zenlanex.smart.gzlminiapp.core.check.ParallelI18nAndPackageCheck;
import com.zenlanex.smart.gzlminiapp.core.check.PreloadCodeConfigCheck;
import com.zenlanex.smart.gzlminiapp.core.predownload.MiniAppPreDownloader;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.List;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService")
public class MiniAppPreServiceImpl extends AbsMiniAppPreService {

    /**
     * One downloader is shared by all preloadMiniApps calls on this service instance.
     */
    public final MiniAppPreDownloader downloader = new MiniAppPreDownloader();

    @Override
    public final void preloadAll() {
        // The app has no id and is identified only by the uniqueCode string in its extra bundle.
        MiniApp aliAuthEntry = MiniAppFactory.createMiniApp(null, new GZLWebViewPageManager(), null);

        Bundle bundle = new Bundle();
        String inviteCode = "entryhdnakyo7qphfe";
        bundle.putString("uniqueCode", inviteCode);
        aliAuthEntry.setExtraBundle(bundle);
        aliAuthEntry.isNavigating = true;

        BaseEntranceCheck.CheckBuilder builder =
                BaseEntranceCheck.CheckBuilder.forApp(aliAuthEntry);
        // These assignments set the order GZLOfflineCheck, then PreloadCodeConfigCheck, then
        // MiniAppFrameworkCheck, with ParallelI18nAndPackageCheck last.
        BaseEntranceCheck offlineCheck = new GZLOfflineCheck();
        ((offlineCheck.nextCheck = new PreloadCodeConfigCheck()).nextCheck = new MiniAppFrameworkCheck()).nextCheck = new ParallelI18nAndPackageCheck();
        offlineCheck.startCheck(builder, new PreDownloadCheckCallback(0));
    }

    @Override
    public final void preloadMiniApp(String target, String version, String hybridId) {
        MiniApp aliAuthEntry = MiniAppFactory.createMiniApp(null, new GZLWebViewPageManager(), null);
        aliAuthEntry.miniAppId = target;
        aliAuthEntry.panelId = hybridId;
        Bundle bundle = new Bundle();
        aliAuthEntry.setExtraBundle(bundle);
        aliAuthEntry.isNavigating = true;

        BaseEntranceCheck.CheckBuilder builder =
                BaseEntranceCheck.CheckBuilder.forApp(aliAuthEntry);
        // A non-numeric hybridId leaves pid null after logging, and that null is still passed to
        // the wrapper's panel lookups.
        if (!TextUtils.isEmpty(hybridId)) {
            Long pid = null;
            try {
                pid = Long.parseLong(hybridId);
            } catch (Exception e) {
                GZLLog.logInfo("MiniAppPreServiceImpl.preDownloadMiniApp", e.toString());
            }

            if (GZLWrapper.INSTANCE.hasPanelBean(hybridId, pid)) {
                aliAuthEntry.appType = 3;
                String code = GZLWrapper.INSTANCE.getPanelProductId(hybridId, pid);
                // For a known panel, the panel's product id becomes both the entrance code and the
                // app's pageKey.
                builder.entranceCode = code;
                if (builder.miniApp != null)
                    builder.miniApp.pageKey = code;
                long i18nTime = GZLWrapper.INSTANCE.getPanelI18nTime(hybridId, pid);
                // Debug mode forces groupId to 0 instead of the panel's i18n time.
                builder.groupId = GZLWrapper.INSTANCE.isDebugOpen() ? 0L : i18nTime;
            }
        }

        builder.miniprogramVersion = version;
        // This shorter chain runs only the framework check and then the i18n and package check.
        BaseEntranceCheck offlineCheck = new MiniAppFrameworkCheck();
        offlineCheck.nextCheck = new ParallelI18nAndPackageCheck();
        offlineCheck.startCheck(builder, new PreDownloadCheckCallback(1));
    }

    @Override
    public final void preloadMiniApps(List miniApps) {
        ArrayList<MiniAppPreDownloader.PreDownloadRequest> list = new ArrayList<>();
        // Each element must be a Pair, or the unchecked cast throws. A String second is the
        // device id, and a Long second the group id. Any other type is skipped silently.
        for (Pair<String, Object> it : (List<Pair<String, Object>>) miniApps) {
            if (it.second instanceof String) {
                list.add(new MiniAppPreDownloader.PreDownloadRequest.PreDownloadMiniAppId(it.first, (String) it.second, null));
            } else if (it.second instanceof Long) {
                list.add(new MiniAppPreDownloader.PreDownloadRequest.PreDownloadMiniAppId(it.first, null, ((Long) it.second)));
            }
        }
        // All accepted entries are handed to the downloader in one addRequests call.
        downloader.addRequests(list);
    }
}
