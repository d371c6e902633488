/*
 * Opens scene-related pages for a device or a recommended scene on behalf of the plugin channel.
 * The SceneRNRouterService is looked up once when the instance is created, used by
 * openRecommendSceneDetail and released in destroy. When that lookup gives null, recommended-scene
 * requests fail with code 101.
 */
package com.calverex.smart.plugin.tuniscenemanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniscenemanager.bean.OpenDeviceExecutionAndAnutomationParams;
import com.calverex.smart.plugin.tuniscenemanager.bean.RecommendSceneCallBack;
import com.calverex.smart.plugin.tuniscenemanager.bean.RecommendSceneParams;
import com.calverex.smart.scene.business.service.Callback;
import com.calverex.smart.scene.business.service.SceneRNRouterService;
import com.calverex.smart.scene.business.util.MicroServiceUtil;

public class TUNISceneManager extends ThingBaseUniPlugin implements ITUNISceneManagerSpec {
    private SceneRNRouterService mSceneRouteService = MicroServiceUtil.INSTANCE.getSceneRnRouterService();

    public TUNISceneManager(TUNIContext context) {
        super(context);
    }

    @Override
    public void destroy() {
        // The parent teardown runs first, and then the scene router service, if there is one, is
        // told to release itself.
        super.destroy();
        SceneRNRouterService sceneRNRouterService = this.mSceneRouteService;
        if (sceneRNRouterService != null) {
            sceneRNRouterService.onDestroy();
        }
    }

    @Override
    public void openDeviceExecutionAndAnutomation(@NonNull OpenDeviceExecutionAndAnutomationParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // An empty device id or a missing context fails before routing. Otherwise the
        // "devManualAndSmart" route opens with devId, and success is reported right away without
        // waiting for the opened page.
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (getContext() == null) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "devManualAndSmart").putString("devId", params.deviceId));
        TUNIResultUtil.success(successCallback);
    }

    @Override
    public void openRecommendSceneDetail(RecommendSceneParams recommendSceneParams, final ITUNIChannelCallback<ThingPluginResult<RecommendSceneCallBack>> successCallback, final ITUNIChannelCallback<ThingPluginResult> failCallback) {
        SceneRNRouterService sceneRNRouterService = this.mSceneRouteService;
        if (sceneRNRouterService != null) {
            // The params are serialized to JSON with fastjson and passed to the service along with
            // the current activity.
            sceneRNRouterService.openRecommendSceneDetail(this.context.getActivity(), JSON.toJSONString(recommendSceneParams), new Callback() {
                @Override
                public void success(@NonNull Object... objects) {
                    try {
                        // Only the first reply element is used, and its string form is parsed into
                        // RecommendSceneCallBack. No elements, a null first element or a parse
                        // exception all end in error 101.
                        if (objects.length > 0) {
                            Object reply = objects[0];
                            if (reply != null) {
                                TUNIResultUtil.success(successCallback, JSON.parseObject(reply.toString(), RecommendSceneCallBack.class));
                                return;
                            }
                        }
                        TUNIResultUtil.error(failCallback, 101, "error");
                    } catch (Exception e) {
                        e.printStackTrace();
                        TUNIResultUtil.error(failCallback, 101, "error");
                    }
                }

                @Override
                public void failure(Object... objects) {
                    // A service-side failure is reported with the same generic code 101 and
                    // message, so callers cannot tell the causes apart.
                    TUNIResultUtil.error(failCallback, 101, "error");
                }
            });
        } else {
            TUNIResultUtil.error(failCallback, 101, "error");
        }
    }
}
