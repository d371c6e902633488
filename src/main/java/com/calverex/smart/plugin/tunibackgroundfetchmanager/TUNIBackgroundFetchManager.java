/*
 * Bridges mini-app calls to a prefetch service found through MicroServiceManager, scoped by the
 * app id taken from the plugin context. Reads of cached prefetch results are answered on the
 * calling thread with a key-to-data map. A registration asks the service asynchronously and
 * answers through handleRegisterResult. Both calls first require a non-empty app id and a
 * resolvable service, and otherwise fail with INTERNAL_ERROR. When the container is destroyed, the
 * service is told to clear the callbacks kept for that app id.
 */
package com.calverex.smart.plugin.tunibackgroundfetchmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.prefetch.ABSGZLPreFetchService;
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.plugin.tunibackgroundfetchmanager.bean.FetchBean;
import com.calverex.smart.plugin.tunibackgroundfetchmanager.bean.FetchDataResp;
import com.calverex.smart.plugin.tunibackgroundfetchmanager.bean.FetchResponse;
import com.calverex.smart.plugin.tunibackgroundfetchmanager.bean.RegisterBean;
import com.calverex.smart.plugin.tunibackgroundfetchmanager.bean.RegisterResponse;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;
import java.util.List;

public class TUNIBackgroundFetchManager extends ThingBaseUniPlugin implements ITUNIBackgroundFetchManagerSpec {
    public TUNIBackgroundFetchManager(TUNIContext context) {
        super(context);
    }

    @WorkerThread
    @Override
    public void getBackgroundFetchData(@NonNull FetchBean args, ITUNIChannelCallback<ThingPluginResult<FetchResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // A null context is treated like a missing app id, so both lead to the same error.
        String appId = context == null ? null : context.getAppId();
        if (TextUtils.isEmpty(appId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "miniAppId is null");
            return;
        }

        ABSGZLPreFetchService service = MicroServiceManager.getInstance().findServiceByInterface(
                ABSGZLPreFetchService.class.getName());
        if (service == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "service is null");
            return;
        }

        // An empty FetchResponse is reported as success when no keys are requested or when the
        // service returns nothing, so "no data" never reaches the fail callback.
        FetchResponse response = new FetchResponse();
        List<String> fetchApiKeys = args.fetchApiKeys;
        if (fetchApiKeys == null || fetchApiKeys.isEmpty()) {
            TUNIResultUtil.success(success, response);
            return;
        }

        List<GZLPreFetchEventBean> gzlPreFetchList = service.getPreFetchData(args.fetchApiKeys, appId);
        if (gzlPreFetchList == null || gzlPreFetchList.isEmpty()) {
            TUNIResultUtil.success(success, response);
            return;
        }

        // Entries are keyed by each event's key, so if two events share a key the later one wins.
        // For requested keys ["a","b"] with only "a" cached, the map holds a single entry.
        HashMap<String, FetchDataResp> map = new HashMap<>();
        for (GZLPreFetchEventBean gzlPreFetchEventBean : gzlPreFetchList) {
            FetchDataResp resp = new FetchDataResp();
            resp.fetchedData = gzlPreFetchEventBean.getCacheData();
            resp.timeStamp = gzlPreFetchEventBean.getTimeStamp();
            map.put(gzlPreFetchEventBean.getKey(), resp);
        }
        response.fetchedData = map;
        TUNIResultUtil.success(success, response);
    }

    @Override
    public void onContainerDestroy() {
        // Base cleanup runs first. The callback clearing is skipped when there is no app id or no
        // service.
        super.onContainerDestroy();
        String appId = context == null ? null : context.getAppId();
        if (!TextUtils.isEmpty(appId)) {
            ABSGZLPreFetchService service = MicroServiceManager.getInstance().findServiceByInterface(
                    ABSGZLPreFetchService.class.getName());
            if (service != null) {
                service.clearCallbacks(appId);
            }
        }
    }

    @Override
    public void registerBackgroundFetchData(@NonNull RegisterBean args, ITUNIChannelCallback<ThingPluginResult<RegisterResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        String appId = context == null ? null : context.getAppId();
        if (TextUtils.isEmpty(appId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "miniAppId is null");
            return;
        }

        ABSGZLPreFetchService service = MicroServiceManager.getInstance().findServiceByInterface(
                ABSGZLPreFetchService.class.getName());
        if (service == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "service is null");
            return;
        }
        // The result is delivered to handleRegisterResult
        service.getPreFetchDataAsync(args.apiKey, appId, result -> handleRegisterResult(args, success, fail, (GZLPreFetchEventBean) result));
    }

    /**
     * Static, with raw callback types. A null bean is the failure signal and produces an error
     * naming the requested apiKey. Otherwise the cached data and its timestamp are returned
     * together with the registerId copied from the request, so the response carries the same id
     * the caller registered with.
     */
    public static void handleRegisterResult(RegisterBean args, ITUNIChannelCallback success, ITUNIChannelCallback error, GZLPreFetchEventBean bean) {
        if (bean != null) {
            RegisterResponse response = new RegisterResponse();
            response.fetchedData = bean.getCacheData();
            response.timeStamp = bean.getTimeStamp();
            response.registerId = args.registerId;
            TUNIResultUtil.success(success, response);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "fetch data failed: " + args.apiKey);
        }
    }
}
