/*
 * Holds three captured objects and an integer id as a Kotlin Function0, and on invoke forwards the
 * captures to one of eight static or companion calls chosen by the id. Each case casts the untyped
 * captures to the types its target needs, so the caller must pair each id with matching objects.
 */
package com.calverex.smart.plugin.tunihomedatamanager;

import android.content.Context;
import android.os.Bundle;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.business.SceneModuleApp;
import com.calverex.smart.scene.construct.service.SceneConstructServiceImpl;
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity;
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity$initFlowScope$smartAdapter$1;
import com.calverex.smart.scene.home.invalid.SceneInvalidFragment;
import com.calverex.smart.scene.home.invalid.SceneInvalidFragment$initFlowScope$smartAdapter$1;
import com.calverex.smart.scene.home.sort.SceneSortActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.constant.SceneType;
import com.calverex.smart.scene.record.list.SceneLogsActivity;
import com.calverex.smart.scene.record.list.SceneLogsActivity$initView$sceneLogsAdapter$1;

import kotlin.jvm.functions.Function0;

/**
 * Dispatches to one of several three-argument actions, selected by index.
 */
public final class SwitchDispatchFunction implements Function0 {
    public final int $id$;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * The id is the second constructor argument: capture0 becomes first, capture1 second and
     * capture2 third.
     */
    public SwitchDispatchFunction(Object capture0, int arg, Object capture1, Object capture2) {
        $id$ = arg ;
        first = capture0;
        second = capture1;
        third = capture2;
    }
    /**
     * Casts happen only here, so a capture of the wrong type fails with ClassCastException when
     * invoked, not when the object is built.
     */
    @Override public final Object invoke() {
      switch ($id$) {
        case 0:
          // Returns whatever saveHomeSwitchSuccess yields for the manager, the switched-to
          // HomeBean and the callback.
          return TUNIHomeDataManager.saveHomeSwitchSuccess((TUNIHomeDataManager) first, (HomeBean) second, (ITUNIChannelCallback) third);
        case 1:
          // This case reads second as the Context and first as the Bundle, so for id 1 the
          // constructor's first capture must be the Bundle.
          return SceneModuleApp.routeDeviceAction((Context) second, (Bundle) first, (String) third);
        case 2:
          return SceneModuleApp.routeAction((Context) first, (String) second, (String) third);
        case 3:
          // Forwards the service instance, context and bundle in capture order.
          return SceneConstructServiceImpl.initialiseConstructSDK$lambda$10$lambda$9((SceneConstructServiceImpl) first, (Context) second, (Bundle) third);
        case 4:
          return SceneInvalidDialogActivity$initFlowScope$smartAdapter$1.handleSceneItem((NormalScene) first, (SceneInvalidDialogActivity) second, (String) third);
        case 5:
          return SceneInvalidFragment$initFlowScope$smartAdapter$1.handleSceneItem((NormalScene) first, (SceneInvalidFragment) second, (String) third);
        case 6:
          return ((SceneSortActivity.Companion) null).startSceneSort((Context) first, (SceneType) second, (String) third);
        default:
          // Covers id 7 and any other unmatched value; third must be an Integer here.
          return SceneLogsActivity$initView$sceneLogsAdapter$1.handleLogItem((SceneLogsActivity) first, (String) second, (Integer) third);
      }

    }
}
