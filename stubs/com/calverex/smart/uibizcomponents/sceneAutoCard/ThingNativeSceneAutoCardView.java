// Stand-in for the maker's UI kit view ThingNativeSceneAutoCardView: the older automation card, a
// plain column of title, subtitle, icon row, switch and arrow.
package com.calverex.smart.uibizcomponents.sceneAutoCard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView;
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon;
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.SceneAutoCardViewFeatureBean;

import java.util.ArrayList;
import java.util.List;

public class ThingNativeSceneAutoCardView extends LinearLayout implements ISceneAutoCardView {
    protected final TextView title;
    protected final TextView subTitle;
    protected final TextView arrow;
    protected final TextView switchIcon;
    protected final HorizontalViewGroup devContainer;
    protected final TextView invalidIcon;
    protected final SceneAutoCardViewFeatureBean feature = new SceneAutoCardViewFeatureBean();
    private final List<AutoCardSceneIcon> icons = new ArrayList<>();
    private boolean switchOn;

    public ThingNativeSceneAutoCardView(Context context) {
        this(context, null);
    }

    public ThingNativeSceneAutoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        subTitle = new TextView(context);
        arrow = new TextView(context);
        switchIcon = new TextView(context);
        devContainer = new HorizontalViewGroup(context);
        invalidIcon = new TextView(context);
        invalidIcon.setVisibility(GONE);
        addView(title);
        addView(subTitle);
        addView(devContainer);
        addView(switchIcon);
        addView(arrow);
        addView(invalidIcon);
        feature.setMinWidth(300);
        feature.setPadMinWidth(384);
    }

    @Override public SceneAutoCardViewFeatureBean getFeature() { return feature; }
    @Override public void setTitle(String text) { title.setText(text); }
    @Override public void setSubTitle(String text) { subTitle.setText(text); }
    @Override public TextView obtainTvSubTitle() { return subTitle; }
    @Override public TextView obtainTvArrowIcon() { return arrow; }
    @Override public TextView obtainTvSwitchIcon() { return switchIcon; }
    @Override public ViewGroup obtainVgDevContainer() { return devContainer; }

    @Override
    public void setSwitchState(boolean on) {
        switchOn = on;
        switchIcon.setSelected(on);
    }

    @Override public boolean getSwitchState() { return switchOn; }

    @Override
    public void setDeviceIcons(List<AutoCardSceneIcon> list) {
        icons.clear();
        if (list != null) icons.addAll(list);
    }

    /** The icons the card shows, in order. */
    public List<AutoCardSceneIcon> getDeviceIcons() { return icons; }

    @Override public void showInvalidIcon(boolean show) { invalidIcon.setVisibility(show ? VISIBLE : GONE); }
    @Override public void setRightTopArrowClickListener(View.OnClickListener l) { arrow.setOnClickListener(l); }
    @Override public void setSwitchIconClickListener(View.OnClickListener l) { switchIcon.setOnClickListener(l); }
}
