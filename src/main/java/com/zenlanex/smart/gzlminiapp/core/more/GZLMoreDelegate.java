/*
 * Supplies the icons, titles, item order and click handling for the mini app's more panel.
 * Built-in items carry a system_ key and custom set to false; an item's own icon path or text
 * takes priority over the built-in resources for its key. handleItemClick sends custom items to
 * the mini app's event hook and built-in keys to settings, help, the debug toggle, the complaint
 * dialog or a restart. appType 3 switches the settings icon, title and destination to their device
 * versions.
 */
package com.zenlanex.smart.gzlminiapp.core.more;


import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.bean.DevelopInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.sytanix.R;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GZLMoreDelegate {

    /**
     * getIcon, getTitle, buildBoardItems and handleItemClick read it without a null check, while
     * openHelp, openSettings and toggleVConsoleDebug return early when it is null.
     */
    public final MiniApp miniApp;
    public final Context context;

    public GZLMoreDelegate(Context context, MiniApp miniApp) {
        this.miniApp = miniApp;
        this.context = context;
    }

    /**
     * A non-empty icon path is loaded as a bitmap for this mini app; otherwise the key picks a
     * tinted built-in drawable, and unknown keys give null. With no icon path, the key must be
     * non-null, because switching on a null string throws.
     */
    public final Drawable getIcon(final CustomBoardItem item) {
        Context context = this.context;
        MiniApp appInstance = this.miniApp;
        if (!TextUtils.isEmpty(item.getIconPath())) {
            return DrawableUtil.loadBitmapDrawable(context, appInstance, item.getIconPath());
        } else {
            String key = item.getKey();
            switch (key) {
                case "system_setting":
                    return DrawableUtil.getTintedDrawable(context,
                            appInstance.appType == 3 ? R.drawable.miniapp_icon_device_setting : R.drawable.miniapp_icon_setting);
                case "system_help":
                    return DrawableUtil.getTintedDrawable(context, R.drawable.miniapp_icon_help);
                case "system_debug":
                    return DrawableUtil.getTintedDrawable(context, R.drawable.miniapp_icon_vconsole);
                case "system_complaint":
                    return DrawableUtil.getTintedDrawable(context, R.drawable.miniapp_icon_complaint);
                case "system_reload":
                    return DrawableUtil.getTintedDrawable(context, R.drawable.miniapp_icon_reload);
                default:
                    return null;
            }
        }
    }


    /**
     * Non-empty item text is treated as an i18n key and resolved for the mini app; otherwise the
     * key picks a language string, and unknown keys give an empty string.
     */
    public final String getTitle(final CustomBoardItem item) {
        MiniApp appInstance = this.miniApp;
        if (!TextUtils.isEmpty(item.getText())) {

            return GZLMiniAppUtil.getLangStringByI18nKey(appInstance, item.getText());

        } else {
            String key = item.getKey();
            switch (key) {
                case "system_setting":
                    String settingKey = "MINI_PLATFORM_SITE";
                    // For example, a mini app of appType 3 shows the MINI_PLATFORM_DEVICE_SITE
                    // string instead of MINI_PLATFORM_SITE.
                    if (appInstance.appType == 3) {
                        settingKey = "MINI_PLATFORM_DEVICE_SITE";
                    }
                    return GZLMiniAppUtil.getLangStringByKey(appInstance, settingKey);
                case "system_help":
                    return GZLMiniAppUtil.getLangStringByKey(appInstance, "MINI_PLATFORM_FEEDBACK");
                case "system_debug":
                    com.zenlanex.smart.gzlminiapp.core.db.GZLConfigKVManager configKVManager = GZLStorageManager.getConfigKVManager();
                    Context context = this.context;
                    // The label reflects the stored per-app flag, so it offers to close the
                    // console while it is on and to open it while it is off.
                    if (configKVManager.isVConsoleDebugOn(appInstance.miniAppId)) {
                        return context.getString(R.string.miniapp_vconsole_to_close);
                    }
                    return context.getString(R.string.miniapp_vconsole_to_open);
                case "system_complaint":
                    return GZLMiniAppUtil.getLangStringByKey(appInstance, "MINI_PLATFORM_COMPLAINT");
                case "system_reload":
                    return GZLMiniAppUtil.getLangStringByKey(appInstance, "MINI_PLATFORM_RELOAD");
                default:
                    return "";
            }
        }
    }


    /**
     * Default order is setting, reload and help. Complaint is added only when the developer info
     * has a provider type. Debug is added only when the JS console is enabled. The menus for
     * routeName are then merged. A built-in key already in the list is replaced at its own position; any
     * other item is inserted at index i, which shifts later items. Example: defaults [setting,
     * reload, help] and menus [customA, help2] give [customA, setting, reload, help2].
     */
    public final ArrayList buildBoardItems(String routeName) {
        ArrayList arrayList = new ArrayList();
        CustomBoardItem settingItem = new CustomBoardItem();
        settingItem.setKey("system_setting");
        settingItem.setCustom(false);
        arrayList.add(settingItem);


        CustomBoardItem reloadItem = new CustomBoardItem();
        reloadItem.setKey("system_reload");
        reloadItem.setCustom(false);
        arrayList.add(reloadItem);

        CustomBoardItem helpItem = new CustomBoardItem();
        helpItem.setKey("system_help");
        helpItem.setCustom(false);
        arrayList.add(helpItem);


        MiniApp app = this.miniApp;
        MiniAppInfo appInfo = app.miniAppInfo;
        DevelopInfo developerInfo = appInfo != null ? appInfo.getDeveloperInfo() : null;
        // Without a provider type, or with no app info at all, the complaint entry is left out.
        if (developerInfo != null && !TextUtils.isEmpty(developerInfo.providerType)) {
            CustomBoardItem complaintItem = new CustomBoardItem();
            complaintItem.setKey("system_complaint");
            complaintItem.setCustom(false);
            arrayList.add(complaintItem);
        }


        if (GZLMiniAppUtil.isJSConsoleEnabled(app)) {
            CustomBoardItem debugItem = new CustomBoardItem();
            debugItem.setKey("system_debug");
            debugItem.setCustom(false);
            arrayList.add(debugItem);
        }

        // A null or empty menu list returns the defaults unchanged.
        List systemMenus = GZLMiniAppUtil.getSystemMenus(app, routeName);
        boolean hasSet = systemMenus != null && !systemMenus.isEmpty();
        if (hasSet) {
            // 当应用界面配置了相同的系统菜单，系统菜单按应用界面的优先级进行显示
            for (int i = 0; i < systemMenus.size(); i++) {
                CustomBoardItem menuItem = (CustomBoardItem) systemMenus.get(i);
                String key = menuItem.getKey();
                switch (key) {
                    case "system_setting":
                    case "system_help":
                    case "system_debug":
                    case "system_complaint":
                    case "system_reload":
                        int index = -1;
                        String menuKey = menuItem.getKey();
                        // Finds the first existing item with the same key; the lookup only matches
                        // entries that are already in the list.
                        for (int j = 0; j < arrayList.size(); j++) {
                            CustomBoardItem existingItem = (CustomBoardItem) arrayList.get(j);
                            if (existingItem != null && menuKey.equals(existingItem.getKey())) {
                                index = j;
                                break;
                            }
                        }
                        if (index >= 0) {
                            // Swaps in the menu's own item at the same index, so its text, icon
                            // and custom flag replace the default's.
                            arrayList.remove(index);
                            arrayList.add(index, menuItem);
                        } else {
                            // A built-in key that was not added by default, such as system_debug
                            // with the console off, is inserted at i like a custom item; for
                            // example, defaults [setting, reload, help] and menus [system_debug]
                            // give [debug, setting, reload, help].
                            arrayList.add(i, menuItem);
                        }
                        break;
                    default:
                        arrayList.add(i, menuItem);
                        break;
                }

            }
        }
        return arrayList;
    }


    /**
     * Uses the panel help center, labelled with the panel's name, when a device exists for the
     * panel id; otherwise it opens the general help center for the mini app id.
     */
    public final void openHelp() {
        MiniApp app = this.miniApp;
        if (app == null) {
            return;
        }
        String panelId = app.panelId;
        GZLWrapper gzlSmartWrapper = GZLWrapper.INSTANCE;
        if (gzlSmartWrapper.hasDeviceBean(panelId)) {
            gzlSmartWrapper.openPanelHelpCenter(this.context, panelId, gzlSmartWrapper.getPanelName(panelId, null));
        } else {
            gzlSmartWrapper.openHelpCenter(this.context, app.miniAppId);
        }

    }


    /**
     * For appType 3, routes to panelMore with the panel sequence as the group id, the panel id as
     * the device id, and an empty name. Other types start the HD or the normal settings activity,
     * chosen by pad mode, passing the mini app id and the panel id as extraId.
     */
    public final void openSettings() {
        MiniApp miniApp = this.miniApp;
        if (miniApp == null) {
            return;
        }
        if (miniApp.appType == 3) {
            Bundle bundle = new Bundle();
            bundle.putLong("extra_panel_group_id", miniApp.panelSeq);
            bundle.putString("extra_panel_dev_id", miniApp.panelId);
            bundle.putString("extra_panel_name", "");
            GZLWrapper.INSTANCE.route(this.context, "panelMore", bundle);
            return;
        }
        String miniAppId = miniApp.miniAppId;
        String panelId = miniApp.panelId;
        Intent intent;
        if (GZLPadUtil.isNormalPadMode()) {
            intent = new Intent(this.context, GZLMoreSettingHDActivity.class);
        } else {
            intent = new Intent(this.context, GZLMoreSettingActivity.class);
        }
        intent.putExtra("miniAppId", miniAppId);
        intent.putExtra("extraId", panelId);
        this.context.startActivity(intent);
    }

    /**
     * The custom check runs before the key switch, so a custom item that reuses a system_ key
     * still goes to appOnEvent with its key, icon path and text.
     */
    public final void handleItemClick(final CustomBoardItem item) {
        MiniApp app = this.miniApp;
        if (item.isCustom()) {
            app.appOnEvent(item.getKey(), item.getIconPath(), item.getText());
            return;
        }
        String key = item.getKey();
        switch (key) {
            case "system_setting":
                openSettings();
                return;
            case "system_help":
                openHelp();
                return;
            case "system_debug":
                if (app == null) {
                    break;
                }
                // Flips the stored flag, so each tap alternates between on and off.
                toggleVConsoleDebug(!GZLStorageManager.getConfigKVManager().isVConsoleDebugOn(app.miniAppId));
                return;
            case "system_complaint":
                // Without a live current activity, the complaint dialog is not shown.
                final Activity currentActivity = app.contextManager.getCurrentActivity();
                if (currentActivity == null) {
                    break;
                }
                // Assembles the localized title, the copy-email content and a cancel-only footer;
                // both dialog managers inflate their layouts in the current activity.
                FamilyDialog.Builder builder = FamilyDialog.Builder.create()
                        .TitleBuild(new EmailDialogTitleManager(this, currentActivity))
                        .ContentBuild(new CopyEmailContentManager(this, currentActivity, currentActivity))
                        .FooterBuild(new FooterConfirmManager(currentActivity, new CancelFooterListener(),
                                GZLMiniAppUtil.getLangStringByKey(app, "MINI_PLATFORM_CANCEL")));
                Boolean enabled = Boolean.TRUE;
                builder.CancelBuild(enabled).isFromBottom(enabled).hasSpace(true).build().show(currentActivity);
                return;
            case "system_reload":
                GZLMiniAppUtil.restartMiniApp(app);
                return;
            default:
                break;
        }
    }

    /**
     * Saves the flag first, so the change persists even when no activity is available for the
     * prompt. When an activity exists, it shows a prompt that cannot be dismissed, and only its
     * confirm button restarts the mini app to apply the change.
     */
    public final void toggleVConsoleDebug(boolean enabled) {
        MiniApp miniApp = this.miniApp;
        if (miniApp != null) {
            GZLStorageManager.getConfigKVManager().setVConsoleDebugOn(miniApp.miniAppId, enabled);
            WeakReference weakReference = new WeakReference(miniApp.contextManager.getCurrentActivity());
            if (weakReference.get() != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder((Context) weakReference.get());
                builder.setCancelable(false);
                builder.setTitle(R.string.miniapp_vconsole_change_restart_title);
                builder.setPositiveButton(R.string.thing_alert_confirm, (dialog, which) -> GZLMiniAppUtil.restartMiniApp(miniApp));
                Dialog create = builder.create();
                // The activity is checked again just before showing, so no dialog window is opened
                // for an activity that has gone or is finishing.
                if (weakReference.get() != null && !((Activity) weakReference.get()).isFinishing()) {
                    create.show();
                }
            }
        }
    }

}
