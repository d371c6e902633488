/*
 * Rejects network and API calls the mini app is not authorized for. intercept chooses an
 * allow-list from authControl by module.method. Download, request and upload calls check the host
 * of data.url against domain lists; the atop API call checks data.api; the highway call accepts an
 * api equal to or starting with an auth entry. authControl and miniAppInfo must both be set before
 * intercept runs, and the debug override or the app's skip flag lets every call through. A
 * rejected call gets an error on the callback and stops the chain.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.DomainCheckUtils;
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.Iterator;
import java.util.List;

public class NetworkSafeInterceptor extends BaseInterceptor {
    /**
     * Source of the allow-lists, read on each call, so it must be non-null for the five checked
     * calls.
     */
    public AuthControl authControl;
    /**
     * Supplies the app id, version and channel for the checks; intercept dereferences it before
     * anything else.
     */
    public MiniAppInfo miniAppInfo;

    // checkUrl: check the host of data.url, else the name in data.api
    public final BaseInterceptor.DealAction checkRequestPermission(String params, boolean checkUrl, List list, IGZLResultCallback2 callback) {
        if (this.miniAppInfo == null) {
            return BaseInterceptor.DealAction.NEXT;
        }
        String host;
        if (checkUrl) {
            String url = extractDataValue(params, "url");
            MiniAppInfo miniAppInfo = this.miniAppInfo;
            // Every checked url is recorded with the experience manager, keyed by app id, version
            // and channel, before any permission decision.
            GZLExperienceManager.Companion.getOrCreate(miniAppInfo.getMiniProgramId(), miniAppInfo.getVersionCode(), miniAppInfo.getChannelId()).collectURL(url);
            if (!TextUtils.isEmpty(url)) {
                // Only the host is compared, so the scheme, port and path of the url play no part.
                host = Uri.parse(url).getHost();
            } else {
                host = "";
            }
        } else {
            host = extractDataValue(params, "api");
        }
        // A listed host can still be refused: for url checks the domain is looked up with
        // checkDomain, and a black type result gives MINIAPP_INVALID_DOMAIN.
        if (DomainCheckUtils.containsHost(host, list)) {
            if (checkUrl) {
                if (GZLWrapper.INSTANCE.isBlackType(DomainCheckUtils.checkDomain(0, this.miniAppInfo.getMiniProgramId(), this.miniAppInfo.getVersionCode(), host))) {
                    BaseInterceptor.reportError(callback, TUNIPluginError.MINIAPP_INVALID_DOMAIN);
                    return BaseInterceptor.DealAction.CONSUMED;
                }
            }
            return BaseInterceptor.DealAction.NEXT;
        }
        // When the host is not listed, url checks report MINIAPP_DOMAIN_UNCONFIGURED and api
        // checks report MINIAPP_API_UNCONFIGURED.
        if (checkUrl) {
            BaseInterceptor.reportError(callback, TUNIPluginError.MINIAPP_DOMAIN_UNCONFIGURED);
        } else {
            BaseInterceptor.reportError(callback, TUNIPluginError.MINIAPP_API_UNCONFIGURED);
        }
        return BaseInterceptor.DealAction.CONSUMED;
    }

    @Override
    public final String formatResult(InterceptorInfo interceptorInfo) {
        return interceptorInfo.result;
    }

    @Override
    public final BaseInterceptor.DealAction intercept(InterceptorInfo interceptorInfo, IGZLResultCallback2 callback) {
        BaseInterceptor.DealAction action;
        if (GZLDebugUtil.getBoolOverride(this.miniAppInfo.getMiniProgramId()) || this.miniAppInfo.isSkipNetworkSafeCheck()) {
            return BaseInterceptor.DealAction.NEXT;
        }
        // The key has the form module.method, for example TUNINetworkManager.request; any call
        // outside the five cases passes.
        String apiName = interceptorInfo.module + "." + interceptorInfo.method;
        switch (apiName) {
            case "TUNIDownloadFileManager.downloadFile":
                action = checkRequestPermission(interceptorInfo.params, true, this.authControl.getLegalDownloadFileDomainNameList(), callback);
                break;
            case "TUNINetworkManager.request":
                action = checkRequestPermission(interceptorInfo.params, true, this.authControl.getLegalRequestDomainNameList(), callback);
                break;
            case "TUNIUploadFileManager.uploadFile":
                action = checkRequestPermission(interceptorInfo.params, true, this.authControl.getLegalUploadFileDomainNameList(), callback);
                break;
            case "TUNIAPIRequestManager.apiRequestByAtop":
                action = checkRequestPermission(interceptorInfo.params, false, this.authControl.getAuthApiList(), callback);
                break;
            case "TUNIMiniHighwayManager.apiRequestByHighway": {
                AuthControl authControl = this.authControl;
                String params = interceptorInfo.params;
                List<String> authApiList = authControl.getAuthApiList();
                String api = extractDataValue(params, "api");
                // allowed when the api equals or starts with an authorized entry
                boolean authorized = false;
                if (authApiList != null && !authApiList.isEmpty() && !TextUtils.isEmpty(api)) {
                    Iterator<String> it = authApiList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            String next = it.next();
                            if (TextUtils.equals(next, api)) {
                                authorized = true;
                                break;
                            }
                            if (api.startsWith(next)) {
                                authorized = true;
                            }
                        } else {
                            break;
                        }
                    }
                }
                if (!authorized) {
                    BaseInterceptor.reportError(callback, TUNIPluginError.MINIAPP_API_UNCONFIGURED);
                    action = BaseInterceptor.DealAction.CONSUMED;
                    break;
                } else {
                    action = BaseInterceptor.DealAction.NEXT;
                    break;
                }
            }
            default:
                action = BaseInterceptor.DealAction.NEXT;
                break;
        }
        return action;
    }
}
