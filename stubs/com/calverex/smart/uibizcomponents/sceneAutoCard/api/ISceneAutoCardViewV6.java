// Stand-in for the maker's UI kit contract ISceneAutoCardViewV6: the style-6 automation card, with
// image arrow and switch and a warning subtitle.
package com.calverex.smart.uibizcomponents.sceneAutoCard.api;

import android.widget.ImageView;
import android.widget.TextView;

public interface ISceneAutoCardViewV6 extends ISceneAutoCardView {
    void setExceptionSubtitle(String subTitle);

    ImageView obtainIvArrowIcon();

    ImageView obtainIvSwitchIcon();

    TextView obtainTvTitle();

    void setSwitchVisibility(int visibility);
}
