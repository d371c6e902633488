/*
 * Describes one tab: its page path, two icon paths and a label. getText resolves the label as an
 * i18n key for the given app, while getOriginText returns it as stored.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import java.io.Serializable;

/**
 *
 *
 *         "list": [
 * 			{
 * 				"pagePath": "lib/cloud/index.js",
 * 				"text": "云生态",
 * 				"iconPath": "assets/image/device_icon.png",
 * 				"selectedIconPath": "assets/image/device_icon.png"
 *        }
 * 		]
 */
@Keep
public class MiniAppTabBarItem implements Serializable {

    private String iconPath;
    private String pagePath;
    private String selectedIconPath;
    private String text;

    public String getIconPath() {
        return iconPath;
    }

    public String getOriginText() {
        return text;
    }

    public String getPagePath() {
        // A null path becomes "", so callers can compare or concatenate it without a null check.
        return pagePath == null ? "" : pagePath;
    }

    public String getSelectedIconPath() {
        return selectedIconPath;
    }

    /**
     * Passes the stored label as an i18n key; the result depends on the app's language strings.
     */
    public String getText(MiniApp app) {
        return GZLMiniAppUtil.getLangStringByI18nKey(app, text);
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setSelectedIconPath(String selectedIconPath) {
        this.selectedIconPath = selectedIconPath;
    }

    public void setText(String text) {
        this.text= text;
    }
}
