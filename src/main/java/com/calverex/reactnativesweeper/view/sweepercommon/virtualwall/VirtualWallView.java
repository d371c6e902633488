/*
 * Draws one dashed line segment (a virtual wall) over a sweeper map, with a delete icon at its
 * start and a resize icon at its end while editable, plus a rotated length label when the map
 * state is 4 and a positive factor is supplied. Touches are handled only while the state for mapId
 * is 4: ACTION_DOWN picks a mode (delete, resize, move, or start a new line), ACTION_MOVE updates
 * the endpoints, and ACTION_UP finishes the gesture and pushes both points to React Native.
 * External pan and zoom reach the endpoints through tran, scale and reset, which transform them in
 * view coordinates, with preScale carrying the last absolute scale between calls. The view
 * registers with the map state manager at construction and redraws when its own map's state
 * changes.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.virtualwall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.react_sweeper_common.R;
import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapLineBean;
import com.calverex.reactnativesweeper.bean.MapPointsData;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.RNComponentUtil;
import com.calverex.reactnativesweeper.util.SizeUtils;
import com.calverex.reactnativesweeper.view.sweepercommon.SweeperUtil;
import com.calverex.reactnativesweeper.view.sweepercommon.sticker.ActionIcon;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.login.core.impl.LoginUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 画布选中view
 */
public class VirtualWallView extends AppCompatImageView implements SweeperMapStateManager.SweeperStateListener {

    public static final String TAG = "VirtualWallView";
    private Context mContext;
    private static final String DEFAULT_COLOR = "#80F5A623";
    private Paint mPaint;
    private Path mLinePath;
    private float mPathWidth = 1;
    /**
     * Endpoint fields are in view pixels; map coordinates are derived from them only for the
     * length label.
     */
    private float lineStartX;
    private float lineStartY;

    private float lineEndX;
    private float lineEndY;
    /**
     * Last touch position; in TRAN mode it is overwritten on every move, so each move applies only
     * the delta since the previous event.
     */
    private float downX;
    private float downY;
    //actionIcon
    private ActionIcon zoomIcon;
    private ActionIcon deleteIcon;
    /**
     * Used only for hit testing, never for drawing.
     */
    private Paint judgePaint;
    /**
     * Holds a Mode value and starts at 0, which is Mode.NONE, so the first touch on an empty view
     * begins a new line.
     */
    private int drawMode;
    private   MapAreaData mapAreaData;
    /**
     * Starts true; it gates both the endpoint icons and the onDelete callback.
     */
    private   boolean isEdit = true;
    /**
     * Last absolute scale passed to scale(), so the next call applies only the ratio between the
     * new and previous scale.
     */
    private   float preScale = 1f;
    /**
     * Shared by tran and scale; each call replaces its contents with setTranslate or setScale
     * before use.
     */
    private   Matrix matrix = new Matrix();
    private   String mColor = DEFAULT_COLOR;
    private int viewManagerId;
    private String mapId;
    private Paint textPaint;
    /**
     * Multiplier applied to the map-space distance for the label; onDraw reloads it from
     * zoomFactor before each drawText.
     */
    private float factor;
    /**
     * Read for the keys "factor", "color" and "font"; drawText, the only path into getTextPaint,
     * runs only when this map is non-null.
     */
    private HashMap<String, Object> zoomFactor;

