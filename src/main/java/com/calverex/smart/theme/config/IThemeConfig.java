/*
 * Declares the whole surface of the theme configuration in four groups: loading the theme and size
 * JSON, switching pad mode and the default theme, resolving fonts, dimensions and colours by type,
 * name or key, and handing out the loaded beans.
 */
package com.calverex.smart.theme.config;

import com.calverex.smart.theme.config.bean.SizeBean;
import com.calverex.smart.theme.config.bean.SizeConfigBean;
import com.calverex.smart.theme.config.bean.ThemeBean;
import com.calverex.smart.theme.config.bean.ThemeConfigBean;
import com.calverex.smart.theme.config.type.ThemeType;

/** The theme configuration: colours, fonts and sizes of the light and dark themes. */
public interface IThemeConfig {
    void loadTheme(String configJson, boolean useDefaultTheme);

    void loadTheme(String configJson, boolean useDefaultTheme, boolean forceUseConfigJson);

    void loadSizeConfig(String sizeConfigJson);

    void setPad(boolean isPad);

    void setTheme(boolean useDefaultTheme);

    String getFont(ThemeType type);

    float getDimen(String type);

    /**
     * Foreground colours come in four overloads: against a background theme type, optionally
     * within a given ThemeBean, or against a raw background colour int, optionally with
     * forceMRule.
     */
    int getThemeForegroundColor(ThemeType foregroundThemeType, ThemeType backgroundThemeType, ThemeBean themeBean);

    int getThemeForegroundColor(ThemeType foregroundThemeType, ThemeType backgroundThemeType);

    int getThemeForegroundColor(ThemeType foregroundThemeType, int bgColor);

    int getThemeForegroundColor(ThemeType foregroundThemeType, int bgColor, boolean forceMRule);

    String getThemeForegroundColorRGBAForCSS(ThemeType foregroundThemeType, int bgColor);

    int getThemeColor(ThemeType type);

    int getThemeColor(ThemeType type, ThemeBean themeBean);

    int getCustomColorByKey(String key);

    /**
     * Custom colours by key; the second form takes a default from the caller.
     */
    int getCustomColorByKey(String key, int defaultColor);

    SizeBean getSizeBean();

    SizeConfigBean getOverallSizeConfigBean();

    SizeConfigBean getAdjustedOverallSizeConfigBean();

    ThemeConfigBean getThemeConfigBean();

    ThemeBean getCurrentThemeBean();

    ThemeBean getLightThemeBean();

    ThemeBean getDarkThemeBean();
}
