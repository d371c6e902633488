/*
 * Routes a launch request to a mini app through GZLWrapper. routeMiniApp prepares the incoming
 * Bundle step by step: it tags the Bundle with a fresh trace id, forwards routes that are not for
 * a mini app unchanged, and finds the target from a uniqueCode or a url. It may switch to the
 * "addMiniApp" route when the debug tool asks for a preview. For panel launches it fills in device
 * and group ids, and it finally hands the Bundle to OpenMiniAppHelper.openMiniApp. Each stage logs
 * start, failure or success codes to a GZLLogManager keyed by the trace id, and
 * routeDebugExperience is the shared preview-switch check.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.router;

import app.device.TextAndConfigUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLogUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.sytanix.R;

import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import kotlin.text.StringsKt;

public class GZLMiniAppRouter {

    /**
     * Only when findPreChangeGoPre returns TRUE does it show a toast, mark the bundle with
     * miniapp_pre_token "experience", route to "addMiniApp" and return true so the caller stops. A
     * null or FALSE result returns false and leaves the bundle untouched.
     */
    public static boolean routeDebugExperience(Context context, Bundle bundle, String uniCode) {
        Boolean isFoundPre = GZLDebugUtil.findPreChangeGoPre(uniCode);
        if (Boolean.TRUE.equals(isFoundPre)) {
            ToastUtils.showToast(R.string.gzl_miniapp_dtools_go_pre);
            bundle.putString("miniapp_pre_token", "experience");
            GZLWrapper.INSTANCE.route(context, "addMiniApp", bundle);
            return true;
        }
        return false;
    }

    public static void routeMiniApp(Context context, Bundle bundle) {
        // Initialisation runs first, before any logging or routing.
        GZLMiniAppInitial.startInit();
        // The random UUID is the trace id, and the log manager is looked up by it, so every log
        // line from this launch shares one key.
        String uuid = UUID.randomUUID() + "";
        GZLLogManager gzlLogManager = GZLLogUtils.getLogManager(uuid);
        // The chained assignment stores the version both on the manager and in its public params.
        String version = gzlLogManager.sdkVersion = GZLMiniAppVersion.getAppVersion();
        gzlLogManager.publicParams.put("version", version);

        // Without a context nothing is routed, and the launch ends after a ROUTE_FAIL log.
        if (context == null) {
            GZLLog.logError("launch step", "context == null \uff0creturn", null);
            gzlLogManager.log(GZLLogErrorCode.ROUTE_FAIL, "bundle is null", bundle);
            return;
        }

        Bundle bundle2 = bundle;
        // A null bundle becomes an empty one. Having neither uniqueCode nor url, it then stops at
        // the empty-target check further down.
        if (bundle == null) {
            bundle2 = new Bundle();
        }

        // The trace id is added before the forward check, so forwarded routes carry it too.
        bundle2.putString("traceId", uuid);

        // Any route other than the mini app route is forwarded as is
        if (bundle2.containsKey("routeName") && !"miniApp".equals(bundle2.getString("routeName"))) {
            GZLWrapper.INSTANCE.route(context, bundle2.getString("routeName"), bundle2);
            GZLLog.logInfo("launch step", "bundle.routeName == miniApp, return");
            return;
        }
        // A missing routeName is set to "miniApp", so the bundle always names this route from here
        // on.
        bundle2.putString("routeName", "miniApp");

        if (GZLPanelUtils.isPanelDevTypeFromBundle(bundle2)) {
            gzlLogManager.log(GZLLogErrorCode.OPENPANEL_START, "start panel route.", bundle2);
        } else {
            gzlLogManager.log(GZLLogErrorCode.ROUTE_START, "start route.", bundle2);
        }
        String uniCode = null;
        String url = null;
        // uniqueCode takes precedence over url; when both keys exist, url is ignored.
        if (bundle2.containsKey("uniqueCode")) {
            uniCode = bundle2.getString("uniqueCode", "");
            boolean debugMin = routeDebugExperience(context, bundle2, uniCode);
            if (debugMin) {
                return;
            }
            // extraId can still be replaced later, and later writes win: specificId over groupId
            // over deviceId over this code.
            bundle2.putString("extraId", uniCode);
        } else if (bundle2.containsKey("url")) {
            url = bundle2.getString("url", "");
            // A url starting with "miniApp" is treated as a channel url; any other url is parsed
            // by GZLMiniAppUtil.parseMiniAppParams.
            if (url.startsWith("miniApp")) {
                // Channel url: copy its query parameters into the bundle
                String channelMiniAppUniCode = null;
                if (!TextUtils.isEmpty(url)) {
                    String realUrl = url.startsWith("godzilla://") ? url : "godzilla://" + url;
                    Uri uri = Uri.parse(realUrl);
                    if (uri != null) {
                        channelMiniAppUniCode = uri.getQueryParameter("uniqueCode");
                        Set<String> names = uri.getQueryParameterNames();
                        String test = "parseMiniAppParamsByChannelUrl uniqueCode=" + uri.getQueryParameter("uniqueCode") + "a=" + uri.getQueryParameter("a") + "b=" + uri.getQueryParameter("b");
                        if (names != null) {
                            Iterator<String> it = names.iterator();
                            while (it.hasNext()) {
                                String name = it.next();
                                // Query values are stored as strings and overwrite any existing
                                // bundle key of the same name.
                                bundle2.putString(name, uri.getQueryParameter(name));
                            }
                        }
                        GZLLog.logDebug("GZLMiniAppUtil", test);
                    }
                }
                // If the channel url has no uniqueCode, no preview check is made and extraId is
                // not set here.
                if (!TextUtils.isEmpty(channelMiniAppUniCode)) {
                    boolean debugMin = routeDebugExperience(context, bundle2, channelMiniAppUniCode);
                    if (debugMin) {
                        return;
                    }
                    bundle2.putString("extraId", channelMiniAppUniCode);
                }
            } else {
                if (!TextUtils.isEmpty(url)) {
                    GZLMiniAppUtil.parseMiniAppParams(bundle2, url);
                }
                // For a parsed url, the preview check uses the miniAppId the parser placed in the
                // bundle, with the same switch to "addMiniApp".
                Boolean changePreMiniAppBoolean = GZLDebugUtil.findPreChangeGoPre(bundle2.getString("miniAppId"));
                if (Boolean.TRUE.equals(changePreMiniAppBoolean)) {
                    ToastUtils.showToast(R.string.gzl_miniapp_dtools_go_pre);
                    bundle2.putString("miniapp_pre_token", "experience");
                    GZLWrapper.INSTANCE.route(context, "addMiniApp", bundle2);
                    return;
                }
            }
        }
        // miniPagePath is copied to the "path" key.
        if (bundle2.containsKey("miniPagePath")) {
            bundle2.putString("path", bundle2.getString("miniPagePath"));
        }

        // An empty uniqueCode and an empty or absent url together abort with ROUTE_URL_FAIL.
        if (TextUtils.isEmpty(uniCode) && TextUtils.isEmpty(url)) {
            GZLLog.logError("launch step", "----uniqueCode or mini app url is null---", null);
            gzlLogManager.log(GZLLogErrorCode.ROUTE_URL_FAIL, "uniqueCode or mini app url is null", bundle2);
            return;
        }
        String deviceId = bundle2.getString("deviceId");
        boolean hasDeviceBean = GZLWrapper.INSTANCE.hasDeviceBean(deviceId);
        if (!TextUtils.isEmpty(deviceId)) {
            // Device data is filled in only when the device bean exists and the bundle is a panel
            // launch; the wrapper then supplies productId and the i18n timestamp.
            if (hasDeviceBean & GZLPanelUtils.isPanelDevTypeFromBundle(bundle2)) {
                GZLLog.logInfo("launch step", "----deviceBean is not null---");
                bundle2.putString("extraId", deviceId);
                bundle2.putString("productId", GZLWrapper.INSTANCE.getPanelProductId(deviceId, null));
                bundle2.putLong("timestamp", GZLWrapper.INSTANCE.getPanelI18nTime(deviceId, null));
            } else {
                if (GZLPanelUtils.isPanelDevTypeFromBundle(bundle2)) {
                    gzlLogManager.log(GZLLogErrorCode.OPENPANEL_FAIL_DEVICE, "panel route param fail. hasDeviceBean is null", bundle2);
                }
            }
        }

        // groupId may be stored as a String or as a long. When the String is empty or absent, the
        // long is read with a default of 0 and turned into text, so a long 42 becomes "42".
        if (bundle2.containsKey("groupId")) {
            String groupIdStr = bundle2.getString("groupId");
            if (TextUtils.isEmpty(groupIdStr)) {
                long groupIdValue = bundle2.getLong("groupId", 0L);
                groupIdStr = TextAndConfigUtils.appendLongAndString(new StringBuilder(), groupIdValue, "");
            }

            // A panel launch whose group is unknown stops with ROUTE_GROUP_ID_FAIL; a known group
            // becomes extraId.
            if (!TextUtils.isEmpty(groupIdStr) && GZLPanelUtils.isPanelDevTypeFromBundle(bundle2)) {
                try {
                    Long groupId = StringsKt.toLongOrNull(groupIdStr);
                    if (!GZLWrapper.INSTANCE.hasGroupBean(groupId)) {
                        GZLLog.logInfo("launch step", "----group is null---");
                        gzlLogManager.log(GZLLogErrorCode.ROUTE_GROUP_ID_FAIL, "group is null, groupId is " + groupIdStr, bundle2);
                        return;
                    } else {
                        bundle2.putString("extraId", groupIdStr);
                    }
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                    GZLLog.logInfo("launch step", "----group is null---");
                    gzlLogManager.log(GZLLogErrorCode.ROUTE_GROUP_ID_FAIL, "group is null, groupId is " + groupIdStr, bundle2);
                    return;
                }
            } else {
                // Outside a panel launch, an empty group id is only logged and the launch goes on.
                if (TextUtils.isEmpty(groupIdStr)) {
                    gzlLogManager.log(GZLLogErrorCode.ROUTE_GROUP_ID_FAIL, "groupId is null, groupId is " + groupIdStr, bundle2);
                }
            }
        }

        // specificId overrides any extraId set earlier.
        if (bundle2.containsKey("specificId")) {
            bundle2.putString("extraId", bundle2.getString("specificId"));
        }

        // aiPtChannel replaces specificId only after that value has already been copied to
        // extraId, so extraId keeps the earlier specificId.
        if (bundle2.containsKey("aiPtChannel")) {
            bundle2.putString("specificId", bundle2.getString("aiPtChannel"));
        }
        // Success is logged before openMiniApp runs, so it records that routing finished, not that
        // the app opened.
        if (GZLPanelUtils.isPanelDevTypeFromBundle(bundle2)) {
            gzlLogManager.log(GZLLogErrorCode.OPENPANEL_SUCCESS, "panel route mod success.", bundle2);
        } else {
            gzlLogManager.log(GZLLogErrorCode.ROUTE_SUCCESS, "route success", null);
        }
        OpenMiniAppHelper.openMiniApp(context, bundle2);
    }
}
