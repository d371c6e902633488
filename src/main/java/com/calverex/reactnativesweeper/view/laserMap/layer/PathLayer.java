/*
 * Builds and draws the cleaning track as several Android Path objects, one per point category,
 * each stroked with its own Paint. setNewPathList keys the paths by each point's skip value and
 * gives key 0 the configured color and key 1 a zero-alpha color. setPathWithType keys them by each
 * point's type string and takes its colors from a map the caller supplies. Both reset the paths,
 * create the path and paint maps on first use, then walk the points from last to first, adding the
 * layer origin to every coordinate. draw maps each stored path through the total matrix into one
 * reused scratch path and strokes it with a width scaled by the base matrix; a new origin replays
 * whichever builder ran last, because the offset is baked into the path coordinates.
 */
package com.calverex.reactnativesweeper.view.laserMap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.reactnativesweeper.view.laserMap.LaserPoint;
import com.calverex.reactnativesweeper.view.laserMap.MatrixUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 清扫路径层
 */
public class PathLayer extends LaserBaseLayer {

    private Path mPath;
    /**
     * Scratch path for draw; it is reset and overwritten for each category, so it carries nothing
     * between entries or frames.
     */
    private Path mTransformPath;

    private List<PointF> mPathList;
    private List<LaserPoint> mPointList;


    private static final int PATH_LAYER = 2; //路径绘制顺序

    private float mPathWidth;
    private Map<String, Paint> paints; //多种颜色的画笔
    /**
     * The keys here and in paints come from the same color map and are fixed by the first
     * successful init; later calls reuse them.
     */
    private Map<String, Path> paths; //多条的路径
    private String mPathColor;
    /**
     * setOriginPoint reads this flag to choose which builder to replay.
     */
    private boolean drawWithType = false; // 是否按点类型绘制路径
    /**
     * Kept so setOriginPoint can replay setPathWithType; its dataColors entry must be a fastjson
     * JSONObject.
     */
    private HashMap currentPoint;//上一次保存的地图数据
    /**
     * Read only when paints are first created, so changing it later does not alter paints that
     * already exist.
     */
    private volatile boolean isSmoothed;

    public PathLayer() {
        super(PATH_LAYER);
        mPath = new Path();
        mTransformPath = new Path();
    }

    @Override
    public void draw(Canvas canvas, Matrix totalMap, Matrix baseMap) {
        if (!isInit()) {
            L.w("LaserMapView", "Not init PathLayer draw nothing");
            return;
        }
        // Nothing can be drawn until one of the builders has created the path map with at least
        // one category.
        if (paints == null || paths == null || paths.size() == 0) {
            L.d("LaserMapView", "paint = null draw nothing");
            return;
        }
        //线宽随缩放调整
        setAllPaintWidth(mPathWidth * MatrixUtils.getScaleX(baseMap));

        // Each path is stroked with the paint stored under the same key; a category with an empty
        // path draws nothing visible.
        Iterator<Map.Entry<String, Path>> iterator = paths.entrySet().iterator();
        while (iterator.hasNext()) {
            //重置转换path
            mTransformPath.reset();
            //转换layer
            Map.Entry<String, Path> item = iterator.next();
            // The path is transformed into the scratch path rather than in place, so the stored
            // map-space coordinates stay intact for the next frame.
            item.getValue().transform(totalMap, mTransformPath);
            //绘制自身
            canvas.drawPath(mTransformPath, paints.get(item.getKey()));
        }
    }

