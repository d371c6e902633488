/*
 * Turns a list of grid points into one filled Path of squares and draws it in a single color,
 * mapped through the view matrix. setGlobalData stores the list, rereads the stroke width and
 * rebuilds the path, and afterSetDia rebuilds it again so the squares follow the current dia.
 * refresh only maps the cached path through the matrix and draws it. On the first draw that passes
 * the init check, it fires the MapInitListener once.
 */
package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.facebook.react.uimanager.PixelUtil;
import com.calverex.reactnativesweeper.bean.PointInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

public class VisionGlobalLayer extends VisionBaseLayer {

    /**
     * Union of all cell squares in map coordinates; it is reset and rebuilt by every
     * buildPointArray call and is never changed by refresh.
     */
    private Path mGlobalPath = new Path();
    private Paint mPaint = new Paint();
    private MapInitListener mMapInitListener;

    private List<PointInfo> mGlobalPointList;

    public VisionGlobalLayer(MapInitListener mapInitListener) {
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // FILL_AND_STROKE pads each square by half the stroke width on every side, so neighbouring
        // cells overlap into one continuous area.
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
        setStrokeWidth();
        mGlobalPointList = new ArrayList<>();
        mMapInitListener = mapInitListener;
    }

    /**
     * 根据 数据构建全局区域
     */
    private void buildPointArray() {
        mGlobalPath.reset();
        // The reset above runs before this check, so an empty list or an uninitialized layer
        // clears the old shape instead of keeping it.
        if (CollectionUtils.isEmpty(mGlobalPointList) || !isInit()) {
            return;
        }

        long begin = System.currentTimeMillis();

        //只绘制一个颜色
        for (int i = 0; i < mGlobalPointList.size(); i++) {
            Path path = new Path();
            PointInfo pointInfo = mGlobalPointList.get(i);
            // Only the first point's color is read, and it must parse with Color.parseColor, which
            // throws on an unrecognized format.
            if (i == 0){
                //全局内只绘制一个颜色，因此从第0 帧画即可
                mPaint.setColor(Color.parseColor(pointInfo.getColor().trim()));
            }

            // Each point becomes a square of side dia centred on (x*dia, y*dia); for x=3, y=1 and
            // dia=10 the corners run from (25,5) to (35,15).
            path.moveTo(pointInfo.getX() * dia - dia / 2,
                    pointInfo.getY() * dia - dia / 2);
            path.lineTo(pointInfo.getX() * dia + dia / 2,
                    pointInfo.getY() * dia - dia / 2);

            path.lineTo(pointInfo.getX() * dia + dia / 2,
                    pointInfo.getY() * dia + dia / 2);
            path.lineTo(pointInfo.getX() * dia - dia / 2,
                    pointInfo.getY() * dia + dia / 2);

            path.close();
            mGlobalPath.addPath(path);
        }

        long end = System.currentTimeMillis();
        L.d("VisionMapView", "Draw GlobalLayer size =" + mGlobalPointList.size() + " Time=" + (end - begin));
    }

    private void setStrokeWidth() {
        mPaint.setStrokeWidth(PixelUtil.b(SweeperMapStateManager.getInstance().getGlobalStrokeWidth()));
    }

    @Override
    public void afterSetDia() {
        buildPointArray();
    }

    @Override
    public void refresh(Canvas canvas, Matrix matrix) {
        if (!isInit()) {
            L.w("VisionMapView", "Draw GlobalLayer but  not init  so  draw nothing");
            return;
        }
        canvas.save();
        Path path = new Path();
        // Transforming into a new Path leaves mGlobalPath in map coordinates, so the next frame
        // can reuse it with a different matrix.
        mGlobalPath.transform(matrix, path);
        canvas.drawPath(path, mPaint);
        canvas.restore();

        // The listener is cleared after the call, so it fires only once.
        if (mMapInitListener != null){
            mMapInitListener.onMapInit();
            mMapInitListener = null;
        }
    }

    public void setGlobalData(List<PointInfo> list){
        mGlobalPointList = list;
        setStrokeWidth();
        buildPointArray();
    }

    public interface MapInitListener{
        void onMapInit();
    }
}
