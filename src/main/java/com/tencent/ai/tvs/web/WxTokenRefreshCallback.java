/*
 * Answers the page after a WX token refresh. Success refreshes the cookies and replies "success",
 * and failure replies "error". The business listener, when set, is told WX with either 0 or the
 * error code.
 */
package com.tencent.ai.tvs.web;

import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.env.ELoginPlatform;

class WxTokenRefreshCallback implements TVSCallback {
   public final TVSWebController controller;
   public final String jsCallback;
   public final String h5Id;

   public WxTokenRefreshCallback(TVSWebController controller, String jsCallback, String h5Id) {
      this.controller = controller;
      this.jsCallback = jsCallback;
      this.h5Id = h5Id;
   }

   public void onSuccess() {
      // Cookies are rewritten before the reply so requests the page makes afterwards carry the
      // current account values.
      this.controller.setDMCookies(this.controller.device);
      this.controller.execCallbackFunction(this.jsCallback, "success", this.h5Id);
      if (this.controller.businessListener != null) {
         this.controller.businessListener.onTokenRefreshResult(ELoginPlatform.WX, 0);
      }

   }

   public void onError(int errCode) {
      this.controller.execCallbackFunction(this.jsCallback, "error", this.h5Id);
      if (this.controller.businessListener != null) {
         this.controller.businessListener.onTokenRefreshResult(ELoginPlatform.WX, errCode);
         TVSWeb.configuration.getClass();
      }

   }
}
