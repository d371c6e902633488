// Stand-in for the maker's UI kit contract IOneClickGoItemView: a tap-to-run scene card (icon,
// title, action count, right-top icon).
package com.calverex.smart.uibizcomponents.oneClickGo.api;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean;

public interface IOneClickGoItemView {
    OneClickGoItemViewFeatureBean getFeature();

    ImageView obtainSdvIcon();

    TextView obtainRightTopIconTv();

    void setRightTopIconOnClickListener(View.OnClickListener onClickListener);

    void setTitle(String title);

    void setActionNum(String actionNum);

    void setActionNum(int actionNumRes);

    void setCbLinkageStatus(boolean checked);


    /** Shows the icon font of that name at the card's right top; a card without one ignores it. */
    default void setRightTopIcon(String iconName) {
    }

    /** Loads the scene icon; a card that needs a background colour with it ignores this form. */
    default void setSdvIcon(String imageUrl) {
    }
}
