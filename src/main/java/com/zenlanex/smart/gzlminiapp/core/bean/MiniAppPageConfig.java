/*
 * Holds one page's display settings, read from and written to JSON by fastjson; pagePath is set
 * separately and left out of serialization. Two kinds of getter sit side by side: no-arg and
 * original* getters return the stored strings, while getters taking an appId or MiniApp resolve
 * them. That resolution fills unset colors from the app's theme, looks the title up as an i18n
 * key, and turns a color text style into white or black. getNavigatorBarTextColor builds on
 * getNavigationBarTextStyle(appId) to turn that style into a hex color.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLNavigationStyle;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * 页面配置
 */
@Keep
public class MiniAppPageConfig implements Serializable {

    /**
     * 窗口的背景色
     */
    private String backgroundColor;

    /**
     * 下拉 loading 的样式
     */
    private String backgroundTextStyle;

    /**
     * 选项卡目录
     */
    private List<CustomBoardItem> boardMenus;

    /**
     * 是否禁用滚动
     */
    private boolean disableScroll;

    /**
     * 是否开启下拉刷新
     */
    private boolean enablePullDownRefresh;

    /**
     * 手动关闭加载中
     */
    private boolean manualHideLoading;

    /**
     * 导航栏背景颜色
     */
    private String navigationBarBackgroundColor;

    /**
     * 导航栏左侧图片
     */
    private String navigationBarLeftImage;

    /**
     * 导航栏文字样式，可为 black / white 或颜色值
     */
    private String navigationBarTextStyle;

    /**
     * 原生导航栏中的标题文字内容
     */
    private String navigationBarTitleText;

    /**
     * 原生导航栏的样式
     */
    private String navigationStyle;

    /**
     * 屏幕旋转设置
     */
    private String pageOrientation;

    /**
     * 页面路径
     */
    @JSONField(serialize = false)
    private String pagePath;

    /**
     * 骨架屏
     */
    private GZLSkeletonDrawingBean skeletonDrawing;

    /**
     * 系统按钮目录
     */
    private List<CustomBoardItem> systemMenus;

    /**
     * 页面上拉触底事件触发时距页面底部距离
     */
    private int onReachBottomDistance = -1;

    /**
     * 是否隐藏菜单按钮
     */
    private boolean hideMenuButton = false;

    /**
     * 是否隐藏home按钮
     */
    private boolean hideHomeButton = false;


    /**
     * 获取窗口背景色，未配置时使用主题色
     */
    public String getBackgroundColor(String appId) {
        // The theme adapter is looked up for this appId on every call, and its B1 color, run
        // through formatColor, is passed as the fallback for an unset backgroundColor.
        return GZLColorUtil.resolveColor(appId, backgroundColor, GZLColorUtil.formatColor(AppThemeUtil.getThemeAdapterForApp(appId).get_B1_Color()));
    }

    public List<CustomBoardItem> getBoardMenus() {
        return boardMenus;
    }

    /**
     * 获取导航栏背景色，未配置时使用主题色
     */
    public String getNavigationBarBackgroundColor(String appId) {
        // Uses the same theme B1 fallback as getBackgroundColor, so an unset navigation bar and an
        // unset window get the same default color.
        return GZLColorUtil.resolveColor(appId, navigationBarBackgroundColor, GZLColorUtil.formatColor(AppThemeUtil.getThemeAdapterForApp(appId).get_B1_Color()));
    }

    /**
     * 获取左侧图片内容
     */
    public String getNavigationBarLeftImage() {
        return navigationBarLeftImage;
    }

    /**
     * 获取原始的导航栏文字样式
     */
    public String getNavigationBarTextStyle() {
        return navigationBarTextStyle;
    }

    /**
     * 获取导航栏的标题，按多语言解析
     */
    public String getNavigationBarTitleText(MiniApp app) {
        // The stored title is treated as an i18n key for this app; use getNavigationBarTitleText()
        // or originalNavigationBarTitleText for the unresolved string.
        return GZLMiniAppUtil.getLangStringByI18nKey(app, navigationBarTitleText);
    }

