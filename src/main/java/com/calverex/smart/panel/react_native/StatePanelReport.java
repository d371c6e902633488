/*
 * Collects panel-loading telemetry for one panel container and sends it to a statistics service
 * and a crash service, both looked up when the object is built. Instances are cached in a static
 * map keyed by the launch bundle's "panel_required_id", so each loading stage of one panel reports
 * through the same object and shares its timing and cache fields. loadSuccess measures time since
 * startLoadBundleJS and, if eventReportRNPageStart supplied a launch time, since that launch time.
 * Every statistics event carries the common fields built by getBasicParams, and onDestroy drops
 * the cached instance.
 */
package com.calverex.smart.panel.react_native;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.crashcaught.report.api.ThingCrashService;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.base.utils.PanelUtils;
import com.calverex.smart.plugin.tuniphonenetworkmanager.NetworkStatusUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil.LEVEL;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.matter.tlv.TlvUtils;

public class StatePanelReport implements IThingReactNativeReport {
    private static String TAG = StatePanelReport.class.getSimpleName();

    /**
     * Registry of live instances by container key; entries are added by getInstance and removed
     * only by onDestroy.
     */
    private static Map<String, StatePanelReport> mStringStatePanelReportMap = new HashMap<>();

    /**
     * Either service may be null; the reporting paths check for that and return without sending
     * anything.
     */
    private final StatService statService;
    private final ThingCrashService crashService;
    /**
     * Set by startLoadBundleJS. If that was never called this stays 0, so the difference in
     * loadSuccess is far above the 10000 ms cap and no load time is reported.
     */
    private long startLoadTime;
    private final String uniKey;
    /**
     * Device level label, computed on first use and then reused for every event of this instance.
     */
    private String levelStr = null;
    /**
     * Cleared by startPrepareAssets and set by reportCache, so reportCache must follow
     * startPrepareAssets for loadSuccess to report "cached".
     */
    private boolean hasCache = false;
    /**
     * Launch start time in epoch milliseconds; 0 means unknown, and loadSuccess then omits
     * launchTime.
     */
    private long panelStartTime = 0;

    public StatePanelReport(String uniKey) {
        this.uniKey = uniKey;
        this.statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        this.crashService = (ThingCrashService) MicroContext.getServiceManager().findServiceByInterface(ThingCrashService.class.getName());

    }

    /**
     * Builds a new mutable map on each call, so callers can add their own fields. The
     * uiIdAndVersion value is split on underscores and only the first two parts are used:
     * "abc_1.2.0" gives uiId "abc" and uiVersion "1.2.0", while "abc" alone adds neither.
     */
    private Map<String, String> getBasicParams(String rnPid, String uiIdAndVersion) {
        Map<String, String> params = new HashMap<>();

        // Any level other than HIGH, MIDDLE or LOW becomes the empty string, which is still
        // non-null, so the lookup is not repeated.
        if (levelStr == null) {
            LEVEL level = DeviceUtil.getDeviceLevel(MicroContext.getApplication());
            if (level == LEVEL.HIGH) {
                levelStr = "high";
            } else if (level == LEVEL.MIDDLE) {
                levelStr = "middle";
            } else if (level == LEVEL.LOW) {
                levelStr = "low";
            } else {
                levelStr = "";
            }
        }

        params.put("deviceLevel", levelStr);
        params.put("networkType", NetworkStatusUtils.getNetworkType(MicroContext.getApplication()).getNetworkTypeValue());
        if (!TextUtils.isEmpty(rnPid)) {
            params.put("rnPID", rnPid);
        }
        if (!TextUtils.isEmpty(uiIdAndVersion)) {
            String[] split = uiIdAndVersion.split("_");
            if (split.length > 1) {
                params.put("uiId", split[0]);
                params.put("uiVersion", split[1]);
            }
        }
        params.put("_CONTAINER_UNI_KEY_", uniKey);
        return params;
    }

    // 按panel_required_id缓存实例
    public static StatePanelReport getInstance(@Nullable Bundle params) {
        // A null bundle uses the empty-string key, and a bundle without the entry gives a null key
        // from getString; all callers in either case share one instance.
        String uniKey = "";
        if (params != null) {
            uniKey = params.getString("panel_required_id");
        }
        // Returning the cached instance lets stages reported from different call sites share
        // startLoadTime, hasCache and panelStartTime.
        if (mStringStatePanelReportMap.containsKey(uniKey)) {
            return mStringStatePanelReportMap.get(uniKey);
        }
        StatePanelReport statePanelReport = new StatePanelReport(uniKey);
        mStringStatePanelReportMap.put(uniKey, statePanelReport);
        return statePanelReport;
    }

    /**
     * The object-valued variant keeps numeric fields such as loadTime as numbers; each event is
     * logged before it is sent.
     */
    private void reportMapObject(String eventTag, Map<String, Object> params) {
        if (statService == null) {
            return;
        }
        RNLog.d(TAG, "eventTag=" + eventTag + ",params=" + params);
        statService.eventObjectMap(eventTag, params);
    }

