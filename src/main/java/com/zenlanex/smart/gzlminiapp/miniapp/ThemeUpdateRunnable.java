/*
 * Applies a light or dark theme switch in two passes chosen by mode. Mode 0 rebuilds the cached
 * common-constants script from its asset, reinitialises the theme config, then posts a mode-1 copy
 * of itself to the main looper. Any other mode walks every open mini app and reloads its themed
 * config when it has no custom theme and the needed config files exist. It then notifies each app
 * and broadcasts a ThemeChangeModel to native listeners.
 */
package com.zenlanex.smart.gzlminiapp.miniapp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.event.IThemeChangeEvent;
import com.zenlanex.smart.gzlminiapp.core.event.ThemeChangeModel;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.calverex.android.eventbus.ThingLiveBus;

import java.util.Collection;

public final class ThemeUpdateRunnable implements Runnable {
  public final int mode;
  public final boolean dark;
  
  public ThemeUpdateRunnable(boolean isDark, int mode) {
    this.mode = mode;
    this.dark = isDark;
  }

  private void updateStep1() {
    boolean isDark = dark;
    String jsCode = GZLFileUtils.readAssetAsString(
            GZLWrapper.INSTANCE.getApplication(),
            "mini_app_js/gzlConstantCommon.js"
    );
    if (!TextUtils.isEmpty(jsCode)) {
      String filled;
      // Template filling runs under the GZLJSCache class lock. An empty or missing asset leaves
      // the previous fallback in place.
      synchronized (GZLJSCache.class) {
        filled = GZLJSCache.fillTemplate(jsCode, "", true);
      }
      GZLJSCache.constantCommonFallback = filled;
    }
    AppThemeUtil.INSTANCE.initConfig();
    // Step two is handed to the main thread rather than run here, carrying the same dark flag.
    new Handler(Looper.getMainLooper()).post(new ThemeUpdateRunnable(isDark, 1));
  }
  
  private void updateStep2() {
    boolean isDark = dark;
    GZLMiniAppManager miniAppManager = GZLMiniAppManager.getInstance();

    for (MiniApp app : (Collection<MiniApp>) miniAppManager.miniApps.values()) {
      // Null entries are skipped. Every non-null app gets onThemeChange afterwards, whether or not
      // its config was reloaded.
      if (app != null) {
        GZLMiniAppConfig miniAppConfig = app.miniAppConfig;
        if (miniAppConfig != null) {
          if (!miniAppConfig.isCustomTheme()) {
            MiniAppInfo miniAppInfo = app.miniAppInfo;
            if (miniAppInfo == null) {
              app.getLogTag().logE("miniAppInfo is null");
            } else {
              String root = app.getExtraBundle().getString("path", "");
              // Dark mode needs both app-config.dark.json and app-config.json; light mode needs
              // only app-config.json. If either is missing, the old config stays and only an error
              // is logged.
              if (isDark && !GZLMiniAppConfigManager.isConfigFileExists(miniAppInfo, root, "app-config.dark.json")) {// 深色设置,但文件不存在
                app.getLogTag().logE("dark theme file is not exist");
              } else if (!GZLMiniAppConfigManager.isConfigFileExists(miniAppInfo, root, "app-config.json")) {
                app.getLogTag().logE("light theme file is not exist");
              } else {
                // 更新 miniAppConfig 配置
                app.miniAppConfig = GZLMiniAppConfigManager.loadThemedConfig(app, app.miniAppInfo, app.getUniqueCode());
                if (app.jsEnv != null) {
                  app.jsEnv.injectThemeInfo();
                }
              }
            }
          }
        }
        // 通知小程序内容变化
        app.onThemeChange(isDark);
      }
    }

    // 通知原生页面内容变化
    ThingLiveBus.of(IThemeChangeEvent.class).onEvent().send(
            new ThemeChangeModel(isDark)
    );
  }
  
  @Override
  public void run() {
    // Only mode 0 runs step one; 1 or any other value runs step two.
    switch (mode) {
      case 0:
        updateStep1();
        break;
      default:
        updateStep2();
        break;
    }
  }
}
