/*
 * Registers app-level resources with the SDK's configuration singletons at startup. initResource
 * passes the theme and push icon IDs to ThingResConfig, then builds the notification for the
 * "service" channel and hands it to ServiceNotification. initTabConfig supplies the bottom-tab
 * titles and colors to ThingTabConfig.
 */
package com.calverex.smart.initializer;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.NotificationHelper;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.constant.ServiceNotification;
import com.calverex.smart.tab.ThingTabConfig;
import com.calverex.stencil.app.ThingResConfig;

import java.util.HashMap;

public class ResourceInitializer {
    public static void initResource(Context context, int themeId, int pushIcon, int largeIcon, int channelName, int channelDesResId) {
        // Capacity 2 matches the two entries put below, and ThingResConfig.init receives them
        // under its own key constants.
        HashMap<String, Integer> stencil = new HashMap<>(2);
        stencil.put(ThingResConfig.THEME_ID, themeId);
        stencil.put(ThingResConfig.PUSH_ICON_RES_ID, pushIcon);
        ThingResConfig.init(stencil);

        // The channel name comes from a fixed string resource, not from the channelName parameter,
        // and an empty string falls back to "default_channel".
        String channelDes = context.getString(R.string.push_channel_default);
        // The title joins the application name and the channelName string with one space, so
        // "MyApp" and "running" give "MyApp running"; channelDesResId supplies the body text.
        Notification notification = new NotificationHelper.Builder(ThingSdk.getApplication())
                .setChannelId("service")
                .setChannelName(TextUtils.isEmpty(channelDes) ? "default_channel" : channelDes)
                .setSmallIconRes(pushIcon)
                .setLargeIconRes(largeIcon)
                .setAutoCancel(false)
                .setTitle(ThingUtil.getApplicationName(ThingSmartSdk.getApplication()) + " " + context.getString(channelName))
                .setText(context.getString(channelDesResId)).build();
        ServiceNotification.getInstance().setNotification(notification);
    }

    public static void initTabConfig(Context context, int homeTitleRes, int sceneTitleRes, int mallTitleRes, int mineTitleRes, int iconColorRes, int drawableAlpha) {
        // mineTitleRes is stored under the "profile" key, while the other three parameters match
        // their keys.
        HashMap<String, Integer> titleMap = new HashMap<>(4);
        titleMap.put("home", homeTitleRes);
        titleMap.put("scene", sceneTitleRes);
        titleMap.put("mall", mallTitleRes);
        titleMap.put("profile", mineTitleRes);
        ThingTabConfig.getInstance().initTitle(titleMap);
        // The tab text color is read from the theme library's thing_theme_color_m5 resource, while
        // iconColorRes goes to both initTitleColor and initDrawableColor.
        int textColor = ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_m5);
        ThingTabConfig.getInstance().initTitleColor(iconColorRes, textColor);
        ThingTabConfig.getInstance().initDrawableColor(iconColorRes, drawableAlpha);
    }
}
