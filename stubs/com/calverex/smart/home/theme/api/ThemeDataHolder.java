// Stand-in for the home theme framework's theme data: the current theme, the selected tab, each
// tab's alpha and the theme style, as the theme transformers and the personal centre read them.
package com.calverex.smart.home.theme.api;

public interface ThemeDataHolder {
    Float getTabAlpha(String tab);

    String getCurrentTab();

    HomeTheme getHomeTheme();

    int getStyle();
}
