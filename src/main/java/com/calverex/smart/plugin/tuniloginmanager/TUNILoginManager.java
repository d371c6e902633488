/*
 * Connects plugin channel calls to the app's login services. The binding check and the binding
 * dialog both look up the login plug service through MicroContext and report UNDEFINED_MODULE when
 * it is absent; the dialog is then shown on the UI thread and its outcome forwarded to the
 * callbacks. Logout resets two stored preferences, asks the user SDK to log out, and on success
 * notifies the login event service and routes to login. A received ticket is posted on the SDK
 * event bus and echoed back.
 */
package com.calverex.smart.plugin.tuniloginmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.login.captcha.api.event.model.TicketEventModel;
import com.calverex.smart.login.plug.api.AbsLoginPlugService;
import com.calverex.smart.login.plug.api.IBindMobileDialogCallback;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniloginmanager.bean.CanShowMobileBindViewResult;
import com.calverex.smart.plugin.tuniloginmanager.bean.TicketModel;
import com.calverex.smart.sdk.ThingSdk;

public class TUNILoginManager extends ThingBaseUniPlugin
    implements ITUNILoginManagerSpec {

  public TUNILoginManager(TUNIContext context) {
    super(context);
  }

  /**
   * Reached only from showMobileBindView, on the UI thread, because it opens a dialog on the
   * current activity. The dialog callback carries no detail, so a failure is always reported as
   * INTERNAL_ERROR.
   */
  private void showBindMobileDialog(AbsLoginPlugService loginService, ITUNIChannelCallback success, ITUNIChannelCallback fail) {
    loginService.showBindMobileDialog(getActivity(), new IBindMobileDialogCallback() {
      @Override
      public void onSuccess() {
        L.d("TUNILoginManager", "showMobileBindView onSuccess");
        TUNIResultUtil.success(success);
      }

      @Override
      public void onFailure() {
        L.d("TUNILoginManager", "showMobileBindView onFailure");
        TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
      }
    });

  }

  @Override
  public void canShowMobileBindView(ITUNIChannelCallback<ThingPluginResult<CanShowMobileBindViewResult>> success, ITUNIChannelCallback<ThingPluginResult> failure){
    // The service is found by its interface class name; a missing service is reported as a failure
    // rather than as show being false.
    AbsLoginPlugService loginService = MicroContext.findServiceByInterface(AbsLoginPlugService.class.getName());
    if(loginService == null){
      TUNIResultUtil.error(failure,TUNIPluginError.UNDEFINED_MODULE);
      return;
    }
    boolean isShow = loginService.canShowBindMobileDialog();
    CanShowMobileBindViewResult result = new CanShowMobileBindViewResult();
    result.show = isShow;
    TUNIResultUtil.success(success, result);
  }

  @Override
  public void logout(final ITUNIChannelCallback<ThingPluginResult> success, final ITUNIChannelCallback<ThingPluginResult> failure) {
    //清除设置状态
    PreferencesUtil.set("user_agree_terms", false);
    // Both preferences are reset before the logout request is sent, so they stay reset even when
    // the request fails.
    PreferencesUtil.set("key_speech_websocket_url", "");
    ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
      @Override
      public void onSuccess() {
        // The event service is optional: without it success is still reported, but no logout event
        // is sent and no login screen is opened.
        AbsLoginEventService loginEventService = MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
        if (null != loginEventService) {
          loginEventService.onLogout(ThingSdk.getApplication());
          loginEventService.goLogin(ThingSdk.getApplication(), null);
        }
        TUNIResultUtil.success(success);
      }

      @Override
      public void onError(String code, String message) {
        // The SDK's own code and message travel with NETWORK_REQUEST_ERROR, so the caller sees why
        // logout failed.
        TUNIResultUtil.error(failure, TUNIPluginError.NETWORK_REQUEST_ERROR, code, message);
      }
    });
  }

  @WorkerThread
  @Override
  public void onTicketSuccess(@NonNull TicketModel params, ITUNIChannelCallback<ThingPluginResult<TicketModel>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
    // Event bus listeners receive the ticket's map; success is reported right after posting, with
    // params returned unchanged.
    ThingSmartSdk.getEventBus().post(new TicketEventModel(params.map));
    TUNIResultUtil.success(success, params);
  }

  @Override
  public void showMobileBindView(final ITUNIChannelCallback<ThingPluginResult> success, final ITUNIChannelCallback<ThingPluginResult> failure) {
    L.d("TUNILoginManager", "showMobileBindView called");
    AbsLoginPlugService loginService = MicroContext.findServiceByInterface(AbsLoginPlugService.class.getName());
    if (loginService == null) {
      L.e("TUNILoginManager", "AbsLoginPlugService not found");
      TUNIResultUtil.error(failure, TUNIPluginError.UNDEFINED_MODULE);
      return;
    }
    // Only the dialog step moves to the UI thread; the service lookup and its error report run on
    // the calling thread.
    getActivity().runOnUiThread(() -> showBindMobileDialog(loginService, success, failure));
  }
}
