/*
 * Passes plugin calls to an extension-API service that is looked up once at construction, and
 * forwards container lifecycle events to that service. A support check asks the service whether an
 * API name is supported and wraps the boolean in a SuccessResult. An invocation passes the API
 * name and params to the service and turns its ExtApiResult into a success, not-found or failure
 * result. Each entry point first checks that the service was found, and reports
 * MINIAPP_EXT_API_FAIL with code "-1" when it was not.
 */
package com.calverex.smart.plugin.tuniopenextapimanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.IExtApiMiniAppLifeCycle;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.CanIUseBean;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.ExtApiBean;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.InvokeResult;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.SuccessResult;

public class TUNIOpenExtApiManager extends ThingBaseUniPlugin implements ITUNIOpenExtApiManagerSpec{
    /**
     * Found through MicroContext by interface name and may be null when nothing is registered, so
     * every method checks it before use.
     */
    private final AbsMiniAppExtApiService extApiService;

    public TUNIOpenExtApiManager(TUNIContext mUniContext) {
        super(mUniContext);
        // The lookup result is cast to the abstract service type, and this one instance serves all
        // calls and all lifecycle forwarding.
        extApiService = (AbsMiniAppExtApiService) MicroContext.findServiceByInterface(AbsMiniAppExtApiService.class.getName());
    }

    @Override
    public void extApiCanIUse(@NonNull CanIUseBean input, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (extApiService != null) {
            // The answer comes straight from the service with no caching, so each check queries
            // the service again.
            boolean res = extApiService.supportsApi(input.api);
            SuccessResult result = new SuccessResult();
            result.result = res;
            // A false answer still goes to successCallback, for example as a SuccessResult whose
            // result is false, because errorCallback is kept for the missing-service case.
            TUNIResultUtil.success(successCallback, result);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "extApiService is null");
        }
    }

    @WorkerThread
    @SuppressWarnings("unchecked")
    @Override
    public ThingPluginResult extApiCanIUseSync(@NonNull CanIUseBean input) {
        if (extApiService != null) {
            boolean res = extApiService.supportsApi(input.api);
            SuccessResult result = new SuccessResult();
            result.result = res;
            return TUNIResultUtil.syncSuccess(result);
        } else {
            return TUNIResultUtil.syncError(TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "extApiService is null");
        }
    }

    @Override
    public void extApiInvoke(@NonNull ExtApiBean input, ITUNIChannelCallback<ThingPluginResult<InvokeResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (extApiService != null) {
            getUniContext();
            // The service replies through this callback, and each branch below delivers to one of
            // the two channel callbacks.
            extApiService.invokeApi(input.api, input.params, new IGZLResultCallback<ExtApiResult>() {
                @Override
                public void callback(@Nullable ExtApiResult result) {
                    if (result != null) {
                        // 利用errorCode跟errorMessage把应用层的错误码和信息传递回去
                        String errorCode = result.errorCode;
                        if (result.success) {
                            InvokeResult resultObj = new InvokeResult();
                            resultObj.data = result.data;
                            TUNIResultUtil.success(successCallback, resultObj);
                        } else if (TextUtils.equals(errorCode, "tyMiniAppExtApiModuleNotFound")) {
                            // 不支持的接口走这里
                            TUNIResultUtil.error(errorCallback, TUNIPluginError.MINIAPP_EXT_API_NOT_FOUND);
                        } else {
                            // Every failure other than the module-not-found code lands here,
                            // including a null or empty errorCode, since TextUtils.equals only
                            // matches the exact string.
                            TUNIResultUtil.error(errorCallback, TUNIPluginError.MINIAPP_EXT_API_FAIL, errorCode, result.errorMessage);
                        }
                    } else {
                        // A null result from the service counts as a failure with code "-1", the
                        // same code used when the service is missing.
                        TUNIResultUtil.error(errorCallback, TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "ExtApiResult is null");
                    }
                }
            });
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "extApiService is null");
        }
    }

    @WorkerThread
    @SuppressWarnings("unchecked")
    @Override
    public ThingPluginResult extApiInvokeSync(@NonNull ExtApiBean input) {
        if (extApiService != null) {
            getUniContext();
            // invokeApiSync returns its result directly on the caller's thread, and the
            // @WorkerThread mark means this method is not meant for the main thread.
            ExtApiResult result = extApiService.invokeApiSync(input.api, input.params);
            boolean success = result.success;
            String errorCode = result.errorCode;
            if (success) {
                InvokeResult resultObj = new InvokeResult();
                resultObj.data = result.data;
                // The branches match the async path: success wraps the data, the not-found code
                // maps to MINIAPP_EXT_API_NOT_FOUND, and anything else keeps the service's code
                // and message.
                return TUNIResultUtil.syncSuccess(resultObj);
            } else if (TextUtils.equals(errorCode, "tyMiniAppExtApiModuleNotFound")) {
                // 不支持的接口走这里
                return TUNIResultUtil.syncError(TUNIPluginError.MINIAPP_EXT_API_NOT_FOUND);
            } else {
                return TUNIResultUtil.syncError(TUNIPluginError.MINIAPP_EXT_API_FAIL, errorCode, result.errorMessage);
            }
        } else {
            return TUNIResultUtil.syncError(TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "extApiService is null");
        }
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Only the lifecycle view of the service is needed here. The base container teardown runs
        // first, and then the service is told the mini app is destroyed.
        IExtApiMiniAppLifeCycle lifeCycle = extApiService;
        if (lifeCycle != null) {
            lifeCycle.onMiniAppDestroy();
        }
    }

    @Override
    public void onContainerPause() {
        super.onContainerPause();
        // Pause is forwarded after the base class handles it, and is skipped when the service is
        // absent.
        IExtApiMiniAppLifeCycle lifeCycle = extApiService;
        if (lifeCycle != null) {
            lifeCycle.onMiniAppPause();
        }
    }

    @Override
    public void onContainerResume() {
        super.onContainerResume();
        // Resume follows the same order as pause: the base class runs first, then the service is
        // told, if it exists.
        IExtApiMiniAppLifeCycle lifeCycle = extApiService;
        if (lifeCycle != null) {
            lifeCycle.onMiniAppResume();
        }
    }
}
