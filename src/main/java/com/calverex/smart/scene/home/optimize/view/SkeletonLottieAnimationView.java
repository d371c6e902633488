/*
 * Extends the Lottie view only to change measurement; both constructors pass straight to the
 * parent, so attributes from a layout still apply.
 */
package com.calverex.smart.scene.home.optimize.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 骨架屏使用的 AnimationView: 有 drawable 时按宽度和 drawable 宽高比计算高度
 */
public class SkeletonLottieAnimationView extends LottieAnimationView {
    public SkeletonLottieAnimationView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            // Only the width size is used; the height spec and the width mode are ignored, so the
            // view takes whatever width the parent offers.
            int w = View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: a 200x100 drawable at width 360 gives 100/200*360 = 180, and ceil rounds a
            // fraction such as 180.4 up to 181.
            int h = (int)
                    Math.ceil(((float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth() * w));
            setMeasuredDimension(w, h);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public SkeletonLottieAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
