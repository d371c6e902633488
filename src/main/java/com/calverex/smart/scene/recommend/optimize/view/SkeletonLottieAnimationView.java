/*
 * Lottie view that sizes itself from its current drawable: the width comes from the measure spec
 * and the height follows the drawable's aspect ratio, ignoring the height spec; with no drawable,
 * the normal Lottie measurement applies.
 */
package com.calverex.smart.scene.recommend.optimize.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

public class SkeletonLottieAnimationView extends LottieAnimationView {

    public SkeletonLottieAnimationView(Context context) {
        super(context);
    }

    public SkeletonLottieAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Height keeps the drawable's ratio and rounds up; for example, intrinsic 200 wide by
            // 100 high with width 360 gives 100 / 200 * 360 = 180.
            int height = (int)Math.ceil((float) drawable.getIntrinsicHeight() /
                    drawable.getIntrinsicWidth() * width);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
