/*
 * A text view for a recommended scene that fades in when it gets non-empty text and shrinks and
 * fades out when the text becomes empty. updateRecommendText is the only entry point that changes
 * what is shown. Both animations are posted, so they start after pending layout, and both last 300
 * ms with an accelerating curve. The view also computes its horizontal and vertical padding
 * totals, including the right drawable.
 */
package com.calverex.smart.uibizcomponents.homedevicelinearcard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DeviceRecommendSceneView extends AppCompatTextView {

    private static final String TAG = "DeviceRecommendSceneView";
    /**
     * Starts as the empty string, so an initial empty update is ignored and the first non-empty
     * text triggers a show.
     */
    private String mRecommendText = "";
    private float paddingHeight;
    private float paddingWidth;

    public DeviceRecommendSceneView(Context context) {
        this(context, null);
    }

    private void hideRecommend() {
        post(new Runnable() {
            @Override
            public void run() {
                // The size is read inside the posted runnable, after layout, so the collapse
                // starts from the laid-out width and height.
                final int width = getWidth();
                final int height = getHeight();
                Animation anim = new Animation() {
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        super.applyTransformation(interpolatedTime, t);
                        DeviceRecommendSceneView.this.setAlpha(1 - interpolatedTime);
                        // Width, height and alpha all scale by 1 minus the interpolated time. For
                        // example, a width of 200 at time 0.5 gives 100 px and alpha 0.5.
                        DeviceRecommendSceneView.this.setWidth((int) (width * (1 - interpolatedTime)));
                        DeviceRecommendSceneView.this.setHeight((int) (height * (1 - interpolatedTime)));
                        // The last frame may not reach exactly 1.0, so a 0.99 threshold ends the
                        // collapse. setWidth and setHeight pin both the minimum and maximum size,
                        // so those limits are reset here to let a later show size the view freely.
                        if (interpolatedTime > 0.99) {
                            DeviceRecommendSceneView.this.setVisibility(GONE);
                            DeviceRecommendSceneView.this.setMinimumHeight(0);
                            DeviceRecommendSceneView.this.setMinimumWidth(0);
                            DeviceRecommendSceneView.this.setMaxHeight(Integer.MAX_VALUE);
                            DeviceRecommendSceneView.this.setMaxWidth(Integer.MAX_VALUE);
                        }
                    }
                };
                anim.setDuration(300);
                anim.setInterpolator(new AccelerateInterpolator());
                DeviceRecommendSceneView.this.startAnimation(anim);
            }
        });
    }

    private void initPaddingWidth() {
        // The totals are computed only while either is still zero, so a view with no padding
        // recomputes on every measure. For example, 8 px left and right padding, a 24 px drawable
        // and 4 px drawable padding give 8+8+24+8 = 48.
        if (paddingWidth == 0 || paddingHeight == 0) {
            // Compound drawables come in left, top, right, bottom order, so index 2 is the right
            // drawable.
            Drawable rightDrawable = getCompoundDrawables()[2];
            //drawableRight为null时也安全
            float drawableWidth = rightDrawable != null ? rightDrawable.getIntrinsicWidth() : 0;
            paddingWidth = getPaddingLeft() + getPaddingRight() + drawableWidth + getCompoundDrawablePadding() * 2;
            paddingHeight = getPaddingTop() + getPaddingBottom();
        }
    }

    private void showRecommend() {
        post(new Runnable() {
            @Override
            public void run() {
                // Alpha is set to zero before the view becomes VISIBLE, so the new text never
                // shows at full opacity before the fade begins.
                DeviceRecommendSceneView.this.setAlpha(0);
                DeviceRecommendSceneView.this.setVisibility(VISIBLE);
                DeviceRecommendSceneView.this.setText(mRecommendText);
                Animation anim = new Animation() {
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        super.applyTransformation(interpolatedTime, t);
                        DeviceRecommendSceneView.this.setAlpha(interpolatedTime);
                    }
                };
                anim.setDuration(300);
                anim.setInterpolator(new AccelerateInterpolator());
                DeviceRecommendSceneView.this.startAnimation(anim);
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initPaddingWidth();

    }

    public DeviceRecommendSceneView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceRecommendSceneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaddingWidth();

    }

    /**
     * Null or unchanged text does nothing. Empty text hides the view and any other new text shows
     * it. For example, going from "A" to "" collapses the view, and a second "" does nothing.
     */
    public void updateRecommendText(String info) {
        String oldStr = mRecommendText;
        if (info != null && !oldStr.equals(info)) {

            mRecommendText = info;
            if (TextUtils.isEmpty(mRecommendText)) {
                hideRecommend();
            } else {
                showRecommend();
            }
        }
    }

}