    /**
     * Setting DONE means a later ACTION_DOWN away from the icons and the line is not handled,
     * because only NONE starts a new line. No redraw is requested here.
     */
    public void setStartAndEnd(PointF start, PointF end) {
        if (start == null || end == null) {
            L.w(TAG, "setStartAndEnd start or end point is null");
            return;
        }

        this.lineStartX = start.x;
        this.lineStartY = start.y;
        this.lineEndX = end.x;
        this.lineEndY = end.y;
        this.drawMode = Mode.DONE;
    }

    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }

    public void setZoomFactor(HashMap<String, Object> zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    /**
     * 画布的操作模式NONE表示当前为初始状态;LINE_ING表示正在画线;TRAN表示正在移动线
     * */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
        //初始
        int NONE = 0;
        //画线
        int LINE_ING = 2;
        //移动线
        int TRAN = 3;
        //完成
        int DONE = 4;
        //删除
        int DEL = 5;
    }

    /**
     * VirtualWallView的画线和编辑线的监听
     * */
    private OnVirtualActionListener listener;

    public void setOnActionListener(OnVirtualActionListener listener) {
        this.listener = listener;
    }

    public VirtualWallView(Context context) {
        this(context, null);
    }

    public VirtualWallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualWallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * 初始化画笔
     */
    private void init() {
        mLinePath = new Path();
        mPaint = new Paint();
        // Default stroke is 1 dp converted to pixels; setLineWidth and setMapAreaData can override
        // it.
        mPathWidth = SizeUtils.dip2px(getContext(), 1);
        mPaint.setStrokeWidth(mPathWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor(mColor));
        // Dash pattern alternates 20 px drawn and 10 px gap.
        mPaint.setPathEffect(new DashPathEffect(new float[]{20, 10, 20, 10}, 0));
        //初始化judgePaint用于downInLine（判断按下的点是不是处于path区域内）
        judgePaint = new Paint();
        judgePaint.setStyle(Paint.Style.STROKE);
        // A 100 px stroke makes the hit zone reach about 50 px on each side of the line.
        judgePaint.setStrokeWidth(100);

        zoomIcon = new ActionIcon(getContext());
        zoomIcon.setSrcIcon(R.drawable.panel_sticker_resize);
        deleteIcon = new ActionIcon(getContext());
        deleteIcon.setSrcIcon(R.drawable.panel_sticker_remove);
        //注册图像状态监听
        SweeperMapStateManager.getInstance().registerStateListener(this);
    }

    /**
     * 根据两点算出长度并乘以factor
     * */
    private String calculateLength(PointF startPoints, PointF endPoints) {
        // Euclidean distance times factor, formatted to one decimal. Example: points (0,0) and
        // (3,4) give 5; with factor 0.5 the result is "2.5".
        return new DecimalFormat("0.0").format(Math.sqrt(Math.pow((startPoints.x - endPoints.x),2)
                +Math.pow((startPoints.y-endPoints.y),2))*factor);
    }


    private void drawIcon(Canvas canvas) {
        if (isEdit) {
            deleteIcon.draw(canvas, lineStartX, lineStartY);
            zoomIcon.draw(canvas, lineEndX, lineEndY);
        }
    }

    /**
     * 绘制起点到终点的虚线
     */
    private void drawLine(Canvas canvas) {
        // A fresh path is built on every draw, and downInLine tests against it, so hit testing
        // follows the last drawn line, not fields changed since.
        mLinePath = new Path();
        mLinePath.moveTo(lineStartX, lineStartY);
        mLinePath.lineTo(lineEndX, lineEndY);
        canvas.drawPath(mLinePath, mPaint);
    }

    /**
     * 绘制文字
     * */
    private void drawText(Canvas canvas) {
        //长度
        String length = calculateLength(getPointInMap(lineStartX,lineStartY),getPointInMap(lineEndX,lineEndY));
        //角度
        int angle;
        // atan of the slope gives an angle between -90 and 90 degrees, so the label is never drawn
        // upside down. Example: start (0,0), end (100,100) gives atan(1) = 45 degrees.
        if (lineEndX!=lineStartX){
            angle = (int) Math.toDegrees(Math.atan((lineStartY-lineEndY)/(lineStartX-lineEndX)));
        }else {
            // Vertical lines cannot use the slope, so a fixed 90 or 270 is chosen from the
            // direction.
            angle = lineStartY > lineEndY ? 90 : 270;
        }
        angle = angle%360;

        canvas.save();
        // Moving the origin to the midpoint and then rotating makes the text run along the line.
        canvas.translate((lineStartX+lineEndX)/2, (lineStartY+lineEndY)/2);
        canvas.rotate(angle);//0-360度
        // Shifts the label 40 px away from the line in the rotated frame, to one side or the other
        // depending on which end lies further left.
        if(lineStartX > lineEndX){
            canvas.translate(0, -40);
        } else {
            canvas.translate(0, 40);
        }
        canvas.drawText(LoginUtils.concat(length, "m"), 0, 0, getTextPaint());
        canvas.restore();
    }

    /**
     * 获取屏幕坐标转化为地图坐标
     * */
    private PointF getPointInMap(float x, float y) {
        PointF inViewScale = new PointF();
        inViewScale.x = x;
        inViewScale.y = y;
        return SweeperMapStateManager.getInstance().getXYInMap(mapId, inViewScale);
    }

    /**
     * Built once and cached, so changes to the color or font entries after the first label draw
     * are not picked up.
     */
    private Paint getTextPaint() {
        if (textPaint!=null){
            return textPaint;
        }
        textPaint = new Paint();
        //设置颜色
        if (zoomFactor.containsKey("color")){
            textPaint.setColor(Color.parseColor((String) zoomFactor.get("color")));
        }else {
            textPaint.setColor(Color.WHITE);
        }
        //设置文字大小
        if (zoomFactor.containsKey("font")){
            // The font entry is cast to Double and truncated to whole dp before conversion; a
            // value of another boxed type would throw ClassCastException here.
            double font = (Double) zoomFactor.get("font");
            textPaint.setTextSize(SweeperUtil.dip2px(mContext, (int)font));
        }else {
            // Fallback size is 18 raw pixels, not dp.
            textPaint.setTextSize(18);
        }
        textPaint.setStrokeWidth(3);
        textPaint.setTextAlign(Paint.Align.CENTER);//居中
        return textPaint;
    }


    /**
     * 用于判断当前手指落点是否在线的区域内
     */
    public boolean downInLine(float downX, float downY) {
        if (mLinePath == null) {
            return false;
        }
        RectF r = new RectF();
        Path path = new Path();

        // With a stroke-style paint, getFillPath writes the outline of the 100 px stroke into
        // path, turning the thin line into a fillable band.
        judgePaint.getFillPath(mLinePath, path);
        path.computeBounds(r, true);

        Region region = new Region();
        // Region.setPath needs a clip region; the band's bounds, truncated to ints, are used so
        // the whole band is kept.
        region.setPath(path, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
        L.w(TAG, "--downInLine----" + region.contains((int) downX, (int) downY));
        return region.contains((int) downX, (int) downY);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //过小的线不绘制
        if (Math.abs(lineStartX - lineEndX) < 5 &&
                Math.abs(lineStartY - lineEndY) < 5) {
            // When both dx and dy are under 5 px nothing is drawn, icons included.
            L.w(TAG, "onDraw  --- dx=" + Math.abs(lineStartX - lineEndX) + " dy=" + Math.abs(lineStartY - lineEndY));
            return;
        }
        // Icons are drawn after the line so they sit on top of it.
        drawLine(canvas);
        drawIcon(canvas);
        //状态为4且factor有效时才绘制长度文字
        if (SweeperMapStateManager.getInstance().getState(mapId) == 4&&zoomFactor!=null&&zoomFactor.containsKey("factor")&& (Double) zoomFactor.get("factor")>0){
            // The factor entry must be a Double; BigDecimal turns it into the float used by
            // calculateLength.
            factor = new BigDecimal((Double) zoomFactor.get("factor")).floatValue();
            drawText(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //状态不为4时不处理事件
        if (SweeperMapStateManager.getInstance().getState(mapId) != 4) {
            // Returning false here also keeps the rest of the gesture from reaching this view.
            return false;
        }
        // Stays true for UP and MOVE; only an ACTION_DOWN that hits no target sets it to false.
        boolean handler = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                //如果点击了工具，则这里也需要直接返回true并且不能执行setPoint回调对点的修改
                if (deleteIcon.isInActionCheck(event)) {
                    // The mode becomes DEL even when isEdit is false, but the listener hears of
                    // the delete only in edit mode.
                    if (listener != null&&isEdit) {
                        listener.onDelete();
                    }
                    drawMode = Mode.DEL;
                    return true;
                } else if (zoomIcon.isInActionCheck(event)) {
                    // Grabbing the resize icon reuses LINE_ING, so later moves drag only the end
                    // point while the start stays fixed.
                    drawMode = Mode.LINE_ING;
                    return true;
                } else if (downInLine(event.getX(), event.getY())) {
                    drawMode = Mode.TRAN;
                    return true;
                } else if (drawMode == Mode.NONE) {
                    // The touch point becomes the fixed start, and lineEnd follows later moves.
                    lineStartX = event.getX();
                    lineStartY = event.getY();
                    drawMode = Mode.LINE_ING;
                    return true;
                }
                handler = false;
                break;
            case MotionEvent.ACTION_UP:
                // DEL and NONE survive the up event; any other mode is finalized as DONE.
                if (drawMode != Mode.NONE && drawMode != Mode.DEL) {
                    drawMode = Mode.DONE;
                }

                // Points are sent on every up event, including after a delete or a too-short
                // stroke.
                sendPointsToRN();
                break;
            case MotionEvent.ACTION_MOVE:
                // NONE is accepted as well because a stroke that shrank back within 5 px resets to
                // NONE and must still be able to grow again.
                if (drawMode == Mode.LINE_ING||drawMode == Mode.NONE) {
                    lineEndX = event.getX();
                    lineEndY = event.getY();
                    // If both axes are within 5 px of the start, the mode falls back to NONE
                    // without a redraw. NONE still accepts moves, so drawing resumes once either
                    // gap reaches 5 px.
                    if (Math.abs(lineStartX-lineEndX)<5&&Math.abs(lineStartY-lineEndY)<5) {
                        drawMode = Mode.NONE;// 画的线太短则重置为NONE
                        L.w(TAG, "ACTION_MOVE  too nearly--- so reset NONE");
                    } else {
                        drawMode = Mode.LINE_ING;
                        invalidate();
                    }
                } else if (drawMode == Mode.TRAN) {
                    // Both endpoints shift by the same delta, so the line keeps its length and
                    // angle while dragged.
                    float defTranX = event.getX() - downX;
                    float defTranY = event.getY() - downY;
                    lineStartX += defTranX;
                    lineStartY += defTranY;
                    lineEndX += defTranX;
                    lineEndY += defTranY;
                    downX = event.getX();
                    downY = event.getY();
                    invalidate();
                }
                break;
        }
        // onEdit fires for every handled event, including the DEL case after onDelete has already
        // been called.
        if (handler && listener != null) {
            listener.onEdit(this);
        }
        return handler;
    }

    public int getDrawMode() {
        return drawMode;
    }

    /**
     * Requires setMapAreaData to have been called first; the stored object's points are
     * overwritten with the current endpoints.
     */
    public MapAreaData getMapAreaData(){
        mapAreaData.setPoints(getStartAndEndPoint());
        return mapAreaData;
    }

    /**
     *获取起点和终点集合
     */
    public List<PointF> getStartAndEndPoint() {
        // New PointF objects are created on each call, so callers may change the list without
        // moving the line.
        List<PointF> points = new ArrayList<>();
        points.add(new PointF(lineStartX,lineStartY));
        points.add(new PointF(lineEndX,lineEndY));
        return points;
    }

    //点移动
    public void tran(float defTranX, float defTranY) {
        // setTranslate discards any earlier transform, so each call shifts the endpoints by
        // exactly the given delta.
        matrix.setTranslate(defTranX, defTranY);
        float[] value = new float[]{lineStartX, lineStartY, lineEndX, lineEndY};
        matrix.mapPoints(value);
        lineStartX = value[0];
        lineStartY = value[1];
        lineEndX = value[2];
        lineEndY = value[3];
        invalidate();
    }

    /**
     * @param pivot 缩放中心点
     * 进行缩放操作
     * */
    public void scale(float scale, PointF pivot) {
        if (mLinePath == null) {
            return;
        }
        // Only the ratio to the previous scale is applied. Example: with preScale 1, scale(2, p)
        // doubles distances from p; a later scale(3, p) then applies 1.5.
        matrix.setScale(scale / preScale, scale / preScale, pivot.x, pivot.y);
        float value[] = {lineStartX, lineStartY, lineEndX, lineEndY};
        matrix.mapPoints(value);
        lineStartX = value[0];
        lineStartY = value[1];
        lineEndX = value[2];
        lineEndY = value[3];
        preScale = scale;
        invalidate();

    }

    /**
     * 复位，从缩放状态复位到原始状态
     */
    public void reset(final Matrix endMatrix) {
        // Original positions are captured so each animation frame maps from them rather than
        // compounding on the previous frame.
        final float originStartX = lineStartX;
        final float originStartY = lineStartY;
        final float originEndX = lineEndX;
        final float originEndY = lineEndY;
        // Animates from identity to endMatrix, applying each interpolated matrix to the captured
        // endpoints.
        final MatrixAnimator animator = new MatrixAnimator(new Matrix(), endMatrix);
        animator.setListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                float value[] = {originStartX, originStartY, originEndX, originEndY};
                L.i(TAG, "onAnimationUpdate " + matrix.toShortString());
                matrix.mapPoints(value);
                lineStartX = value[0];
                lineStartY = value[1];
                lineEndX = value[2];
                lineEndY = value[3];
                invalidate();
            }

            @Override
            public void onAnimationEnd() {
                // Once the reset ends the line is treated as unscaled, so the next scale() call
                // applies its full value.
                preScale = 1f;
            }
        });
        animator.start();
    }

    /**
     * 设置图形的虚线颜色
     */
    public void setColor(String color) {
        this.mColor = color;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mPaint.setColor(Color.parseColor(mColor));
    }

    public void setPreScale(float preScale) {
        this.preScale = preScale;
    }

    /**
     *
     * @param width 图形的线宽
     * */
    public void setLineWidth(float width) {
        // No redraw is requested; the new width shows on the next draw.
        mPathWidth = width;
        mPaint.setStrokeWidth(width);
    }

    /**
     * 设置虚拟墙闭环选中或非选中状态,状态发生变化时才重绘
     * @param isSelected 是否选中
     * @param refresh 是否需要重绘
     */
    public void setEdit(boolean isSelected, boolean refresh) {
        // isEdit starts true, so an initial call with true does nothing.
        if (isSelected == isEdit) {
            return;
        }

        this.isEdit = isSelected;

        if (refresh) {
            // postInvalidate is used so this can be called off the UI thread.
            postInvalidate();
        }
        LogUtils.logInfoFlag("setEdit edit=", TAG , isSelected);
    }

    /**
     * RN回调的对应点（包含起点和终点）回调
     */
    public void sendPointsToRN() {
        // Points go out only when the view is hosted in a ThemedReactContext and a nonzero view
        // manager id has been set.
        if (mContext instanceof ThemedReactContext && 0 != viewManagerId) {
            MapPointsData mapPointsData = new MapPointsData<>();
            mapPointsData.setData(getStartAndEndPoint());
            // Type 4 matches the state value this view uses for editing.
            mapPointsData.setType(4);
            WritableMap params = RNComponentUtil.parseToWritableMap(mapPointsData);
            ((ThemedReactContext) mContext).getJSModule(RCTEventEmitter.class).receiveEvent(viewManagerId, "onLaserMapPoints", params);
        }
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    @Override
    public void onStateChanged(String mapId, int oldState) {
        // Events for other maps are ignored, and every event is ignored while mapId is still null.
        if (this.mapId ==null || !this.mapId.equals(mapId)){
            return;
        }
        postInvalidate();
    }

    public void setMapAreaData(MapAreaData mapAreaData) {
        this.mapAreaData = mapAreaData;
        // The data is stored before the null check, so a missing line object keeps the current
        // width and color but still updates what getMapAreaData returns.
        MapLineBean lineBean = mapAreaData.getLine();
        if (lineBean == null) {
            return;
        }
        mPathWidth = lineBean.getLineWidth();

        // A zero width falls back to 1 dp in pixels.
        if (mPathWidth == 0){
            mPathWidth = SizeUtils.dip2px(getContext(), 1);
        }
        mPaint.setStrokeWidth(mPathWidth);
        // An empty color string keeps the current paint color.
        if (!TextUtils.isEmpty(lineBean.getBgColor())) {
            mColor = lineBean.getBgColor();
            mPaint.setColor(Color.parseColor(mColor));
        }

        postInvalidate();
    }
}
