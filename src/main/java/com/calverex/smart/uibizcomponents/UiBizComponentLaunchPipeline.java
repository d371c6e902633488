/*
 * Registers the app's UI business view classes under string keys at launch, then sets up component
 * config loading and dimension scaling. The work is a pipeline task whose run() does nothing
 * outside the main process. On the main process it looks up the component service and maps each
 * key to a view class. It then starts the config loader and installs a global dimension proxy. The
 * last two steps run even when the service lookup finds nothing, so they never depend on the
 * registrations having happened.
 */
package com.calverex.smart.uibizcomponents;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.calverex.smart.plugin.tunidevicedetailmanager.utils.SwitchCallback;
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService;
import com.calverex.smart.uibizcomponents.home.devicecard.ThingHomeDeviceCard2;
import com.calverex.smart.uibizcomponents.home.nav.ThingHomeNav;
import com.calverex.smart.uibizcomponents.home.nav.ThingSceneNav;
import com.calverex.smart.uibizcomponents.home.weather.ThingComfortableSpace;
import com.calverex.smart.uibizcomponents.home.weather.ThingComfortableSpaceEmpty;
import com.calverex.smart.uibizcomponents.home.weather.ThingHomeWeather;
import com.calverex.smart.uibizcomponents.home.weather.ThingHomeWeatherEmpty;
import com.calverex.smart.uibizcomponents.homeRoomTab.ThingHomeRoomTab;
import com.calverex.smart.uibizcomponents.homedevicelinearcard.ThingHomeDeviceLinearCard;
import com.calverex.smart.uibizcomponents.oneClickGo.ThingOneClickGoItemView;
import com.calverex.smart.uibizcomponents.personalinfocard.ThingPersonalInfoCard;
import com.calverex.smart.uibizcomponents.profilePicture.ThingProfilePictureView;
import com.calverex.smart.uibizcomponents.recommendCard.ThingRecommendCardItemView;
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingSceneAutoCardView;
import com.calverex.smart.uibizcomponents.scenesTab.ThingSceneScenesTab;
import com.calverex.smart.uibizcomponents.scenesTab.ThingScenesTabItemView;
import com.calverex.smart.uibizcomponents.shoppingmall.ThingShoppingMall;
import com.calverex.smart.uibizcomponents.shoppingmalldetail.ThingShoppingMallDetail;
import com.calverex.smart.uicomponents.scenerecommendtab.ThingSceneRecommendTabView;
import com.calverex.smart.uicomponents.thirdparty.ThingThirdPartyView;
import com.calverex.smart.uicomponents.thirdpartymultib.ThingThirdPartyMultiBView;
import com.calverex.smart.uicomponents.thirdpartysingleb.ThingThirdPartySingleBView;
import com.calverex.smart.utils.ThingDimenUtils;

/**
 * Pipeline task that the pipeline manager calls through run(). It keeps no state between calls, so
 * each run repeats the same registrations against whatever service is found.
 */
public class UiBizComponentLaunchPipeline extends AbsPipelineTask {

    public static final String TAG = "UiBizComponentLaunchPipeline";

    @Override
    public void run() {
        // Secondary processes leave here before any registration, config loading or dimension
        // setup, so none of that state exists in them.
        if (!LauncherApplicationAgent.getInstance().isMainProcess()) {
            LogUtil.i(TAG, "pipeline start running on none main process");
            return;
        }
        LogUtil.i(TAG, "UiBizComponentLaunchPipeline running...");
        // The service is looked up by the interface's fully qualified class name. The cast relies
        // on whatever is registered under that name being an AbsUiBizCmpService.
        AbsUiBizCmpService componentAS = (AbsUiBizCmpService) MicroContext.findServiceByInterface(AbsUiBizCmpService.class.getName());
        // A null result means no provider is registered. Only the registrations are skipped; the
        // config loader and dimension proxy below still run.
        if (componentAS != null) {
            // The keys are the names the service resolves to view classes, and every key in this
            // list is distinct. Some pairs sound alike but map to different classes, for example
            // "homeSceneTab" to ThingScenesTabItemView and "sceneSceneTab" to ThingSceneScenesTab.
            componentAS.registerUiBizComponent("homeDeviceCard", ThingHomeDeviceCard2.class);
            componentAS.registerUiBizComponent("homeDeviceLinearCard", ThingHomeDeviceLinearCard.class);
            componentAS.registerUiBizComponent("homeNav", ThingHomeNav.class);
            componentAS.registerUiBizComponent("homeRoomTab", ThingHomeRoomTab.class);
            componentAS.registerUiBizComponent("homeSceneTab", ThingScenesTabItemView.class);
            // The weather keys pair up as follows: "weather" and "weatherOriginEmpty" take the
            // ThingHomeWeather classes, while "healthSpace" and "weatherEmpty" take the
            // ThingComfortableSpace classes.
            componentAS.registerUiBizComponent("weather", ThingHomeWeather.class);
            componentAS.registerUiBizComponent("healthSpace", ThingComfortableSpace.class);
            componentAS.registerUiBizComponent("weatherOriginEmpty", ThingHomeWeatherEmpty.class);
            componentAS.registerUiBizComponent("weatherEmpty", ThingComfortableSpaceEmpty.class);
            componentAS.registerUiBizComponent("sceneOneClick", ThingOneClickGoItemView.class);
            componentAS.registerUiBizComponent("personalInfo", ThingPersonalInfoCard.class);
            componentAS.registerUiBizComponent("profilePicture", ThingProfilePictureView.class);
            componentAS.registerUiBizComponent("sceneRecommend", ThingRecommendCardItemView.class);
            componentAS.registerUiBizComponent("sceneAuto", ThingSceneAutoCardView.class);
            componentAS.registerUiBizComponent("homeSceneRecommendTab", ThingSceneRecommendTabView.class);
            componentAS.registerUiBizComponent("sceneSceneTab",  ThingSceneScenesTab.class);
            componentAS.registerUiBizComponent("sceneNav",  ThingSceneNav.class);
            componentAS.registerUiBizComponent("shoppingMall",  ThingShoppingMall.class);
            componentAS.registerUiBizComponent("shoppingMallDetail",  ThingShoppingMallDetail.class);
            componentAS.registerUiBizComponent("thirdParty", ThingThirdPartyView.class);
            componentAS.registerUiBizComponent("thirdPartyMultiB", ThingThirdPartyMultiBView.class);
            componentAS.registerUiBizComponent("thirdPartySingleB",  ThingThirdPartySingleBView.class);
        }

        // This uses the application from MicroContext, not an activity. It runs after the
        // registrations, whether or not the service was found.
        ComponentConfigLoader.init(MicroContext.getApplication());
        // Installs a SwitchCallback, built with the argument 17, as the process-wide proxy that
        // ThingDimenUtils uses for dimension calculations.
        ThingDimenUtils.setGlobalDimenCalculationProxy(new SwitchCallback(17));
    }
}
