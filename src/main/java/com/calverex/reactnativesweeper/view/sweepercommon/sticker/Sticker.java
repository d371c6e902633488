/*
 * Models one sticker as a closed polygon of corner points, drawn with a fill, a dashed border and
 * a centred, wrapped text label. setPointList stores the corners, builds the outline path and
 * derives the starting rotation into mMatrix. updatePointList, postTranslate and updatePoints
 * rebuild only the path and leave the rotation as it was. draw and getBound read the shared
 * mPointPath, so draw produces nothing until a non-empty point list has been set. The remaining
 * helpers compute distances, midpoints and signed angles from points or MotionEvent pointers;
 * where they index corners, they read 0 as top-left, 1 as top-right, 2 as bottom-right and 3 as
 * bottom-left.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;

import com.facebook.react.uimanager.PixelUtil;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸数据
 */
public class Sticker {
    private final String TAG = "Sticker";
    /**
     * Corner points in drawing order; the accessors and updatePoints expect at least four entries.
     */
    private List<PointF> mPointList;
    /**
     * Closed outline built from mPointList; it stays null until a non-empty list is set.
     */
    private Path mPointPath;
    /**
     * Rotation in degrees, set from the corner layout in setPointList; it is 0 for an unrotated
     * box.
     */
    private float originAngle;
    /**
     * Rotation about the box centre; getCenterPoint maps corners through it, and setMatrix can
     * replace the instance.
     */
    private Matrix mMatrix = new Matrix();

    private String content;//内容
    private Paint mBorderPaint;//绘制边框
    private Paint mBgPaint;//绘制区域
    private Paint mContentPaint;//绘制文字
    private Path mNamePath;
    /**
     * Extra spacing added to each line's glyph height in getAllTextHeight.
     */
    private static int TEXT_HEIGHT_SPACE = 10;//行间距

    public void setRotate(int mRotaion) {
    }

    public Sticker() {
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(PixelUtil.b(1));
        // Dash pattern of 10 on and 5 off, repeated and starting with no phase offset.
        PathEffect effects = new DashPathEffect(new float[]{ 10, 5, 10, 5}, 0);

        mBorderPaint.setPathEffect(effects);

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);