    /**
     * 获取原生导航栏的样式
     */
    public String getNavigationStyle() {
        return navigationStyle;
    }

    /**
     * 获取原生导航栏的样式
     */
    public GZLNavigationStyle getNavigationStyleValue() {
        // A null or empty style maps to DEFAULT without attempting an enum lookup.
        if (TextUtils.isEmpty(navigationStyle)) {
            return GZLNavigationStyle.DEFAULT;
        }

        try {
            // Upper-casing with Locale.ENGLISH makes matching independent of the device locale, so
            // "custom" or "Custom" both map to CUSTOM; an unknown name throws
            // IllegalArgumentException and falls back to DEFAULT.
            return GZLNavigationStyle.valueOf(navigationStyle.toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            return GZLNavigationStyle.DEFAULT;
        }
    }

    // 仅用于获取导航栏的标题颜色
    public String getNavigatorBarTextColor(String appId) {
        // Works on the converted style, so a color value is first reduced to "white" or "black".
        // For example, a style that isDark reports as dark becomes "white" and returns "#ffffff".
        // The conversion runs again for each comparison.
        if ("white".equals(this.getNavigationBarTextStyle(appId))) {
            //使用亮色
            return "#ffffff";
        } else if ("black".equals(this.getNavigationBarTextStyle(appId))) {
            //使用暗色
            return "#000000";
        }
        // Reached only when the converted style is neither "white" nor "black", e.g. empty, null
        // or a non-color word; resolveColor then gets the theme's B1_N1 color as its fallback.
        return GZLColorUtil.resolveColor(appId, this.getNavigationBarTextStyle(appId), GZLColorUtil.formatColor(AppThemeUtil.getThemeAdapterForApp(appId).get_B1_N1_Color()));
    }

    /**
     * 获取页面上拉触底距离
     *
     * @return 没有时默认返回 -1
     */
    public int getOnReachBottomDistance() {
        return onReachBottomDistance;
    }

    /**
     * 获取屏幕旋转配置
     */
    public String getPageOrientation() {
        return pageOrientation;
    }

    /**
     * 获取页面路径
     */
    public String getPagePath() {
        return pagePath;
    }

    public GZLSkeletonDrawingBean getSkeletonDrawing() {
        return skeletonDrawing;
    }

    public List<CustomBoardItem> getSystemMenus() {
        return systemMenus;
    }

    public boolean isDisableScroll() {
        return disableScroll;
    }

    public boolean isEnablePullDownRefresh() {
        // disableScroll wins: disableScroll=true with enablePullDownRefresh=true yields false.
        return !disableScroll && enablePullDownRefresh;
    }

    public boolean isHideHomeButton() {
        return hideHomeButton;
    }

    public boolean isHideMenuButton() {
        return hideMenuButton;
    }

    public boolean isManualHideLoading() {
        return manualHideLoading;
    }

    public boolean isNavigationStyleCustom() {
        // True only when navigationStyle, compared case-insensitively, names CUSTOM; empty or
        // unknown styles count as DEFAULT.
        return GZLNavigationStyle.CUSTOM == getNavigationStyleValue();
    }

    /**
     * Unlike getNavigatorBarTextColor, this reads the raw style with no color conversion, so only
     * the exact string "white" gives true; "black", color values such as "#000000" and anything
     * else give false.
     */
    public boolean isStatusBarDark() {
        if ("white".equals(this.getNavigationBarTextStyle())) {
            //使用亮色
            return true;
        } else if ("black".equals(this.getNavigationBarTextStyle())) {
            //使用暗色
            return false;
        }
        return false;
    }

    /**
     * The original* getters return the stored strings with no theme, color or i18n resolution.
     */
    public String originalBackgroundColor() {
        return backgroundColor;
    }

    public String originalBackgroundTextStyle() {
        return backgroundTextStyle;
    }

    public String originalNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    public String originalNavigationBarTextStyle() {
        return navigationBarTextStyle;
    }

    public String originalNavigationBarTitleText() {
        return navigationBarTitleText;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundTextStyle(String backgroundTextStyle) {
        this.backgroundTextStyle = backgroundTextStyle;
    }

    public void setBoardMenus(List<CustomBoardItem> boardMenus) {
        this.boardMenus = boardMenus;
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    public void setEnablePullDownRefresh(boolean enablePullDownRefresh) {
        this.enablePullDownRefresh = enablePullDownRefresh;
    }

    public void setHideHomeButton(boolean hideHomeButton) {
        this.hideHomeButton = hideHomeButton;
    }

    public void setHideMenuButton(boolean hideMenuButton) {
        this.hideMenuButton = hideMenuButton;
    }

    public void setManualHideLoading(boolean manualHideLoading) {
        this.manualHideLoading = manualHideLoading;
    }

    public void setNavigationBarBackgroundColor(String navigationBarBackgroundColor) {
        this.navigationBarBackgroundColor = navigationBarBackgroundColor;
    }

    public void setNavigationBarLeftImage(String navigationBarLeftImage) {
        this.navigationBarLeftImage = navigationBarLeftImage;
    }

    public void setNavigationBarTextStyle(String navigationBarTextStyle) {
        this.navigationBarTextStyle = navigationBarTextStyle;
    }

    public void setNavigationBarTitleText(String navigationBarTitleText) {
        this.navigationBarTitleText = navigationBarTitleText;
    }

    public void setNavigationStyle(String navigationStyle) {
        this.navigationStyle = navigationStyle;
    }

    public void setOnReachBottomDistance(int onReachBottomDistance) {
        this.onReachBottomDistance = onReachBottomDistance;
    }

    public void setPageOrientation(String pageOrientation) {
        this.pageOrientation = pageOrientation;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setSkeletonDrawing(GZLSkeletonDrawingBean skeletonDrawing) {
        this.skeletonDrawing = skeletonDrawing;
    }

    public void setSystemMenus(List<CustomBoardItem> systemMenus) {
        this.systemMenus = systemMenus;
    }

    // 配置为颜色值时按其深浅转换为 white / black，否则原样返回
    public String getNavigationBarTextStyle(String appId) {
        // Decides whether the stored style is a color value or a plain keyword such as white or
        // black.
        boolean isColor;
        // A null or empty style is not a color and is returned unchanged, as null or "".
        if (TextUtils.isEmpty(navigationBarTextStyle)) {
            isColor = false;
        } else if (navigationBarTextStyle.contains("--app-")) {
            isColor = true;
        } else {
            // Trimming and lowercasing apply only to the checks: " #FFF " is tested as "#fff", but
            // the untrimmed original is what isDark receives.
            String style = navigationBarTextStyle.toLowerCase().trim();
            // Prefix tests cover hex, rgb(a) and hsl(a) notations plus the literal "initial".
            if (style.equals("initial") || style.startsWith("#") || style.startsWith("rgb") || style.startsWith("rgba")
                    || style.startsWith("hsl") || style.startsWith("hsla")) {
                isColor = true;
            } else {
                // Anything else counts as a color only if it is a key in
                // GZLColorUtil.NAMED_COLORS.
                isColor = GZLColorUtil.NAMED_COLORS.containsKey(style);
            }
        }
        // Colors become "white" when isDark reports them dark and "black" otherwise; non-colors
        // are returned exactly as stored.
        return isColor ? GZLColorUtil.isDark(appId, navigationBarTextStyle) ? "white" : "black" : navigationBarTextStyle;
    }

    /**
     * Like the other no-arg getters below, returns the stored value with no appId-based
     * resolution.
     */
    public String getNavigationBarTitleText() {
        return navigationBarTitleText;
    }

    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public String getNavigationBarBackgroundColor() {
        return this.navigationBarBackgroundColor;
    }
}
