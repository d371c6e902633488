/*
 * Connects plugin callers to WeChat in three ways: binding the user's account through the social
 * login plugin, opening a WeChat mini program, and reporting whether WeChat login is offered.
 * Support requires both that the com.tencent.mm package is installed and that the social login
 * list built for the current region contains the social_wechat entry. Binding and the mini program
 * launch both use the key from WechatLoginKeyUtils together with the current activity.
 */
package com.calverex.smart.plugin.tuniwechatmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniwechatmanager.bean.MiniApp;
import com.calverex.smart.plugin.tuniwechatmanager.bean.WechatSupport;
import com.calverex.smart.social.login_base.keyutils.WechatLoginKeyUtils;
import com.calverex.smart.social.utils.SocialDataUtils;
import com.calverex.smart.social.utils.beans.SocialBean;
import com.calverex.smart.sociallogin_api.IThingWechatLogin;
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager;
import com.calverex.smart.utils.CountryUtils;

import java.util.List;

public class TUNIWechatManager extends ThingBaseUniPlugin implements ITUNIWechatManagerSpec {


    public TUNIWechatManager(TUNIContext mUniSDKInstance) {
        super(mUniSDKInstance);
    }


    /**
     * Any exception from the package lookup, including the package not being found, counts as not
     * installed.
     */
    private boolean doesWechatAppInstall(Context context) {
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo("com.tencent.mm", 16384);
            if (info != null) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 微信绑定授权登录
     */
    @Override
    @WorkerThread
    public void bindWechat(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // When no login instance is available, the call fails immediately with INTERNAL_ERROR.
        IThingWechatLogin instance = SocialLoginPluginManager.getWechatLoginInstance();
        if (instance != null) {
            // The country number code and WeChat key are passed along with the flag true. Cancel
            // and error from the login flow both surface through fail with INTERNAL_ERROR, and a
            // cancel carries the message cancel.
            instance.wechatLogin(getActivity(), CountryUtils.getCountryNumberCode(getContext()), WechatLoginKeyUtils.getWxKey(), true, new IThingSocialLoginListener() {
                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onCancel() {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "cancel");
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMsg);
                }
            });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "Wechat login is not supported");
        }
    }

    @Override
    public void gotoWechatMiniApp(@NonNull MiniApp info, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Success is sent as soon as the request has been handed to the WeChat API; the return
        // value of sendReq is not looked at, and fail is never called here.
        gotoWechatMiniApp(info);
        TUNIResultUtil.success(success);

    }

    @Override
    public void isSupportWechat(ITUNIChannelCallback<ThingPluginResult<WechatSupport>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        WechatSupport info = new WechatSupport();
        // The answer is always delivered through success, as true or false; fail is not used.
        info.isSupport = isSupportWechat();
        TUNIResultUtil.success(success, info);
    }

    /**
     * 跳转小程序
     */
    private void gotoWechatMiniApp(@NonNull MiniApp miniApp) {
        // A new API object is created on every call, using the current activity.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), WechatLoginKeyUtils.getWxKey());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniApp.miniAppId;
        // An empty or null path leaves req.path unset, so no path is sent with the request.
        if (!TextUtils.isEmpty(miniApp.path)) {
            req.path = miniApp.path;
        }

        req.miniprogramType = miniApp.miniProgramType;
        api.sendReq(req);

    }


    /**
     * 判断是否支持微信登录
     */
    private boolean isSupportWechat() {
        if (!doesWechatAppInstall(getContext())) {
            return false;
        }
        CountrySelectService service = (CountrySelectService) MicroContext.findServiceByInterface(CountrySelectService.class.getName());
        // The region flag is false when CountrySelectService is missing, so in that case the list
        // is built as for outside China.
        List<SocialBean> selectSocialLogins = SocialDataUtils.initSocialLogin(service != null && service.isChina(getContext()));
        for (SocialBean bean : selectSocialLogins) {
            // The loop stops at the first social_wechat tag; an empty list yields false.
            if ("social_wechat".equals(bean.getTag())) {
                return true;
            }
        }
        return false;
    }
}