    /**
     * Scans backwards for the last point whose skip is 0 and returns its index. It returns 0 when
     * no point qualifies or the list is empty; for example, skips [0, 0, 1, 1] give 1.
     */
    public int getLastPointToDraw(List<LaserPoint> points) {
        for (int i = points.size() - 1; i >= 0; i--) {
            if (points.get(i).skip == 0) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 将路径点集合转换为 {@link PointF}
     *
     * @param pointList 路径集合
     * @return 路径PointF集合
     */
    public List<PointF> getPathList(List<LaserPoint> pointList) {
        List<PointF> list = new ArrayList<>();
        for (LaserPoint pf : pointList) {
            // Only points with skip equal to 1 are dropped; any other skip value, such as 2, is
            // kept.
            if (pf.skip != 1) {
                list.add(pf.getPointF());
            }
        }
        return list;
    }

    public void setIsSmoothed(boolean smooth) {
        isSmoothed = smooth;
    }

    /**
     * 设置路径点list(新api）
     *
     * @param aPathList 路径点集合
     */
    public void setNewPathList(List<LaserPoint> aPathList) {
        if (aPathList != null) {
            L.e("LaserMapView", "setNewPathList size=" + aPathList.size());
        }
        // The list is stored before the init check so that a later setOriginPoint can rebuild from
        // it.
        this.mPointList = aPathList;
        // This resets the geometry but keeps the path and paint maps, so categories created
        // earlier are reused.
        clearPath();

        if (!isInit()) {
            L.w("LaserMapView", "setPathList  not  init ");
            return;
        }
        if (!CollectionUtils.isEmpty(mPointList)) {
            HashMap<String, Object> currentPointMap = new HashMap<>();
            // This is always true here because the list was just checked as non-empty, so
            // dataColors is always added. Key 0 gets the configured color, and key 1 gets a
            // zero-alpha color, so skipped stretches are built but invisible.
            if (aPathList.size() != 0) {
                currentPointMap.put("x", aPathList.get(aPathList.size() - 1).x);
                currentPointMap.put("y", aPathList.get(aPathList.size() - 1).y);
                currentPointMap.put("skip", aPathList.get(aPathList.size() - 1).skip);
                JSONObject dataColors = new JSONObject();
                dataColors.put("0", mPathColor);
                dataColors.put("1", "#00000000");
                currentPointMap.put("dataColors", dataColors);
            }
            if (!currentPointMap.containsKey("dataColors")) {
                L.d("LaserMapView", "setPathWithType data error:");
                return;
            }
            // The color object goes through JSON text and comes back as a plain map from skip key
            // to color string.
            Map<String, String> colorMap = JSON.parseObject(((JSONObject) currentPointMap.get("dataColors")).toJSONString(), HashMap.class);
            if (colorMap == null || colorMap.size() == 0) {
                L.d("LaserMapView", "setPathWithType dataColors error:" + currentPointMap.toString());
                return;
            }
            // The skip-based mode is marked before building, so setOriginPoint replays
            // setNewPathList.
            drawWithType = false;
            initPath(colorMap);
            // If the configured color is empty, initPaint fails and no geometry is built, which
            // leaves the layer blank.
            if (initPaint(colorMap)) {
                buildPathBySkip(mPointList);
            }
        }

    }

    /**
     * Splits the points into per-skip paths, walking from the last point to the first. Where the
     * skip changes, lineTo ends the previous category's segment at that point and moveTo starts
     * the new category's segment there, so adjacent segments meet without a gap. For skips [0, 0,
     * 1, 1, 0] at p0..p4, path 0 gets p4 to p3 and p1 to p0, and path 1 gets p3 to p2 to p1.
     */
    private void buildPathBySkip(List<LaserPoint> pathList) {
        this.mPointList = pathList;
        if (!isInit()) {
            L.w("LaserMapView", "setPathList  not  init ");
            return;
        }
        if (!CollectionUtils.isEmpty(mPointList)) {
            StringBuilder infoBuilder = new StringBuilder("setPathList is called = ");
            LogUtils.appendListSize(mPointList, infoBuilder, "LaserMapView");

            int preLineType = 0;
            for (int i = mPointList.size() - 1; i >= 0; i--) {
                // The last point opens the first segment; if its own skip has no path, the
                // previous point's category is used instead.
                if (i == mPointList.size() - 1) {
                    //last point
                    L.d("LaserMapView", "current point :" + mPointList.get(i).toString());
                    Path currentPath = getTypePath(mPointList.get(i).skip + "");
                    if (currentPath == null && i - 1 >= 0) {
                        currentPath = getTypePath(mPointList.get(i - 1).skip + "");
                        preLineType = mPointList.get(i - 1).skip;
                    } else {
                        preLineType = mPointList.get(i).skip;
                    }
                    //设置终点
                    if (currentPath != null) {
                        // The path was just reset, so setLastPoint here acts as the opening move.
                        currentPath.setLastPoint(mPointList.get(i).x + getOriginPoint().x, mPointList.get(i).y + getOriginPoint().y);
                    }
                } else {
                    //开始构建 path
                    if (preLineType == mPointList.get(i).skip) {
                        //具有相同 skip，继续绘制
                        Path currentPath = getTypePath(mPointList.get(i).skip + "");
                        if (currentPath != null) {
                            currentPath.lineTo(mPointList.get(i).x + getOriginPoint().x, mPointList.get(i).y + getOriginPoint().y);
                        }
                    } else {
                        Path currentPath = getTypePath(preLineType + "");
                        if (currentPath != null) {
                            //添加前一个 path终点
                            currentPath.lineTo(mPointList.get(i).x + getOriginPoint().x, mPointList.get(i).y + getOriginPoint().y);
                        }
                        currentPath = getTypePath(mPointList.get(i).skip + "");
                        if (currentPath != null) {
                            //当前 path追加起点
                            currentPath.moveTo(mPointList.get(i).x + getOriginPoint().x, mPointList.get(i).y + getOriginPoint().y);
                        }
                    }
                    // The current category is updated even when its skip has no path, so such
                    // points add no geometry and are not bridged.
                    preLineType = mPointList.get(i).skip;
                }
            }
        }
    }

    /**
     * 构建路径paths
     * 根据点的类型，构建不同类型 路径
     *
     * @param pathList 路径点集合
     */
    private void buildPath(List<LaserPoint> pathList) {
        this.mPointList = pathList;

        if (!isInit()) {
            L.w("LaserMapView", "setPathList  not  init ");
            return;
        }
        if (!CollectionUtils.isEmpty(mPointList)) {
            StringBuilder infoBuilder = new StringBuilder("setPathList is called = ");
            LogUtils.appendListSize(mPointList, infoBuilder, "LaserMapView");
            //构建路径
            String preLineType = "";
            // Uses the same reverse walk and boundary handling as buildPathBySkip, keyed by each
            // point's type string instead of its skip value.
            for (int i = mPointList.size() - 1; i >= 0; i--) {
                if (i == mPointList.size() - 1) {
                    //last point
                    L.d("LaserMapView", "current point :" + mPointList.get(i).toString());
                    Path currentPath = getTypePath(mPointList.get(i).type);
                    if (currentPath == null && i - 1 >= 0) {
                        currentPath = getTypePath(mPointList.get(i - 1).type);
                        preLineType = mPointList.get(i - 1).type;
                    } else {
                        preLineType = mPointList.get(i).type;
                    }
                    //设置终点
                    if (currentPath != null) {
                        currentPath.setLastPoint(mPointList.get(i).x + getOriginPoint().x, mPointList.get(i).y + getOriginPoint().y);
                    }
                } else {
                    //开始构建 path
                    if (preLineType.equals(mPointList.get(i).type)) {
                        //具有相同 type，继续绘制
                        Path currentPath = getTypePath(mPointList.get(i).type);
                        if (currentPath != null) {
                            currentPath.lineTo(mPointList.get(i).x + getOriginPoint().x, mPointList.get(i).y + getOriginPoint().y);
                        }
                    } else {
                        Path currentPath = getTypePath(preLineType);
                        if (currentPath != null) {
                            //添加前一个 path终点
                            currentPath.lineTo(mPointList.get(i).x + getOriginPoint().x, mPointList.get(i).y + getOriginPoint().y);
                        }
                        currentPath = getTypePath(mPointList.get(i).type);
                        if (currentPath != null) {
                            //当前 path追加起点
                            currentPath.moveTo(mPointList.get(i).x + getOriginPoint().x, mPointList.get(i).y + getOriginPoint().y);
                        }
                    }
                    preLineType = mPointList.get(i).type;
                }
            }
        }
    }

    /**
     * Empties every path but keeps the map and its keys, so init calls that find a populated map
     * go on reusing them.
     */
    private void clearPath() {
        if (paths == null || paths.size() == 0) {
            return;
        }
        for (Path path : paths.values()) {
            path.reset();
        }
    }

    private Path getTypePath(String type) {
        return paths.get(type);
    }

    /**
     * 根据点类型，获取画笔
     */
    private boolean initPaint(Map<String, String> pathColors) {
        // Once paints exist they are kept, so later color maps and smoothing changes have no
        // effect on them.
        if (paints != null && paints.size() > 0) {
            return true;
        }
        Map<String, Paint> newPaints = new HashMap<>();
        // One corner effect with radius 15 is shared by every paint in the batch.
        CornerPathEffect cornerPathEffect = new CornerPathEffect(15);
        for (Map.Entry<String, String> item : pathColors.entrySet()) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            if (isSmoothed) {
                paint.setPathEffect(cornerPathEffect);
            }
            // An empty color aborts the whole batch and leaves paints unset; Color.parseColor
            // throws on a color string that is non-empty but malformed.
            if (TextUtils.isEmpty(item.getValue())) {
                return false;
            }
            paint.setColor(Color.parseColor(item.getValue()));
            newPaints.put(item.getKey(), paint);
        }
        // The map is published only after every color has parsed, so draw never sees a partial
        // set.
        paints = newPaints;
        L.d("LaserMapView", "paths size:" + paints.size() + " " + paints.toString());
        return true;
    }

    private void initPath(Map<String, String> pathColors) {
        // Like initPaint, this keeps the first set of keys; a later map with other keys gets no
        // paths for them.
        if (paths != null && paths.size() > 0) {
            return;
        }
        paths = new HashMap<>();
        for (Map.Entry<String, String> item : pathColors.entrySet()) {
            Path path = new Path();
            paths.put(item.getKey(), path);
        }
        L.d("LaserMapView", "paths size:" + paths.size() + " " + paths.toString());
    }

    /**
     * Called each frame with the base-matrix scale, so the stroke grows and shrinks with the map
     * zoom.
     */
    private void setAllPaintWidth(float width) {
        for (Map.Entry<String, Paint> item : paints.entrySet()) {
            item.getValue().setStrokeWidth(width);
        }
    }

    /**
     * Paths are built with the origin already added, so a new origin requires a rebuild through
     * whichever entry point ran last.
     */
    @Override
    public void setOriginPoint(PointF originPoint) {
        super.setOriginPoint(originPoint);
        //重新绘制
        if (drawWithType) {
            setPathWithType(mPointList, currentPoint);

        } else {
            setNewPathList(mPointList);
        }
    }

    /**
     * 已废弃
     *
     * @param pathList 路径点集合
     */
    @Deprecated
    public void setPathList(List<PointF> pathList) {
        // Builds one path in point order: the first point sets the start through setLastPoint and
        // each following point adds a line, all shifted by the origin.
        this.mPathList = pathList;
        mPath.reset();

        if (!isInit()) {
            L.w("LaserMapView", "setPathList  not  init ");
            return;
        }
        if (!CollectionUtils.isEmpty(mPathList)) {
            StringBuilder infoBuilder = new StringBuilder("setPathList is called = ");
            LogUtils.appendListSize(mPathList, infoBuilder, "LaserMapView");
            for (int i = 0; i < mPathList.size(); i++) {
                if (i == 0) {
                    //首个点
                    mPath.setLastPoint(mPathList.get(i).x + getOriginPoint().x, mPathList.get(i).y + getOriginPoint().y);
                } else {
                    //后续的点
                    mPath.lineTo(mPathList.get(i).x + getOriginPoint().x, mPathList.get(i).y + getOriginPoint().y);
                }
            }
        }
    }

    public void setPathWidth(float pathWidth) {
        mPathWidth = pathWidth;
    }

    public void setPathColor(String pathColor) {
        // Expects a non-null string; the trimmed value becomes the color for skip key 0 the next
        // time setNewPathList runs.
        mPathColor = pathColor.trim();
    }

    /**
     * 原始数据会缩放后绘制
     * 设置原始数据
     *
     * @param pointList 路径点集合
     * @param currentPoint 当前点数据，包含 dataColors
     */
    public boolean setPathWithType(List<LaserPoint> pointList, HashMap currentPoint) {
        // Geometry is cleared before validation, so a rejected call still leaves the layer blank;
        // the map is stored even when it is invalid.
        clearPath();
        this.currentPoint = currentPoint;
        if (currentPoint == null || !currentPoint.containsKey("dataColors")) {
            L.d("LaserMapView", "setPathWithType data error:");
            return false;
        }
        if (CollectionUtils.isEmpty(pointList)) {
            return false;
        }

        // dataColors must be a fastjson JSONObject; it is converted into a map from point type to
        // color string.
        Map<String, String> colorMap = JSON.parseObject(((JSONObject) currentPoint.get("dataColors")).toJSONString(), HashMap.class);

        if (colorMap == null || colorMap.size() == 0) {
            L.d("LaserMapView", "setPathWithType dataColors error:" + currentPoint.toString());
            return false;
        }
        // The flag is set before init so that setOriginPoint replays this call; the method returns
        // false when init rejects an empty color.
        drawWithType = true;
        initPath(colorMap);

        if (!initPaint(colorMap)) {
            return false;
        }

        // buildPath also stores the list in mPointList, which is the list setOriginPoint later
        // replays.
        buildPath(pointList);
        return true;
    }
}