    private void reportMapString(String eventTag, Map<String, String> params) {
        if (statService == null) {
            return;
        }
        RNLog.d(TAG, "eventTag=" + eventTag + ",params=" + params);
        statService.event(eventTag, params);
    }

    /**
     * Launch options produce no event in this implementation.
     */
    @Override
    public void eventLaunchOption(Bundle launchOptions) {

    }

    // 面板加载结果上报
    @Override
    public void eventPanelLoadResult(Bundle launchOptions, String pid, String uiIdAndVersion, int result, String errorMessage) {
        // The pid is also passed to getBasicParams, so it is added again as rnPID when it is
        // non-empty.
        Map<String, Object> param = new HashMap<>(CommonUtils.singletonMap("pid", pid));
        param.put("result", result);
        param.put("errorMessage", errorMessage);
        param.putAll(getBasicParams(pid, uiIdAndVersion));
        reportMapObject("742c2814469d440408f453f8b91e8cbd", param);
    }

    // 面板Java异常上报
    @Override
    public void eventReportJavaException(Context context, HashMap<String, Object> exceptionMapFormat, String exceptionString) {
        if (crashService == null) {
            return;
        }
        // Exceptions go only to the crash service; no statistics event is sent.
        crashService.reportJavaCrashForRn(context, exceptionString, exceptionMapFormat);
    }

    // 记录面板启动时间并上报全局参数
    @Override
    public void eventReportRNPageStart(Bundle launchOptions, Map<String, String> params) {
        // If the crash service is missing, this returns before the launch time is read, so
        // panelStartTime stays 0 and loadSuccess omits launchTime.
        if (crashService == null) {
            return;
        }
        Bundle bundle = null;
        if (launchOptions != null) {
            bundle = launchOptions.getBundle("extraInfo");
        }
        // The launch time comes from the nested "extraInfo" bundle; if the key is absent, the
        // previous value is kept.
        if (bundle != null && bundle.containsKey("panelLaunchStartTime")) {
            panelStartTime = bundle.getLong("panelLaunchStartTime", 0);
        }
        // The caller's params are serialised to JSON and attached as global parameters for crash
        // reports.
        String mapToJsonStr = new JSONObject(params).toString();
        crashService.reportGlobalParams(mapToJsonStr);
    }

    // 面板RN实例加载上报
    @Override
    public void eventReportReactInstanceLoaded(Bundle launchOptions, HashMap<String, String> params) {
        // Fills the caller's map in place with ids from the launch bundle; mode is always "0".
        String devId = PanelActivityParameterUtil.getPanelDeviceID(launchOptions);
        params.put("uiId", PanelActivityParameterUtil.getUIID(launchOptions));
        params.put("uiVersion", PanelActivityParameterUtil.getUIVersion(launchOptions));
        params.put("devId", devId);
        params.put("mode", "0");
        DeviceBean deviceBean = null;
        // A groupId of -1 looks up the device directly by devId. Otherwise the group is loaded,
        // and a device bean is derived only for group types 0, 2 and 4.
        long groupId = PanelActivityParameterUtil.getGroupId(launchOptions);
        if (!TextUtils.isEmpty(devId)) {
            if (groupId == -1L) {
                deviceBean = TlvUtils.getDeviceBean3(devId);
            } else {
                GroupBean groupBean = LogUtils.loadGroupBean(groupId);
                if (groupBean != null && (groupBean.getType() == 0 || groupBean.getType() == 2 || groupBean.getType() == 4)) {
                    deviceBean = PanelUtils.getDeviceBeanInstance(groupBean);
                }
            }
        }
        // Without a device bean, pId is absent unless the caller set it, and getBasicParams then
        // omits rnPID.
        if (deviceBean != null) {
            params.put("rnVersion", deviceBean.getAppRnVersion());
            params.put("pId", deviceBean.getProductId());
        }
        // Passing null for uiIdAndVersion keeps the uiId and uiVersion already taken from the
        // bundle.
        params.putAll(getBasicParams(params.get("pId"), null));
        reportMapString("25a34577024c0354260420d454760c63", params);
    }

