/*
 * Reads the GlobalListenerEnable value from the Tangram service's stencil:sdkconfig path once,
 * defaulting to 1, and caches it in mEnable, where -1 means not read yet. While the service cannot
 * be found the method answers false and tries again on the next call.
 */
package com.calverex.smart.commonbiz.utils;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

public class TangramSDKConfig {

  private static final String GlobalListenerEnable = "GlobalListenerEnable";

  private static final String TAG = "TangramSDKConfig";

  private volatile static int mEnable = -1;

  public static Boolean isOpenGlobalListener() {
    TangramApiService tangramApiService = (TangramApiService) MicroContext.getServiceManager().
        findServiceByInterface(TangramApiService.class.getName());
    if (null != tangramApiService && mEnable == -1) {
      mEnable = tangramApiService.path("stencil:sdkconfig").valueInt(GlobalListenerEnable, 1);
      LogUtils.appendIntDebug(new StringBuilder("isOpenGloabListener init :isOpen->"), mEnable, TAG);
      return mEnable == 1;
    }
    return mEnable == 1;
  }
}
