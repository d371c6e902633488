/*
 * Binds a TMSWebView page to native account, device and audio services. The constructor wires the
 * controller's listeners into the view. The page calls native functions by name through the DDApi
 * bridge, and jsListener dispatches each call first to configured handlers and then to built-in
 * cases. Results go back to the page as javascript: URLs built by execCallbackFunction or
 * execCallbackWithRetCode, which move to the main thread first. Login and token callback objects
 * read the controller's shared fields and call back into it, and loadURL refreshes the identity
 * cookies written by setDMCookies before each load.
 */
package com.tencent.ai.tvs.web;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytanix.R;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EnvManager;
import com.tencent.ai.tvs.web.audio.AudioRecordManager;
import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;
import com.tencent.ai.tvs.web.dmsdk.ICore;
import com.tencent.ai.tvs.web.dmsdk.ITskm;
import com.tencent.ai.tvs.web.tms.ITMSWebViewJsListener;
import com.tencent.ai.tvs.web.tms.ITMSWebViewListener;
import com.tencent.ai.tvs.web.tms.JsHandle;
import com.tencent.ai.tvs.web.tms.TMSWebView;
import com.tencent.ai.tvs.web.tms.WebControllerAgent;
import com.tencent.ai.tvs.web.util.VersionInfoUtil;
import com.tencent.codec.base64.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host sets device, uiListener and businessListener directly as public fields; each call on
 * either listener is guarded by a null check, so an unset listener simply receives nothing.
 */
