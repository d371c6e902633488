/*
 * Decides whether an incoming intent is a VIEW app link to a share path on an accepted host, and
 * if so passes the shared route to the home screen. A caller first asks isConsume, which checks
 * the intent given to the constructor. handle then requires a logged-in user and reads the "link"
 * query parameter into mRouteLink. It then either routes to the home device tab with that link
 * under "url" or finishes the activity. Every path through handle past its null check ends by
 * finishing the host activity.
 */
package com.calverex.smart.sharedevice.applink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;

/**
 * 处理AppLinkLogicFlow业务逻辑（主流程）
 */
@SuppressWarnings("deprecation")
@Deprecated
public class AppLinkLogicFlow extends AbsIntentFlow {

    public static final String TAG = "AppLinkLogicFlow";

    /**
     * applink中存储的查询字符串key键
     */
    public static final String SHARE_QUERY_PARAM_ROUTE_KEY = "link";
    public static final String SHARE_QUERY_PARAM_SHORT_CODE_KEY = "code";

    /**
     * 分享过来的路由链接
     */
    private String mRouteLink;

    public AppLinkLogicFlow(Intent intent, Activity activity) {
        super(intent, activity);
    }


    /**
     * 判断是否支持的app link format
     */
    private boolean appLinkVerifyPassed(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        String path = uri.getPath();
        return Intent.ACTION_VIEW.equals(intent.getAction())
                && hostVerified(host)
                && pathVerified(path);
    }

    private void resolveAppLinkData(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            // 解析route路由
            mRouteLink = data.getQueryParameter(SHARE_QUERY_PARAM_ROUTE_KEY);
            String host = data.getHost();
            String path = data.getPath();
            String scheme = data.getScheme();
            String query = data.getQuery();
            L.d(TAG, "scheme: " + scheme + ", host: " + host + ", path: " + path + ", query params: " + query + ", route= " + mRouteLink);
        }
    }

    /**
     * 判断是否支持的领域
     */
    private boolean hostVerified(String host) {
        // This is a substring match, so a host such as "x.applink.example.org" also passes; empty
        // or null hosts fail before contains is reached.
        return !TextUtils.isEmpty(host) && (host.contains(".applink.example") || host.contains("com.calverex.smart"));
    }

    /**
     * 判断是否合规路由
     */
    private boolean pathVerified(String path) {
        return !TextUtils.isEmpty(path) && path.contains("/share");
    }


    @Override
    public boolean isConsume() {
        return appLinkVerifyPassed(mIntent);
    }

    @Override
    public void handle(Intent intent) {
        L.d(TAG, "execute to handle app link");
        if (intent == null) {
            return;
        }
        // Without a session the login screen is opened if the login service is registered, and the
        // activity is finished either way; the app link data is not read on this path.
        if (!DeviceShareDataHelper.hasLogin()) {
            L.d(TAG, "need to login in");
            AbsLoginEventService service = (AbsLoginEventService) MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
            if (service != null) {
                service.goLogin(mActivity, new Bundle());
            }
            mActivity.finish();
            return;
        }
        // Parsing happens only after the login check; an intent without a data URI leaves
        // mRouteLink untouched, so the emptiness test below rejects it on a fresh instance.
        resolveAppLinkData(intent);
        if (TextUtils.isEmpty(mRouteLink)) {
            L.d(TAG, "share params verify failed.");
            mActivity.finish();
            return;
        }
        navigateToDeviceInvitation();
    }

    /**
     * 跳转设备分享接收弹框
     */
    private void navigateToDeviceInvitation() {
        L.d(TAG, "to show the invitation dialog in homepage");
        Bundle bundle = new Bundle();
        bundle.putString("url", mRouteLink);
        // The shared route travels in the bundle under "url", and the activity is finished right
        // after routing.
        UrlRouter.execute(mActivity, "thingsmart://home?tab=thing_device", bundle);
        mActivity.finish();
    }
}
