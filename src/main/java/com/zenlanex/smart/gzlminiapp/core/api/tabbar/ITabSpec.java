package com.zenlanex.smart.gzlminiapp.core.api.tabbar;

/**
 * A page host that shows a mini app's tab bar (GZLTabActivity): the tab bar plugin changes it
 * through these calls. Tabs are counted from 0.
 */
public interface ITabSpec {

    void hideTabBar(boolean animation);

    void showTabBar(boolean animation);

    void hideTabBarRedDot(int index);

    void showTabBarRedDot(int index);

    void removeTabBarBadge(int index, String text);

    void setTabBarBadge(int index, String text);

    void setTabBarItem(int index, String text, String iconPath, String selectedIconPath);

    void setTabBarStyle(String color, String selectedColor, String backgroundColor, String borderStyle);
}