public class TVSWebController {
   /**
    * Chooses in loadURL between a network-checked load and storing the URL for the view's
    * cached-load runnable.
    */
   public final boolean useDirectLoad = true;
   /**
    * Bound to the main looper; the exec methods and resetLoginState post themselves here when
    * called from any other thread.
    */
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Shared reply id: reqCloudDDAppState overwrites it with the request's id, and both audio
    * handlers reply with whatever it holds; an empty value makes callbacks omit the id argument.
    */
   public String h5Id = "";
   /**
    * Pending file-chooser result; onShowFileChooser completes the previous one with null before
    * replacing it.
    */
   public ValueCallback filePathCallback = null;
   /**
    * Set once the missing-permission dialog has been attempted, even when no uiListener was
    * present to show it, so no later request retries.
    */
   public boolean recordPermissionPrompted = false;
   /**
    * Read from DmSdkProvider at construction; when null, login does nothing, refresh requests get
    * "error", and account cookies and account fields are skipped.
    */
   public final ICore core;
   /**
    * Read from DmSdkProvider at construction; reqCloudDDAuth sends nothing when it is null.
    */
   public final ITskm tskm;
   /**
    * Derived from core, or null when core is null, which is why every use below first checks core.
    */
   public final AuthDelegate authDelegate;
   public final TMSWebView webView;
   public TVSDevice device;
   public TVSWebController.UIEventListener uiListener;
   public TVSWebController.BusinessEventListener businessListener;
   /**
    * Handed to each configured JsHandle so it can read the current device and reply to the page
    * with a return code.
    */
   public final WebControllerAgent controllerAgent = new WebControllerAgent() {
      public TVSDevice getDevice() {
         return TVSWebController.this.device;
      }

      // Logs the reply, then routes it through execCallbackWithRetCode, so handler replies reach
      // the page on the main thread.
      public void dispatchEvent(int retCode, String functionName, String param, String h5Id) {
         DMLog.i("TVSWebController", "sendCallback: func = " + functionName + ", retCode = " + retCode + ", param = " + param + ", h5Id = " + h5Id);
         TVSWebController.this.execCallbackWithRetCode(functionName, retCode, param, h5Id);
      }
   };
   /**
    * Registered under the DDApi bridge name; returns true when a call was consumed and false for
    * names nothing recognises.
    */
   public final ITMSWebViewJsListener jsListener = new ITMSWebViewJsListener() {
      public boolean onJsCall(String funcName, JSONObject jsonObj) {
         DMLog.i("TVSWebController", "onJsCallNativeFunc: funcName = [" + funcName + "], funcParam = [" + jsonObj + "]");
         // Handlers are tried in list order, and the first to return true ends dispatch, so a
         // configured handler can take over any built-in name below.
         for (Object handler : TVSWeb.configuration.handlers) {
            JsHandle jsHandle = (JsHandle) handler;
            if (jsHandle.handle(funcName, jsonObj, TVSWebController.this.controllerAgent)) {
               return true;
            }
         }

         String param;
         int retCode1;
         String jsCallback2;
         String h5Id2;
         // The page's callback name and id travel into a LoginCallback that answers
         // asynchronously; with core null the page gets no reply at all.
         if ("wxlogin".equals(funcName)) {
            TVSWebController.requestLogin(TVSWebController.this, ELoginPlatform.WX, jsonObj.optString("callback"), jsonObj.optString("id"));
            return true;
         } else if ("wxrefresh".equals(funcName)) {
            jsCallback2 = jsonObj.optString("callback");
            h5Id2 = jsonObj.optString("id");
            DMLog.i("TVSWebController", "requestWxTokenVerify: jsCallback = [" + jsCallback2 + "], h5Id = [" + h5Id2 + "]");
            // Without core the page gets an immediate "error" reply instead of a refresh attempt.
            if (TVSWebController.this.core == null) {
               TVSWebController.this.execCallbackFunction(jsCallback2, "error", h5Id2);
               return true;
            } else {
               TVSWebController.this.authDelegate.tvsWXTokenRefresh(new WxTokenRefreshCallback(TVSWebController.this, jsCallback2, h5Id2));
               return true;
            }
         } else if ("qqlogin".equals(funcName)) {
            TVSWebController.requestLogin(TVSWebController.this, ELoginPlatform.QQOpen, jsonObj.optString("callback"), jsonObj.optString("id"));
            return true;
         } else if ("qqverify".equals(funcName)) {
            jsCallback2 = jsonObj.optString("callback");
            h5Id2 = jsonObj.optString("id");
            DMLog.i("TVSWebController", "requestQQTokenVerify: jsCallback = [" + jsCallback2 + "], h5Id = [" + h5Id2 + "]");
            if (TVSWebController.this.core == null) {
               TVSWebController.this.execCallbackFunction(jsCallback2, "error", h5Id2);
               return true;
            } else {
               TVSWebController.this.authDelegate.tvsQQTokenVerify(new QQTokenRefreshCallback(TVSWebController.this, jsCallback2, h5Id2));
               return true;
            }
         } else {
            // When core exists, the account is logged out and the host asked to close the page;
            // the unbind binding request runs whether or not core exists.
            if ("unbind".equals(funcName)) {
               if (TVSWebController.this.core != null) {
                  TVSWeb.configuration.getClass();
                  TVSWebController.this.authDelegate.tvsLogout();
                  if (TVSWebController.this.businessListener != null) {
                     TVSWebController.this.businessListener.requireCloseWebView();
                  }
               }

               TVSWebController.requestBindingOp(TVSWebController.this, TVSWebController.EManageType.UNBIND_TYPE);
               return true;
            } else if ("getAccountInfo".equals(funcName)) {
               // Replies synchronously with the object built by getAccountInfo.
               TVSWebController.this.execCallbackFunction(jsonObj.optString("callback"), TVSWebController.getAccountInfo(TVSWebController.this).toString(), jsonObj.optString("id"));
               return true;
            } else if ("setPhone".equals(funcName)) {
               // The data string is passed on unchanged; the call counts as consumed even when
               // core is null.
               if (TVSWebController.this.core != null) {
                  TVSWebController.this.authDelegate.tvsSetPhoneNumber(jsonObj.optString("data"));
                  return true;
               } else {
                  return true;
               }
            } else if (!"setHomeLoc".equals(funcName) && !"setCompanyLoc".equals(funcName)) {
               if ("proxydata".equals(funcName)) {
                  if (TVSWebController.this.businessListener != null) {
                     try {
                        // getJSONObject throws when data is missing or not an object; that case is
                        // logged and reported as exception 20003 instead of reaching the listener.
                        TVSWebController.this.businessListener.onReceiveProxyData(jsonObj.getJSONObject("data"));
                     } catch (JSONException e) {
                        DMLog.e("TVSWebController", "jsHandleProxyData: Fail to parse proxy data: " + jsonObj);
                        NewReportManager.getInstance().sendExceptionReport(new ExceptionReport(20003, "fail to parse proxy data " + jsonObj));
                     }
                  }

                  return true;
               } else if ("finishactivity".equals(funcName)) {
                  if (TVSWebController.this.businessListener != null) {
                     TVSWebController.this.businessListener.requireCloseWebView();
                  }

                  return true;
               } else if ("startRecordAudio".equals(funcName)) {
                  try {
                     jsCallback2 = jsonObj.optString("callback");
                     // checkPermission returns 0, PERMISSION_GRANTED, only when this process holds
                     // RECORD_AUDIO.
                     if (TVSWebController.this.webView.getContext().checkPermission("android.permission.RECORD_AUDIO", Process.myPid(), Process.myUid()) == 0) {
                        // Reply codes are 0 when recording started, -2 when the recorder refused,
                        // and -1 without permission, each paired with matching msg text.
                        if (AudioRecordManager.getInstance().startRecord()) {
                           retCode1 = 0;
                           param = "ok";
                        } else {
                           retCode1 = -2;
                           param = "inter error";
                        }
                     } else {
                        retCode1 = -1;
                        param = "no record audio permission";
                        // The permission dialog is shown only once per controller
                        if (!TVSWebController.this.recordPermissionPrompted) {
                           TVSWebController.this.recordPermissionPrompted = true;
                           Context context = webView.getContext();
                           if (TVSWebController.this.uiListener != null) {
                              TVSWebController.this.uiListener.showDialog(context.getString(R.string.no_record_permission_title), context.getString(R.string.no_record_permission_text), context.getString(R.string.no_record_permission_btn), null, null, null);
                           }
                        }
                     }

                     // The reply is an object such as {"code":-1,"msg":"no record audio
                     // permission"}, sent with the shared h5Id field rather than this request's
                     // id.
                     JSONObject resultObj = new JSONObject();
                     resultObj.put("code", retCode1);
                     resultObj.put("msg", param);
                     TVSWebController.this.execCallbackFunction(jsCallback2, resultObj.toString(), TVSWebController.this.h5Id);
                  } catch (JSONException e) {
                     e.printStackTrace();
                     DMLog.e("TVSWebController", "jsStartRecordAudio: Fail to parse json: " + jsonObj);
                  }

                  return true;
               } else if ("stopRecordAudio".equals(funcName)) {
                  try {
                     jsCallback2 = jsonObj.optString("callback");
                     param = "";
                     // Without permission, or when the recorder returns null, audioData stays an
                     // empty string.
                     if (TVSWebController.this.webView.getContext().checkPermission("android.permission.RECORD_AUDIO", Process.myPid(), Process.myUid()) == 0) {
                        byte[] audioData = AudioRecordManager.getInstance().stopRecording();
                        if (audioData != null) {
                           // The recorded bytes are Base64-encoded so they can travel as a JSON
                           // string.
                           param = new String(Base64.encode(audioData));
                        }
                     }

                     JSONObject resultObj = new JSONObject();
                     resultObj.put("audioData", param);
                     TVSWebController.this.execCallbackFunction(jsCallback2, resultObj.toString(), TVSWebController.this.h5Id);
                  } catch (JSONException e) {
                     e.printStackTrace();
                     DMLog.e("TVSWebController", "jsStopRecordAudio: Fail to parse json: " + jsonObj);
                  }

                  return true;
               } else if ("settings".equals(funcName)) {
                  // The data string is handed to the UI listener without parsing.
                  DMLog.i("TVSWebController", "jsWebpageSettings: jsonObj = [" + jsonObj + "]");
                  param = jsonObj.optString("data");
                  if (TVSWebController.this.uiListener != null) {
                     TVSWebController.this.uiListener.requireUISettings(param);
                     return true;
                  } else {
                     return true;
                  }
               } else if ("tvstokenrefresh".equals(funcName)) {
                  if (TVSWebController.this.businessListener != null) {
                     // Reports a token refresh with no platform and code -233000 to the host; the
                     // page itself gets no reply.
                     TVSWebController.this.businessListener.onTokenRefreshResult((ELoginPlatform)null, -233000);
                     return true;
                  } else {
                     return true;
                  }
               } else if ("reqCloudDDAuth".equals(funcName)) {
                  if (TVSWebController.this.tskm != null) {
                     TVSDevice currentDevice = TVSWebController.this.device;
                     // Sends the current device together with the class name of the top running
                     // activity, which is empty when it cannot be read.
                     TVSWebController.this.tskm.sendToDevice(currentDevice, this.getRunningActivityName());
                  }

                  return true;
               } else {
                  if ("reqCloudDDAppState".equals(funcName)) {
                     try {
                        jsCallback2 = jsonObj.optString("callback");
                        // The request's id is stored in the shared h5Id field, so later audio
                        // replies carry it as well.
                        TVSWebController.this.h5Id = jsonObj.optString("id");
                        boolean isInstalled = this.isCloudDDInstalled();
                        JSONObject resultJsonObj = new JSONObject();
                        // The reply is {"cloudappstate":true} or false, sent with return code 0.
                        resultJsonObj.put("cloudappstate", isInstalled);
                        TVSWebController.this.execCallbackWithRetCode(jsCallback2, 0, resultJsonObj.toString(), TVSWebController.this.h5Id);
                     } catch (JSONException e) {
                        e.printStackTrace();
                     }

                     return true;
                  } else {
                     // Names matched by no handler and no built-in case report false to the
                     // caller.
                     return false;
                  }
               }
            } else {
               return true;
            }
         }
      }

      // Asks ActivityManager for the single most recent task and returns its top activity class
      // name; any exception, an empty task list included, yields "".
      private String getRunningActivityName() {
         String runningActivity = "";

         try {
            ActivityManager activityManager = (ActivityManager)TVSWebController.this.webView.getContext().getSystemService("activity");
            runningActivity = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
            DMLog.i("TVSWebController", "getRunningActivityName: runningActivity = [" + runningActivity + "]");
         } catch (Exception e) {
            DMLog.e("TVSWebController", "getRunningActivityName: Failed with exception: " + e.getMessage());
         }

         return runningActivity;
      }

      // Checks whether one fixed package is installed; getPackageInfo throws when it is absent,
      // and that is caught and logged, leaving the result false.
      public boolean isCloudDDInstalled() {
         PackageInfo packageInfo = null;
         boolean result = false;

         try {
            Context context = TVSWebController.this.webView.getContext().getApplicationContext();
            // Flag 64 requests signatures, but only whether any info came back is used.
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.ai.dobby", 64);
            DMLog.i("TVSWebController", "isCloudDDInstalled: packageInfo is null ? [" + (packageInfo == null) + "]");
         } catch (Exception e) {
            DMLog.e("TVSWebController", "isCloudDDInstalled: Failed to get CloudDingDang package info: " + e.getMessage());
         }

         if (packageInfo != null) {
            result = true;
         }

         return result;
      }
   };
   /**
    * Relays page-load events to the UI listener and turns the page's file requests into a chooser
    * intent for the host.
    */
   public final ITMSWebViewListener webViewListener = new ITMSWebViewListener() {
      public void onPageStarted(String url) {
         if (TVSWebController.this.uiListener != null) {
            TVSWebController.this.uiListener.onLoadStarted(url);
            // Each new load restarts reported progress at 0.
            TVSWebController.this.uiListener.onLoadProgress(0);
         }

      }

      public void onPageFinished(WebView webView, String url) {
         DMLog.i("TVSWebController", "onPageFinished: webView = [" + webView + "], s = [" + url + "]");
         // After every finished page, a logged-in user triggers a binding query before progress
         // 100 and the finish event are reported.
         if (TVSWebController.this.core != null && TVSWebController.this.core.isLoggedIn()) {
            TVSWebController.requestBindingOp(TVSWebController.this, TVSWebController.EManageType.QUERY_BIND_ACCOUNT_TYPE);
         }

         if (TVSWebController.this.uiListener != null) {
            TVSWebController.this.uiListener.onLoadProgress(100);
            TVSWebController.this.uiListener.onLoadFinished(url);
         }

      }

      public void onReceivedTitle(String title) {
         if (TVSWebController.this.uiListener != null) {
            TVSWeb.configuration.getClass();
            TVSWebController.this.uiListener.onReceiveTitle(title);
         }

      }

      public void onReceivedError() {
         if (TVSWebController.this.uiListener != null) {
            TVSWebController.this.uiListener.onLoadError();
         }

      }

      public void onProgressChanged(int newProgress) {
         if (TVSWebController.this.uiListener != null) {
            TVSWebController.this.uiListener.onLoadProgress(newProgress);
         }

      }

      // SSL errors reach the UI as the same load-error event as other failures.
      public void onReceivedSslError() {
         if (TVSWebController.this.uiListener != null) {
            TVSWebController.this.uiListener.onLoadError();
         }

      }

      // Returning null lets the WebView load every request itself.
      public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
         return null;
      }

