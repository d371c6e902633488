// Stand-in for the maker's UI component bean AutoCardSceneIcon: one icon of a scene card, either an
// image (its URL and status) or the arrow between conditions and actions.
package com.calverex.smart.uibizcomponents.sceneAutoCard.bean;

public class AutoCardSceneIcon {
    private final String mainImageUrl;
    private final int status;
    private final boolean isArrow;

    public AutoCardSceneIcon(String mainImageUrl, int status) {
        this.mainImageUrl = mainImageUrl;
        this.status = status;
        this.isArrow = false;
    }

    public AutoCardSceneIcon(boolean isArrow) {
        this.mainImageUrl = null;
        this.status = -1;
        this.isArrow = isArrow;
    }

    public String getMainImageUrl() { return mainImageUrl; }

    public boolean isArrow() { return isArrow; }

    private int localIcon;
    private String fallbackImageUrl;
    private int errorIcon;
    private boolean tapToRun;
    private String bgColor;
    private String coverIcon;

    /**
     * An image: the cloud URL when there is one, else the local drawable; errorIcon shows when
     * neither loads.
     */
    public AutoCardSceneIcon(String mainImageUrl, int localIcon, String fallbackImageUrl, int errorIcon, boolean isArrow) {
        this.mainImageUrl = mainImageUrl;
        this.status = -1;
        this.isArrow = isArrow;
        this.localIcon = localIcon;
        this.fallbackImageUrl = fallbackImageUrl;
        this.errorIcon = errorIcon;
    }

    /** A tap-to-run scene run by an automation: its icon on the scene's colour and cover. */
    public AutoCardSceneIcon(int localIcon, boolean tapToRun, String bgColor, String coverIcon) {
        this.mainImageUrl = null;
        this.status = -1;
        this.isArrow = false;
        this.localIcon = localIcon;
        this.tapToRun = tapToRun;
        this.bgColor = bgColor;
        this.coverIcon = coverIcon;
    }

    public int getLocalIcon() { return localIcon; }
    /** The local drawable shown when there is no URL. */
    public int getMainImageDrawableRes() { return localIcon; }
    /** A status badge shows only where one was given; these icons carry none. */
    public boolean isShowStatusIcon() { return false; }
    public String getStatusImageUrl() { return null; }
    public int getStatusImageDrawableRes() { return 0; }
    public int getErrorIcon() { return errorIcon; }
    public boolean isTapToRun() { return tapToRun; }
    public String getBgColor() { return bgColor; }
    public String getCoverIcon() { return coverIcon; }
}

