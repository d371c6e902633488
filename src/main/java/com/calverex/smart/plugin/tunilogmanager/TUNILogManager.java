/*
 * Lets plugin callers write to the app log at three levels, upload collected logs and open a log
 * upload dialog. getLogManager registers a ManagerContext under its managerId, and later debug,
 * log and error calls use that id to add the registered tag to the TUNILogManager_ prefix. Upload
 * and the dialog depend on services found through MicroContext and fail with
 * UNDEFINED_SERVICE_ERROR when those are missing.
 */
package com.calverex.smart.plugin.tunilogmanager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.identity.auth.device.authorization.a_2;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.loguploader.api.LogUploaderService;
import com.calverex.loguploader.api.UploadCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.personal.about.apm.ApmStatusCtl;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext;

import java.util.HashMap;
import java.util.Map;

public class TUNILogManager extends ThingBaseUniPlugin
    implements ITUNILogManagerSpec {

  /**
   * print maps these to L.d, L.i and L.e; the log call uses INFO.
   */
  public enum LEVEL {
    DEBUG, INFO, ERROR
  }

  /**
   * Keyed by managerId and held per plugin instance; registering the same id again replaces the
   * earlier context, and nothing in this class removes entries.
   */
  private final Map<Integer, ManagerContext> managerContextMap = new HashMap<>();

  public TUNILogManager(TUNIContext context) {
    super(context);
  }

  /**
   * An unregistered id still logs, with the bare prefix; a context registered with tag scan gives
   * the tag TUNILogManager_scan.
   */
  private void print(LEVEL level, ManagerReqContext params){
    ManagerContext managerContext = managerContextMap.get(params.managerId);
    String tag = "TUNILogManager_";
    if(managerContext != null){
      tag += managerContext.tag;
    }
    String message = params.message;
    switch (level){
      case DEBUG:
        L.d(tag, message);
        break;
      case INFO:
        L.i(tag, message);
        break;
      case ERROR:
        L.e(tag, message);
        break;
      default:
        break;
    }
  }

  @Override
  public void debug(@NonNull ManagerReqContext params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
    print(LEVEL.DEBUG, params);
    TUNIResultUtil.success(success);
  }

  @Override
  public void error(@NonNull ManagerReqContext params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
    print(LEVEL.ERROR, params);
    TUNIResultUtil.success(success);
  }

  @Override
  public void feedback(@NonNull ManagerReqContext params, final ITUNIChannelCallback<ThingPluginResult> success, final ITUNIChannelCallback<ThingPluginResult> failure) {
    LogUploaderService logUploaderService = MicroContext.findServiceByInterface(LogUploaderService.class.getName());
    if(logUploaderService != null){
      // The reply depends only on this callback: onSuccess reports success, onFailed reports
      // BASEKIT_UPLOAD_FILE_ERROR with errMsg, and onStart reports nothing.
      logUploaderService.upload(context.getContext(), new UploadCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess() {
          TUNIResultUtil.success(success);
        }

        @Override
        public void onFailed(@Nullable String err, @Nullable String errMsg) {
          TUNIResultUtil.error(failure, TUNIPluginError.BASEKIT_UPLOAD_FILE_ERROR, errMsg);
        }
      });
    } else {
      TUNIResultUtil.error(failure, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
    }
  }

  @Override
  public void getLogManager(@NonNull ManagerContext params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
    managerContextMap.put(params.managerId, params);
    TUNIResultUtil.success(success);
  }

  @Override
  public void log(@NonNull ManagerReqContext params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
    print(LEVEL.INFO, params);
    TUNIResultUtil.success(success);
  }

  @Override
  public void showLogUploadDialog(final ITUNIChannelCallback<ThingPluginResult> success, final ITUNIChannelCallback<ThingPluginResult> failure) {
    SchemeService schemeService = MicroContext.findServiceByInterface(SchemeService.class.getName());
    // The route is taken only when the scheme service can resolve the upload_log_action target;
    // otherwise the call fails without opening anything.
    if (schemeService != null && schemeService.getModuleClassByTarget("upload_log_action") != null) {
      Bundle bundle = a_2.createStringBundle("action", "showLogUploadDialog");
      // Both dump flags are read from the current APM settings on every request, so a change there
      // applies to the next dialog.
      bundle.putBoolean("dumpMemory", ApmStatusCtl.Companion.getInstance().getDumpMemoryWhenUpload());
      bundle.putBoolean("dumpThreadStack", ApmStatusCtl.Companion.getInstance().getDumpStackWhenUpload());
      UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "upload_log_action", bundle));
      // Success is reported right after the routing call, without waiting for any result from the
      // dialog.
      TUNIResultUtil.success(success);
    } else {
      TUNIResultUtil.error(failure, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
    }
  }
}
