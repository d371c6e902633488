// Stand-in for the maker's UI kit view ThingNativeSceneAutoCardViewV6: the style-6 automation card;
// the older card's views with image arrow and switch and a warning subtitle.
package com.calverex.smart.uibizcomponents.sceneAutoCard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardViewV6;

public class ThingNativeSceneAutoCardViewV6 extends ThingNativeSceneAutoCardView implements ISceneAutoCardViewV6 {
    private final ImageView ivArrow;
    private final ImageView ivSwitch;

    public ThingNativeSceneAutoCardViewV6(Context context) {
        this(context, null);
    }

    public ThingNativeSceneAutoCardViewV6(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivArrow = new ImageView(context);
        ivSwitch = new ImageView(context);
        addView(ivSwitch);
        addView(ivArrow);
        feature.setMinWidth(343);
        feature.setPadMinWidth(478);
    }

    @Override public void setExceptionSubtitle(String text) { subTitle.setText(text); }
    @Override public ImageView obtainIvArrowIcon() { return ivArrow; }
    @Override public ImageView obtainIvSwitchIcon() { return ivSwitch; }
    @Override public TextView obtainTvTitle() { return title; }
    @Override public void setSwitchVisibility(int visibility) { ivSwitch.setVisibility(visibility); switchIcon.setVisibility(visibility); }
}
