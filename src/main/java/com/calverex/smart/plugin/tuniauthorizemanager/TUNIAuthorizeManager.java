/*
 * Exposes mini-app authorization to plugin callers by mapping a scope string to Android runtime
 * permissions, checking them through a chain of per-API-level checkers and, when any are missing,
 * requesting them from the current Activity. Pending requests are stored under their request code
 * so the later permission result can be routed back to the success or fail callback of the call
 * that started it. getSetting builds a scope-to-boolean map from the mini-app permission service
 * plus the status checks, and the policy calls are passed through to a shared policy manager.
 */
package com.calverex.smart.plugin.tuniauthorizemanager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPermissionService;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ITUNIPermissionCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizeBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.CallbackBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.SettingBean;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.AbsPermissionChain;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.Android10AboveCheckPermission;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.Android12AboveCheckPermission;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.Android13AboveCheckPermission;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.Android6AboveCheckPermission;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.AndroidDefaultCheckPermission;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TUNIAuthorizeManager extends ThingBaseUniPlugin implements ITUNIAuthorizeManagerSpec, ITUNIPermissionCallback {

    /**
     * Pending authorize requests keyed by Android request code; an entry is added just before
     * requestPermissions and removed once its result is handled.
     */
    private SparseArray<CallbackBean> callbacks = new SparseArray<>(2);

    /**
     * uni 构造方法
     */
    public TUNIAuthorizeManager(TUNIContext context) {
        super(context);
    }

    /**
     * 检测是否有全部权限
     *
     * @param grantResults 权限请求结果
     * @return 是否有全部权限
     */
    private boolean checkHasAllPermission(@NonNull int[] grantResults) {
        // An empty result array counts as not granted, so a request that comes back with no
        // results reports failure; a single denied entry is also enough to fail.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 获取授权状态
     *
     * @param scope    对应的sope值
     * @param authMap  授权map
     * @param callback 结果回调
     */
    private void getAuthorizeStatus(String scope, final Map<String, Boolean> authMap, final ITUNIChannelCallback<ThingPluginResult> callback) {
        AuthorizeBean authorizeBean = new AuthorizeBean();
        authorizeBean.scope = scope;

        // The success path marks the scope true in authMap; the fail path parses the error payload
        // and either records false for the not-authorized code or reports the error to callback.
        authorizeStatus(authorizeBean,
                data -> markScopeGranted(scope, data, authMap),
                data -> updateScopeStatusFromResponse(authMap, scope, callback, data));
    }

    /**
     * 根据scope获取对应的权限
     *
     * @param scope scope值
     */
    @Nullable
    private String[] getPermissions(String scope) {
        // Scopes not listed return null, which callers turn into UNDEFINED_SCOPE_PERMISSION_ERROR;
        // "scope.userInfo" is absent because both callers answer it before calling this.
        switch (scope) {
            case "scope.camera":
                return new String[]{Manifest.permission.CAMERA};
            case "scope.userLocation":
                return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
            case "scope.userLocationBackground":
                return new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            case "scope.userPreciseLocation":
                // Precise location needs both coarse and fine, so checking or requesting it always
                // covers the coarse permission as well.
                return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            case "scope.record":
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case "scope.bluetooth":
                return new String[]{
                        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT
                };
            case "scope.writePhotosAlbum":
                // On API 33 and above the album scope maps to no runtime permission, so an empty
                // array is returned and callers report success without prompting.
                if (Build.VERSION.SDK_INT < 33) {
                    return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                } else {
                    return new String[]{};
                }
            default:
                return null;
        }
    }

    @Override
    public void authorize(AuthorizeBean authorizeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Checks run in this order: no Activity fails at once, userInfo succeeds without touching
        // Android permissions, an unknown scope fails, an empty list or all-granted succeeds, and
        // only then is a system prompt shown.
        Activity activity = getActivity();
        if (activity == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        if (TextUtils.equals(authorizeBean.scope, "scope.userInfo")) {
            TUNIResultUtil.success(success);
            return;
        }
        String[] permissions = getPermissions(authorizeBean.scope);
        if (permissions == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SCOPE_PERMISSION_ERROR);
            return;
        }
        if (permissions.length == 0) {
            TUNIResultUtil.success(success);
            return;
        }
        if (checkHasAllPermission(activity, permissions)) {
            TUNIResultUtil.success(success);
            return;
        }
        // The callbacks are stored before requestPermissions so the entry already exists when
        // onRequestPermissionsResult arrives with the same code.
        int requestCode = RequestCodeGenerator.generateRequestCode();
        CallbackBean callbackBean = new CallbackBean();
        callbackBean.fail = fail;
        callbackBean.success = success;
        callbacks.put(requestCode, callbackBean);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    @Override
    public void authorizeStatus(AuthorizeBean authorizeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Same checks as authorize, but it never prompts: a missing permission is reported through
        // fail as APP_NO_PERMISSION_ERROR.
        Activity activity = getActivity();
        if (activity == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        if (TextUtils.equals(authorizeBean.scope, "scope.userInfo")) {
            TUNIResultUtil.success(success);
            return;
        }

        String[] permissions = getPermissions(authorizeBean.scope);
        if (permissions == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SCOPE_PERMISSION_ERROR);
            return;
        }
        if (permissions.length == 0) {
            TUNIResultUtil.success(success);
            return;
        }

        if (checkHasAllPermission(activity, permissions)) {
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.APP_NO_PERMISSION_ERROR);
        }
    }

    @Override
    public void getSetting(final ITUNIChannelCallback<ThingPluginResult<SettingBean>> success, final ITUNIChannelCallback<ThingPluginResult> fail) {
        final Map<String, Boolean> authMap = new HashMap<>();

        // A checkPermission result of 0 maps userInfo to true and any other value to false; with
        // no registered service the scope is false.
        AbsMiniAppPermissionService service = MicroContext.findServiceByInterface(AbsMiniAppPermissionService.class.getName());
        if (service != null) {
            authMap.put("scope.userInfo", (service.checkPermission(this.context, this.context.getAppId()) == 0));
        } else {
            authMap.put("scope.userInfo", false);
        }

        // Only location and photo album statuses are queried here; their results reach authMap
        // through the lambdas in getAuthorizeStatus, and fail receives errors other than the
        // not-authorized code.
        getAuthorizeStatus("scope.userLocation", authMap, fail);
        getAuthorizeStatus("scope.writePhotosAlbum", authMap, fail);

        SettingBean settingBean = new SettingBean();
        // The bean holds the same map instance the status callbacks write into, not a copy.
        settingBean.authSetting = authMap;
        TUNIResultUtil.success(success, settingBean);
    }

    @Override
    public void authorizePolicyStatus(@NonNull AuthorizePolicyStatusReqBean params, ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyStatusRespBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Both policy calls hand their parameters and callbacks unchanged to the
        // AuthorizePolicyManager singleton.
        AuthorizePolicyManager.getInstance().authorizePolicyStatus(params, success, fail);
    }

    @Override
    public void authorizePolicy(@NonNull AuthorizePolicyReqBean authorizePolicyRequest, ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyRespBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        AuthorizePolicyManager.getInstance().authorizePolicy(authorizePolicyRequest, success, fail);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results whose code is not in the map are ignored; a matched entry is deleted after its
        // callback runs, so a repeated code cannot fire it twice.
        CallbackBean callbackBean = callbacks.get(requestCode);
        if (callbackBean != null) {
            if (checkHasAllPermission(grantResults)) {
                TUNIResultUtil.success(callbackBean.success);
            } else {
                TUNIResultUtil.error(callbackBean.fail, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            }
            callbacks.delete(requestCode);
        }
    }

    private boolean checkHasAllPermission(@NonNull Activity activity, @NonNull String[] permissions) {
        // A new chain is built on every call, linked from the highest threshold down: 33, 31, 29,
        // 23, 19. check starts at the head with the device SDK and uses the first link at or below
        // it; on SDK 30, for example, the 33 and 31 links are skipped and the 29 link checks the
        // permissions it covers.
        AbsPermissionChain chainTiramisu = new Android13AboveCheckPermission(Build.VERSION_CODES.TIRAMISU);
        AbsPermissionChain chainS = new Android12AboveCheckPermission(Build.VERSION_CODES.S);
        AbsPermissionChain chainQ = new Android10AboveCheckPermission(Build.VERSION_CODES.Q);
        AbsPermissionChain chainM = new Android6AboveCheckPermission(Build.VERSION_CODES.M);
        AbsPermissionChain chainDefault = new AndroidDefaultCheckPermission(Build.VERSION_CODES.KITKAT);

        chainTiramisu.setNextChain(chainS);
        chainS.setNextChain(chainQ);
        chainQ.setNextChain(chainM);
        chainM.setNextChain(chainDefault);

        return chainTiramisu.check(Build.VERSION.SDK_INT, activity, permissions);
    }

    /**
     * The payload is ignored; any success response marks the scope granted.
     */
    private static void putGrantedScope(final Map<String, Boolean> authSetting, final String key, final String payload) {
        authSetting.put(key, true);
    }

    /**
     * errorCode 9004 表示未授权，其余错误回调失败
     */
    private static void handleScopeStatusResponse(final Map<String, Boolean> authSetting, final String key, final ITUNIChannelCallback<ThingPluginResult> callback, final String payload) {
        try {
            final JSONObject json = new JSONObject(payload);
            // A payload that is not JSON or lacks an integer errorCode throws JSONException, which
            // is rethrown unchecked to the caller.
            final int errorCode = json.getInt("errorCode");
            if (errorCode == 9004) {
                authSetting.put(key, false);
                return;
            }

            // Any other error code leaves the map untouched for this key; the callback gets
            // UNDEFINED_SCOPE_PERMISSION_ERROR instead.
            TUNIResultUtil.error(
                    callback,
                    TUNIPluginError.UNDEFINED_SCOPE_PERMISSION_ERROR
            );
        } catch (final JSONException jex) {
            throw new RuntimeException(jex);
        }
    }

    /**
     * Takes the map first, while markScopeGranted below takes the key first; each forwards to its
     * private helper in that helper's own argument order.
     */
    public static void updateScopeStatusFromResponse(Map<String, Boolean> authSetting, String key, ITUNIChannelCallback<ThingPluginResult> callback, String payload) {
        handleScopeStatusResponse(authSetting, key, callback, payload);
    }

    public static void markScopeGranted(String key, String payload, Map<String, Boolean> authSetting) {
        putGrantedScope(authSetting, key, payload);
    }
}
