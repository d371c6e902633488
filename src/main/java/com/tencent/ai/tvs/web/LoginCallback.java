/*
 * Completes a WX or QQOpen login started by requestLogin. On success it refreshes the controller's
 * cookies, replies to the page with the account-info JSON and shows a toast; when a business
 * listener is set, it also reports code 0 and requests a binding query. On failure it shows an
 * error toast and reports the code, except for one code that only resets the page's login state.
 */
package com.tencent.ai.tvs.web;

import android.widget.Toast;

import com.sytanix.R;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.env.ELoginPlatform;

class LoginCallback implements TVSCallback {
   public final TVSWebController controller;
   public final String jsCallback;
   public final String h5Id;
   /**
    * Selects the branch taken below; a platform other than WX or QQOpen gets only the cookie
    * refresh on success and nothing at all on error.
    */
   public final ELoginPlatform platform;

   public LoginCallback(TVSWebController controller, ELoginPlatform platform, String jsCallback, String h5Id) {
      this.controller = controller;
      this.platform = platform;
      this.jsCallback = jsCallback;
      this.h5Id = h5Id;
   }

   public void onSuccess() {
      this.controller.setDMCookies(this.controller.device);
      if (this.platform == ELoginPlatform.WX) {
         Toast.makeText(this.controller.webView.getContext(), R.string.tvs_login_success, 0).show();
         // WX shows the toast before replying to the page, while QQOpen replies first and then
         // shows it.
         this.controller.execCallbackFunction(this.jsCallback, TVSWebController.getAccountInfo(this.controller).toString(), this.h5Id);
         if (this.controller.businessListener != null) {
            this.controller.businessListener.onLoginResult(this.platform, 0);
            TVSWebController.requestBindingOp(this.controller, TVSWebController.EManageType.QUERY_BIND_ACCOUNT_TYPE);
         }
      } else if (this.platform == ELoginPlatform.QQOpen) {
         this.controller.execCallbackFunction(this.jsCallback, TVSWebController.getAccountInfo(this.controller).toString(), this.h5Id);
         Toast.makeText(this.controller.webView.getContext(), R.string.tvs_login_success, 0).show();
         if (this.controller.businessListener != null) {
            this.controller.businessListener.onLoginResult(this.platform, 0);
            TVSWebController.requestBindingOp(this.controller, TVSWebController.EManageType.QUERY_BIND_ACCOUNT_TYPE);
         }
      }

   }

   public void onError(int errCode) {
      // Code -233003 resets the page's login state with no toast and no listener report, whatever
      // the platform.
      if (errCode == -233003) {
         this.controller.resetLoginState();
      } else {
         if (this.platform == ELoginPlatform.WX) {
            Toast.makeText(this.controller.webView.getContext(), R.string.tvs_login_error, 0).show();
            // Only WX resets the page's login state on an ordinary error; the QQOpen branch leaves
            // it as it is.
            this.controller.resetLoginState();
            if (this.controller.businessListener != null) {
               this.controller.businessListener.onLoginResult(this.platform, errCode);
            }
         } else if (this.platform == ELoginPlatform.QQOpen) {
            Toast.makeText(this.controller.webView.getContext(), R.string.tvs_login_error, 0).show();
            if (this.controller.businessListener != null) {
               this.controller.businessListener.onLoginResult(this.platform, errCode);
            }
         }

      }
   }
}
