// Stand-in for the maker's UI kit widget RecommendCardItemWrapper (a recommended scene card); called members only.
package com.calverex.smart.uibizcomponents.recommendCard.wrapper;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.uibizcomponents.recommendCard.api.IRecommendCardItemView;
import com.facebook.drawee.drawable.ScaleTypeDrawable;
import com.facebook.drawee.drawable.ScalingUtils;

public class RecommendCardItemWrapper extends android.widget.FrameLayout {
    public RecommendCardItemWrapper(Context context) {
        super(context);
    }

    public RecommendCardItemWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendCardItemWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The card the wrapper shows: a title and a hot count on a plain background. */
    private Card delegate;

    public IRecommendCardItemView getDelegate() {
        if (delegate == null) delegate = new Card(getContext());
        return delegate;
    }

    public void setDelegateView(android.view.View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static final class Card extends android.widget.LinearLayout implements IRecommendCardItemView {
        private final android.widget.TextView title;
        private final android.widget.TextView hotCount;
        private final ScaleTypeDrawable background;
        private String backgroundUri;

        Card(Context context) {
            super(context);
            setOrientation(VERTICAL);
            title = new android.widget.TextView(context);
            hotCount = new android.widget.TextView(context);
            addView(title);
            addView(hotCount);
            background = new ScaleTypeDrawable(new android.graphics.drawable.ColorDrawable(0x1F000000),
                    ScalingUtils.ScaleType.CENTER_CROP);
            setBackground(background);
        }

        @Override
        public void setBackgroundImageURI(String uri) { backgroundUri = uri; }

        @Override
        public ScaleTypeDrawable obtainBackground() { return background; }

        @Override
        public void setTitle(String text) { title.setText(text); }

        @Override
        public void setHotCount(String text) { hotCount.setText(text); }
    }
}