      public boolean shouldOverrideUrlLoading(String url) {
         // Without a UI listener, or when it declines, false leaves navigation to the WebView.
         return TVSWebController.this.uiListener != null && TVSWebController.this.uiListener.shouldOverrideUrlLoading(url);
      }

      public boolean onShowFileChooser(ValueCallback filePathCallback, String accept) {
         // Cancel any pending chooser before accepting a new one
         if (TVSWebController.this.filePathCallback != null) {
            TVSWebController.this.filePathCallback.onReceiveValue(null);
         }

         TVSWebController.this.filePathCallback = filePathCallback;
         Intent intent = new Intent("android.intent.action.GET_CONTENT");
         intent.addCategory("android.intent.category.OPENABLE");
         if (!accept.isEmpty()) {
            intent.setType(accept);
         } else {
            intent.setType("image/*");
         }

         // The chooser reaches the host only when a business listener exists; true is returned
         // regardless, and the stored callback then waits until the next chooser call completes it
         // with null.
         if (TVSWebController.this.businessListener != null) {
            Intent chooserIntent = Intent.createChooser(intent, "File Chooser");
            TVSWebController.this.businessListener.onPickFile(chooserIntent);
         }

         return true;
      }
   };

   /**
    * Captures core and tskm as DmSdkProvider holds them at this moment, then attaches the load
    * listener, dialog relay and DDApi bridge; device and listeners are assigned afterwards by the
    * host.
    */
   public TVSWebController(@NonNull TMSWebView webView) {
      DMLog.i("DmSdkProvider", "getCore: core = [" + DmSdkProvider.core + "]");
      this.core = DmSdkProvider.core;
      DMLog.i("DmSdkProvider", "getTskm: tskm = [" + DmSdkProvider.tskmClient + "]");
      this.tskm = DmSdkProvider.tskmClient;
      this.authDelegate = this.core != null ? this.core.getAuthDelegate() : null;
      this.webView = webView;
      // Mode 2 is MIXED_CONTENT_COMPATIBILITY_MODE.
      this.webView.getSettings().setMixedContentMode(2);
      this.webView.setListener(this.webViewListener);
      // Dialog requests from the page go to the UI listener; with none set, false is returned to
      // the view.
      this.webView.setShowDialogListener((title, message, positiveButton, positiveListener, negativeButton, negativeListener) ->
            this.uiListener != null && this.uiListener.showDialog(title, message, positiveButton, positiveListener, negativeButton, negativeListener));
      // The JS listener is stored in the view's listener map under the bridge name DDApi.
      if (this.webView.jsListeners != null && !TextUtils.isEmpty("DDApi")) {
         this.webView.jsListeners.put("DDApi", this.jsListener);
      }
   }

   /**
    * Writes each value twice, once with a dmsdk_ prefix and once without, for the user-center base
    * URL; account cookies need core, and device cookies are always written, with fixed
    * placeholders when device is null.
    */
   public final void setDMCookies(TVSDevice device) {
      DMLog.i("TVSWebController", "setDMCookies: device = [" + device + "]");
      Context context = this.webView.getContext();
      CookieManager cookieManager = CookieManager.getInstance();
      // Session cookies from a previous account or device are dropped before the new values are
      // written.
      cookieManager.removeSessionCookies(null);
      cookieManager.flush();
      String callBackUrl = EnvManager.getInstance().getUserCenterBaseUrl();
      cookieManager.setAcceptCookie(true);
      if (this.core != null) {
         TVSAccountInfo accountInfo = this.authDelegate.getAccountInfo();
         // The value is the platform's enum ordinal for WX or QQOpen and -1 for any other
         // platform, null included.
         cookieManager.setCookie(callBackUrl, "dmsdk_fromModelType=" + (accountInfo.getPlatform() != ELoginPlatform.QQOpen && accountInfo.getPlatform() != ELoginPlatform.WX ? -1 : accountInfo.getPlatform().ordinal()));
         cookieManager.setCookie(callBackUrl, "fromModelType=" + (accountInfo.getPlatform() != ELoginPlatform.QQOpen && accountInfo.getPlatform() != ELoginPlatform.WX ? -1 : accountInfo.getPlatform().ordinal()));
         cookieManager.setCookie(callBackUrl, "dmsdk_openid=" + accountInfo.getOpenID());
         cookieManager.setCookie(callBackUrl, "openid=" + accountInfo.getOpenID());
         cookieManager.setCookie(callBackUrl, "dmsdk_accesstoken=" + accountInfo.getAccessToken());
         cookieManager.setCookie(callBackUrl, "accesstoken=" + accountInfo.getAccessToken());
         cookieManager.setCookie(callBackUrl, "dmsdk_appid=" + accountInfo.getAppId());
         cookieManager.setCookie(callBackUrl, "appid=" + accountInfo.getAppId());
         cookieManager.setCookie(callBackUrl, "dmsdk_qbid=" + accountInfo.getTvsID());
         cookieManager.setCookie(callBackUrl, "qbid=" + accountInfo.getTvsID());
      }

      // With device null, each device cookie gets a literal placeholder, for example
      // productid=productid.
      cookieManager.setCookie(callBackUrl, "dmsdk_productid=" + (device == null ? "productid" : device.productID));
      cookieManager.setCookie(callBackUrl, "productid=" + (device == null ? "productid" : device.productID));
      cookieManager.setCookie(callBackUrl, "dmsdk_devid=" + (device == null ? "dsn" : device.dsn));
      cookieManager.setCookie(callBackUrl, "devid=" + (device == null ? "dsn" : device.dsn));
      cookieManager.setCookie(callBackUrl, "dmsdk_devguid=" + (device == null ? "guid" : device.guid));
      cookieManager.setCookie(callBackUrl, "devguid=" + (device == null ? "guid" : device.guid));
      cookieManager.setCookie(callBackUrl, "dmsdk_devoem=" + (device == null ? "GGMM" : device.deviceOEM));
      cookieManager.setCookie(callBackUrl, "devoem=" + (device == null ? "GGMM" : device.deviceOEM));
      cookieManager.setCookie(callBackUrl, "dmsdk_devtype=" + (device == null ? "SPEAKER" : device.deviceType));
      cookieManager.setCookie(callBackUrl, "devtype=" + (device == null ? "SPEAKER" : device.deviceType));
      cookieManager.setCookie(callBackUrl, "dmsdk_dmversioninfo=" + VersionInfoUtil.getDmVersionInfo());
      cookieManager.setCookie(callBackUrl, "dmversioninfo=" + VersionInfoUtil.getDmVersionInfo());
      if (context != null) {
         // One label is used when the host package is one of three listed names, and dm otherwise.
         String from = "com.tencent.dingdang.speakermgr".equals(context.getPackageName()) || "com.tencent.ai.dobbydemo".equals(context.getPackageName()) || "com.tencent.ai.dobby".equals(context.getPackageName()) ? "dingdang" : "dm";
         cookieManager.setCookie(callBackUrl, "dmsdk_from=" + from);
         cookieManager.setCookie(callBackUrl, "from=" + from);
         cookieManager.setCookie(callBackUrl, "dmsdk_packageName=" + context.getPackageName());
         cookieManager.setCookie(callBackUrl, "packageName=" + context.getPackageName());
         cookieManager.setCookie(callBackUrl, "dmsdk_appversion=" + VersionInfoUtil.getAppVersion(context));
         cookieManager.setCookie(callBackUrl, "appversion=" + VersionInfoUtil.getAppVersion(context));
         // Brand and model are joined with a single space.
         cookieManager.setCookie(callBackUrl, "dmsdk_phonemodel=" + Build.BRAND + " " + Build.MODEL);
         cookieManager.setCookie(callBackUrl, "phonemodel=" + Build.BRAND + " " + Build.MODEL);
         cookieManager.setCookie(callBackUrl, "dmsdk_sysversion=" + Build.VERSION.RELEASE);
         cookieManager.setCookie(callBackUrl, "sysversion=" + Build.VERSION.RELEASE);
         cookieManager.setCookie(callBackUrl, "dmsdk_platform=Android");
         cookieManager.setCookie(callBackUrl, "platform=Android");
      }

   }

   /**
    * Calls the page function funcName with retCode first and param second, adding h5Id as a quoted
    * third argument when it is not empty: ("cb", 0, "{}", "p1") runs javascript:cb(0, {}, 'p1'),
    * and with h5Id "" it runs javascript:cb(0, {}).
    */
   public final void execCallbackWithRetCode(@NonNull String funcName, int retCode, @Nullable String param, @NonNull String h5Id) {
      // Main-thread status is decided by thread id; off the main thread the same call is posted to
      // the main handler and runs again there.
      if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
         // Re-dispatch on the main thread, where the WebView may be touched
         this.mainHandler.post(() -> this.execCallbackWithRetCode(funcName, retCode, param, h5Id));
      } else {
         // Only the first 1000 characters of param are logged.
         DMLog.i("TVSWebController", "execCallbackFunctionV2 funcName = [" + funcName + "], retCode = " + retCode + "], funcParam = [" + (param != null && param.length() > 1000 ? param.substring(0, 1000) : param) + "], h5Id = [" + h5Id + "]");
         String script;
         if ("".equals(h5Id)) {
            // param is inserted unquoted, so it must already be a JavaScript expression such as
            // JSON text; a null param becomes the literal null.
            script = "javascript:" + funcName + "(" + retCode + ", " + param + ")";
         } else {
            script = "javascript:" + funcName + "(" + retCode + ", " + param + ", '" + h5Id + "')";
         }

         DMLog.d("TVSWebController", "execCallbackFunctionV2: script = [" + script + "]");
         if (this.webView != null) {
            this.webView.evaluateJavascript(script, new StringValueCallback());
         }

      }
   }

   /**
    * Works like execCallbackWithRetCode without the return code: ("cb", "{}", "") runs
    * javascript:cb({}), and a non-empty h5Id is added as a quoted second argument.
    */
   public final void execCallbackFunction(@NonNull String funcName, @Nullable String param, @NonNull String h5Id) {
      if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
         this.mainHandler.post(() -> this.execCallbackFunction(funcName, param, h5Id));
      } else {
         DMLog.i("TVSWebController", "execCallbackFunction funcName = [" + funcName + "], funcParam = [" + (param != null && param.length() > 1000 ? param.substring(0, 1000) : param) + "], h5Id = [" + h5Id + "]");
         String script;
         if ("".equals(h5Id)) {
            script = "javascript:" + funcName + "(" + param + ")";
         } else {
            script = "javascript:" + funcName + "(" + param + ", '" + h5Id + "')";
         }

         DMLog.d("TVSWebController", "execCallbackFunction: script = [" + script + "]");
         if (this.webView != null) {
            this.webView.evaluateJavascript(script, new StringValueCallback());
         }

      }
   }

   /**
    * Invokes the page's resetloginState function on the main thread, posting itself there when
    * called from elsewhere.
    */
   public final void resetLoginState() {
      if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
         this.mainHandler.post(() -> this.resetLoginState());
      } else if (this.webView != null) {
         this.webView.evaluateJavascript("javascript:resetloginState()", new StringValueCallback());
      }
   }

   /**
    * The argument is a path appended to the user-center base URL; cookies are refreshed from the
    * current device before the load, and an active audio recorder is released afterwards.
    */
   public final void loadURL(String url) {
      String loadUrl = EnvManager.getInstance().getUserCenterBaseUrl().concat(url);
      DMLog.i("TVSWebController", "loadURL: url = [" + loadUrl + "]");
      Uri uri = Uri.parse(loadUrl);
      // This compares against the same base URL just prepended, so it holds whenever that URL is
      // unchanged between the two calls.
      boolean isCallbackMatched = loadUrl.startsWith(EnvManager.getInstance().getUserCenterBaseUrl());
      boolean isDebug = "true".equals(uri.getQueryParameter("debug"));
      // Strip the "debug" query parameter before loading
      if (isCallbackMatched && isDebug) {
         // Rebuilds the query without debug, so ?a=1&debug=true&b=2 becomes ?a=1&b=2; a repeated
         // key keeps only its first value, and debug with any value other than true leaves the URL
         // untouched.
         Uri.Builder builder = uri.buildUpon().clearQuery();
         for (String key : uri.getQueryParameterNames()) {
            if (!"debug".equals(key)) {
               builder.appendQueryParameter(key, uri.getQueryParameter(key));
            }
         }

         loadUrl = builder.build().toString();
      }

      DMLog.i("TVSWebController", "loadURL: actual url = [" + loadUrl + "]");
      // Cookies are written before loading so the page's first request already carries them.
      this.setDMCookies(this.device);
      if (this.useDirectLoad) {
         this.webView.checkNetworkAndLoad(loadUrl);
      } else {
         this.webView.url = loadUrl;
         TMSWebView.postToMainThread(this.webView.cacheLoadRunnable);
      }

      // Release the audio recorder if one is active
      AudioRecordManager recordManager = AudioRecordManager.getInstance();
      DMLog.i("AudioRecordManager", "releaseRecord");
      // A recorder in state 0 gets no release message.
      if (recordManager.recordState != 0) {
         recordManager.handler.sendEmptyMessage(5);
      }
   }

   /**
    * Starts WX or QQOpen login with a LoginCallback that carries the page's callback name and id;
    * other platforms, or a null core, do nothing and the page gets no reply.
    */
   public static void requestLogin(TVSWebController ctrl, final ELoginPlatform platform, final String jsCallback, final String h5Id) {
      AuthDelegate currentAuthDelegate = ctrl.authDelegate;
      DMLog.i("TVSWebController", "requestLogin: platform = [" + platform + "], jsCallback = [" + jsCallback + "], h5Id = [" + h5Id + "]");
      if (ctrl.core != null) {
         LoginCallback loginCallback = new LoginCallback(ctrl, platform, jsCallback, h5Id);
         if (platform == ELoginPlatform.WX) {
            currentAuthDelegate.tvsWXLogin(loginCallback);
         } else {
            if (platform == ELoginPlatform.QQOpen) {
               currentAuthDelegate.tvsQQOpenLogin(loginCallback);
            }

         }
      }
   }

   /**
    * Logs the requested type and, when core exists, the account platform and the device; returns
    * early when no platform is recorded or when a device is set.
    */
   public static void requestBindingOp(TVSWebController ctrl, final EManageType manageType) {
      DMLog.i("TVSWebController", "requestBindingOp: type = [" + manageType + "]");
      if (ctrl.core != null) {
         ELoginPlatform platform = ctrl.authDelegate.getAccountInfo().getPlatform();
         DMLog.i("TVSWebController", "requestBindingOp: platform = [" + platform + "]");
         if (platform == null) {
            return;
         }

         DMLog.i("TVSWebController", "requestBindingOp: mDevice = [" + ctrl.device + "]");
         if (ctrl.device != null) {
            TVSWeb.configuration.getClass();
            return;
         }
      }

   }

   /**
    * Builds the object the page receives as account info: account and user fields when core
    * exists, followed by device fields and app environment fields.
    */
   public static JSONObject getAccountInfo(@NonNull TVSWebController controller) {
      AuthDelegate authDelegate = controller.authDelegate;
      View webView = controller.webView;
      DMLog.i("TVSWebController", "getAccountInfo");
      JSONObject result = new JSONObject();

      try {
         if (controller.core != null) {
            TVSAccountInfo accountInfo = authDelegate.getAccountInfo();
            DMLog.i("TVSWebController", "getAccount: accountInfo = " + (accountInfo == null ? "null" : "[present]"));
            TVSUserInfo userInfo = authDelegate.getUserInfo();
            DMLog.i("TVSWebController", "getAccount: userInfo = [" + userInfo + "]");
            // fromModelType is the string "0" for WX and "1" for QQOpen; for other platforms the
            // id and token fields are left out, while avatar and nickname are still added.
            if (ELoginPlatform.WX == accountInfo.getPlatform()) {
               result.put("fromModelType", String.valueOf(0));
               result.put("openid", accountInfo.getOpenID());
               result.put("accesstoken", accountInfo.getAccessToken());
               result.put("appid", accountInfo.getAppId());
               result.put("qbid", accountInfo.getTvsID());
            } else if (ELoginPlatform.QQOpen == accountInfo.getPlatform()) {
               result.put("fromModelType", String.valueOf(1));
               result.put("openid", accountInfo.getOpenID());
               result.put("accesstoken", accountInfo.getAccessToken());
               result.put("appid", accountInfo.getAppId());
               result.put("qbid", accountInfo.getTvsID());
            }

            result.put("avatarUrl", userInfo.headImgUrl);
            result.put("nickname", userInfo.nickName);
         }

         DMLog.i("TVSWebController", "getAccount: mDevice = [" + controller.device + "]");
         // A missing device gives empty strings here, unlike the placeholders used in the cookies.
         result.put("productid", controller.device != null ? controller.device.productID : "");
         result.put("devid", controller.device != null ? controller.device.dsn : "");
         result.put("devguid", controller.device != null ? controller.device.guid : "");
         result.put("devoem", controller.device != null ? controller.device.deviceOEM : "");
         result.put("devtype", controller.device != null ? controller.device.deviceType : "");
         // org.json removes a key when it is put with a null value, so tvstoken and appextradata
         // never appear in the result.
         result.put("tvstoken", (Object)null);
         result.put("appextradata", (Object)null);
         result.put("from", "com.tencent.dingdang.speakermgr".equals(webView.getContext().getPackageName()) || "com.tencent.ai.dobbydemo".equals(webView.getContext().getPackageName()) || "com.tencent.ai.dobby".equals(webView.getContext().getPackageName()) ? "dingdang" : "dm");
         result.put("dmversioninfo", VersionInfoUtil.getDmVersionInfo());
         result.put("packageName", webView.getContext().getPackageName());
         result.put("appversion", VersionInfoUtil.getAppVersion(webView.getContext()));
         result.put("phonemodel", Build.BRAND + " " + Build.MODEL);
         result.put("sysversion", Build.VERSION.RELEASE);
         result.put("platform", "Android");
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return result;
   }

   /**
    * Host-side hooks for events that leave the page: file picking, login and token results, proxy
    * data and closing.
    */
   public interface BusinessEventListener {
      void onPickFile(Intent intent);

      /**
       * retCode is 0 on success and otherwise the error code passed to the login callback.
       */
      void onLoginResult(ELoginPlatform platform, int retCode);

      void onTokenRefreshResult(ELoginPlatform platform, int retCode);

      void onReceiveProxyData(JSONObject data);

      void requireCloseWebView();
   }

   /**
    * Host-side hooks for load state, titles, dialogs, page settings and navigation decisions.
    */
   public interface UIEventListener {
      void onLoadStarted(String url);

      void onLoadFinished(String url);

      /**
       * Progress is 0 at page start and 100 at finish, with the WebView's own values in between.
       */
      void onLoadProgress(int progress);

      void onLoadError();

      void onReceiveTitle(String title);

      boolean showDialog(String title, String message, String positiveButton, DialogInterface.OnClickListener positiveListener, String negativeButton, DialogInterface.OnClickListener negativeListener);

      void requireUISettings(String settings);

      boolean shouldOverrideUrlLoading(String url);
   }

   /**
    * Kinds of binding request passed to requestBindingOp; unbind sends UNBIND_TYPE, and login
    * success and page loads send QUERY_BIND_ACCOUNT_TYPE.
    */
   public static enum EManageType {
      BIND_TYPE,
      UNBIND_TYPE,
      QUERY_BIND_ACCOUNT_TYPE;
   }
}
