/*
 * Turns an int selector into a deferred no-argument static lookup, so one Function0 class can
 * stand in for many service getters. Selectors 0–11 go to MicroServiceUtil, 12–19 to RelationUtil,
 * and 20–21 to UIUtil. 22–28 call factory and lookup methods on other scene classes, and every
 * other value falls to the device plugin getter. The selector is fixed at construction and nothing
 * else is stored, so repeated invoke() calls repeat the same lookup.
 */
package com.calverex.smart.scene.business.util;

import com.calverex.smart.scene.condition.service.SceneConditionServiceImpl;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel;
import com.calverex.smart.scene.construct.guide.ConstructPagerAdapter;
import com.calverex.smart.scene.construct.service.SceneConstructServiceImpl;
import com.calverex.smart.scene.core.domain.home.CheckHomeBeanUseCase;
import com.calverex.smart.scene.device.service.SceneDeviceServiceImpl;
import com.calverex.smart.scene.home.DefaultSceneOperateViewModelDelegate;

import kotlin.jvm.functions.Function0;

public final class SceneUtilSupplier implements Function0 {
    public final int selector;

    /**
     * No range check here; an out-of-range value is only handled in invoke().
     */
    public SceneUtilSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {

        // For example, new SceneUtilSupplier(13).invoke() returns
        // RelationUtil.obtainFamilyListService(), and 29, -1 or any other unlisted value returns
        // getDevicePluginService().
        switch (selector) {
            case 0:
                return MicroServiceUtil.findHomeService();
            case 1:
                return MicroServiceUtil.findSceneRnRouterService();
            case 2:
                return MicroServiceUtil.findWidgetService();
            case 3:
                return MicroServiceUtil.findCarAutoService();
            case 4:
                return MicroServiceUtil.findSceneEnergyService();
            case 5:
                return MicroServiceUtil.findRecommendService();
            case 6:
                return MicroServiceUtil.findLogService();
            case 7:
                return MicroServiceUtil.findConstructService();
            case 8:
                return MicroServiceUtil.findConditionService();
            case 9:
                return MicroServiceUtil.findDeviceService();
            case 10:
                return MicroServiceUtil.findActionService();
            case 11:
                return MicroServiceUtil.findRnRouterService();
            case 12:
                return RelationUtil.obtainRelationService();
            case 13:
                return RelationUtil.obtainFamilyListService();
            case 14:
                return RelationUtil.obtainFamilyBusinessService();
            case 15:
                return RelationUtil.obtainToolBarFamilyService();
            case 16:
                return RelationUtil.obtainUserAggregationPlugin();
            case 17:
                return RelationUtil.obtainUserPlugin();
            case 18:
                return RelationUtil.obtainSceneBizService();
            case 19:
                return RelationUtil.obtainHomePlugin();
            case 20:
                return UIUtil.getAbsThemeService();
            case 21:
                return UIUtil.getAbsUiBizCmpService();
            // From here on, the cases call static methods that build delegates, fragments or
            // routers, or fetch a service.
            case 22:
                return SceneConditionServiceImpl.initConditionDelegate();
            case 23:
                return NormalSceneDetailViewModel.initDetailDelegate();
            case 24:
                return ConstructPagerAdapter.createConditionFragment();
            case 25:
                return ConstructPagerAdapter.createActionFragment();
            case 26:
                return SceneConstructServiceImpl.createPlugSceneConstructRouter();
            case 27:
                return CheckHomeBeanUseCase.getHomeService();
            case 28:
                return SceneDeviceServiceImpl.initDeviceDelegate();
            // Catches every value outside 0–28, including negative ones.
            default:
                return DefaultSceneOperateViewModelDelegate.getDevicePluginService();
        }


    }

}
