/*
 * Connects a mini-program runtime to host services: the plugin service and platform config service
 * found at construction, a pre-download service looked up per call, a network request wrapper, and
 * the fragment that holds the mini app's container view. Many operations have a callback form and
 * a sync form that do the same work. Plugin-service results arrive as maps, and four helpers turn
 * them into success or error; a reserved key in the map marks an error. Page-level calls first
 * find the container view by walking the activity's fragment tree, waiting briefly for fragments
 * to appear, and then act on it. If no view is found, they report an error instead.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem;
import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppAccountBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.container.IContainerView;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.CapsuleButtonRect;
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation;
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniContext;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIError;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.AccountInfoResp;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BackMiniProgramBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BackgroundColorBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BackgroundImageBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardIconBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardItemBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardMenusBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.CanOpenURLResultBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.CapsuleButtonRectBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.LoginBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.LoginResult;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.MiniAppConfigResp;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.MiniAppOptions;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.MiniProgramAccountInfo;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.OpenURLBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.OrientationBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.PreDownloadMiniAppParams;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.RedBodReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Methods that call the plugin service first check it for null. Page methods do not use that
 * service; they depend only on finding a container view for the current mini app.
 */
public class TUNIMiniProgramManager extends ThingBaseUniPlugin implements ITUNIMiniProgramManagerSpec{

    /**
     * Both services are looked up once, by interface name. The class treats a null from either
     * lookup as "no implementation", and the methods that use each service check it before use.
     */
    public TUNIMiniProgramManager(TUNIContext context) {
        super(context);
        // Bound to the main thread's looper, so anything posted to this handler runs on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
        miniAppPluginService = (AbsMiniAppPluginService) MicroContext.findServiceByInterface(AbsMiniAppPluginService.class.getName());
        mAbsPlatformConfigService = (AbsPlatformConfigService) MicroContext.findServiceByInterface(AbsPlatformConfigService.class.getName());

    }

    /**
     * Not final and may be null. getMiniAppConfig and getMiniAppConfigSync check it before
     * getMiniAppConfigResp reads it.
     */
    private AbsPlatformConfigService mAbsPlatformConfigService;//小程序配置

    /**
     * May be null. Each public method that calls it checks it first, and getCapsuleButtonRectBean
     * relies on its callers having done that check.
     */
    private final AbsMiniAppPluginService miniAppPluginService;

    private Handler mHandler = null;

