/*
 * Holds route names, extra keys, mode values and request codes for the account security screens,
 * plus static helpers that open those screens through UrlRouter. Each gesture helper builds a
 * UrlBuilder for one route. It attaches a mode string under MODE_TYPE and, except for the guide, a
 * request code, then executes it. The bind helpers read the signed-in user from UserProxy and
 * choose between a bind and a change-bind Flutter route, and jumpBindPhone also requires the
 * user's phone code to appear in the country config. getUri assembles plain query URIs on the HOST
 * prefix.
 */
package com.calverex.smart.personal.account.security.plug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.country.select.api.service.ICountrySelectService;
import com.calverex.smart.personal.cloud.project.proxy.UserProxy;
import com.calverex.smart.personal.core.PersonalCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SafetyRouteConstants {
    /**
     * Resolved once when the class loads, so HOST and every URI built from it use the scheme
     * UrlRouter reports at that moment.
     */
    public static final String SCHEME = UrlRouter.getScheme();
    public static final String HOST = SCHEME + "://";

    public static final String AUTHORITY_BEAN = "authority_bean";

    public static final String PARAMS_ACTION = "action";

    public static final String GO_TO_DE_AUTHORIZA = "gotoDeAuthorize";
    /**
     * 跳转绑定微信
     */
    public static final String GOTO_KEY_BIND_WECHAT = "GOTO_KEY_BIND_WECHAT";
    /**
     * 跳转解绑微信
     */
    public static final String GOTO_KEY_UNBIND_WECHAT = "GOTO_KEY_UNBIND_WECHAT";
    /**
     * 跳转绑定line
     */
    public static final String GOTO_KEY_BIND_LINE = "GOTO_KEY_BIND_LINE";
    /**
     * 跳转解绑line
     */
    public static final String GOTO_KEY_UNBIND_LINE = "GOTO_KEY_UNBIND_LINE";


    /**
     * The gesture codes 99–101 and the refresh codes 150–151 are distinct values, so one result
     * handler can tell these launches apart.
     */
    public static final int REQUEST_CREATE_GESTURE = 99;

    public static final int REQUEST_CLOSE_GESTURE = 100;

    public static final int REQUEST_RESET_GESTURE = 101;

    public static final int REQUEST_REFRESH_CLOUD_PROJECT = 150;

    public static final int REQUEST_REFRESH_MANAGER_AUTHORIZATION = 151;

    /**
     * Each gesture helper stores one of the MODE_ values below under this key as a string, so
     * receivers must read it with getString.
     */
    public static final String MODE_TYPE = "mode_type";

    public static final String MODE_CHECK = "1";

    public static final String MODE_SET = "2";

    public static final String MODE_RESET = "3";

    public static final String ACTIVITY_CHECK_SET_GESTURE = "check_set_gesture";

    public static final String ACTIVITY_GESTURE_GUIDE = "gesture_guide";

    public static final String ACTIVITY_CREAT_GESTURE = "creat_gesture";

    public static final String ACTIVITY_RESET_GESTURE = "reset_gesture";


    /**
     * 校验设置手势密码
     * @param context Context
     * @param requestCode int
     * @return boolean
     */
    public static boolean checkSetGesturePasswordCheck(Context context,  int requestCode) {
        // A null Context is the only case that returns false; once routing starts, true is
        // returned without checking what UrlRouter.execute did.
        if (context == null) {
            return false;
        }
        UrlBuilder urlBuilder = new UrlBuilder(context, ACTIVITY_CHECK_SET_GESTURE);
        Bundle bundle = new Bundle();
        bundle.putString(MODE_TYPE, MODE_CHECK);
        urlBuilder.putExtras(bundle);
        urlBuilder.setRequestCode(requestCode);
        UrlRouter.execute(urlBuilder);
        return true;
    }

    /**
     * 创建手势密码
     * @param activity Activity
     * @param entrance String
     * @param requestCode int
     * @return boolean
     */
    public static boolean createGesturePassword(Activity activity,
                                                String entrance, int requestCode) {
        if (activity == null) {
            return false;
        }
        entrance.equals(ACTIVITY_GESTURE_GUIDE);

        UrlBuilder urlBuilder = new UrlBuilder(activity, ACTIVITY_CREAT_GESTURE);
        Bundle bundle = new Bundle();
        bundle.putString(MODE_TYPE, MODE_SET);
        urlBuilder.putExtras(bundle);
        urlBuilder.setRequestCode(requestCode);
        UrlRouter.execute(urlBuilder);
        return true;
    }

    /**
     * 重置手势密码
     * @param activity Activity
     * @param requestCode int
     * @return boolean
     */
    public static boolean resetGesturePassword(Activity activity, int requestCode) {
        if (activity == null) {
            return false;
        }
        UrlBuilder urlBuilder = new UrlBuilder(activity, ACTIVITY_RESET_GESTURE);
        Bundle bundle = new Bundle();
        bundle.putString(MODE_TYPE, MODE_RESET);
        urlBuilder.putExtras(bundle);
        urlBuilder.setRequestCode(requestCode);
        UrlRouter.execute(urlBuilder);
        return true;
    }

    /**
     * 跳转手势密码指南
     * @param activity
     * @return 是否成功跳转
     */
    public static boolean goGuideGesturePassword(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Unlike the other gesture helpers, no mode extra and no request code are attached.
        UrlRouter.execute(new UrlBuilder(activity, ACTIVITY_GESTURE_GUIDE));
        return true;
    }


    public static boolean jumBindEmail(Activity activity) {
        // Without a signed-in user nothing is routed and false is returned; with one, true is
        // returned even when the email is set and the change-bind switch is off, in which case no
        // screen opens.
        IUser userInstance = UserProxy.getUserInstance();
        User user = userInstance != null ? userInstance.getUser() : null;
        if (user == null) {
            return false;
        }
        boolean supportChangeBound = isOpenChangeSwitch();

        // An empty email opens the bind flow, and an existing email opens the change-bind flow
        // only when isOpenChangeSwitch allows it; the boolean argument is false here and true in
        // jumpBindPhone.
        if (TextUtils.isEmpty(user.getEmail())) {
            FlutterRoute.Companion.bindRoute(activity, false, "");
        } else {
            if (supportChangeBound) {
                FlutterRoute.Companion.changeBindRoute(activity, false);
            }
        }

        return true;
    }

    public static boolean jumpBindPhone(Activity activity){

        IUser userInstance = UserProxy.getUserInstance();
        User user = userInstance != null ? userInstance.getUser() : null;
        if (user == null) {
            return false;
        }
        boolean supportChangeBound = isOpenChangeSwitch();

        // This check runs before any routing, so a user whose phone code is missing from the
        // country config gets false and no screen.
        if(!isInWhiteList(activity)){
            return false;
        }

        if (TextUtils.isEmpty(user.getMobile())) {
            FlutterRoute.Companion.bindRoute(activity, true, "");
        } else {
            if (supportChangeBound) {
                FlutterRoute.Companion.changeBindRoute(activity, true);
            }
        }

        return true;
    }

    /**
     * 是否是可以绑定手机号码的区号
     * @param context
     * @return
     */
    public static boolean isInWhiteList(Context context){
        // Allowed phone codes come from the country select service as one comma-separated string,
        // and a missing service or empty string yields false. Example: config "86,1,44" with phone
        // code "1" splits into ["86", "1", "44"], which contains "1", so true. Entries are not
        // trimmed, so "86, 1" would hold " 1" and not match.
        ICountrySelectService service = MicroContext.getServiceManager().findServiceByInterface(CountrySelectService.class.getName());
        IUser userInstance = UserProxy.getUserInstance();
        User user = userInstance != null ? userInstance.getUser() : null;
        if (user == null) {
            return false;
        }
        String region = user.getPhoneCode();
        String allow = service!=null?service.getCountryConfig(context):"";
        if(!TextUtils.isEmpty(allow)){
            List<String> lloww = Arrays.asList(allow.split(","));
            List<String> loww = new ArrayList<String>(lloww);
            if(loww.contains(region)){
                return true;
            }
        }
        return false;
    }

    public static String getUri(String path) {
        return getUri(HOST, path, null);
    }

    public static String getUri(String path, Map<String, String> parameters) {
        return getUri(HOST, path, parameters);
    }

    /**
     * The first argument is used verbatim as the prefix, so callers pass the full prefix such as
     * HOST, including "://". Keys and values are appended as given, in the map's iteration order,
     * with no encoding. Example: HOST, "bind", {a=1, b=2} gives HOST + "bind?a=1&b=2", while a
     * null or empty map gives HOST + "bind" with no question mark.
     */
    public static String getUri(String scheme, String path, Map<String, String> parameters) {

        StringBuilder builder = new StringBuilder(scheme)
                .append(path);
        if (parameters != null && parameters.size() > 0) {
            builder.append("?");

            // Every pair is followed by &, and the last one is deleted after the loop; that
            // deletion is reached only when at least one pair was appended, so the ? is never
            // removed.
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                builder.append(key)        // Param key
                        .append("=")     // Equal
                        .append(value)   // Param value
                        .append("&");    // value separator
            }
            // Delete last &
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    /**
     * 是否支持切换绑定账号功能
     */
    public static boolean isOpenChangeSwitch() {
        return PersonalCore.INSTANCE.isSupportChangeBoundAccount();
    }
}
