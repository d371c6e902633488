/*
 * Supplies one value per integer id as a no-argument Kotlin function: most ids delegate to a
 * static factory or lookup on another class, returning services, animators, paints, rects and
 * paths, while a few perform side effects and return Unit. The id is fixed at construction and
 * read only in invoke, which switches on it once per call, so one instance always yields the same
 * kind of value. Any Throwable from a branch, including checked JSON exceptions, propagates
 * unchanged through rethrow.
 */
package com.calverex.smart.scene.home;

import android.net.Uri;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.loading.PanelCallerGlobalLoading;
import com.calverex.smart.scene.home.dashboard.SceneDashboardProvider;
import com.calverex.smart.scene.home.device.DeviceScenesActivity;
import com.calverex.smart.scene.home.exposure.SceneDashboardExposureManager;
import com.calverex.smart.scene.home.exposure.SceneDashboardLifecycleObserver;
import com.calverex.smart.scene.home.service.HomeServiceImpl;
import com.calverex.smart.scene.home.sort.SceneSortViewModel;
import com.calverex.smart.scene.home.widget.FloatMenuV2;
import com.calverex.smart.scene.home.widget.HollowView;
import com.calverex.smart.scene.recommend.dialog.RecommendDialogManager;
import com.calverex.smart.scene.recommend.optimize.FoldingScreenLayoutRecommendObserver;
import com.calverex.smart.scene.recommend.optimize.RecommendSplitLayoutObserver;
import com.calverex.smart.scene.recommend.service.SceneRecommendServiceImpl;
import com.calverex.smart.scene.repository.repository.DefaultConditionRepository;
import com.calverex.smart.scene.repository.util.BleUtil;
import com.calverex.smart.scene.repository.util.RelationUtil;
import com.calverex.smart.scene.repository.util.RepositoryAnalysisUtil;
import com.tuya.appsdk.sample.main.JdStoreLink;
import com.tuya.appsdk.sample.main.MainSampleListActivity;
import com.tuya.appsdk.sample.sharing.DeviceShareMembersActivity;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import org.json.JSONObject;

public final class SceneSingletonProvider implements Function0 {
    /**
     * Branch selector; ids 0 to 28 have their own case, and any other value, such as 29 or -1,
     * takes the default branch.
     */
    public final int id;

    @Override
    public final Object invoke() {
        // The try spans every branch so checked exceptions, such as those JSONObject.put declares
        // in case 27, can leave a method that declares none.
        try {
            switch (this.id) {
                case 0:
                    return FamilyScheduleModuleApp.provideInstance();
                case 1:
                    return SceneDashboardProvider.provideDashboardService();
                case 2:
                    return DeviceScenesActivity.findSceneBizService();
                case 3:
                    return SceneDashboardExposureManager.provideExposureService();
                case 4:
                    return SceneDashboardLifecycleObserver.provideLifecycleService();
                case 5:
                    return HomeServiceImpl.newRoomProtocolService();
                case 6:
                    return HomeServiceImpl.newSceneService();
                case 7:
                    return SceneSortViewModel.provideSortRepository();
                case 8:
                    return FloatMenuV2.createShowAnimator();
                case 9:
                    return FloatMenuV2.createHideAnimator();
                case 10:
                    return HollowView.createHollowRect();
                case 11:
                    return HollowView.createMaskPaint();
                case 12:
                    return HollowView.createHollowPaint();
                case 13:
                    return HollowView.createHollowPath();
                case 14:
                    return HollowView.createBorderPaint();
                case 15:
                    return RecommendDialogManager.provideRecommendService();
                case 16:
                    return FoldingScreenLayoutRecommendObserver.provideLayoutService();
                case 17:
                    return RecommendSplitLayoutObserver.provideSplitLayoutService();
                case 18:
                    return SceneRecommendServiceImpl.newRoomProtocolService();
                case 19:
                    return SceneRecommendServiceImpl.newSceneService();
                case 20:
                    return SceneRecommendServiceImpl.newItemViewReporterService();
                case 21:
                    return DefaultConditionRepository.provideConditionService();
                case 22:
                    return BleUtil.provideBleService();
                case 23:
                    return RelationUtil.provideRelationService();
                case 24:
                    return RelationUtil.findSceneBizService();
                case 25:
                    return RepositoryAnalysisUtil.provideAnalysisService();
                case 26: {
                    // Looks the service up by its interface name; when none is registered, only
                    // the loading indicator is hidden.
                    AbsPanelCallerService service = (AbsPanelCallerService) MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
                    if (service != null) {
                        service.cancel();
                    }
                    // Hiding runs after any cancel and whether or not a service was found.
                    PanelCallerGlobalLoading.hide();
                    return Unit.INSTANCE;
                }
                case 27: {
                    // Reading this static field makes JdStoreLink initialize before the URI is
                    // built.
                    Lazy storeUri = JdStoreLink.storeUri;
                    // Each put returns the same JSONObject, so the params are built in one chain.
                    JSONObject params = new JSONObject().put("category", "jump").put("des", "m")
                            .put("url", "https://store.example/item");
                    // The JSON is serialized into a single query parameter, so Uri.Builder
                    // percent-encodes its quotes and braces.
                    return new Uri.Builder().scheme("openapp.jdmobile").authority("virtual")
                            .appendQueryParameter("params", params.toString()).build();
                }
                case 28: {
                    // Reading REGEX likewise initializes MainSampleListActivity; the branch itself
                    // yields Unit.
                    Regex regex = MainSampleListActivity.REGEX;
                    return Unit.INSTANCE;
                }
                default: {
                    int requestCode = DeviceShareMembersActivity.REQUEST_CODE;
                    // Returns the share manager held by the DeviceBusinessDataManager singleton
                    // for every id not matched above.
                    return DeviceBusinessDataManager.getInstance().getDeviceShareManager();
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw only tells the compiler this path ends.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public SceneSingletonProvider(int i2) {
        this.id = i2;
    }
}
