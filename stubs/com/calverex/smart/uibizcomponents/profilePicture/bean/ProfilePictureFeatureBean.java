// Stand-in for the maker's UI kit feature bean of the profile picture (head) component: its icon
// font style, and its navigation background as a colour spec ("@Color(B1)" or "#RRGGBB"), read
// as a colour int through ThingColorUtils (0 when unset).
package com.calverex.smart.uibizcomponents.profilePicture.bean;

import com.calverex.smart.utils.ThingColorUtils;

public class ProfilePictureFeatureBean {
    private String iconfontStyle;
    private String navBackgroundColor;

    public String getIconfontStyle() {
        return iconfontStyle;
    }

    public void setIconfontStyle(String iconfontStyle) {
        this.iconfontStyle = iconfontStyle;
    }

    public int getNavBackgroundColor() {
        return ThingColorUtils.getColor(navBackgroundColor);
    }

    public void setNavBackgroundColor(String navBackgroundColor) {
        this.navBackgroundColor = navBackgroundColor;
    }
}
