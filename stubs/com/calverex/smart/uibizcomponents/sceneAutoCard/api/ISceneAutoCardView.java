// Stand-in for the maker's UI kit contract ISceneAutoCardView: an automation card (title, subtitle,
// condition and action icons, on/off switch, arrow to the detail).
package com.calverex.smart.uibizcomponents.sceneAutoCard.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon;
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.SceneAutoCardViewFeatureBean;

import java.util.List;

public interface ISceneAutoCardView {
    SceneAutoCardViewFeatureBean getFeature();

    void setTitle(String title);

    void setSubTitle(String subTitle);

    TextView obtainTvSubTitle();

    TextView obtainTvArrowIcon();

    TextView obtainTvSwitchIcon();

    ViewGroup obtainVgDevContainer();

    void setSwitchState(boolean on);

    boolean getSwitchState();

    void setDeviceIcons(List<AutoCardSceneIcon> icons);

    void showInvalidIcon(boolean show);

    void setRightTopArrowClickListener(View.OnClickListener listener);

    void setSwitchIconClickListener(View.OnClickListener listener);
}
