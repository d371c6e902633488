// Stand-in for the maker's UI kit widget SceneAutoCardViewWrapper: holds the automation card the
// kit picks (here the older native card) and shows the view it is given.
package com.calverex.smart.uibizcomponents.sceneAutoCard.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingNativeSceneAutoCardView;
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView;

public class SceneAutoCardViewWrapper extends FrameLayout {
    private ISceneAutoCardView delegate;
    private View delegateView;

    public SceneAutoCardViewWrapper(Context context) {
        super(context);
    }

    public SceneAutoCardViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SceneAutoCardViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ISceneAutoCardView getDelegate() {
        if (delegate == null) delegate = new ThingNativeSceneAutoCardView(getContext());
        return delegate;
    }

    public View getDelegateView() { return delegateView; }

    public void setDelegateView(View view) {
        delegateView = view;
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