        mContentPaint = new Paint();
        mContentPaint.setAntiAlias(true);
        mContentPaint.setTextAlign(Paint.Align.CENTER);

    }


    /**
     * Draws nothing while mPointPath is null, for example before the first non-empty setPointList.
     */
    public void draw(Canvas canvas) {
        if(null != mPointPath){
            Path drawPath = new Path();
            drawPath.addPath(mPointPath);
            // The stroke is drawn first, so the fill drawn next covers the inner half of the
            // dashed border.
            canvas.drawPath(drawPath, mBorderPaint);
            canvas.drawPath(drawPath, mBgPaint);
            if (!TextUtils.isEmpty(content)) {
                drawAreaName(canvas);
            }
        }
    }

    /**
     * Lines are wrapped by newAutoSplit, empty entries are dropped, and the block is stacked
     * around the centre of the outline's bounding box.
     */
    private void drawAreaName(Canvas canvas) {
        //计算行高
        Paint.FontMetrics fontMetrics = mContentPaint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        RectF rectF = getBound();
        float areaWidth = rectF.right - rectF.left;
        String[] contents = newAutoSplit(content, mContentPaint, areaWidth);//分行
        contents = clearDuplicateContent(contents);
        if (null != contents) {
            // Starting baseline offset; for example, 3 lines at height 20 give offY = 20 * 0.5 =
            // 10, so the baselines fall at centerY-10, centerY+10 and centerY+30, and a single
            // line sits at centerY+10.
            float offY = fontTotalHeight * (contents.length / 2F - 1);
            for (String conLine : contents) {
                if (!TextUtils.isEmpty(conLine)) {
                    canvas.drawText(conLine, rectF.centerX(), rectF.centerY() - offY, mContentPaint);
                    offY -= fontTotalHeight;
                }
            }
        }

    }

    /**
     * Copies the path before measuring; mPointPath must be non-null, because this is only reached
     * through draw after that check.
     */
    public RectF getBound() {
        Path checkPath = new Path();
        checkPath.addPath(mPointPath);
        RectF rectF = new RectF();
        checkPath.computeBounds(rectF, true);
        return rectF;
    }

    /**
     * Returns the signed angle in degrees at center between the rays to crossPoint and to point,
     * with its size taken from the law of cosines on the three squared side lengths.
     */
    public float calRotateAngle(PointF center, PointF crossPoint, PointF point) {
        //      a*a
        float centerToCrossLen = (float) Math.pow(center.x - crossPoint.x, 2) + (float) Math.pow(center.y - crossPoint.y, 2);
        //      b*b
        float centerToPointLen = (float) Math.pow(center.x - point.x, 2) + (float) Math.pow(center.y - point.y, 2);
        //      c*c
        float crossToPointLen = (float) Math.pow(crossPoint.x - point.x, 2) + (float) Math.pow(crossPoint.y - point.y, 2);

        // If center coincides with either point, the denominator is zero, the value is NaN,
        // neither clamp applies, and the returned angle is NaN.
        double cosValue = (centerToCrossLen + centerToPointLen - crossToPointLen) / (2 * Math.sqrt(centerToCrossLen) * Math.sqrt(centerToPointLen));
        // Clamping keeps float rounding from pushing the value outside acos's domain of -1 to 1.
        if (cosValue > 1) {
            cosValue = 1;
        } else if (cosValue < -1) {
            cosValue = -1;
        }

        double acos = Math.acos(cosValue);//返回的是弧度，需转为角度
        float angle = 0f;
        //计算 oc和od叉积方向
        float xDiffCenterToCross = crossPoint.x - center.x;
        float yDiffCenterToPoint = point.y - center.y;

        float xDiffCenterToPoint = point.x - center.x;
        float yDiffCenterToCross = crossPoint.y - center.y;

        // This is the z component of the cross product (crossPoint-center) x (point-center); when
        // it is positive, point lies toward +y from crossPoint, which in y-down screen space is
        // the same direction Matrix.setRotate treats as positive.
        float flag = xDiffCenterToCross * yDiffCenterToPoint - xDiffCenterToPoint * yDiffCenterToCross;

        if (flag > 0) {
            angle = (float) Math.toDegrees(acos);
        } else {
            angle = -(float) Math.toDegrees(acos);
        }

        return angle;
    }

    public PointF getCenterPoint(PointF point1,PointF point2){
        PointF result = new PointF();
        result.x = (point1.x + point2.x) / 2;
        result.y = (point1.y + point2.y) / 2;
        return result;
    }


    public PointF getLeftTopPoint() {
        return mPointList.get(0);
    }

    public void setBoxColor(String bgColor, String borderColor) {
        mBgPaint.setColor(Color.parseColor(bgColor));
        mBorderPaint.setColor(Color.parseColor(borderColor));
    }


    public Matrix getMatrix() {
        return mMatrix;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent(String content, String color, int size) {
        this.content = content;
        mContentPaint.setTextSize(PixelUtil.c(size, Float.NaN));
        mContentPaint.setColor(Color.parseColor(color));

    }


    /**
     * Despite its name, this only drops null and empty entries; it returns an empty array for null
     * input, so the caller's null check never fails. It is needed because newAutoSplit can leave
     * trailing slots null.
     */
    private String[] clearDuplicateContent(String[] contents){
        ArrayList<String> contentList = new ArrayList<>();
        if(contents!=null) {
            for (String content : contents) {
                if (!TextUtils.isEmpty(content)) {
                    contentList.add(content);
                }
            }
        }
        contents = contentList.toArray(new String[contentList.size()]);
        return contents;
    }
    /**
     * 文字split
     */
    private String[] autoSplit(String content, Paint paint, float maxWidth) {
        if (TextUtils.isEmpty(content)) return null;
        int length = content.length();
        float titleWidth = paint.measureText(content);
        if (titleWidth <= maxWidth) {
            return new String[]{content};
        }
        float touch = paint.measureText("" + content.charAt(0));
        int padding = 80;
        float realWidth = maxWidth - padding;
        float notLastLineRealWidth = realWidth > touch ? realWidth : touch;
        int lines = (int) Math.ceil(titleWidth / (notLastLineRealWidth));
        if (lines <= 0) {
            return null;
        }
        String[] rowsText = new String[lines];
        for (int i = 0, row = 0, start = 0, end = 1; i < length; i++) {
            // A row closes as soon as the measured width plus the 80 padding exceeds maxWidth, so
            // the character that overflowed ends that row.
            if (paint.measureText(content, start, end) + padding > maxWidth) {
                rowsText[row] = (String) content.subSequence(start, end);
                row++;
                start = end;
            }
            if (end == length && start != length) {
                rowsText[row] = (String) content.subSequence(start, end);
                break;
            }
            end++;
        }
        return rowsText;
    }

    /**
     * 按固定宽度 120dp 分行
     */
    private String[] newAutoSplit(String content, Paint paint, float halfWidth) {
        if (TextUtils.isEmpty(content)) return null;
        int length = content.length();
        float realWidth = PixelUtil.b(120);
        int lines = (int) Math.ceil(paint.measureText(content) / (realWidth));
        if (lines <= 0) {
            return null;
        }
        String[] rowsText = new String[lines];
        for (int i = 0, row = 0, start = 0, end = 1; i < length; i++) {
            // The row closes once it exceeds realWidth, which keeps the overflowing character. A
            // break that lands exactly on the last character leaves start == length, so no tail
            // row is written and the slot stays null.
            if (paint.measureText(content, start, end) > realWidth) {
                rowsText[row] = (String) content.subSequence(start, end);
                row++;
                start = end;
            }
            // Writes the remaining tail as the last row when the end of the text is reached with
            // characters still pending.
            if (end == length && start != length) {
                rowsText[row] = (String) content.subSequence(start, end);
                break;
            }
            end++;
        }
        return rowsText;
    }

    /**
     * Every line is treated as being as tall as the first character of texts[0] plus
     * TEXT_HEIGHT_SPACE; for example, 3 lines with a glyph height of 20 give 90.
     */
    public int getAllTextHeight(String[] texts) {
        int height;
        if(null == texts || texts.length == 0){//content文字nuLL时，高度扣除
            height = 0;
        } else {
            height = (getSingleLineTextHeight(texts[0], mContentPaint) + TEXT_HEIGHT_SPACE) * texts.length;
        }
        return height;
    }

    public int getSingleLineTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        // Only the first char is measured, so text must not be empty.
        paint.getTextBounds(text, 0, 1, rect);
        return rect.bottom - rect.top;
    }

    /**
     * Needs at least three points. The box counts as rotated when the top edge is not horizontal,
     * or when point 0 lies both right of and below point 2, which is a half-turn.
     */
    private boolean isRotated(List<PointF> points) {
        PointF left = points.get(0);
        PointF right = points.get(2);
        if(points.get(1).y - points.get(0).y != 0){
            //display sticker after rotation,second point y! = first point y
            return true;
        }
        if(left.x > right.x && left.y > right.y){
            return true;
        }
        return false;
    }

    private PointF getOriginCenterPoint() {
        return new PointF((mPointList.get(0).x + mPointList.get(2).x) / 2,
                (mPointList.get(0).y + mPointList.get(2).y) / 2);
    }

    /**
     * Rebuilds the upright top-left corner from the centre and the side lengths, then takes the
     * signed angle from it to the actual point 0 as the starting rotation about the centre.
     */
    private void initRotateRect() {
        // Side lengths are truncated to int, so acrossSide/2 uses integer division; for example,
        // 101 gives 50.
        int acrossSide = (int) getDistance(mPointList.get(0), mPointList.get(1));
        int verticalSide = (int) getDistance(mPointList.get(1), mPointList.get(2));
        PointF centerPoint = getOriginCenterPoint();
        L.d(TAG,"acrossSide:"+acrossSide+" verticalSide:"+verticalSide);
        L.d(TAG,"center:"+centerPoint.x+" y:"+centerPoint.y);
        PointF originLeft = new PointF(centerPoint.x - acrossSide/2, centerPoint.y - verticalSide/2);
        L.d(TAG,"origin left:"+originLeft.x+" y:"+originLeft.y+"  now left x:"+mPointList.get(0).x+" y:"+mPointList.get(0).y);
        originAngle = calRotateAngle(getOriginCenterPoint(), originLeft, mPointList.get(0));
        L.d(TAG,"orgin angle:"+originAngle);
        mMatrix.setRotate(originAngle, getOriginCenterPoint().x, getOriginCenterPoint().y);
    }

    /**
     * Computes the same upright corner as initRotateRect, without touching originAngle or mMatrix.
     */
    private PointF getUnRotatedLeftTopPoint() {
        int acrossSide = (int) getDistance(mPointList.get(0), mPointList.get(1));
        int verticalSide = (int) getDistance(mPointList.get(1), mPointList.get(2));
        PointF centerPoint = getOriginCenterPoint();
        L.d(TAG,"acrossSide:"+acrossSide+" verticalSide:"+verticalSide);
        L.d(TAG,"center:"+centerPoint.x+" y:"+centerPoint.y);
        return   new PointF(centerPoint.x - acrossSide/2, centerPoint.y - verticalSide/2);
    }


    /**
     * An empty or null list returns early and leaves the previous mPointPath and mMatrix as they
     * were, while mPointList is still replaced.
     */
    public void setPointList(List<PointF> pointList) {
        this.mPointList = pointList;
        if(CollectionUtils.isEmpty(mPointList)){
            return;
        }
        mPointPath = new Path();
        for(int i=0 ;i<mPointList.size();i++){
            if(i == 0){
                // On a fresh path, setting the last point starts the outline at the first corner.
                mPointPath.setLastPoint(mPointList.get(i).x,mPointList.get(i).y);
            } else {
                mPointPath.lineTo(mPointList.get(i).x,mPointList.get(i).y);
            }

        }
        mPointPath.close();
        // The rotation is derived only here, from the corners as given; later point updates keep
        // this matrix.
        if(isRotated(mPointList)){
            initRotateRect();
        } else {
            originAngle = 0;
            mMatrix.reset();
        }

    }

    /**
     * Same path rebuild as setPointList, without recomputing originAngle or mMatrix.
     */
    public void updatePointList(List<PointF> pointList) {
        this.mPointList = pointList;
        if(CollectionUtils.isEmpty(mPointList)){
            return;
        }
        mPointPath = new Path();
        for (int i = 0; i < mPointList.size(); i++) {
            if (i == 0) {
                mPointPath.setLastPoint(mPointList.get(i).x, mPointList.get(i).y);
            } else {
                mPointPath.lineTo(mPointList.get(i).x, mPointList.get(i).y);
            }

        }
        mPointPath.close();
    }

    public List<PointF> getCurrentPointList() {
        return mPointList;
    }

    /**
     * Horizontal offset of the first pointer from cp; the companion method below gives the
     * vertical offset.
     */
    public float getSingleTouchDistanceX(MotionEvent event, PointF cp) {
        return event.getX(0) - cp.x;
    }

    public float getSingleTouchDistanceY(MotionEvent event, PointF cp) {
        return event.getY(0) - cp.y;
    }

    /**
     * 两指的中点
     */
    public PointF getMidPoint(MotionEvent event) {
        PointF point = new PointF();
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
        return point;
    }
    /**
     * 获取单指旋转放大缩小的中心点
     */
    public PointF getCenterPoint() {
        PointF point = new PointF();
        // Only the first four slots are filled by mapPoints, since two source points are passed.
        float[] originPoint = new float[8];
        PointF leftPoint = mPointList.get(0);//跟随着贴纸旋转的角点，实际的角点
        PointF rightPoint = mPointList.get(2);
        mMatrix.mapPoints(originPoint, new float[]{
                leftPoint.x, leftPoint.y,
                rightPoint.x, rightPoint.y
        });
        point.x = (originPoint[2] + originPoint[0]) / 2;
        point.y = (originPoint[3] + originPoint[1]) / 2;
        return point;
    }

    public PointF getRightTopPoint() {
        return mPointList.get(1);
    }

    public PointF getRightBottomPoint() {
        return mPointList.get(2);
    }

    public PointF getLeftBottomPoint() {
        return mPointList.get(3);
    }

    /**
     * 单指旋转
     */
    public float getSingleTouchDistance(MotionEvent event, PointF centerPoint) {
        float x = event.getX(0) - centerPoint.x;
        float y = event.getY(0) - centerPoint.y;
        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * 双指放大缩小
     */
    public float getMultiTouchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 两点之间的距离
     */
    public float getDistance(PointF p1, PointF p2) {
        float v = (float) Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
        return v;
    }

    /**
     * Width is the length of edge 0 to 1 and height the length of edge 1 to 2, both taken from the
     * stored corners.
     */
    public Pair<Float, Float> getWidthAndHeight(Matrix matrix) {
        PointF leftPoint = mPointList.get(0);
        PointF leftRightPoint = mPointList.get(1);
        PointF rightBottomPoint = mPointList.get(2);
        double pow = Math.pow(leftPoint.x - leftRightPoint.x, 2);
        float widthDistance = (float) Math.sqrt(pow + Math.pow(leftPoint.y - leftRightPoint.y, 2));


        double pow1 = Math.pow(leftRightPoint.x - rightBottomPoint.x, 2);
        float heightDistance = (float) Math.sqrt(pow1 + Math.pow(leftRightPoint.y - rightBottomPoint.y, 2));

        return Pair.create(widthDistance, heightDistance);
    }

    /**
     * Same edge lengths as the overload above, but read from the given list instead of the stored
     * corners.
     */
    public Pair<Float, Float> getWidthAndHeight(List<PointF> pointFList) {
        PointF leftPoint = pointFList.get(0);
        PointF leftRightPoint = pointFList.get(1);
        PointF rightBottomPoint = pointFList.get(2);
        double pow = Math.pow(leftPoint.x - leftRightPoint.x, 2);
        float widthDistance = (float) Math.sqrt(pow + Math.pow(leftPoint.y - leftRightPoint.y, 2));


        double pow1 = Math.pow(leftRightPoint.x - rightBottomPoint.x, 2);
        float heightDistance = (float) Math.sqrt(pow1 + Math.pow(leftRightPoint.y - rightBottomPoint.y, 2));

        return Pair.create(widthDistance, heightDistance);
    }

    /**
     * 移动位置
     */
    public void postTranslate(float x, float y) {
        // The new list holds the same PointF objects, so the loop also moves the points inside the
        // list that was passed to setPointList.
        List<PointF> pointFList = new ArrayList<>();
        pointFList.addAll(mPointList);
        for (PointF pointF : pointFList) {
            pointF.x += x;
            pointF.y += y;
        }
        updatePointList(pointFList);
    }
    /**
     * 改变角点坐标
     */
    public void updatePoints(Matrix matrix) {
        List<PointF> pointFList = new ArrayList<>();
        float[] oldPoints = new float[8];
        float[] newPoints = new float[8];
        oldPoints[0] = mPointList.get(0).x;
        oldPoints[1] = mPointList.get(0).y;
        oldPoints[2] = mPointList.get(1).x;
        oldPoints[3] = mPointList.get(1).y;
        oldPoints[4] = mPointList.get(2).x;
        oldPoints[5] = mPointList.get(2).y;
        oldPoints[6] = mPointList.get(3).x;
        oldPoints[7] = mPointList.get(3).y;
        //这个矩阵用来实际改变坐标点
        matrix.mapPoints(newPoints, oldPoints);
        PointF point1 = new PointF(newPoints[0],newPoints[1]);
        PointF point2 = new PointF(newPoints[2],newPoints[3]);
        PointF point3 = new PointF(newPoints[4],newPoints[5]);
        PointF point4 = new PointF(newPoints[6],newPoints[7]);
        pointFList.add(point1);
        pointFList.add(point2);
        pointFList.add(point3);
        pointFList.add(point4);
        updatePointList(pointFList);
    }

    /**
     * Maps the given four corners rather than the stored ones; a null list is ignored, and fewer
     * than four points fails on get.
     */
    public void updatePoints(Matrix matrix, List<PointF> pointFList) {
        if(pointFList == null){
            return;
        }
        List<PointF> pointList = new ArrayList<>();
        float[] oldPoints = new float[8];
        float[] newPoints = new float[8];
        oldPoints[0] = pointFList.get(0).x;
        oldPoints[1] = pointFList.get(0).y;
        oldPoints[2] = pointFList.get(1).x;
        oldPoints[3] = pointFList.get(1).y;
        oldPoints[4] = pointFList.get(2).x;
        oldPoints[5] = pointFList.get(2).y;
        oldPoints[6] = pointFList.get(3).x;
        oldPoints[7] = pointFList.get(3).y;
        //这个矩阵用来实际改变坐标点
        matrix.mapPoints(newPoints, oldPoints);
        PointF point1 = new PointF(newPoints[0],newPoints[1]);
        PointF point2 = new PointF(newPoints[2],newPoints[3]);
        PointF point3 = new PointF(newPoints[4],newPoints[5]);
        PointF point4 = new PointF(newPoints[6],newPoints[7]);
        pointList.add(point1);
        pointList.add(point2);
        pointList.add(point3);
        pointList.add(point4);
        updatePointList(pointList);
    }

    /**
     * Horizontal span between corners 0 and 1, truncated to int; for a rotated box this is the
     * projection on the x axis, not the edge length.
     */
    public int getAreaWidth(){
        PointF leftTopPoint = getLeftTopPoint();
        PointF rightTopPoint = getRightTopPoint();
        return (int) Math.abs(leftTopPoint.x - rightTopPoint.x);
    }

    /**
     * Vertical span between corners 0 and 3, truncated to int, and likewise a projection once the
     * box is rotated.
     */
    public int getAreaHeight(){
        PointF leftTopPoint = getLeftTopPoint();
        PointF leftBottomPoint = getLeftBottomPoint();
        return (int) Math.abs(leftTopPoint.y - leftBottomPoint.y);
    }

    public void setMatrix(Matrix matrix) {
        this.mMatrix = matrix;
    }



    /**
     * Sets the area fill colour rather than the text colour; a null or empty value keeps the
     * current colour, and Color.parseColor throws IllegalArgumentException on an unparseable
     * string.
     */
    public void setContentColor(String color) {
        if(TextUtils.isEmpty(color)){
            return ;
        }
        mBgPaint.setColor(Color.parseColor(color));
    }

}
