/*
 * Draws expanding concentric rings centred in the view, and keeps them moving by requesting a new
 * draw at the end of every frame. Attributes read in the constructor set the colour, the growth
 * per frame, the start size, fill or stroke, and fading. init builds the Paint and the first ring
 * from them, so it must run after they are read. onMeasure fixes mWidth and mHeight, which the
 * drawing uses for the centre and for the radius at which a ring is replaced.
 */
package com.calverex.smart.activator.home.entrance.autoscan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.activator.home.entrance.R;

import java.util.ArrayList;
import java.util.List;

public class RippleView extends View {
    private static final String TAG = "RippleView";
    private Context mContext;
    private int mColor;
    /**
     * Diameter in pixels at which rings start; a new ring begins at half of it.
     */
    private float mCenterWidth;
    private int mDensity;
    private float mHeight;
    private boolean mIsAlpha;
    private boolean mIsFill;
    private Paint mPaint;
    private List<Circle> mRipples;
    /**
     * Pixels added to each ring's radius per frame.
     */
    private float mSpeed;
    private float mWidth;

    /**
     * A ring: width is its current radius in pixels, and alpha is its opacity from 0 to 255.
     */
    public class Circle {
        float width;
        int alpha;

        public Circle(float width, int alpha) {
            this.width = width;
            this.alpha = alpha;
        }
    }

    public RippleView(Context context) {
        this(context, null);
    }

    private void drawInCircle(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < this.mRipples.size(); i++) {
            Circle circle = this.mRipples.get(i);
            this.mPaint.setAlpha(circle.alpha);
            // Drawn with its radius reduced by the stroke width, which is 1dp in pixels.
            canvas.drawCircle(this.mWidth / 2.0f, this.mHeight / 2.0f, circle.width - this.mPaint.getStrokeWidth(), this.mPaint);
            float width = circle.width;
            // A ring past half the view width is replaced by a fresh one at the start size and
            // full opacity, so the number of rings never changes.
            if (width > this.mWidth / 2.0f) {
                this.mRipples.remove(i);
                this.mRipples.add(new Circle(this.mCenterWidth / 2.0f, 255));
            } else {
                if (this.mIsAlpha) {
                    // Opacity falls linearly from 255 at the start radius to 0 at the edge, using
                    // the radius before growth; for example, with width 120 px, start size 0 and
                    // radius 30, it gives (60-30)/(60-0)*255 = 127.
                    circle.alpha = (int) (((this.mWidth / 2.0f) - width) / ((this.mWidth / 2.0f) - (this.mCenterWidth / 2.0d)) * 255.0d);
                }
                circle.width = width + this.mSpeed;
            }
        }
        // Invalidating from inside onDraw schedules the next frame, which keeps the animation
        // running while the view is drawn.
        invalidate();
        canvas.restore();
    }

    private void init() {
        this.mContext = getContext();
        this.mPaint = new Paint();
        this.mPaint.setColor(this.mColor);
        this.mPaint.setStrokeWidth(ThingThemeUtil.dp2px(this.mContext, 1.0f));
        if (this.mIsFill) {
            this.mPaint.setStyle(Paint.Style.FILL);
        } else {
            this.mPaint.setStyle(Paint.Style.STROKE);
        }
        this.mPaint.setStrokeCap(Paint.Cap.ROUND);
        this.mPaint.setAntiAlias(true);
        this.mRipples = new ArrayList<>();
        // Only one ring is created, with alpha 1; when mIsAlpha is on, its alpha is recomputed
        // during its first draw.
        this.mRipples.add(new Circle(this.mCenterWidth / 2.0f, 1));
        this.mDensity = ThingThemeUtil.dp2px(this.mContext, this.mDensity);
        setBackgroundColor(0);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawInCircle(canvas);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // 1073741824 is View.MeasureSpec.EXACTLY; any other mode, AT_MOST included, falls back to
        // 120dp.
        if (mode == 1073741824) {
            this.mWidth = size;
        } else {
            this.mWidth = ThingThemeUtil.dp2px(this.mContext, 120.0f);
        }
        if (heightMode == 1073741824) {
            this.mHeight = heightSize;
        } else {
            this.mHeight = ThingThemeUtil.dp2px(this.mContext, 120.0f);
        }
        setMeasuredDimension((int) this.mWidth, (int) this.mHeight);
    }

    public RippleView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RippleView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RippleView);
        this.mColor = obtainStyledAttributes.getColor(R.styleable.RippleView_cColor, -7829368);
        // Defaults when an attribute is absent: speed 0.4, density 10, start size 0, stroke style,
        // and fading on.
        this.mSpeed = obtainStyledAttributes.getFloat(R.styleable.RippleView_cSpeed, 0.4f);
        this.mDensity = obtainStyledAttributes.getInt(R.styleable.RippleView_cDensity, 10);
        this.mCenterWidth = obtainStyledAttributes.getDimension(R.styleable.RippleView_cCenterWidth, 0.0f);
        this.mIsFill = obtainStyledAttributes.getBoolean(R.styleable.RippleView_cIsFill, false);
        this.mIsAlpha = obtainStyledAttributes.getBoolean(R.styleable.RippleView_cIsAlpha, true);
        obtainStyledAttributes.recycle();
        // Runs last because it reads mColor, mIsFill, mCenterWidth and mDensity, which are set
        // above.
        init();
    }
}
