// Stand-in for the maker's UI kit scene tab navigation bar wrapper: a frame hosting the
// configured bar view; no bar component is configured in this build, so it hosts none.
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

    /** The hosted bar, or null when no bar component is configured. */
    public IThingSceneNav getDelegate() {
        return null;
    }
}