    // 面板RN页面加载上报
    @Override
    public void eventReportReactViewLoaded(Bundle launchOptions, HashMap<String, String> params) {
        // Same enrichment as the instance-loaded event; only the event tag differs.
        String devId = PanelActivityParameterUtil.getPanelDeviceID(launchOptions);
        params.put("uiId", PanelActivityParameterUtil.getUIID(launchOptions));
        params.put("uiVersion", PanelActivityParameterUtil.getUIVersion(launchOptions));
        params.put("devId", devId);
        params.put("mode", "0");
        DeviceBean deviceBean = null;
        long groupId = PanelActivityParameterUtil.getGroupId(launchOptions);
        if (!TextUtils.isEmpty(devId)) {
            if (groupId == -1L) {
                deviceBean = TlvUtils.getDeviceBean3(devId);
            } else {
                GroupBean groupBean = LogUtils.loadGroupBean(groupId);
                if (groupBean != null && (groupBean.getType() == 0 || groupBean.getType() == 2 || groupBean.getType() == 4)) {
                    deviceBean = PanelUtils.getDeviceBeanInstance(groupBean);
                }
            }
        }
        if (deviceBean != null) {
            params.put("rnVersion", deviceBean.getAppRnVersion());
            params.put("pId", deviceBean.getProductId());
        }
        params.putAll(getBasicParams(params.get("pId"), null));
        reportMapString("4dE5EKaIZlxiUDzhSnryl", params);
    }

    // 开始加载JS bundle，记录起始时间
    public void startLoadBundleJS(String pid, String uiIdAndVersion) {
        // Start time for the loadTime that loadSuccess computes.
        startLoadTime = System.currentTimeMillis();
        reportMapString("5048a65c62fa286c74f1d215ced338e3", getBasicParams(pid, uiIdAndVersion));
    }

    // 加载JS失败
    public void loadJSFailed(String pid, String uiIdAndVersion, String errorCode, String jsErrorMsg) {
        // Adds the error code and JS message to the common fields; no timing is recorded.
        Map<String, String> params = getBasicParams(pid, uiIdAndVersion);
        params.put("errorCode", errorCode);
        params.put("jsErrorMsg", jsErrorMsg);
        reportMapString("49Ysl1Xf1ZDaRgycj7C38", params);
    }

    // JS bundle加载成功
    public void loadBundleJSSuccess(String pid, String uiIdAndVersion) {
        reportMapString("1cb8b3ec74d826b5afb1b4a07ec86888", getBasicParams(pid, uiIdAndVersion));
    }

    // 面板加载完成，上报耗时
    public void loadSuccess(String pid, String uiIdAndVersion) {
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startLoadTime;
        HashMap<String, Object> params = new HashMap<>();
        // Example: a start of 1000 and an end of 3500 give 2500 ms, reported as both loadTime and
        // renderTime. Non-positive results and results of 10000 ms or more are left out.
        if (costTime > 0 && costTime < 10000) {
            params.put("loadTime", costTime);
            params.put("renderTime", costTime);
        }
        if (panelStartTime > 0) {
            params.put("launchTime", endTime - panelStartTime);
        }
        params.putAll(getBasicParams(pid, uiIdAndVersion));
        // Set after the common fields are added, so launchType is always present and reflects the
        // latest assets-preparation state.
        params.put("launchType", hasCache ? "cached" : "uncached");
        reportMapObject("857f8524cf3e976572f6820af1daf06f", params);
    }

    // 面板卸载的时候调用
    public void onDestroy() {
        // A later getInstance with the same key then creates a fresh instance. Instances stored
        // under an empty or null key stay in the map.
        if (!TextUtils.isEmpty(uniKey)) {
            mStringStatePanelReportMap.remove(uniKey);
        }
    }

    // 开始获取rnPkg
    public void startPrepareRNPkg(String pid, String uiIdAndVersion) {
        reportMapString("9c932f64ec83f3fd854988d9d2e2bbdb", getBasicParams(pid, uiIdAndVersion));
    }

    // 获取rnPkg失败
    public void prepareRNPkgError(String pid, String uiIdAndVersion, String msg) {
        // The failure message is added to the common fields of the preparation event.
        Map<String, String> params = getBasicParams(pid, uiIdAndVersion);
        params.put("msg", msg);
        reportMapString("c4f0ca19b57fd9c28f3fb6c25a4d004b", params);
    }

    // 面板Assets资源包获取的时候上报
    public void startPrepareAssets(String pid, String uiIdAndVersion) {
        // Clearing the flag here keeps a cache hit from an earlier load out of this load's
        // launchType.
        hasCache = false;
        reportMapString("b281f455ee449b4cf29bdeb51979358a", getBasicParams(pid, uiIdAndVersion));
    }

    // 标记命中缓存
    public void reportCache() {
        // Sends nothing itself; it only changes launchType in loadSuccess.
        hasCache = true;
    }

    // 开始获取I18N文件
    public void startPrepareI18N(String pid, String uiIdAndVersion) {
        reportMapString("6e46632662d86e597faa87dfd1a0835b", getBasicParams(pid, uiIdAndVersion));
    }

    // 获取I18N文件失败
    public void prepareI18NError(String pid, String uiIdAndVersion, String msg) {
        // The I18N failure message is added to the common fields as "msg".
        Map<String, String> params = getBasicParams(pid, uiIdAndVersion);
        params.put("msg", msg);
        reportMapString("2f8f6d310dcd82f9940a615cfec1467b", params);
    }
}
