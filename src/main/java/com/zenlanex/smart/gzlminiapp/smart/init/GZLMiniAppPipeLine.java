/*
 * Startup task that does mini-app setup only in the launcher's main process; in any other process
 * run does nothing. It queues two IO jobs, sets the module registry context and initializes Fresco
 * once. It then registers a family-detail observer. Each time a current home is reported for the
 * first time, the observer pre-downloads device panels for that home. The homeIds set is shared
 * between the task and its observer and lets each home id trigger the download once per task
 * instance.
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import com.calverex.android.universal.apimanager2.ModuleInfoRepo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnAsyncFamilyDetailObserver;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.panel.common.api.PreDownloadService;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GZLMiniAppPipeLine extends AbsPipelineTask {

    /**
     * The synchronized wrapper makes add atomic, so two callbacks for the same home cannot both
     * treat it as new.
     */
    public final Set homeIds = Collections.synchronizedSet(new HashSet<Long>());

    @Override
    public void run() {
        boolean mainProcess = MicroContext.getLauncherApplicationAgent().isMainProcess();
        if (mainProcess) {
            MiniAppConfig config = MiniAppConfig.instance;
            ThreadPoolManager.executeIo(() -> {
                // The local unique-code list is refreshed only when the preinstall step reports
                // true, and only after it, because both run in the same IO job.
                boolean initFlag = InstalledMiniAppInitManager.preInstalledNormalAppIntoSandbox();
                if (initFlag) {
                    InstalledMiniAppInfoUtil.refreshLocalUniCodeList();
                }
            });

            // Calling getInstance on the IO pool creates the singleton off the calling thread.
            ThreadPoolManager.executeIo(() -> SharePreloadInfo.getInstance());

            // The mini-app API channel finds its plugins through the registry read from assets.
            ModuleInfoRepo.INSTANCE.setContext(GZLWrapper.INSTANCE.getApplication());

            // The guard keeps an earlier Fresco setup in this process from being initialized a
            // second time.
            if(!Fresco.hasBeenInitialized()){
                Fresco.initialize(GZLWrapper.INSTANCE.getApplication(), null);
            }

            final AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.getServiceManager().
                    findServiceByInterface(AbsFamilyService.class.getName());
            // With no family service registered, panel pre-download is never set up. The other
            // startup steps still run.
            if (null != absFamilyService) {
                absFamilyService.registerAsyncFamilyDetailObserver(new OnAsyncFamilyDetailObserver() {
                    @Override
                    public void onGetCurrentFamilyDetail(HomeBean currentHome, Boolean isShare) {
                        long homeId = currentHome.getHomeId();
                        // add returns false for a home already in the set, so switching back to an
                        // earlier home does not download again.
                        if (homeIds.add(homeId)) {
                            downloadPanelFiles(homeId);
                        }
                    }
                });
            }

        }
    }

    /**
     * 预下载面板
     *
     * @param homeId
     */
    private void downloadPanelFiles(long homeId) {
        // 下载面板
        IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
        PreDownloadService preDownloadService = (PreDownloadService) MicroContext.getServiceManager().
                findServiceByInterface(PreDownloadService.class.getName());
        // Either dependency missing skips the download silently. The home id stays in homeIds, so
        // this home is not retried later.
        if (null == homePlugin || null == preDownloadService) {
            return;
        }
        IThingHomeDataManager manager = homePlugin.getDataInstance();
        if (null == manager) {
            return;
        }
        List<DeviceBean> deviceBeans = manager.getHomeDeviceList(homeId);
        // Null or empty device lists skip the call, so the service only receives non-empty lists.
        if (deviceBeans != null && deviceBeans.size() > 0) {
            preDownloadService.preDownloadDevicePanels(deviceBeans, 3);
        }
    }
}
