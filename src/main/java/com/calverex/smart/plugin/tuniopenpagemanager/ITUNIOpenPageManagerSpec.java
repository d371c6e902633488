/*
 * Declares what the open-page plug-in offers: opening or preloading device panels, returning home
 * to a panel, opening web, settings and other apps' pages, handing back a result, and event
 * channels. Channel use runs registerChannel with an eventId and eventName, emitChannel by
 * eventName, and unRegisterChannel by that eventId, while onReceiveMessage delivers messages
 * tagged with the registering eventId. All calls except openThirdAppSync and onReceiveMessage
 * answer through success and fail callbacks; openThirdAppSync returns its result directly.
 */
package com.calverex.smart.plugin.tuniopenpagemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.ActivityResultBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.BackToPanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.CanOpenThirdAppBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelMessageParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventEmitChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventOffChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.OpenDefaultBrowserUrlBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PreloadPanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.SettingPageBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.ThirdAppBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.WebViewBean;

/** The open-page plug-in's methods (panels, web pages, settings, other apps, event channels) and its message event. */
public interface ITUNIOpenPageManagerSpec {

    /**
     * BackToPanelParams carries the same device id, extra info and initial props that openPanel
     * takes, plus removeUIInfo.
     */
    void backToHomeAndOpenPanel(@NonNull BackToPanelParams params, ITUNIChannelCallback<ThingPluginResult> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    void emitChannel(@NonNull EventEmitChannelParams params, ITUNIChannelCallback<ThingPluginResult> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes no callbacks; the eventId it carries is the one a page gave registerChannel.
     */
    void onReceiveMessage(EventChannelMessageParams params);

    void openAppSystemSettingPage(@NonNull SettingPageBean settingPageBean, ITUNIChannelCallback<ThingPluginResult> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    void openInnerH5(WebViewBean params, ITUNIChannelCallback<ThingPluginResult> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    void openPanel(@NonNull PanelParams params, ITUNIChannelCallback<ThingPluginResult> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes a PanelBean with a ui id and panel info overrides instead of the PanelParams that
     * openPanel takes.
     */
    @Deprecated
    void openRNPanel(PanelBean bean, ITUNIChannelCallback<ThingPluginResult> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    void openSystemSettingPage(@NonNull SettingPageBean settingPageBean, ITUNIChannelCallback<ThingPluginResult> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Its success carries a CanOpenThirdAppBean saying whether the app could be opened;
     * openThirdAppSync takes the same ThirdAppBean.
     */
    void openThirdApp(@NonNull ThirdAppBean bean, ITUNIChannelCallback<ThingPluginResult<CanOpenThirdAppBean>> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    ThingPluginResult openThirdAppSync(@NonNull ThirdAppBean bean);

    void openUrlForceDefaultBrowser(@NonNull OpenDefaultBrowserUrlBean bean, ITUNIChannelCallback<ThingPluginResult> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * PreloadPanelParams holds the same device id and extra info as openPanel but no initial
     * props.
     */
    void preloadPanel(@NonNull PreloadPanelParams params, ITUNIChannelCallback<ThingPluginResult> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    void registerChannel(@NonNull EventChannelParams event, ITUNIChannelCallback<ThingPluginResult> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    void setActivityResult(@NonNull ActivityResultBean params, ITUNIChannelCallback<ThingPluginResult> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    void unRegisterChannel(@NonNull EventOffChannelParams params, ITUNIChannelCallback<ThingPluginResult> success,
        ITUNIChannelCallback<ThingPluginResult> fail);
}