    /**
     * Turns a plugin-service map into a callback result with no payload. A null map, or a map
     * containing the reserved error key, goes to fail. Any other map goes to success, even an
     * empty one. A value under the key that is a TUNIPluginError is passed on unchanged. Any other
     * value, including null, becomes INTERNAL_ERROR with code "-1". For example, a map holding the
     * key with a null value reports "ErrorCode is null".
     */
    private void doASyncNullResult(Map<String, Object> data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (data != null) {
            // containsKey is used rather than a null test on get, so a key that is present with a
            // null value still counts as failure.
            if (data.containsKey("GZL_ERROR_CODE_AbsMiniAppPluginService")) {
                Object error = data.get("GZL_ERROR_CODE_AbsMiniAppPluginService");
                if (error instanceof TUNIPluginError) {
                    TUNIResultUtil.error(fail, (TUNIPluginError) error);
                } else {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "ErrorCode is null");
                }
            } else {
                TUNIResultUtil.success(success);
            }
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Map is null");
        }
    }

    /**
     * Applies the same error checks as doASyncNullResult. On success, the whole map is serialized
     * to JSON and parsed back as MiniAppOptions, so map entries reach the payload only through
     * keys that match MiniAppOptions properties by name.
     */
    private void doASyncResult(Map<String, Object> data, ITUNIChannelCallback<ThingPluginResult<MiniAppOptions>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (data != null) {
            if (data.containsKey("GZL_ERROR_CODE_AbsMiniAppPluginService")) {
                Object error = data.get("GZL_ERROR_CODE_AbsMiniAppPluginService");
                if (error instanceof TUNIPluginError) {
                    TUNIResultUtil.error(fail, (TUNIPluginError) error);
                } else {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "ErrorCode is null");
                }
            } else {
                // This JSON round trip is the conversion from the service's untyped map to the
                // typed bean that the caller receives.
                TUNIResultUtil.success(success, JSON.parseObject(JSON.toJSONString(data), MiniAppOptions.class));
            }
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Map is null");
        }
    }

    /**
     * Sync counterpart of doASyncNullResult. It makes the same decisions in the same order but
     * returns the result instead of invoking a callback.
     */
    private ThingPluginResult doSyncNullResult(Map<String, Object> data) {
        if (data != null) {
            if (data.containsKey("GZL_ERROR_CODE_AbsMiniAppPluginService")) {
                Object error = data.get("GZL_ERROR_CODE_AbsMiniAppPluginService");
                if (error instanceof TUNIPluginError) {
                    return TUNIResultUtil.syncError((TUNIPluginError) error);
                } else {
                    return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "ErrorCode is null");
                }
            } else {
                return TUNIResultUtil.syncSuccess();
            }
        } else {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Map is null");
        }
    }

    /**
     * Sync counterpart of doASyncResult. The success payload is built with the same
     * map-to-JSON-to-MiniAppOptions round trip.
     */
    private ThingPluginResult doSyncResult(Map<String, Object> data) {
        if (data != null) {
            if (data.containsKey("GZL_ERROR_CODE_AbsMiniAppPluginService")) {
                Object error = data.get("GZL_ERROR_CODE_AbsMiniAppPluginService");
                if (error instanceof TUNIPluginError) {
                    return TUNIResultUtil.syncError((TUNIPluginError) error);
                } else {
                    return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "ErrorCode is null");
                }
            } else {
                return TUNIResultUtil.syncSuccess(JSON.parseObject(JSON.toJSONString(data), MiniAppOptions.class));
            }
        } else {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Map is null");
        }
    }

    /**
     * Maps the numeric environment code to its name: 1 gives "develop", 2 gives "trail", and every
     * other value, including 0 and negatives, gives "release". For example, an account bean with
     * envVersion 2 is reported as "trail".
     */
    private String envVersion(int version) {
        if (1 == version) {
            return "develop";
        } else if (2 == version) {
            return "trail";
        }else {
            return "release";
        }
    }

    /**
     * Copies the six edges and sizes of the capsule button rectangle into the bean sent back to
     * callers. It returns null when the service has no rectangle, and both callers turn that null
     * into an error.
     */
    private CapsuleButtonRectBean getCapsuleButtonRectBean() {
        CapsuleButtonRect rect = miniAppPluginService.getCapsuleButtonRect(getUniContext());
        if (rect != null) {
            CapsuleButtonRectBean res = new CapsuleButtonRectBean();
            res.width = rect.width;
            res.height = rect.height;
            res.top = rect.top;
            res.left = rect.left;
            res.right = rect.right;
            res.bottom = rect.bottom;
            return res;
        }
        return null;
    }

    /**
     * A URL that nothing can handle is not a failure: success is still reported, with isCanOpen
     * false, and fail is never invoked.
     */
    @Override
    public void canOpenURL(@NonNull OpenURLBean param, ITUNIChannelCallback<ThingPluginResult<CanOpenURLResultBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        Intent intent = getExistAppIntent(param);
        CanOpenURLResultBean res = new CanOpenURLResultBean();
        res.isCanOpen = intent != null;
        TUNIResultUtil.success(success, res);
    }

    /**
     * Same check as canOpenURL, returned directly. It always yields a success result whose
     * isCanOpen carries the answer.
     */
    @NonNull
    @Override
    public ThingPluginResult canOpenURLSync(@NonNull OpenURLBean param) {
        Intent intent = getExistAppIntent(param);
        CanOpenURLResultBean res = new CanOpenURLResultBean();
        res.isCanOpen = intent != null;
        return TUNIResultUtil.syncSuccess(res);
    }

    /**
     * Completion comes from the service's callback rather than from this call returning. The error
     * from onFail is forwarded as is, and the value passed to onSuccess is ignored.
     */
    @WorkerThread
    @Override
    public void exitMiniProgram(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        miniAppPluginService.exitMiniProgram(getUniContext(), new IGZLResultCallback2<TUNIPluginError>() {
            @Override
            public void onSuccess(TUNIPluginError result) {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onFail(TUNIPluginError error) {
                TUNIResultUtil.error(fail, error);
            }
        });
    }

    /**
     * Unlike exitMiniProgram, success is reported as soon as the service call returns; there is no
     * completion signal to wait for.
     */
    @Override
    public void exitMiniWidget(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        miniAppPluginService.exitMiniWidget(getUniContext());
        TUNIResultUtil.success(success);
    }

    @Override
    public void getAccountInfo(ITUNIChannelCallback<ThingPluginResult<AccountInfoResp>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The context and the service are checked before the service is used. A null appName,
        // appIcon or providerType is sent as an empty string, never null.
        if (getUniContext() == null) {
            // A missing context and a missing account bean both fail with the bare
            // TUNIError.INTERNAL_ERROR. A missing service fails with code "-1" and a message, so
            // callers can tell the cases apart.
            TUNIResultUtil.error(fail, TUNIError.INTERNAL_ERROR);
            return;
        }
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        MiniAppAccountBean miniAppAccount = miniAppPluginService.getAccountInfo(getUniContext());
        if (miniAppAccount == null) {
            TUNIResultUtil.error(fail, TUNIError.INTERNAL_ERROR);
            return;
        }
        AccountInfoResp info = new AccountInfoResp();
        MiniProgramAccountInfo accountInfo = new MiniProgramAccountInfo();
        // The appId comes from the context, not from the service's bean. The numeric envVersion is
        // converted to its name by envVersion.
        accountInfo.appId = getUniContext().getAppId();
        accountInfo.envVersion = envVersion(miniAppAccount.envVersion);
        accountInfo.version = miniAppAccount.version;
        accountInfo.appName = miniAppAccount.appName == null ? "" : miniAppAccount.appName;
        accountInfo.appIcon = miniAppAccount.appIcon == null ? "" : miniAppAccount.appIcon;
        accountInfo.providerType =  miniAppAccount.providerType == null ? "": miniAppAccount.providerType;
        info.miniProgram = accountInfo;
        TUNIResultUtil.success(success, info);
    }

    @Override
    public ThingPluginResult getAccountInfoSync() {
        // The sync result fills the same fields as the callback form.
        if (getUniContext() == null) {
            return TUNIResultUtil.syncError(TUNIError.INTERNAL_ERROR);
        }
        if (miniAppPluginService == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        // A null account bean is reported as INTERNAL_ERROR, the same as in the callback form.
        MiniAppAccountBean miniAppAccount = miniAppPluginService.getAccountInfo(getUniContext());
        if (miniAppAccount == null) {
            return TUNIResultUtil.syncError(TUNIError.INTERNAL_ERROR);
        }
        AccountInfoResp info = new AccountInfoResp();
        MiniProgramAccountInfo accountInfo = new MiniProgramAccountInfo();
        accountInfo.appId = getUniContext().getAppId();
        accountInfo.envVersion = envVersion(miniAppAccount.envVersion);
        accountInfo.version = miniAppAccount.version;
        accountInfo.appName = miniAppAccount.appName == null ? "" : miniAppAccount.appName;
        accountInfo.appIcon = miniAppAccount.appIcon == null ? "" : miniAppAccount.appIcon;
        accountInfo.providerType =  miniAppAccount.providerType == null ? "": miniAppAccount.providerType;
        info.miniProgram = accountInfo;
        return TUNIResultUtil.syncSuccess(info);
    }

    /**
     * Requires a non-null context with an extra env, since both are dereferenced to get the env
     * id. The extra id may be null and is passed as is.
     */
    @WorkerThread
    @Override
    public void getEnterOptions(ITUNIChannelCallback<ThingPluginResult<MiniAppOptions>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }

        doASyncResult(miniAppPluginService.getEnterOptions(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()),success,fail);
    }

    /**
     * Same lookup as getEnterOptions, converted by doSyncResult instead of the callback helper.
     */
    @WorkerThread
    @Override
    public ThingPluginResult getEnterOptionsSync() {
        if (miniAppPluginService == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        return doSyncResult(miniAppPluginService.getEnterOptions(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()));
    }

    /**
     * Builds a VIEW intent for the URL and returns it only when some activity resolves it. It
     * returns null when the context is null, when nothing resolves, or when building or resolving
     * throws. canOpenURL and canOpenURLSync use a null return as "cannot open".
     */
    public Intent getExistAppIntent(OpenURLBean param) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param.url));
            Context context = getContext();
            // resolveActivity answers from the package manager, so the result is subject to the
            // platform's package visibility rules.
            if (context != null && intent.resolveActivity(context.getPackageManager()) != null) {
                return intent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow as getEnterOptions, but reads the launch options from the service.
     */
    @WorkerThread
    @Override
    public void getLaunchOptions(ITUNIChannelCallback<ThingPluginResult<MiniAppOptions>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        doASyncResult(miniAppPluginService.getLaunchOptions(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()),success,fail);
    }

    /**
     * Sync form of getLaunchOptions, with the same env id and extra id arguments.
     */
    @WorkerThread
    @Override
    public ThingPluginResult getLaunchOptionsSync() {
        if (miniAppPluginService == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        return doSyncResult(miniAppPluginService.getLaunchOptions(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()));
    }

    /**
     * The service null check here guards getCapsuleButtonRectBean, which calls the service without
     * checking. A null rectangle then becomes a separate error with its own message.
     */
    @WorkerThread
    @Override
    public void getMenuButtonBoundingClientRect(ITUNIChannelCallback<ThingPluginResult<CapsuleButtonRectBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        CapsuleButtonRectBean menuRect = getCapsuleButtonRectBean();
        if (menuRect != null) {
            TUNIResultUtil.success(success, menuRect);
        } else {
            TUNIResultUtil.error(fail,TUNIPluginError.INTERNAL_ERROR, "-1", "CapsuleButtonRectBean is null");
        }
    }

    /**
     * Sync form of getMenuButtonBoundingClientRect, with the same two failure cases.
     */
    @WorkerThread
    @Override
    public ThingPluginResult getMenuButtonBoundingClientRectSync() {
        if (miniAppPluginService == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        CapsuleButtonRectBean menuRect = getCapsuleButtonRectBean();
        if (menuRect != null) {
            return TUNIResultUtil.syncSuccess(menuRect);
        } else {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "CapsuleButtonRectBean is null");
        }
    }

    /** -----------------小程序配置 ----------------**/
    private static final String ERROR_DESC = "Version Problem,None Config Service";

    /**
     * When the context or its extra env is missing, the response is returned with config left
     * unset. Otherwise the config string is looked up by app id, channel id and product id, and
     * parsed with JSON.parse, so config may be an object, an array or a scalar depending on the
     * string.
     */
    private MiniAppConfigResp getMiniAppConfigResp() {
        MiniAppConfigResp resp = new MiniAppConfigResp();
        if (context != null && context.getExtraEnv() != null) {
            String configJson = mAbsPlatformConfigService.getPlatformConfigString(context.getAppId(), context.getExtraEnv().getChannelId(), context.getExtraEnv().getProductId());
            resp.config = JSON.parse(configJson);
        }
        return resp;
    }

    /**
     * Only the presence of the config service decides failure. A missing context still succeeds,
     * with config unset.
     */
    @Override
    public void getMiniAppConfig(ITUNIChannelCallback<ThingPluginResult<MiniAppConfigResp>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (mAbsPlatformConfigService != null) {
            TUNIResultUtil.success(success, getMiniAppConfigResp());
            return;
        }
        TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, ERROR_DESC);
    }

    /**
     * Sync form of getMiniAppConfig, with the same single failure case.
     */
    @Override
    public ThingPluginResult getMiniAppConfigSync() {
        if (mAbsPlatformConfigService != null) {
            return TUNIResultUtil.syncSuccess(getMiniAppConfigResp());
        }
        return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, ERROR_DESC);
    }

    /**
     * effectPage "current" selects the current page only. Any other value, including null, passes
     * false; the constant-first equals keeps a null effectPage from throwing.
     */
    @Override
    public void hiddenRedBot(@NonNull RedBodReq param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IContainerView containerView = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (containerView != null) {
            containerView.hideRedBot(param.key, "current".equals(param.effectPage));
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail,TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    /**
     * The service returns a map, which doASyncNullResult turns into success or an error depending
     * on the reserved key.
     */
    @Override
    public void hideBoardTitleIcon(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        doASyncNullResult(miniAppPluginService.hideBoardTitleIcon(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()), success, fail);
    }

    @Override
    public ThingPluginResult hideBoardTitleIconSync() {
        if (miniAppPluginService == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        return doSyncNullResult(miniAppPluginService.hideBoardTitleIcon(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()));
    }

    /**
     * A missing container view is reported with MINIAPP_MENU_BUTTON_CAN_NOT_HIDE rather than
     * INTERNAL_ERROR.
     */
    @Override
    public void hideMenuButton(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IContainerView containerView = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (containerView != null) {
            containerView.hideMenuButton();
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_MENU_BUTTON_CAN_NOT_HIDE, "-1", "Page view is null.");
        }
    }

    /**
     * The mini app's custom page loading view is hidden through the container. Failure only means
     * no container view was found.
     */
    @Override
    public void hideRenderLoading(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IContainerView containerView = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (containerView != null) {
            containerView.hideCustomMiniAppPageLoading();
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail ,TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    /**
     * The status bar is hidden through the container view, so the call needs the current mini
     * app's fragment to be found.
     */
    @Override
    public void hideStatusBar(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IContainerView containerView = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (containerView != null) {
            containerView.hideStatusBar();
            TUNIResultUtil.success(success);
        }else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "current page is null.");
        }
    }

    /**
     * Sends the mini app id to the login endpoint and succeeds only when the reply parses as a
     * JSON object containing "authCode". For example, a reply of {"authCode":"abc"} yields code
     * "abc".
     */
    @Override
    public void login(@NonNull LoginBean param, ITUNIChannelCallback<ThingPluginResult<LoginResult>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        Map<String, Object> mapV = new HashMap<>();
        mapV.put("miniProgramId", getMiniAppId());
        GZLWrapper.INSTANCE.asyncRequest("thing.m.miniprogram.auth.login", "1.0", mapV, String.class, new OnResponseListener<String>() {
            @Override
            public void onFailure(BusinessResponseWrapper wrapper, String errorCode, String errorMessage) {
                // The error code and message are taken from the wrapper, not from the errorCode
                // and errorMessage parameters.
                TUNIResultUtil.error(fail, TUNIPluginError.ATOP_REQUEST_ERROR, wrapper.getErrorCode(), wrapper.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponseWrapper wrapper, String data, String bizId) {
                // A parse failure is caught and leaves jsonObject null, so malformed data falls
                // into the MINIAPP_AUTH_CODE_FAIL branch instead of throwing.
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSON.parseObject(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the presence of the key is checked. A key present with a JSON null value
                // still succeeds, with a null code.
                if (jsonObject != null && jsonObject.containsKey("authCode")) {
                    LoginResult loginResult = new LoginResult();
                    loginResult.code = jsonObject.getString("authCode");
                    TUNIResultUtil.success(success, loginResult);
                } else {
                    TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_AUTH_CODE_FAIL);
                }
            }
        });
    }

    /**
     * extraData is handed to the service unchanged. Completion and errors come from the service
     * callback, as in exitMiniProgram.
     */
    @WorkerThread
    @Override
    public void navigateBackMiniProgram(@NonNull BackMiniProgramBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        miniAppPluginService.navigateBackMiniProgram(getUniContext(), param.extraData, new IGZLResultCallback2<TUNIPluginError>() {
            @Override
            public void onSuccess(TUNIPluginError result) {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onFail(TUNIPluginError error) {
                TUNIResultUtil.error(fail, error);
            }
        });
    }

    /**
     * Adds no cleanup of its own beyond the base class.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity. There is no
     * resolve check first, so a URL with no handler surfaces as a caught exception. That
     * exception, like any other, becomes MINIAPP_OPEN_THIRD_APP_URL_FAIL with the exception's
     * message.
     */
    @Override
    public void openURL(@NonNull OpenURLBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param.url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            TUNIResultUtil.success(success);
        } catch (Exception exception) {
            TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_OPEN_THIRD_APP_URL_FAIL, exception.getMessage());
        }
    }

    /**
     * The pre-download service is looked up on each call rather than in the constructor. A missing
     * service is checked before the id, and a null or empty id fails with INCORRECT_PARAM.
     */
    @Override
    public void preDownloadMiniApp(@NonNull PreDownloadMiniAppParams param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsMiniAppPreService miniAppPreService = (AbsMiniAppPreService) MicroContext.findServiceByInterface(AbsMiniAppPreService.class.getName());
        if (miniAppPreService != null) {
            if (!TextUtils.isEmpty(param.miniAppId)) {
                // The preload is started with a null callback, so the success reported next only
                // confirms that the request was handed over, not that the download finished.
                miniAppPreService.preloadMiniApp(param.miniAppId, param.miniAppVersion, null);
                TUNIResultUtil.success(success);
            } else {
                TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "-1", "mini app id is null");
            }
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "AbsMiniAppPreService impl is null");
        }
    }

    @Override
    public void reloadMiniProgram(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Reload is possible only when the inherited context is a BaseMiniContext. Any other
        // context, including null, fails with UNDEFINED_METHOD.
        if (this.context instanceof BaseMiniContext) {
            ((BaseMiniContext) this.context).reloadMiniProgram();
            TUNIResultUtil.success(success);
            return;
        }
        TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_METHOD, "-1", "Not find miniappContext, not support reloadMiniProgram");
    }

    @Override
    public void resetBoardMenus(@NonNull BoardMenusBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Each BoardItemBean becomes a GZLBoardItem in the same order. param.menus must be
        // non-null for the loop, and an empty list is passed through as an empty list.
        IContainerView containerView = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (containerView != null) {
            List<GZLBoardItem> menusList = new ArrayList<>();
            for (BoardItemBean item :param.menus) {
                menusList.add(new GZLBoardItem(item.key, item.iconPath, item.text,item.isShow));
            }
            containerView.resetBordMenus("current".equals(param.effectPage), menusList);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    @Override
    public void resetSystemMenus(@NonNull BoardMenusBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Same conversion as resetBoardMenus, but the list is applied as system menus.
        IContainerView containerView = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (containerView != null) {
            List<GZLBoardItem> menusList = new ArrayList<>();
            for (BoardItemBean item : param.menus) {
                menusList.add(new GZLBoardItem(item.key, item.iconPath, item.text,item.isShow));
            }
            containerView.resetSystemMenus("current".equals(param.effectPage), menusList);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }


    /**
     * 设置小程序页面背景色
     */
    @Override
    public void setBackgroundColor(@NonNull BackgroundColorBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The same container call serves color and image. The second argument true tells it the
        // value is a color, while setBackgroundImage passes false with an image URL.
        IContainerView containerView = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (containerView != null) {
            containerView.setMiniAppPageBackground(param.color, true);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail,TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    /**
     * 设置小程序页面背景图片
     */
    @Override
    public void setBackgroundImage(@NonNull BackgroundImageBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // false tells the shared background call that imageUrl is an image rather than a color.
        IContainerView containerView = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (containerView != null) {
            containerView.setMiniAppPageBackground(param.imageUrl, false);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    /**
     * 设置自定义面板小图标
     */
    @Override
    public void setBoardIcon(@NonNull BoardIconBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The icon is passed to the service with the env id and extra id, and the returned map
        // decides success or failure.
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        doASyncNullResult(miniAppPluginService.setBoardIcon(param.icon, getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()), success, fail);

    }

    /**
     * Sync form of setBoardIcon, converted by doSyncNullResult.
     */
    @NonNull
    @Override
    public ThingPluginResult setBoardIconSync(@NonNull BoardIconBean param) {
        if (miniAppPluginService == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        return doSyncNullResult(miniAppPluginService.setBoardIcon(param.icon, getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()));
    }

    /**
     * 设置自定义面板title
     */
    @WorkerThread
    @Override
    public void setBoardTitle(@NonNull BoardBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Requires a context with an extra env. The title goes to the service, and the returned
        // map's reserved key decides the outcome.
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        doASyncNullResult(miniAppPluginService.setBoardTitle(param.title, getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()), success, fail);

    }

    /**
     * Sync form of setBoardTitle, with the same arguments and checks.
     */
    @WorkerThread
    @NonNull
    @Override
    public ThingPluginResult setBoardTitleSync(@NonNull BoardBean param) {
        if (miniAppPluginService == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        return doSyncNullResult(miniAppPluginService.setBoardTitle(param.title, getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()));
    }


    /**
     * 设置小程序页面旋转
     */
    @Override
    public void setPageOrientation(@NonNull OrientationBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Uses getActivity(), not the context's activity. Orientation is supported only when that
        // activity implements IMiniAppPageOrientation. When reverse is set, the type is passed
        // through LoginUtils.concat with the suffix "_reverse" before it is applied.
        Activity activity = getActivity();
        if (activity instanceof IMiniAppPageOrientation) {
            String orientationType = param.pageOrientation;
            if (param.reverse) {
                orientationType = LoginUtils.concat(orientationType, "_reverse");
            }
            ((IMiniAppPageOrientation) activity).setPageOrientation(orientationType);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_ORIENTATION_NOT_SUPPORT);
        }
    }

    /**
     * 显示自定义面板
     */
    @Override
    public void showBoard(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The board is shown through the container view. Failure only means no container view was
        // found.
        IContainerView containerView = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (containerView != null) {
            containerView.showBoard();
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    /**
     * Mirror of hideBoardTitleIcon, using the same env id and extra id and the same map handling.
     */
    @Override
    public void showBoardTitleIcon(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        doASyncNullResult(miniAppPluginService.showBoardTitleIcon(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()), success, fail);
    }

    /**
     * Sync form of showBoardTitleIcon.
     */
    @Override
    public ThingPluginResult showBoardTitleIconSync() {
        if (miniAppPluginService == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        return doSyncNullResult(miniAppPluginService.showBoardTitleIcon(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()));
    }

    /**
     * Uses the same MINIAPP_MENU_BUTTON_CAN_NOT_HIDE code as hideMenuButton when no container view
     * is found.
     */
    @Override
    public void showMenuButton(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IContainerView containerView = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (containerView != null) {
            containerView.showMenuButton();
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_MENU_BUTTON_CAN_NOT_HIDE, "-1", "Page view is null.");
        }
    }

    /**
     * Counterpart of hiddenRedBot, with the same "current" rule for effectPage.
     */
    @Override
    public void showRedBot(@NonNull RedBodReq param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IContainerView containerView = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (containerView != null) {
            containerView.showRedBot(param.key, "current".equals(param.effectPage));
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    /**
     * Counterpart of hideStatusBar, with the same error message when no page is found.
     */
    @Override
    public void showStatusBar(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IContainerView containerView = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (containerView != null) {
            containerView.showStatusBar();
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "-1", "current page is null.");
        }

    }


    /**
     * Reads "extraId" from the context's extra bundle. It returns null when the context, the
     * bundle or the key is missing. The value is passed both to the service calls and to fragment
     * matching.
     */
    @Nullable
    private String getMiniAppExtraId() {
        TUNIContext tuniContext = getUniContext();
        BaseBundle bundle = tuniContext != null ? tuniContext.getExtraBundle() : null;
        return bundle != null ? bundle.getString("extraId", null) : null;
    }


    /**
     * Returns the extra env's env id, which serves as the app id when matching fragments. It
     * returns "" when there is no context, but requires getExtraEnv to be non-null when there is
     * one.
     */
    private String getMiniAppId() {
        TUNIContext tuniContext = getUniContext();
        if (tuniContext != null) {
            return tuniContext.getExtraEnv().getEnvId();
        }
        return "";
    }

    /**
     * Adds the current extra id, so every page method matches on both app id and extra id.
     */
    private IContainerView getCurrentFragment(Activity activity, String appId) {
        return getCurrentFragment(activity, appId, getMiniAppExtraId());
    }

    /**
     * Waits up to about one second for the activity's fragments, then searches up to three levels
     * of fragments for the container of the given mini app.
     */
    private IContainerView getCurrentFragment(Activity activity, String appId, @Nullable String extraId) {
        // Any activity that is not a FragmentActivity, including null, yields null at once,
        // without waiting.
        if (activity instanceof FragmentActivity) {
            List<Fragment> list = new ArrayList<>();
            int totalWaitTime = 0;
            // The sleep comes before each read, so the caller blocks for at least 200 ms even when
            // fragments already exist. Reads happen at 200, 400, 600, 800, 1000 and 1200 ms, so
            // there are at most six reads and about 1.2 s of blocking. An interrupted sleep does
            // not add to totalWaitTime.
            while (list.isEmpty() && totalWaitTime <= 1000) {
                try {
                    Thread.sleep(200);
                    totalWaitTime += 200;
                    list = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            for (Fragment fragment : list) {
                // A fragment matches only when it implements IUniScrollManagerSpec, reports itself
                // as the current fragment for this app id and extra id, and is also an
                // IContainerView.
                boolean isCurrentFragment = (fragment instanceof IUniScrollManagerSpec) && ((IUniScrollManagerSpec) fragment).isCurrentMiniAppFragment(appId, extraId);
                // A matching top-level fragment is returned at once. Otherwise its children, and
                // each child's own children, are searched in order, and the first match wins. For
                // example, with the activity holding a host fragment that holds the container
                // fragment, the host fails the test and the child is returned.
                if (!(isCurrentFragment && (fragment instanceof IContainerView))) {
                    try {
                        List<Fragment> fragmentList2 = fragment.getChildFragmentManager().getFragments();
                        if (!fragmentList2.isEmpty()) {
                            for (Fragment fragment2 : fragmentList2) {
                                boolean isCurrentFragment2 = (fragment2 instanceof IUniScrollManagerSpec) && ((IUniScrollManagerSpec) fragment2).isCurrentMiniAppFragment(appId, extraId);
                                if (isCurrentFragment2 && (fragment2 instanceof IContainerView)) {
                                    return (IContainerView) fragment2;
                                }
                                // The third level is searched for every second-level fragment that
                                // did not match itself. The search stops there, so containers
                                // nested deeper are not found.
                                List<Fragment> fragmentList3 = fragment2.getChildFragmentManager().getFragments();
                                if (!fragmentList3.isEmpty()) {
                                    for (Fragment fragment3 : fragmentList3) {
                                        boolean su3 = (fragment3 instanceof IUniScrollManagerSpec) && ((IUniScrollManagerSpec) fragment3).isCurrentMiniAppFragment(appId, extraId);
                                        if (su3 && (fragment3 instanceof IContainerView)) {
                                            return (IContainerView) fragment3;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An exception while walking one top-level fragment's descendants is
                        // caught, so the search goes on with the next top-level fragment.
                        e.printStackTrace();
                    }
                } else {
                    return (IContainerView) fragment;
                }
            }
        }
        return null;
    }

    /**
     * Returns the window of the context's activity, or null when the context or its activity is
     * missing.
     */
    private Window getCurrentWindow() {
        Activity activity = null;
        TUNIContext tuniContext = getUniContext();
        if (tuniContext != null) {
            activity = tuniContext.getActivity();
        }
        if (activity != null) {
            return activity.getWindow();
        }
        return null;
    }

}
