// Stand-in for the maker's UI kit widget that hosts the scene tab bar the kit picks (here the
// native bar) and shows the view it is given.
package com.calverex.smart.uibizcomponents.scenesTab.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calverex.smart.uibizcomponents.scenesTab.IThingSceneScenesTab;
import com.calverex.smart.uibizcomponents.scenesTab.ThingNativeSceneScenesTab;

public class SceneScenesTabWrapper extends FrameLayout {
    private IThingSceneScenesTab delegate;

    public SceneScenesTabWrapper(Context context) {
        super(context);
    }

    public SceneScenesTabWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IThingSceneScenesTab getDelegate() {
        if (delegate == null) delegate = new ThingNativeSceneScenesTab(getContext());
        return delegate;
    }

    public void setDelegateView(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
