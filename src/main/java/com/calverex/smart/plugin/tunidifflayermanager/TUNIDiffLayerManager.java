/*
 * Exposes the mini-app diff layer to plugin callers by finding the AbsMiniAppDiffLayerService
 * through MicroServiceManager on every call. A disable request is written into the context's extra
 * bundle and handed to preloadLayer. An invoke request is copied into InvokeParams, and the
 * service's invokeLayer reports through the caller's callbacks. When no service is registered,
 * both calls report UNDEFINED_SERVICE_ERROR on the error callback. Native events are rebroadcast
 * on the event bus.
 */
package com.calverex.smart.plugin.tunidifflayermanager;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService;
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeDisabledParam;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeParams;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData;

import java.util.HashMap;

public class TUNIDiffLayerManager extends ThingBaseUniPlugin implements ITUNIDiffLayerManagerSpec {
  private static final String TAG = "TUNIDiffLayerManager";

  public TUNIDiffLayerManager(TUNIContext uniContext) {
    super(uniContext);
  }

  @Override
  public void nativeDisabled(@NonNull NativeDisabledParam params, ITUNIChannelCallback<ThingPluginResult<String>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    GZLLog.logDebug(TAG, "nativeDisabled was called , nativeDisabled == " + params.nativeDisabled);
    AbsMiniAppDiffLayerService service = (AbsMiniAppDiffLayerService) MicroServiceManager.getInstance()
            .findServiceByInterface(AbsMiniAppDiffLayerService.class.getName());
    // The bundle is filled before the service check, so these keys are written even when the call
    // then fails for lack of a service.
    Bundle bundle = getUniContext().getExtraBundle();
    bundle.putBoolean("disabled", params.nativeDisabled);
    // A null or empty pageId is stored as an empty string, so the key is present whatever the
    // caller sent.
    bundle.putString("pageId", TextUtils.isEmpty(params.pageId) ? "" : params.pageId);
    if (null != service) {
      service.preloadLayer(bundle);
      // Success carries no payload; the layer's own outcome is not awaited.
      TUNIResultUtil.success(successCallback, null);
    } else {
      TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "Not Found Service : AbsMiniAppDiffLayerService");
    }
  }

  @Override
  public void nativeInovke(@NonNull NativeParams params, ITUNIChannelCallback<ThingPluginResult<Object>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    AbsMiniAppDiffLayerService service = (AbsMiniAppDiffLayerService) MicroServiceManager.getInstance()
            .findServiceByInterface(AbsMiniAppDiffLayerService.class.getName());
    if (null != service) {
      InvokeParams invokeParams = new InvokeParams();
      invokeParams.apiName = params.apiName;
      invokeParams.pageId = params.pageId;
      invokeParams.id = params.id;
      invokeParams.type = params.type;
      // The map is always created, so the service gets an empty map rather than null when the
      // caller sent no params.
      invokeParams.params = new HashMap<>();
      if (null != params.params) {
        for (String key : params.params.keySet()) {
          Object o = params.params.get(key);
          // Null values are dropped, so such keys are missing from the forwarded map.
          if (null != o) {
            // Strings pass through unchanged and everything else becomes its JSON text. For
            // example, "on" stays on, 5 becomes "5", and a map {a=1} becomes {"a":1}.
            if (o instanceof String) {
              invokeParams.params.put(key, (String) o);
            } else {
              invokeParams.params.put(key, JSON.toJSONString(o));
            }
          }
        }
      }
      // The raw cast lets the typed success callback pass where the service expects a plain
      // channel callback, and the service then reports the result itself.
      service.invokeLayer(invokeParams, getUniContext().getExtraBundle(), (ITUNIChannelCallback) successCallback, errorCallback);
    } else {
      TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "Not Found Service : AbsMiniAppDiffLayerService");
    }
  }

  @Override
  public void onNativeEvent(NativeUploadData data) {
    // Listeners subscribe to the event name "TUNIDiffLayerManager.onNativeEvent".
    TUNIEventBus.sendEvent(getUniContext(), "TUNIDiffLayerManager.onNativeEvent", data);
  }
}
