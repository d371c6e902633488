// Stand-in for the maker's UI kit scene tab navigation bar wrapper: a frame hosting the
// configured bar view; no bar component is configured in this build, so it hosts the native one.
package com.calverex.smart.uibizcomponents.scenesnav.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav;

public class SceneNavWrapper extends FrameLayout {
    public SceneNavWrapper(Context context) {
        super(context);
    }

    public SceneNavWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private IThingSceneNav delegate;

    /** The hosted bar: the native one, as no other bar component is configured. */
    public IThingSceneNav getDelegate() {
        if (delegate == null) delegate = new com.calverex.smart.uibizcomponents.scenesnav.ThingNativeSceneNav(getContext());
        return delegate;
    }

    public void setDelegateView(android.view.View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
