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
}
