/*
 * Registers the app's icon font with React Native under the family name "iconfont". The icon-font
 * service is looked up once, when the lazily created singleton is first used; if no service is
 * registered, initFonts does nothing.
 */
package com.calverex.smart.panel.react_native.utils;

import android.graphics.Typeface;

import com.facebook.react.views.text.ReactFontManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;

/**
 * 字体管理器
 */
public class FontManager {

    private AbsIconFontService iconFontService;

    private FontManager() {
        iconFontService = (AbsIconFontService) MicroContext.getServiceManager()
                .findServiceByInterface(AbsIconFontService.class.getName());
    }

    public static class Holder {
        /**
         * The Holder class loads on the first getInstance call, so the service lookup happens then
         * rather than at app start.
         */
        static final FontManager INSTANCE = new FontManager();
    }

    public static FontManager getInstance() {
        return Holder.INSTANCE;
    }

    public void initFonts() {
        if (iconFontService != null) {
            Typeface typeface = iconFontService.loadIconFont();
            //将图标字体注册给ReactNative
            ReactFontManager.getInstance().addCustomFont("iconfont", typeface);
        }
    }
}
