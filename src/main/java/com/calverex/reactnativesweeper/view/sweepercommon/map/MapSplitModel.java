/*
 * Turns taps and drawn lines on a sweeper map into room selections and split lines. A tap is
 * resolved by selectColorOrClean to a room color from the state manager's data grid. selectArea,
 * selectMultiArea and selectCleanAreaMode then toggle MergeInfoBean icons in mIconInfoList, keep
 * the chosen colors in selectedColorList and cap how many icons show at once. areaSplit and
 * genLineInArea walk a line across the bitmap given to setBitMap and put the points where it
 * leaves the selected colors into splitList. They record the matching map-grid indices in
 * criticalMapPointList for getMapPointsData, while refreshMap repaints an overlay bitmap from the
 * data grid through a color table and passes it to the registered update listener.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.calverex.react_sweeper_common.R;
import com.calverex.reactnativesweeper.bean.MapSplitData;
import com.calverex.reactnativesweeper.bean.MapSplitEnum;
import com.calverex.reactnativesweeper.bean.MergeInfoBean;
import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.BitmapUtil;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.reactnativesweeper.view.sweepercommon.SelectAreaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.matter.tlv.TlvUtils;

public class MapSplitModel implements SweeperMapStateManager.LaserMapRefreshListener {

    private static final String TAG = "MapSplitView";
    /**
     * 背景颜色
     */
    public static int BACKGROUND_COLOR = 16777215;


    public static int OBSTACLE_COLOR = -10790295;

    private Context mContext;

    public static int TYPE_MAP_SPILT_AREA_NUM = 1;

    public static int TYPE_SPILIT_CLEAN_AREA_NUM = 0;

    /**
     * selectArea passes this as the icon cap in MERGE mode, so only this many rooms stay marked at
     * once.
     */
    public static int TYPE_MAP_MERGE_AREA_NUMM = 2;

    public static int DEFAULT_DISTANCE = 20;

    /**
     * One bean per room color that has been touched. Its order matters, because keepShowingIconNum
     * evicts the earliest showing bean first. A CopyOnWriteArrayList lets removeFirstShowingIcon
     * remove an entry while a for-each loop is still running.
     */
    private CopyOnWriteArrayList<MergeInfoBean> mIconInfoList;

    private IMapSplitView iMapSplitView;

    /**
     * Colors of the chosen rooms. They are matched against data-grid values when picked and
     * against bitmap pixels when a line is split, so the bitmap must use the same color values as
     * the grid.
     */
    private CopyOnWriteArrayList<Integer> selectedColorList;

    /**
     * Boundary points of the current split line in bitmap coordinates. Only the first and last
     * entries are converted into criticalMapPointList.
     */
    private List<PointF> splitList = new ArrayList<>();

    /**
     * The line that getPointOnLineByX and getPointOnLineByY interpolate along. areaSplit sets it
     * from the drawn line, and genLineInArea sets it from the generated middle line.
     */
    float lineStartX = 0f, lineStartY = 0f, lineEndX = 0f, lineEndY = 0f;

    /**
     * Endpoints of the line built by genLineInArea. Only that method sets them, together with the
     * matrix copy below.
     */
    public PointF whitePoint1, whitePoint2;

    public Matrix whitePointMatrix;

    /**
     * Maps a room color to the color that refreshMap paints for it. onMapDataReached rebuilds it
     * from room info, and getSelectAreaInfo adds or removes one entry per toggle.
     */
    private Map<Integer, Integer> selectAreaMap = new HashMap<>();

    private String mapId;

    private ISweeperMapUpdateListener iSweeperMapUpdateListener;

    /**
     * first is the grid width and second is the grid height, as refreshMap's indexing y * first +
     * x shows.
     */
    private Pair<Integer, Integer> mapSize;

    private Bitmap mMapBitmap;

    /**
     * Map-grid indices of split endpoints. Each successful split appends two entries. Only
     * clearSelect and clear empty the list, and getMapPointsData sends the whole list.
     */
    private List<Point> criticalMapPointList;

    /**
     * The current view transform. It is copied into icon beans and snapshotted into
     * splitListMatrix when a line is found.
     */
    private Matrix matrix;

    /**
     * Keys in the state manager's point-type color map. onMapDataReached reads the background and
     * obstacle colors under these keys.
     */
    private static final String BACKGROUD_NAME = "unknown";

    private static final String OBSTACLE_NAME = "barrier";

    /**
     * 分割线在地图上坐标点的转换矩阵
     */
    public Matrix splitListMatrix;

    /**
     * Registers with the shared state manager as soon as it is built. onMapDataReached can
     * therefore fire before setMapId, and it ignores data for other map ids.
     */
    public MapSplitModel(Context context, IMapSplitView iMapSplitView) {
        this.iMapSplitView = iMapSplitView;
        mIconInfoList = new CopyOnWriteArrayList<>();
        mContext = context;
        this.splitList = new ArrayList<>();
        criticalMapPointList = new CopyOnWriteArrayList<>();
        selectedColorList = new CopyOnWriteArrayList<>();
        SweeperMapStateManager.getInstance().registerMapRefreshListener(this);
    }

    /**
     * 点信息在地图中是否有效
     *
     * @param maskBitmap 遮罩图
     */
    private boolean checkPointNoValid(Bitmap maskBitmap, PointF p) {
        // Returns true when the point is unusable: the bitmap is missing or recycled, the point is
        // null, or it lies outside the bitmap's pixel range.
        return (maskBitmap == null || maskBitmap.isRecycled()) ? true :
                (p == null || p.x < 0 || p.y < 0 || p.x >= maskBitmap.getWidth() || p.y >= maskBitmap.getHeight());
    }

    /**
     * Parses the normal and highlight color strings of each room for the current map and reports
     * whether the given color equals either one.
     */
    private boolean colorIsRoomColor(int color) {
        HashMap<String, RoomColorInfo> roomInfo = SweeperMapStateManager.getInstance().getRoomInfo(mapId);
        Iterator<String> iterator = roomInfo.keySet().iterator();
        while (iterator.hasNext()) {
            RoomColorInfo roomColorInfo = roomInfo.get(iterator.next());
            if (roomColorInfo == null || roomColorInfo.getNormalColor() == null || roomColorInfo.getHighlightColor() == null) {
                break;
            }
            if (color == Color.parseColor(roomColorInfo.getNormalColor()) || color == Color.parseColor(roomColorInfo.getHighlightColor())) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each preselected room color, reuses or creates its icon bean and fills in the room id,
     * matrix and extend data from the room info. It stops at the first color that SelectAreaUtil
     * cannot resolve, and any later colors are left as they are.
     */
    private void defaultSelectedInfo(Map<Integer, Integer> defaultSelectedInfo) {
        Iterator<Integer> iterator = defaultSelectedInfo.keySet().iterator();
        while (iterator.hasNext()) {
            int color = iterator.next();
            MergeInfoBean selectAreaInfoBean = getContainColor(color);
            if (selectAreaInfoBean == null) {
                selectAreaInfoBean = new MergeInfoBean(color, true, null, matrix);
                mIconInfoList.add(selectAreaInfoBean);
            }
            HashMap<String, RoomColorInfo> roomColorMap = SweeperMapStateManager.getInstance().getRoomInfo(mapId);
            Pair<String, RoomColorInfo> selectAreaColorInfo = SelectAreaUtil.getRoomIdByColor(color, roomColorMap);
            if (selectAreaColorInfo == null) {
                com.calverex.smart.android.common.utils.L.e(TAG, "get color info failed");
                return;
            }
            selectAreaInfoBean.setId(selectAreaColorInfo.first);
            selectAreaInfoBean.setMatrix(matrix);
            selectAreaInfoBean.setExtend(selectAreaColorInfo.second.getExtend());

        }
    }

    /**
     * Keeps the sampled points whose pixel is a selected color, in sampling order, because
     * parseColor builds a LinkedHashMap. Pixels with value 0 are transparent in the bitmap and are
     * skipped.
     */
    private void findCriticalColor(HashMap<PointF, Integer> colorArray) {
        int criticalNum = 0;
        Set<Map.Entry<PointF, Integer>> entries = colorArray.entrySet();
        Iterator<Map.Entry<PointF, Integer>> iterator = entries.iterator();
        Map.Entry<PointF, Integer> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            int color = entry.getValue();
            if (color == 0) {
                continue;
            }
            if (selectedColorList.contains(color)) {
                criticalNum++;
                splitList.add(entry.getKey());
            }
        }
        com.calverex.smart.android.common.utils.L.d(TAG, new StringBuilder().append("after criticalList size:")
                .append(criticalNum).append(" ")
                .append(splitList.toString()).toString()
        );
        // A split needs two boundary points. With fewer, the line is discarded and the view is
        // told to draw nothing at the zero location. This same check ends onePointInArea,
        // pointsInSameArea and genLineInArea's setup.
        if (criticalNum < 2) {
            splitList.clear();
            splitListMatrix = null;
            iMapSplitView.updateLocation(0f, 0f, 0f, 0f);
        } else {
            // The matrix is copied so that the stored split line keeps the transform it was drawn
            // under if setMatrix replaces the matrix later.
            splitListMatrix = new Matrix(matrix);
            PointF firstPoint = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(0));
            PointF lastPoint = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(splitList.size() - 1));
            Point firstIndexPoint = new Point((int) firstPoint.x, (int) firstPoint.y);
            Point lastIndexPoint = new Point((int) lastPoint.x, (int) lastPoint.y);
            criticalMapPointList.add(firstIndexPoint);
            criticalMapPointList.add(lastIndexPoint);
        }
        iMapSplitView.refresh();
    }

    /**
     * Searches the state manager's room-id-to-color-string map and returns the first id whose
     * parsed color equals the given one, or null. Color.parseColor throws on a string it cannot
     * read.
     */
    private String findRoomIdByColor(int color) {
        // Color.valueOf(int) exists only from API 26, so the hex form is logged only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            com.calverex.smart.android.common.utils.L.d(TAG, new StringBuilder().append("find color :")
                    .append(color)
                    .append(" ")
                    .append(BitmapUtil.colorToHexValue(Color.valueOf(color))).toString()
            );
        }
        HashMap<String, String> roomColorIdMap = SweeperMapStateManager.getInstance().getRoomIdColorMap();
        Iterator<Map.Entry<String, String>> iterator;
        Map.Entry<String, String> entry;
        if (roomColorIdMap == null) {
            com.calverex.smart.android.common.utils.L.e(TAG, "getRoomIdColorMap == null");
            return null;
        }
        iterator = roomColorIdMap.entrySet().iterator();
        while (iterator.hasNext()) {
            entry = iterator.next();
            if (entry.getValue() != null && Color.parseColor(entry.getValue()) == color) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Clamps the point into the bitmap before reading a pixel. A coordinate at or below 0 becomes
     * 1, and one at or past the width or height becomes that size minus 1. For example, x = -3
     * reads column 1, and x = 120 on a 100-wide bitmap reads column 99.
     */
    private int getBitmapColorWithPoint(PointF pointOnLine) {
        int x = (int) pointOnLine.x;
        int y = (int) pointOnLine.y;
        if (x <= 0) {
            x = 1;
        }
        if (x >= mMapBitmap.getWidth()) {
            x = mMapBitmap.getWidth() - 1;
        }
        if (y <= 0) {
            y = 1;
        }
        if (y >= mMapBitmap.getHeight()) {
            y = mMapBitmap.getHeight() - 1;
        }
        return mMapBitmap.getPixel(x, y);
    }

    /**
     * Linear search that returns the first bean with this color, or null.
     */
    private MergeInfoBean getContainColor(int color) {
        MergeInfoBean mergeInfoBean = null;
        for (MergeInfoBean infoBean : mIconInfoList) {
            if (infoBean.getColor() == color) {
                mergeInfoBean = infoBean;
                break;
            }
        }
        return mergeInfoBean;
    }

    /**
     * Converts to HSV, adds ratio to the saturation component and converts back. HSVToColor
     * without an alpha argument returns an opaque color. For example, a saturation of 0.3 with
     * ratio 0.5 gives 0.8.
     */
    private int getDarkerColor(int color, float ratio) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] += ratio;
        int darkerColor = Color.HSVToColor(hsv);
        return darkerColor;
    }

    /**
     * Linear interpolation by x. For a line from (10,20) to (30,60), x = 20 gives y = 40 * 10 / 20
     * + 20 = 40. Callers use this form only when the x span is at least the y span.
     */
    private PointF getPointOnLineByX(float x) {
        PointF result = new PointF();
        result.x = x;
        result.y = (lineEndY - lineStartY) * (x - lineStartX) / (lineEndX - lineStartX) + lineStartY;
        return result;
    }

    private PointF getPointOnLineByY(float y) {
        PointF result = new PointF();
        result.y = y;
        result.x = (lineEndX - lineStartX) * (y - lineStartY) / (lineEndY - lineStartY) + lineStartX;
        return result;
    }

    /**
     * Toggles one room in the clean-area selection. A showing room is hidden and removed from
     * selectAreaMap. A hidden room is shown only if SelectAreaUtil finds a highlight color, and it
     * is shown with no cap on how many icons can show. selectCleanAreaMode can pass -1 here when
     * rooms are already selected.
     */
    private void getSelectAreaInfo(int color, int cleanMode, PointF point, Matrix matrix) {
        MergeInfoBean selectAreaInfoBean = getContainColor(color);
        if (selectAreaInfoBean == null) {
            selectAreaInfoBean = new MergeInfoBean(color, false, point, matrix);
            mIconInfoList.add(selectAreaInfoBean);
        }
        HashMap<String, RoomColorInfo> roomColorMap = SweeperMapStateManager.getInstance().getRoomInfo(mapId);
        Pair<String, RoomColorInfo> selectAreaColorInfo = SelectAreaUtil.getRoomIdByColor(color, roomColorMap);
        if (selectAreaColorInfo == null) {
            com.calverex.smart.android.common.utils.L.e(TAG, "get color info failed");
            return;
        }
        selectAreaInfoBean.setLocation(point);
        selectAreaInfoBean.setId(selectAreaColorInfo.first);
        selectAreaInfoBean.setMatrix(matrix);
        selectAreaInfoBean.setExtend(selectAreaColorInfo.second.getExtend());
        if (selectAreaInfoBean.isShowing()) {
            hiddenIcon(selectAreaInfoBean);
            selectAreaMap.remove(color);
        } else {
            HashMap<String, RoomColorInfo> roomInfo = SweeperMapStateManager.getInstance().getRoomInfo(mapId);
            Integer hightLightColor = SelectAreaUtil.getHightLightColor(color, roomInfo);
            if (hightLightColor != null) {
                selectAreaMap.put(color, hightLightColor);
                selectAreaInfoBean.setShowing(true);
                showIcon(selectAreaInfoBean);
            }

        }
    }

    /**
     * Counts the beans whose icon is showing. Several selection methods return this count.
     */
    private int getSelectNum() {
        int count = 0;
        for (MergeInfoBean infoBean : mIconInfoList) {
            if (infoBean.isShowing()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only hides the icon. The bean stays in mIconInfoList, so showing it again reuses the bean
     * and its bitmap.
     */
    private void hiddenIcon(MergeInfoBean inflateView) {
        inflateView.setShowing(false);
        iMapSplitView.refresh();
    }

    /**
     * Uses the exception thrown by Bitmap.getPixel as the bounds test. Because any exception
     * counts, a recycled bitmap is also treated as out of bounds.
     */
    private boolean isOutofBitmap(Bitmap bitmap, int width, int height) {
        try {
            bitmap.getPixel(width, height);
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * 根据限定的最大数量，去掉多余的显示图标
     *
     * @param num
     */
    private void keepShowingIconNum(int num) {
        // Zero means no cap. Otherwise, each pass removes the earliest showing bean, together with
        // its color in selectedColorList, and then recurses until the number showing is at most
        // num. For example, with a cap of 2 and A, B and C showing, A is removed.
        if (num == 0) {
            return;
        }
        int showingCount = 0;
        for (MergeInfoBean infoBean : mIconInfoList) {
            if (infoBean.isShowing()) {
                ++showingCount;
            }
        }
        if (showingCount > num) {
            removeFirstShowingIcon();
            keepShowingIconNum(num);
        }
    }

    /**
     * Handles a line with exactly one endpoint on a selected color. areaSplit calls it only in
     * that mixed case, so only one of the two endpoint blocks below runs. From that endpoint it
     * scans both ways along the dominant axis and records the first unselected point in each
     * direction.
     */
    private void onePointInArea() {
        float substractX = Math.abs(lineEndX - lineStartX);
        float substractY = Math.abs(lineEndY - lineStartY);
        int startColor = mMapBitmap.getPixel((int) lineStartX, (int) lineStartY);
        int endColor = mMapBitmap.getPixel((int) lineEndX, (int) lineEndY);
        // The axis with the larger span is stepped one pixel at a time so that consecutive samples
        // stay adjacent. A line from (50,10) to (55,80) steps through y.
        if (substractX < substractY) {
            if (selectedColorList.contains(startColor)) {
                // The downward scans stop before index 0 and the upward scans stop before the
                // size. getBitmapColorWithPoint clamps the interpolated coordinate, so the scan
                // ends without recording a point if the area reaches the edge.
                for (int i = (int) lineStartY; i > 0; i--) {
                    PointF pointInLine = getPointOnLineByY(i);
                    int nowColor = getBitmapColorWithPoint(pointInLine);
                    if (!selectedColorList.contains(nowColor)) {
                        splitList.add(pointInLine);
                        break;
                    }
                }
                for (int i = (int) lineStartY; i < mMapBitmap.getHeight(); i++) {
                    PointF pointInLine = getPointOnLineByY(i);
                    int nowColor = getBitmapColorWithPoint(pointInLine);
                    if (!selectedColorList.contains(nowColor)) {
                        splitList.add(pointInLine);
                        break;
                    }
                }
            }

            if (selectedColorList.contains(endColor)) {
                for (int i = (int) lineEndY; i > 0; i--) {

                    PointF pointInLine = getPointOnLineByY(i);
                    int nowColor = getBitmapColorWithPoint(pointInLine);

                    if (!selectedColorList.contains(nowColor)) {
                        splitList.add(pointInLine);
                        break;
                    }
                }
                for (int i = (int) lineEndY; i < mMapBitmap.getHeight(); i++) {
                    PointF pointInLine = getPointOnLineByY(i);
                    int nowColor = getBitmapColorWithPoint(pointInLine);
                    if (!selectedColorList.contains(nowColor)) {
                        splitList.add(pointInLine);
                        break;
                    }
                }
            }

        } else {
            if (selectedColorList.contains(startColor)) {
                for (int i = (int) lineStartX; i > 0; i--) {
                    PointF pointInLine = getPointOnLineByX(i);
                    int nowColor = getBitmapColorWithPoint(pointInLine);
                    if (!selectedColorList.contains(nowColor)) {
                        splitList.add(pointInLine);
                        break;
                    }
                }
                for (int i = (int) lineStartX; i < mMapBitmap.getWidth(); i++) {
                    PointF pointInLine = getPointOnLineByX(i);
                    int nowColor = getBitmapColorWithPoint(pointInLine);
                    if (!selectedColorList.contains(nowColor)) {
                        splitList.add(pointInLine);
                        break;
                    }
                }
            }

            if (selectedColorList.contains(endColor)) {
                for (int i = (int) lineEndX; i > 0; i--) {
                    PointF pointInLine = getPointOnLineByX(i);
                    int nowColor = getBitmapColorWithPoint(pointInLine);
                    if (!selectedColorList.contains(nowColor)) {
                        splitList.add(pointInLine);
                        break;
                    }
                }
                for (int i = (int) lineEndX; i < mMapBitmap.getWidth(); i++) {
                    PointF pointInLine = getPointOnLineByX(i);
                    int nowColor = getBitmapColorWithPoint(pointInLine);
                    if (!selectedColorList.contains(nowColor)) {
                        splitList.add(pointInLine);
                        break;
                    }
                }
            }
        }
        if (splitList.size() < 2) {
            splitList.clear();
            splitListMatrix = null;
            iMapSplitView.updateLocation(0f, 0f, 0f, 0f);
        } else {
            splitListMatrix = new Matrix(matrix);
            PointF firstPoint = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(0));
            PointF lastPoint = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(splitList.size() - 1));
            Point firstIndexPoint = new Point((int) firstPoint.x, (int) firstPoint.y);
            Point lastIndexPoint = new Point((int) lastPoint.x, (int) lastPoint.y);
            criticalMapPointList.add(firstIndexPoint);
            criticalMapPointList.add(lastIndexPoint);
        }
        iMapSplitView.refresh();
    }

    /**
     * Reads the pixel color of each sampled point and skips points outside the bitmap. It then
     * passes the colors on for boundary detection.
     */
    private void parseColor(List<PointF> list) {
        HashMap<PointF, Integer> colorArray;
        int color;
        int x;
        int y;
        if (mMapBitmap == null) {
            com.calverex.smart.android.common.utils.L.d(TAG, "bitmap is null");
            return;
        }
        // A LinkedHashMap keeps points in line order, so findCriticalColor's first and last kept
        // points are the ends of the selected stretch.
        colorArray = new LinkedHashMap<>();
        for (PointF pointInLine : list) {
            x = (int) pointInLine.x;
            y = (int) pointInLine.y;
            if (isOutofBitmap(mMapBitmap, x, y)) {
                continue;
            } else {
                color = mMapBitmap.getPixel(x, y);
            }
            colorArray.put(pointInLine, color);
        }

        com.calverex.smart.android.common.utils.L.d(TAG, new StringBuilder().append("before   hashMap size:")
                .append(colorArray.size()).toString()
        );
        findCriticalColor(colorArray);
    }

    /**
     * Both endpoints are in the selected area. The scan extends from the lower coordinate toward 0
     * and from the higher one toward the far edge, stopping at the first unselected pixel. A probe
     * outside the bitmap on the lower side returns at once, skipping the size check and the
     * refresh. On the higher side it ends the scan, and the size check still runs.
     */
    private void pointsInSameArea() {
        int color;
        if (Math.abs(lineEndX - lineStartX) < Math.abs(lineEndY - lineStartY)) {
            // min and max are the endpoints' coordinates on the dominant axis, taken in either
            // drawing direction.
            int min = lineStartY >= lineEndY ? (int) lineEndY : (int) lineStartY;
            int max = lineStartY >= lineEndY ? (int) lineStartY : (int) lineEndY;
            int differentColorStartY = min;
            while (differentColorStartY >= 0) {
                PointF pointInLine = getPointOnLineByY(differentColorStartY);
                if (checkPointNoValid(mMapBitmap, pointInLine)) {
                    return;
                }
                color = mMapBitmap.getPixel((int) pointInLine.x, (int) pointInLine.y);
                if (!selectedColorList.contains(color)) {
                    splitList.add(pointInLine);
                    break;
                }
                differentColorStartY--;
            }
            int differentColorEndY = max;
            // The loop allows the height itself, but that value fails checkPointNoValid. Reaching
            // the edge therefore ends the scan.
            while (differentColorEndY <= mMapBitmap.getHeight()) {
                PointF pointInLine = getPointOnLineByY(differentColorEndY);
                if (checkPointNoValid(mMapBitmap, pointInLine)) {
                    break;
                }
                color = mMapBitmap.getPixel((int) pointInLine.x, (int) pointInLine.y);
                if (!selectedColorList.contains(color)) {
                    splitList.add(pointInLine);
                    break;
                }
                differentColorEndY++;
            }
        } else {
            int min = lineStartX >= lineEndX ? (int) lineEndX : (int) lineStartX;
            int max = lineStartX >= lineEndX ? (int) lineStartX : (int) lineEndX;
            int differentColorStartX = min;
            while (differentColorStartX >= 0) {
                PointF pointInLine = getPointOnLineByX(differentColorStartX);
                if (checkPointNoValid(mMapBitmap, pointInLine)) {
                    return;
                }
                color = mMapBitmap.getPixel((int) pointInLine.x, (int) pointInLine.y);
                if (!selectedColorList.contains(color)) {
                    splitList.add(pointInLine);
                    break;
                }
                differentColorStartX--;
            }
            int differentColorEndX = max;
            while (differentColorEndX <= mMapBitmap.getWidth()) {

                PointF pointInLine = getPointOnLineByX(differentColorEndX);
                if (checkPointNoValid(mMapBitmap, pointInLine)) {
                    break;
                }
                color = mMapBitmap.getPixel((int) pointInLine.x, (int) pointInLine.y);
                if (!selectedColorList.contains(color)) {
                    splitList.add(pointInLine);
                    break;
                }
                differentColorEndX++;
            }
        }
        // When the lower scan has returned early, this check and the refresh are never reached.
        if (splitList.size() < 2) {
            splitList.clear();
            splitListMatrix = null;
            iMapSplitView.updateLocation(0f, 0f, 0f, 0f);
        } else {
            splitListMatrix = new Matrix(matrix);
            PointF firstPoint = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(0));
            PointF lastPoint = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(splitList.size() - 1));
            Point firstIndexPoint = new Point((int) firstPoint.x, (int) firstPoint.y);
            Point lastIndexPoint = new Point((int) lastPoint.x, (int) lastPoint.y);
            criticalMapPointList.add(firstIndexPoint);
            criticalMapPointList.add(lastIndexPoint);
        }
        iMapSplitView.refresh();
    }

    /**
     * Handles a line with neither endpoint on a selected color. It samples one point per integer
     * step of the dominant axis between the endpoints, and parseColor then keeps those inside the
     * selection.
     */
    private void pointsNotInSameArea() {
        int differentColorStartY;
        int differentColorEndY;
        int differentColorStartX;
        int differentColorEndX;
        ArrayList<PointF> list = new ArrayList<>();
        if (Math.abs(lineEndX - lineStartX) < Math.abs(lineEndY - lineStartY)) {
            int min = lineStartY >= lineEndY ? (int) lineEndY : (int) lineStartY;
            int max = lineStartY >= lineEndY ? (int) lineStartY : (int) lineEndY;
            differentColorStartY = min;
            differentColorEndY = max;
            int j = differentColorStartY;
            // Inclusive range. A line from (5,50) to (8,10) spans 40 in y, so it samples y from 10
            // to 50, which is 41 points.
            while (j <= differentColorEndY) {
                PointF pointInLine = getPointOnLineByY(j);
                list.add(pointInLine);
                j++;
            }
        } else {
            int min = lineStartX >= lineEndX ? (int) lineEndX : (int) lineStartX;
            int max = lineStartX >= lineEndX ? (int) lineStartX : (int) lineEndX;
            differentColorStartX = min;
            differentColorEndX = max;
            int j = differentColorStartX;
            while (j <= differentColorEndX) {
                PointF pointInLine = getPointOnLineByX(j);
                list.add(pointInLine);
                j++;
            }
        }

        com.calverex.smart.android.common.utils.L.d(TAG, new StringBuilder().append("list size:")
                .append(list.size()).append("  ").toString()
        );

        parseColor(list);
    }

    /**
     * Evicts the first showing bean entirely rather than just hiding it, and removes its color
     * from the selection.
     */
    private void removeFirstShowingIcon() {
        for (MergeInfoBean infoBean : mIconInfoList) {
            if (infoBean.isShowing()) {
                mIconInfoList.remove(infoBean);
                removeFromSelectedList(infoBean.getColor());
                break;
            }
        }
    }


    /**
     * Removing during the for-each loop is allowed because the copy-on-write iterator walks a
     * snapshot.
     */
    private void removeFromSelectedList(int color) {
        for (Integer integer : selectedColorList) {
            if (integer == color) {
                selectedColorList.remove(integer);
            }
        }
    }

    /**
     * select color ,or clean specify area
     *
     * @param point     click point
     * @param isCleaned is cleaned specify area,true means clean the specify area,false means
     *                  select specify area to split and merge
     */
    private int selectColorOrClean(PointF point, boolean isCleaned) {
        // The tap is converted to a map-grid index, and the returned color is the grid value, not
        // the bitmap pixel. The bitmap pixel at the tap must also be non-transparent, or the tap
        // counts as hitting nothing. Both callers pass false for isCleaned.
        PointF pointInMap = SweeperMapStateManager.getInstance().getXYInMap(mapId, point);
        Point point2 = new Point((int) pointInMap.x, (int) pointInMap.y);
        int x = point2.x,
                y = point2.y;
        int[][] data = SweeperMapStateManager.getInstance().getDataArray();
        mapSize = SweeperMapStateManager.getInstance().getMapSize();
        // isOutIndex reads mapSize, so mapSize is refreshed just before the check.
        if (isOutIndex(point2)) {
            com.calverex.smart.android.common.utils.L.d(TAG, "out of index ");
            if (isCleaned) {
                selectedColorList.clear();
            }
            return -1;
        }
        int color = data[y][x];
        if (null == mMapBitmap || mMapBitmap.isRecycled()) {
            return -1;
        } else if (mMapBitmap.getWidth() == 0 || mMapBitmap.getHeight() == 0) {
            return -1;
        } else {  // 非透明像素数据
            // Taps beyond the right or bottom edge are clamped to the last column or row, so they
            // still read a pixel.
            int color2 = mMapBitmap.getPixel(Math.min((int) point.x, mMapBitmap.getWidth() - 1), Math.min((int) point.y, mMapBitmap.getHeight() - 1));
            if (color2 == 0) {
                return -1;
            } else {
                TlvUtils.logDebugWithIndex(color, "select color:", "MapSplitView");
            }
        }
        // Background and obstacle cells are never selectable and return -1 like a miss.
        if (color == BACKGROUND_COLOR || color == OBSTACLE_COLOR) {
            com.calverex.smart.android.common.utils.L.d(TAG, "background color or OBSTACLE_COLOR");
            if (isCleaned) {
                selectedColorList.clear();
            }
            return -1;
        } else {
            return color;
        }
    }

    /**
     * Shows the icon with no cap on how many icons can show.
     */
    private void showIcon(MergeInfoBean inflateView) {
        showIcon(0, inflateView);
    }

    /**
     * 划分区域
     *
     * @param x1 start x
     * @param y1 start y
     * @param x2 end x
     * @param y2 end y
     */
    public void areaSplit(float x1, float y1, float x2, float y2) {
        // Drops the previous line before any early return. criticalMapPointList is not touched
        // here, and clearSelect is what empties it.
        splitList.clear();
        splitListMatrix = null;
        lineStartX = x1;
        lineStartY = y1;
        lineEndX = x2;
        lineEndY = y2;
        if (mMapBitmap == null) {
            com.calverex.smart.android.common.utils.L.e(TAG, "bitmap is null");
            iMapSplitView.updateLocation(0f, 0f, 0f, 0f);
            iMapSplitView.refresh();
            return;
        }
        int tempX = (int) x1;
        int tempY = (int) y1;
        // Both endpoints must lie on the bitmap, because the pixel reads below are unguarded.
        if (isOutofBitmap(mMapBitmap, tempX, tempY)) {
            com.calverex.smart.android.common.utils.L.e(TAG, "out of bitmap");
            iMapSplitView.updateLocation(0f, 0f, 0f, 0f);
            iMapSplitView.refresh();
            return;
        }
        if (isOutofBitmap(mMapBitmap, (int) x2, (int) y2)) {
            com.calverex.smart.android.common.utils.L.e(TAG, "out of bitmap");
            iMapSplitView.updateLocation(0f, 0f, 0f, 0f);
            iMapSplitView.refresh();
            return;
        }
        int color1 = mMapBitmap.getPixel(tempX, tempY);
        int color2 = mMapBitmap.getPixel((int) x2, (int) y2);
        // The pixel colors of the two endpoints decide the search: both selected scans outward
        // from the line, neither selected samples between the endpoints, and one selected scans
        // from that endpoint.
        if (selectedColorList.contains(color1) && selectedColorList.contains(color2)) {
            pointsInSameArea();
        } else if (!selectedColorList.contains(color1) && !selectedColorList.contains(color2)) {
            pointsNotInSameArea();
        } else {
            onePointInArea();
        }
    }


    /**
     * Returns false when there was nothing to clear. Otherwise it empties the selection, icons and
     * clean-area map. The split line is left in place.
     */
    public boolean cleanSelectedInfo() {
        if (CollectionUtils.isEmpty(selectedColorList) &&
                CollectionUtils.isEmpty(mIconInfoList) && selectAreaMap.isEmpty()) {
            return false;
        }
        selectAreaMap.clear();
        if (!CollectionUtils.isEmpty(selectedColorList)) {
            selectedColorList.clear();
        }
        if (!CollectionUtils.isEmpty(mIconInfoList)) {
            mIconInfoList.clear();
        }
        return true;
    }

    /**
     * Drops the split line, the icons and the color selection. selectAreaMap is kept.
     */
    public void clear() {
        clearSelect();
        if (mIconInfoList != null) {
            mIconInfoList.clear();
        }
        if (selectedColorList != null) {
            selectedColorList.clear();
        }
    }

    /**
     * Resets only the split line, its matrix and the recorded map points.
     */
    public void clearSelect() {
        splitList.clear();
        splitListMatrix = null;
        if (criticalMapPointList != null) {
            criticalMapPointList.clear();
        }
    }

    /**
     * 生成区域的中线
     */
    public void genLineInArea() {
        // Builds a horizontal split line through the selected area without user input. It needs a
        // bitmap to be set, because mMapBitmap is used without a null check.
        int min, max;
        if (selectedColorList.size() == 0) {
            return;
        }
        int width = mMapBitmap.getWidth();
        int height = mMapBitmap.getHeight();
        int startY = -1, endY = -1;
        // Finds the first run of rows containing a selected pixel. The scan stops at the first row
        // without one after the run began, so only the topmost part counts if the selection is
        // split vertically.
        for (int y = 0; y < height; y++) {
            boolean inColorsArea = false;
            for (int x = 0; x < width; x++) {
                int pixel = mMapBitmap.getPixel(x, y);
                if (selectedColorList.contains(pixel)) {
                    if (startY == -1) {
                        startY = y;
                    }
                    endY = y;
                    inColorsArea = true;
                    break;
                }
            }
            if (startY != -1 && endY != -1 && !inColorsArea) {
                break;
            }
        }
        if (startY == -1 || endY == -1) {  //startY obviously less than endY
            return;
        }
        // The middle row of that run. Rows 40 to 60 give y = 50.
        int y = (startY + endY) / 2;
        int startX = -1, endX = -1;
        // Finds the leftmost and rightmost selected pixels across the whole middle row, including
        // pixels beyond gaps.
        for (int x = 0; x < width; x++) {
            int pixel = mMapBitmap.getPixel(x, y);
            if (selectedColorList.contains(pixel)) {
                if (startX == -1) {
                    startX = x;
                }
                endX = x;
            }
        }
        min = startX;
        for (int x = startX; x > 0; x--) {
            int pixel = mMapBitmap.getPixel(x, y);
            if (!selectedColorList.contains(pixel)) {
                break;
            }
            min = x;
        }
        max = endX;
        for (int x = endX; x < width; x++) {
            int pixel = mMapBitmap.getPixel(x, y);
            if (!selectedColorList.contains(pixel)) {
                break;
            }
            max = x;
        }
        if (min == -1 || max == -1) {
            return;
        }

        PointF p1 = new PointF((float) min, y);
        PointF p2 = new PointF((float) max, y);
        splitList.add(p1);
        splitList.add(p2);
        splitListMatrix = new Matrix(matrix);
        PointF firstPoint = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(0));
        PointF lastPoint = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(splitList.size() - 1));
        Point firstIndexPoint = new Point((int) firstPoint.x, (int) firstPoint.y);
        Point lastIndexPoint = new Point((int) lastPoint.x, (int) lastPoint.y);
        criticalMapPointList.add(firstIndexPoint);
        criticalMapPointList.add(lastIndexPoint);
        // The white points and the line fields are set to the same endpoints, so later
        // interpolation follows this generated line.
        whitePoint1 = new PointF((float) min, y);
        whitePoint2 = new PointF((float) max, y);
        whitePointMatrix = new Matrix(matrix);
        lineStartX = whitePoint1.x;
        lineStartY = whitePoint1.y;
        lineEndX = whitePoint2.x;
        lineEndY = whitePoint2.y;
    }

    public CopyOnWriteArrayList<MergeInfoBean> getIconInfoList() {
        return mIconInfoList;
    }

    public String getMapId() {
        return mapId;
    }

    /**
     * Packages the selection for sending, with the split type from the state manager. For any type
     * other than the two handled below, the data list is empty.
     */
    public MapSplitData getMapPointsData() {
        MapSplitData mapSplitData = new MapSplitData();
        mapSplitData.setType(SweeperMapStateManager.getInstance().getMapSplitType(mapId));
        ArrayList<MapSplitData.SplitData> dataArrayList = new ArrayList<>();
        mapSplitData.setData(dataArrayList);
        switch (SweeperMapStateManager.getInstance().getMapSplitType(mapId)) {
            case 3:
                MapSplitData.SplitData<Point> pointSplitData = new MapSplitData.SplitData<>();
                // A split needs two recorded map points. Without them the result has no entries,
                // and without a selected color it is returned early.
                if (criticalMapPointList.size() < 2) {
                    break;
                }
                if (selectedColorList.size() == 0) {
                    com.calverex.smart.android.common.utils.L.e(TAG, "selectedColorList is null");
                    return mapSplitData;
                }
                pointSplitData.setPixel(findRoomIdByColor(selectedColorList.get(0)));
                // The room id comes from the first selected color. The points list is
                // criticalMapPointList itself, not a copy.
                pointSplitData.setPoints(criticalMapPointList);
                dataArrayList.add(pointSplitData);
                break;
            // Adds one entry per showing icon, carrying that room's id.
            case 2:
                if (mIconInfoList != null) {
                    for (MergeInfoBean mergeInfoBean : mIconInfoList) {
                        if (mergeInfoBean.isShowing()) {
                            MapSplitData.SplitData<String> textSplitData = new MapSplitData.SplitData<>();
                            textSplitData.setPixel(mergeInfoBean.getId());
                            dataArrayList.add(textSplitData);
                        }
                    }
                }
                break;
        }
        return mapSplitData;
    }

    public CopyOnWriteArrayList<Integer> getSelectedColorList() {
        return selectedColorList;
    }

    public List<PointF> getSplitList() {
        return splitList;
    }

    /**
     * A missing mapSize counts as out of range, so no grid read happens before the size is known.
     */
    public boolean isOutIndex(Point point) {
        if (point.x < 0 || point.y < 0 || mapSize == null || point.x >= mapSize.first || point.y >= mapSize.second) {
            return true;
        }
        return false;
    }

    @Override
    public void onMapDataReached(String mapId) {
        // Ignores map data for any map other than the current one.
        if (!TextUtils.equals(this.mapId, mapId)) return;
        HashMap<String, String> pointTypeColorMap = SweeperMapStateManager.getInstance().getPointTypeColorMap();
        if (pointTypeColorMap != null) {
            String color1 = pointTypeColorMap.get(BACKGROUD_NAME);
            String color2 = pointTypeColorMap.get(OBSTACLE_NAME);
            if (!TextUtils.isEmpty(color1)) {
                BACKGROUND_COLOR = Color.parseColor(color1);
            }
            if (!TextUtils.isEmpty(color2)) {
                OBSTACLE_COLOR = Color.parseColor(color2);
            }
        }

        HashMap<String, RoomColorInfo> roomColorMap = SweeperMapStateManager.getInstance().getRoomInfo(mapId);
        // selectAreaMap is replaced wholesale, then its colors are preselected as icons and
        // painted.
        selectAreaMap = SelectAreaUtil.getSelectAreaColorMap(roomColorMap);
        if (selectAreaMap.size() > 0) {
            defaultSelectedInfo(selectAreaMap);
        }
        refreshMap(selectAreaMap);
    }

    public void refresh() {

    }

    public void refreshMap() {
        refreshMap(null);
    }

    /**
     * Repaints the overlay. Each grid cell whose value is a key in the color table gets the mapped
     * color, and every other cell is transparent. It returns without doing anything when no
     * listener is registered or the map size is unknown.
     */
    public void refreshMap(Map<Integer, Integer> selectAreaMap) {
        if (iSweeperMapUpdateListener == null) {
            return;
        }
        int[][] data = SweeperMapStateManager.getInstance().getDataArray();
        mapSize = SweeperMapStateManager.getInstance().getMapSize();
        if (mapSize == null) {
            return;
        }
        Map<Integer, Integer> colorIntegerMap = selectAreaMap;
        // With no table given, each selected color is painted as its more saturated variant.
        if (selectAreaMap == null) {
            colorIntegerMap = new HashMap<>();
            for (Integer color : selectedColorList) {
                colorIntegerMap.put(color, getDarkerColor(color, 0.5f));
            }
        }
        // Row-major ARGB buffer. With a width of 4 and a height of 3, the buffer holds 12 entries,
        // and cell (1,2) is at index 2 * 4 + 1 = 9.
        int[] colors = new int[mapSize.second * mapSize.first];
        for (int y = 0; y < mapSize.second; y++) {
            for (int x = 0; x < mapSize.first; x++) {
                int nowColor = data[y][x];
                Integer integer = colorIntegerMap.get(nowColor);
                if (integer == null) {
                    colors[y * mapSize.first + x] = 0;
                } else {
                    colors[y * mapSize.first + x] = integer;
                }
            }
        }

        Bitmap bmp = Bitmap.createBitmap(colors, mapSize.first, mapSize.second, Bitmap.Config.ARGB_8888);
        iSweeperMapUpdateListener.onMapUpdate(bmp, mapSize.first, mapSize.second);
    }

    public void registerMapUpdateListener(ISweeperMapUpdateListener iSweeperMapUpdateListener) {
        this.iSweeperMapUpdateListener = iSweeperMapUpdateListener;
    }

    /**
     * Model type 6 paints the clean-area table. Every other type paints the current selection.
     */
    public void refreshMap(int mapModelType) {
        switch (mapModelType) {
            case 6:
                refreshMap(selectAreaMap);
                break;
            default:
                refreshMap();
                break;
        }
    }

    /**
     * Returns whether anything is still selected. SPLIT keeps a single room, and MERGE toggles
     * rooms with a cap of TYPE_MAP_MERGE_AREA_NUMM. Any other mode returns true unchanged.
     */
    public boolean selectArea(PointF point, MapSplitEnum mapSplitEnum, Matrix matrix) {
        int color = selectColorOrClean(point, false);
        if (mapSplitEnum == MapSplitEnum.SPLIT) {
            // A tap on nothing keeps the previous selection and only reports whether one exists.
            if (color == -1) {
                return mIconInfoList.size() > 0 ? true : false;
            }
            if (!colorIsRoomColor(color)) {
                return false;
            }
            // In split mode a new room replaces the whole selection, so the cap of 1 never has to
            // evict.
            selectedColorList.clear();
            selectedColorList.add(color);
            mIconInfoList.clear();
            MergeInfoBean inflateView = new MergeInfoBean(color, false, point, matrix);
            mIconInfoList.add(inflateView);
            showIcon(1, inflateView);
            return mIconInfoList.size() > 0 ? true : false;
        } else if (mapSplitEnum == MapSplitEnum.MERGE) {
            // In merge mode, a miss or a non-room color leaves the selection as it is.
            if (color == -1) {
                return getSelectNum() > 0 ? true : false;
            }
            if (!colorIsRoomColor(color)) {
                return getSelectNum() > 0 ? true : false;
            }
            return selectMultiArea(color, TYPE_MAP_MERGE_AREA_NUMM, point, matrix) > 0 ? true : false;
        }
        return true;
    }

    /**
     * Toggles a room for area cleaning and returns how many rooms are showing. It returns 0 only
     * when the tap missed and no clean-area rooms exist.
     */
    public int selectCleanAreaMode(int cleanMode, PointF point, Matrix matrix) {
        int clickColor = selectColor(point);
        // not contain select areas and not select any areas
        if (clickColor == -1 && selectAreaMap.size() == 0) {
            com.calverex.smart.android.common.utils.L.e(TAG, "not select any areas");
            return 0;
        }
        getSelectAreaInfo(clickColor, cleanMode, point, matrix);
        return getSelectNum();
    }

    public int selectColor(PointF point) {
        return selectColorOrClean(point, false);
    }

    /**
     * Resolves the tapped color and toggles it with the given cap. It returns 0 on a miss.
     */
    public int selectMultiArea(int maxNum, PointF point, Matrix matrix) {
        int clickColor = selectColor(point);
        if (clickColor == -1) {
            com.calverex.smart.android.common.utils.L.e(TAG, "not select any areas");
            return 0;
        }
        return selectMultiArea(clickColor, maxNum, point, matrix);
    }

    public void setBitMap(Bitmap mMapBitmap) {
        this.mMapBitmap = mMapBitmap;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public void unregisterMapUpdateListener() {
        this.iSweeperMapUpdateListener = null;
    }

    /**
     * select area of the map
     */
    public int selectMultiArea(int color, int maxNum, PointF point, Matrix matrix) {
        // Toggles the room of this color and returns the number now showing. Its room id comes
        // from findRoomIdByColor, not from SelectAreaUtil.
        if (color == -1) {
            return getSelectNum();
        }
        MergeInfoBean mergeInfoBean;
        mergeInfoBean = getContainColor(color);
        if (mergeInfoBean == null) {
            mergeInfoBean = new MergeInfoBean(color, false, point, matrix);
            mIconInfoList.add(mergeInfoBean);
        }
        String roomId = findRoomIdByColor(color);
        com.calverex.smart.android.common.utils.L.d(TAG, new StringBuilder().append("map select id:")
                .append(roomId).toString()
        );
        mergeInfoBean.setId(roomId);
        mergeInfoBean.setLocation(point);
        mergeInfoBean.setMatrix(matrix);
        // A showing room is hidden and deselected, but its bean stays in the list.
        if (mergeInfoBean.isShowing()) {
            hiddenIcon(mergeInfoBean);
            removeFromSelectedList(color);
        } else {
            selectedColorList.add(color);
            // Moving the bean to the end makes it the newest, so the cap evicts older rooms first.
            mIconInfoList.remove(mergeInfoBean);
            mIconInfoList.add(mergeInfoBean);
            showIcon(maxNum, mergeInfoBean);
        }
        return getSelectNum();
    }

    /**
     * @param shownMaxNumber 同时显示图标的最大数量，0 表示不限制
     */
    private void showIcon(int shownMaxNumber, MergeInfoBean inflateView) {
        // The icon bitmap is loaded from the resource once per bean. The cast requires that
        // resource to be a bitmap drawable.
        if (inflateView.getBitmap() == null) {
            inflateView.setBitmap(((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.sweeper_map_merge_icon)).getBitmap());
        }
        inflateView.setShowing(true);
        // The icon is marked as showing before the cap is applied, so the new icon is counted, and
        // the earliest showing one is evicted if the cap is exceeded.
        keepShowingIconNum(shownMaxNumber);
        iMapSplitView.refresh();
    }
}
