// Stand-in for the maker's UI kit native scene navigation bar: the current home's name.
package com.calverex.smart.uibizcomponents.scenesnav;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav;

public class ThingNativeSceneNav extends FrameLayout implements IThingSceneNav {
    private final TextView homeName;
    private final FeatureBean featureBean = new FeatureBean();

    public ThingNativeSceneNav(Context context) {
        super(context);
        homeName = new TextView(context);
        addView(homeName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public FeatureBean obtainFeatureBean() {
        return featureBean;
    }

    @Override
    public void setHomeName(String name) {
        homeName.setText(name);
    }

    @Override
    public View obtainHomeNameView() {
        return homeName;
    }
}
