/*
 * Draws a 75dp square split into mSwitchNum equal vertical segments, each with a short mark near
 * the bottom. It highlights the segment at the 1-based mOpenPosition, where 0 means no segment is
 * highlighted. onDraw draws the outlined background first and then the open segment. Both steps
 * share one Paint, so the open segment's border relies on the stroke width set in drawBackground.
 * setOpenPosition and setSwitchNum store the value and request a redraw.
 */
package com.calverex.smart.control.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class LinkSwitch extends View {

    private Context mContext;
    private Paint mPaint;
    private int width;
    private int markWidth;
    private int closeColor =  Color.parseColor("#73ffffff");
    private int openColor =  Color.parseColor("#ffffff");
    private int mOpenPosition;
    private int mSwitchNum = 1;
    private float radius;
    /**
     * Corner radii follow the Path.addRoundRect order of top-left, top-right, bottom-right and
     * bottom-left, each as an x,y pair. Left rounds only the left corners and right only the right
     * corners, so an edge segment matches the outline's rounded corners.
     */
    private float[] radiiLeft;
    private float[] radiiRight;
    private float[] radiiAll;
    private float[] radiiNone;

    public LinkSwitch(Context context) {
        this(context, null);
    }

    public LinkSwitch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();
        width = dp2px(1);
        markWidth = dp2px(8);
        radius = dp2px(4);
        radiiLeft = new float[]{radius, radius,0, 0,0, 0,radius, radius};
        radiiRight = new float[]{0, 0,radius, radius,radius, radius,0, 0};
        radiiAll = new float[]{radius, radius,radius, radius,radius, radius,radius, radius};
        radiiNone = new float[]{0, 0,0, 0,0, 0,0, 0};
    }

    private int dp2px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 1dp at density
        // 2.75 gives 3.25, which becomes 3px.
        return (int) (dp * scale + 0.5f);
    }

    private void drawBackground(Canvas canvas) {
        mPaint.setStrokeWidth(width);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(closeColor);
        RectF rectF = new RectF(width, width, dp2px(75), dp2px(75));
        canvas.drawRoundRect(rectF, radius, radius,mPaint);
        int eachWith = dp2px(75) / mSwitchNum;
        for (int i = 1 ; i < mSwitchNum ; i ++) {
            // Divider i separates segment i from segment i+1, so the two dividers bordering the
            // open segment are skipped and that segment's own border takes their place.
            if(i == mOpenPosition - 1 || i == mOpenPosition) {
                continue;
            }
            canvas.drawLine(i * eachWith, width, i * eachWith, dp2px(75), mPaint);
        }
        int markGap = (eachWith - markWidth) / 2;
        for (int i = 1; i <= mSwitchNum ; i++) {
            if(i == mOpenPosition) {
                continue;
            }
            // Centres mark i within its segment. With 3 segments at density 1, eachWith is 25 and
            // markGap is (25-8)/2 = 8, so mark 2 runs from 3*8+8 = 32 to 40, inside its segment's
            // range of 25 to 50.
            int startX = (i * 2 - 1) * markGap + ((i - 1) * markWidth);
            canvas.drawLine(startX, dp2px(60), startX + markWidth, dp2px(60), mPaint);
        }
    }

    private void drawOpenSwitch(Canvas canvas) {
        Path path = new Path();
        mPaint.setColor(closeColor);
        mPaint.setStyle(Paint.Style.FILL);
        int eachWidth = dp2px(75) / mSwitchNum;
        // Only a lone segment gets all four corners rounded; otherwise only the corners that touch
        // the outline's left or right edge are rounded.
        RectF rectF = new RectF(width + (mOpenPosition - 1) * eachWidth, width, mOpenPosition * eachWidth, dp2px(75));
        if(mSwitchNum == 1) {
            path.addRoundRect(rectF, radiiAll, Path.Direction.CW);
        }
        else if(mOpenPosition == 1) {
            path.addRoundRect(rectF, radiiLeft, Path.Direction.CW);
        }
        else if(mOpenPosition == mSwitchNum) {
            path.addRoundRect(rectF, radiiRight, Path.Direction.CW);
        } else {
            path.addRoundRect(rectF, radiiNone, Path.Direction.CW);
        }
        canvas.drawPath(path, mPaint);

        // The fill above uses closeColor, while the open mark and the stroked border drawn below
        // both use openColor.
        mPaint.setColor(openColor);
        int markGap = (eachWidth - markWidth) / 2;
        int startX = (mOpenPosition * 2 - 1) * markGap + ((mOpenPosition - 1) * markWidth);
        canvas.drawLine(startX, dp2px(60), startX + markWidth, dp2px(60), mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        if(mSwitchNum == 1) {
            path.addRoundRect(rectF, radiiAll, Path.Direction.CW);
        }
        else if(mOpenPosition == 1) {
            path.addRoundRect(rectF, radiiLeft, Path.Direction.CW);
        }
        else if(mOpenPosition == mSwitchNum) {
            path.addRoundRect(rectF, radiiRight, Path.Direction.CW);
        } else {
            path.addRoundRect(rectF, radiiNone, Path.Direction.CW);
        }
        canvas.drawPath(path, mPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        if(mOpenPosition > 0) {
            drawOpenSwitch(canvas);
        }
    }

    public void setOpenPosition(int openPosition) {
        mOpenPosition = openPosition;
        invalidate();
    }

    public void setSwitchNum(int switchNum) {
        mSwitchNum = switchNum;
        invalidate();
    }
}
