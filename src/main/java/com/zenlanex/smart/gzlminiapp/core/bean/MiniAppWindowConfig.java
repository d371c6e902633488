/*
 * Holds the window defaults from app-config.json as plain fields with getters and setters. It
 * merges and validates nothing, so colours, text styles, the navigation style and the orientation
 * stay as the raw strings given. Nested values are a GZLSkeletonDrawingBean for the loading art
 * and two CustomBoardItem lists for the menus. The getters return these by reference, so a change
 * made through them also changes this config.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/** The window block of a mini-app's app-config.json: the defaults its pages take. */
public class MiniAppWindowConfig {
    /**
     * Colours are kept as strings and are never parsed here. A malformed value only shows up
     * wherever it is finally turned into a colour.
     */
    private String navigationBarBackgroundColor;
    private String navigationBarTextStyle;
    private String navigationBarTitleText;
    private String navigationStyle;
    private String backgroundColor;
    private String backgroundTextStyle;
    /**
     * boardMenus and systemMenus are two independent lists, and both stay null when they are never
     * set. Readers must check for null before they iterate.
     */
    private List<CustomBoardItem> boardMenus;
    private List<CustomBoardItem> systemMenus;
    /**
     * The boolean flags all default to false. When a config says nothing, pull-down refresh is off
     * and the home and menu buttons are not marked hidden.
     */
    private boolean enablePullDownRefresh;
    /**
     * The default is -1 rather than 0, so a config that omits this distance can be told apart from
     * one that sets it to 0. A deserialiser that finds the key overwrites the -1.
     */
    private int onReachBottomDistance = -1;
    private String pageOrientation;
    private boolean hideHomeButton;
    private boolean hideMenuButton;
    /**
     * Stays null when the window has no skeletonDrawing block.
     */
    private GZLSkeletonDrawingBean skeletonDrawing;

    public String getNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    public void setNavigationBarBackgroundColor(String navigationBarBackgroundColor) {
        this.navigationBarBackgroundColor = navigationBarBackgroundColor;
    }

    public String getNavigationBarTextStyle() {
        return navigationBarTextStyle;
    }

    public void setNavigationBarTextStyle(String navigationBarTextStyle) {
        this.navigationBarTextStyle = navigationBarTextStyle;
    }

    public String getNavigationBarTitleText() {
        return navigationBarTitleText;
    }

    public void setNavigationBarTitleText(String navigationBarTitleText) {
        this.navigationBarTitleText = navigationBarTitleText;
    }

    public String getNavigationStyle() {
        return navigationStyle;
    }

    public void setNavigationStyle(String navigationStyle) {
        this.navigationStyle = navigationStyle;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundTextStyle() {
        return backgroundTextStyle;
    }

    public void setBackgroundTextStyle(String backgroundTextStyle) {
        this.backgroundTextStyle = backgroundTextStyle;
    }

    public List<CustomBoardItem> getBoardMenus() {
        return boardMenus;
    }

    public void setBoardMenus(List<CustomBoardItem> boardMenus) {
        this.boardMenus = boardMenus;
    }

    public List<CustomBoardItem> getSystemMenus() {
        return systemMenus;
    }

    public void setSystemMenus(List<CustomBoardItem> systemMenus) {
        this.systemMenus = systemMenus;
    }

    public boolean isEnablePullDownRefresh() {
        return enablePullDownRefresh;
    }

    public void setEnablePullDownRefresh(boolean enablePullDownRefresh) {
        this.enablePullDownRefresh = enablePullDownRefresh;
    }

    public int getOnReachBottomDistance() {
        return onReachBottomDistance;
    }

    public void setOnReachBottomDistance(int onReachBottomDistance) {
        this.onReachBottomDistance = onReachBottomDistance;
    }

    public String getPageOrientation() {
        return pageOrientation;
    }

    public void setPageOrientation(String pageOrientation) {
        this.pageOrientation = pageOrientation;
    }

    public boolean isHideHomeButton() {
        return hideHomeButton;
    }

    public void setHideHomeButton(boolean hideHomeButton) {
        this.hideHomeButton = hideHomeButton;
    }

    public boolean isHideMenuButton() {
        return hideMenuButton;
    }

    public void setHideMenuButton(boolean hideMenuButton) {
        this.hideMenuButton = hideMenuButton;
    }

    public GZLSkeletonDrawingBean getSkeletonDrawing() {
        return skeletonDrawing;
    }

    public void setSkeletonDrawing(GZLSkeletonDrawingBean skeletonDrawing) {
        this.skeletonDrawing = skeletonDrawing;
    }
}
