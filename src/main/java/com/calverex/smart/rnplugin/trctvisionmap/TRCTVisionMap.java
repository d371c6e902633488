/*
 * Turns JS props for a sweeper vision map into calls on a TRCTVisionView. Each @ReactProp setter
 * reads a ReadableArray, ReadableMap or primitive and converts it to PointInfo or PointF lists or
 * to PixelUtil.b values. It then either calls the view or hands the data to the
 * SweeperMapStateManager singleton. History points wait in mHistoryByView and become a Path on a
 * background thread only while mDia, set from the radius prop, is positive, so historyData and
 * radius can arrive in either order. Icon props decode a bundled drawable when the string is
 * empty; otherwise they fetch through the Fresco pipeline and apply the bitmap from a subscriber
 * callback.
 */
package com.calverex.smart.rnplugin.trctvisionmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.reactnativesweeper.bean.PointInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.view.visionmap.TRCTVisionView;
import com.calverex.reactnativesweeper.view.visionmap.VisionHistoryPointParse;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.functions.Call;
import com.calverex.smart.asynclib.rx.observers.Finish;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * React view manager for TRCTVisionView. Per-map state (regions, walls, appoint point, edit mode)
 * goes to SweeperMapStateManager, keyed by view.getMapId(). History path, markers and stroke
 * widths go straight to the view. One manager instance serves every view it creates, so mDia
 * below is not per view.
 */
public class TRCTVisionMap extends SimpleViewManager<TRCTVisionView> implements ITRCTVisionMapSpec<TRCTVisionView> {

    private static final String TAG = "TRCTVisionMapViewManager";

    /**
     * Used when the sweepRegionColor prop is null or empty.
     */
    private static final String DEFAULT_SWEEP_COLOR = "#3DFFFFFF";
    /**
     * Used as the fallback for both virtualAreaColor and virtualWallColor when their prop is null
     * or empty.
     */
    private static final String DEFAULT_VIRTUAL_COLOR = "#80F5A623";

    /**
     * History points kept per view, so a later radius change can rebuild that view's path without
     * JS resending them.
     */
    private final Map<TRCTVisionView, List<PointInfo>> mHistoryByView =
            Collections.synchronizedMap(new WeakHashMap<TRCTVisionView, List<PointInfo>>());

    /**
     * Twice the value PixelUtil.b returns for the radius prop, and written only by setRadius. It
     * stays 0 until the first radius arrives, and while it is 0 or less buildHistoryPath produces
     * nothing. For example, if b returns 12, then mDia is 24.
     */
    private float mDia;

    @Override
    public String getName() {
        // Component name under which React Native exposes this manager to JS; it differs from both
        // TAG and the class name.
        return "TYRCTVisionMap";
    }

    @Override
    public TRCTVisionView createViewInstance(ThemedReactContext reactContext) {
        // No entry is added to mHistoryByView here; a view appears in that map only after its
        // first non-null historyData.
        return new TRCTVisionView(reactContext);
    }

    @Override
    @ReactProp(name = "height")
    public void setHeight(TRCTVisionView view, float height) {
        // The converted value is only logged; this setter leaves the view's size unchanged, and
        // the int cast drops any fraction from the logged number.
        float px = PixelUtil.b(height);
        LogUtils.appendIntDebug(new StringBuilder("setHeight = ").append(height).append(" px="), (int) px, TAG);
    }

    @Override
    @ReactProp(name = "width")
    public void setWidth(TRCTVisionView view, float width) {
        // Same as setHeight: the converted width is logged and nothing is passed to the view.
        float px = PixelUtil.b(width);
        LogUtils.appendIntDebug(new StringBuilder("setWidth = ").append(width).append(" px="), (int) px, TAG);
    }

    /**
     * 父容器传入历史轨迹的点
     * <p>
     * x y color
     */
    @Override
    @ReactProp(name = "historyData")
    public void setHistoryData(final TRCTVisionView view, ReadableArray data) {
        // A null prop keeps the cached list and the path already on the view.
        if (data == null) {
            return;
        }
        L.i(TAG, "setHistoryData is called =" + data.size() + "   data:" + data);
        List<PointInfo> pointList = new ArrayList<>();
        // Unlike setGlobalData, entries are not filtered with hasKey; each map is read for x, y
        // and color as given.
        for (int i = 0; i < data.size(); i++) {
            ReadableMap readableMap = data.getMap(i);
            int x = readableMap.getInt("x");
            int y = readableMap.getInt("y");
            String color = readableMap.getString("color");
            PointInfo pointInfo = new PointInfo(x, y, color);
            pointList.add(pointInfo);
        }
        // Replaces the whole cached list for this view. Because the map is weak-keyed, an entry
        // can go away once its view is no longer referenced. The map is synchronized because the
        // background call in buildHistoryPath also reads it.
        mHistoryByView.put(view, pointList);
        // If radius has not arrived yet, this build does nothing; setRadius later rebuilds from
        // the list cached above.
        buildHistoryPath(view);
    }

    // 在计算线程中解析历史轨迹，完成后在主线程设置到视图上
    private void buildHistoryPath(final TRCTVisionView view) {

        Async.action(new Call<Path>() {
            @Override
            public Path call() {
                // The list is looked up when the task runs rather than captured when it is posted,
                // so the build uses whatever list is cached for the view at that moment.
                List<PointInfo> historyList = mHistoryByView.get(view);
                // Returning null here means finish leaves the view's current path untouched.
                if (historyList == null || mDia <= 0) {
                    return null;
                }
                long time = System.currentTimeMillis();

                // The whole list and the current shared diameter are handed to
                // VisionHistoryPointParse together.
                Path path = VisionHistoryPointParse.parsePoint(historyList, mDia);

                L.i(TAG, "History ParsePath END size=" + historyList.size() + " time=" + (System.currentTimeMillis() - time));

                return path;
            }
        }).actionOn(ThreadEnv.computation()).nextOn(ThreadEnv.ui()).finish(new Finish<Path>() {
            @Override
            public void finish(Path result) {
                // The list and mDia are checked again on the UI side, because either may have
                // changed while the path was built; a null result means the background step bailed
                // out.
                List<PointInfo> historyList = mHistoryByView.get(view);
                if (historyList == null || mDia <= 0 || result == null) {
                    return;
                }
                // The last point's color is used for the whole history. For example, points
                // colored A, A, B give color B. An empty list sets the path without changing the
                // color.
                if (historyList.size() > 0) {
                    view.setHistoryColor(historyList.get(historyList.size() - 1).getColor());
                }
                view.setHistoryPath(result);

            }
        });

    }

    /**
     * 设置历史轨迹的线宽
     */
    @Override
    @ReactProp(name = "historyWidth")
    public void setHistoryWidth(TRCTVisionView view, float width) {
        // The raw value is logged and the converted value goes to the view.
        float px = PixelUtil.b(width);
        L.d(TAG, "historyWidth :" + width);
        view.setHistoryWidth(px);
    }

    /**
     * 全局数据处理
     * x y color
     */
    @Override
    @ReactProp(name = "globalData")
    public void setGlobalData(final TRCTVisionView view, ReadableArray data) {
        // A null prop keeps whatever global data the view already has.
        if (data == null) {
            return;
        }
        L.i(TAG, "setGlobalData is called =" + data.size());
        List<PointInfo> pointList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ReadableMap readableMap = data.getMap(i);
            // Entries missing any of x, y or color are skipped silently. For example,
            // [{x:1,y:2,color:c},{x:3}] yields one point.
            if (readableMap.hasKey("x") && readableMap.hasKey("y") && readableMap.hasKey("color")) {
                float x = readableMap.getInt("x");
                float y = readableMap.getInt("y");
                String color = readableMap.getString("color");
                PointInfo pointInfo = new PointInfo(x, y, color);
                pointList.add(pointInfo);
            }
        }

        // The view always receives the filtered list, even when it is empty because every entry
        // was skipped.
        view.drawGlobalData(pointList);
    }

    /**
     * 设置全局数据的线宽，只取主图的
     */
    @Override
    @ReactProp(name = "globalWidth")
    public void setGlobalWidth(TRCTVisionView view, float globalWidth) {
        // Only the view the state manager reports as the main map sets this width. It is stored
        // without a map id, and unlike historyWidth the raw prop value is passed without PixelUtil
        // conversion.
        if (!SweeperMapStateManager.getInstance().isMainMap(view)) {
            return;
        }
        SweeperMapStateManager.getInstance().setGlobalStrokeWidth(globalWidth);
    }


    /**
     * 父容器传入禁扫区的点
     * 支持多区域
     * x y
     */
    @Override
    @ReactProp(name = "virtualAreaData")
    public void setVirtualAreaData(TRCTVisionView view, ReadableArray data) {
        // A null prop keeps the regions already stored for this map.
        if (data == null) {
            return;
        }
        // Each inner array becomes one region, stored under the view's map id.
        SweeperMapStateManager.getInstance().setVirtualAreaData(view.getMapId(), getPointListByArray(data));
        L.i(TAG, "setVirtualAreaData is called data size=" + data.size() + "  data:" + data.toString());
    }

    @Override
    @ReactProp(name = "virtualAreaColor")
    public void setVirtualAreaColor(TRCTVisionView view, String color) {
        // An empty or null color resets the stored color to the default instead of keeping the
        // previous one.
        if (TextUtils.isEmpty(color)) {
            SweeperMapStateManager.getInstance().setVirtualAreaColor(view.getMapId(), DEFAULT_VIRTUAL_COLOR);
            return;
        }
        L.i(TAG, "setVirtualAreaColor is called color=" + color);
        SweeperMapStateManager.getInstance().setVirtualAreaColor(view.getMapId(), color);
    }

    @Override
    @ReactProp(name = "sweepRegionData")
    public void setSweepRegionData(TRCTVisionView view, ReadableArray data) {
        if (data == null) {
            return;
        }
        SweeperMapStateManager.getInstance().setSweepRegionData(view.getMapId(), getPointListByArray(data));
        L.i(TAG, "setSweepRegionData is called data size=" + data.size() + " data:" + data.toString());
    }

    @Override
    @ReactProp(name = "sweepRegionColor")
    public void setSweepRegionColor(TRCTVisionView view, String color) {
        if (TextUtils.isEmpty(color)) {
            SweeperMapStateManager.getInstance().setSweepRegionColor(view.getMapId(), DEFAULT_SWEEP_COLOR);
            return;
        }
        L.i(TAG, "setSweepRegionColor is called color=" + color);
        SweeperMapStateManager.getInstance().setSweepRegionColor(view.getMapId(), color);
    }

    /**
     * The outer array holds regions and each inner array holds points. Points lacking x or y are
     * dropped, but their region is still added even if it ends up empty, so the region count
     * always matches the input. For example, [[{x:0,y:0},{x:1}],[]] gives [[(0,0)],[]].
     * Coordinates are read as double and narrowed to float.
     */
    private List<List<PointF>> getPointListByArray(ReadableArray data) {
        List<List<PointF>> regionList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ReadableArray dataItem = data.getArray(i);
            List<PointF> item = new ArrayList<>();
            for (int itemIndex = 0; itemIndex < dataItem.size(); itemIndex++) {
                ReadableMap readableMap = dataItem.getMap(itemIndex);
                if (readableMap.hasKey("x") && readableMap.hasKey("y")) {
                    double x = readableMap.getDouble("x");
                    double y = readableMap.getDouble("y");
                    PointF point = new PointF((float) x, (float) y);
                    item.add(point);
                }
            }
            regionList.add(item);
        }
        return regionList;
    }


    /**
     * 父容器传入虚拟墙的点
     * 只取主图的
     * x y
     */
    @Override
    @ReactProp(name = "virtualWallData")
    public void setVirtualWallData(TRCTVisionView view, ReadableArray data) {
        // Views that are not the main map ignore wall data entirely, whatever it contains.
        if (!SweeperMapStateManager.getInstance().isMainMap(view) || data == null) {
            return;
        }

        SweeperMapStateManager.getInstance().setVirtualWallData(view.getMapId(), getPointListByArray(data));
        L.i(TAG, "setVirtualWallData is called data size=" + data.size() + " data:" + data.toString());
    }

    @Override
    @ReactProp(name = "virtualWallColor")
    public void setVirtualWallColor(TRCTVisionView view, String color) {
        if (TextUtils.isEmpty(color)) {
            SweeperMapStateManager.getInstance().setVirtualWallColor(view.getMapId(), DEFAULT_VIRTUAL_COLOR);
            return;
        }
        L.i(TAG, "virtualWallColor is called color=" + color);
        SweeperMapStateManager.getInstance().setVirtualWallColor(view.getMapId(), color);
    }

    @Override
    @ReactProp(name = "initialPos")
    public void setInitialPos(TRCTVisionView view, ReadableMap point) {
        // There are three outcomes. A null prop changes nothing. A map missing x or y, such as {},
        // clears the start marker. A map with both keys but a null value, such as {x:null,y:3},
        // keeps the current marker.
        if (point == null) {
            return;
        }
        if (!point.hasKey("x") || !point.hasKey("y")) {
            L.w(TAG, "setStartPos  Point empty  so do clear");
            view.setInitPosition(null);
            return;
        }
        if (point.getDynamic("x").isNull() || point.getDynamic("y").isNull()) {
            L.e(TAG, "setStartPos  x  y is null ");
            return;
        }
        double x = point.getDouble("x");
        double y = point.getDouble("y");

        PointF pointF = new PointF((float) x, (float) y);
        view.setInitPosition(pointF);

    }

    /**
     * 图片 Uri，为空时使用 drawable panel_current
     */
    @Override
    @ReactProp(name = "markerIcon")
    public void setMarkerIcon(final TRCTVisionView view, String path) {
        if (TextUtils.isEmpty(path)) {
            // With no URI, the bundled drawable is decoded synchronously on the calling thread.
            view.setMarkerIcon(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_current));
            return;
        }

        ImageRequestBuilder builder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(path));
        builder.mRotationOptions = RotationOptions.c;
        ImageRequest request = builder.build();
        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().d(request, this);
        BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // Results that arrive while isFinished is false are ignored, so only the final
                // bitmap reaches the view.
                if (dataSource.isFinished() && bitmap != null) {
                    view.setMarkerIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // On failure the source is closed and the current marker icon stays as it was;
                // only setAppointIcon falls back to the bundled drawable.
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        };

        // CallerThreadExecutor runs the callbacks on whichever thread delivers the result, without
        // posting them elsewhere.
        dataSource.subscribe(dataSubscriber, CallerThreadExecutor.sInstance);

    }

    /**
     * 图片 Uri，为空时使用 drawable panel_init_icon
     */
    @Override
    @ReactProp(name = "initialIcon")
    public void setInitialIcon(final TRCTVisionView view, String iconPath) {
        // Same fetch flow as setMarkerIcon: success goes to setInitPositionIcon, and a failure
        // keeps the current icon.
        if (TextUtils.isEmpty(iconPath)) {
            view.setInitPositionIcon(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_init_icon));
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(iconPath));
        builder.mRotationOptions = RotationOptions.c;
        final ImageRequest request = builder.build();
        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().d(request, this);
        BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    view.setInitPositionIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        };

        dataSource.subscribe(dataSubscriber, CallerThreadExecutor.sInstance);

    }

    @Override
    @ReactProp(name = "pileIcon")
    public void setPileIcon(final TRCTVisionView view, String pileIconPath) {
        // Same fetch flow as setMarkerIcon, with the bundled pile drawable as the empty-string
        // fallback.
        if (TextUtils.isEmpty(pileIconPath)) {
            view.setPileIcon(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_pile));
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(pileIconPath));
        builder.mRotationOptions = RotationOptions.c;
        final ImageRequest request = builder.build();
        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().d(request, this);
        BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    view.setPileIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        };

        dataSource.subscribe(dataSubscriber, CallerThreadExecutor.sInstance);
    }

    @Override
    @ReactProp(name = "pilePosition")
    public void setPilePosition(TRCTVisionView view, ReadableMap point) {
        // The null, missing-key and null-value cases behave exactly as in setInitialPos.
        if (point == null) {
            return;
        }
        if (!point.hasKey("x") || !point.hasKey("y")) {
            L.w(TAG, "setPilePos  Point empty  so do clear");
            view.setPilePosition(null);
            return;
        }
        if (point.getDynamic("x").isNull() || point.getDynamic("y").isNull()) {
            L.e(TAG, "setPilePos  x  y is null ");
            return;
        }
        double x = point.getDouble("x");
        double y = point.getDouble("y");

        PointF pointF = new PointF((float) x, (float) y);

        view.setPilePosition(pointF);
    }

    /**
     * 空实现
     */
    @Override
    @ReactProp(name = "currentPos")
    public void setCurrentPos(TRCTVisionView view, ReadableMap point) {

    }

    /**
     * 父容器传入的路径数据，为点的列表
     * <p>
     * x y color
     */
    @Override
    @ReactProp(name = "pathData")
    public void setPathData(final TRCTVisionView view, ReadableArray data) {
        if (data == null) {
            return;
        }
        // The array's toString text is parsed by fastjson into PointInfo objects. A null parse
        // result is swapped for an empty list, so drawPath always receives a non-null list.
        List<PointInfo> pathList = JSON.parseArray(data.toString(), PointInfo.class);
        if (pathList == null) {
            pathList = new ArrayList<>();
        }
        L.d(TAG, "setPathList size=" + pathList.size() + " data:" + data.toString());
        view.drawPath(pathList);

    }

    @Override
    @ReactProp(name = "pathWidth")
    public void setPathWidth(TRCTVisionView view, float width) {
        // Unlike globalWidth, this width is converted with PixelUtil.b before it reaches the view.
        float realPath = PixelUtil.b(width);
        view.setPathWidth(realPath);
        L.d(TAG, "pathWidth :" + width + "  realPath:" + realPath);
    }

    @Override
    @ReactProp(name = "appointData")
    public void setAppointData(final TRCTVisionView view, ReadableArray data) {
        if (data == null) {
            return;
        }

        PointF point = null;
        L.i(TAG, "setAppointData is called data size=" + data.size());
        // Only the last entry that has both x and y survives. For example,
        // [{x:1,y:2},{x:5,y:6},{z:0}] gives (5,6). An empty array, or one with no such entry,
        // passes null to the state manager for this map.
        for (int i = 0; i < data.size(); i++) {
            ReadableMap readableMap = data.getMap(i);
            if (readableMap.hasKey("x") && readableMap.hasKey("y")) {

                double x = readableMap.getDouble("x");
                double y = readableMap.getDouble("y");
                point = new PointF((float) x, (float) y);

            }
        }
        SweeperMapStateManager.getInstance().drawAppointView(view.getMapId(), point);
    }

    @Override
    @ReactProp(name = "appointIcon")
    public void setAppointIcon(final TRCTVisionView view, String appointIcon) {
        if (TextUtils.isEmpty(appointIcon)) {
            // The appoint icon is stored on the singleton without a map id, unlike the other
            // appoint state, which is keyed by getMapId.
            SweeperMapStateManager.getInstance().setAppointIcon(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_appoint));
            return;
        }
        final ImageRequestBuilder builder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(appointIcon));
        builder.mRotationOptions = RotationOptions.c;
        final ImageRequest request = builder.build();
        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().d(request, this);
        BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    SweeperMapStateManager.getInstance().setAppointIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                // Unlike the other icon props, a failed fetch falls back to the bundled appoint
                // drawable.
                SweeperMapStateManager.getInstance().setAppointIcon(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_appoint));
            }
        };

        dataSource.subscribe(dataSubscriber, CallerThreadExecutor.sInstance);
    }

    @Override
    @ReactProp(name = "radius")
    public void setRadius(TRCTVisionView view, float radius) {
        float px = PixelUtil.b(radius);
        // mDia is updated before buildHistoryPath so the rebuild uses the new diameter. Only this
        // view is rebuilt, even though the value is shared by every view.
        mDia = px * 2;
        view.setRadius(px);
        buildHistoryPath(view);
        L.i(TAG, "setRadius is called =" + radius + " px=" + px);
    }

    /**
     * This prop is accepted but ignored.
     */
    @Override
    @ReactProp(name = "localData")
    public void setLocalData(final TRCTVisionView view, ReadableArray localData) {
        // noop
    }

    @Override
    @ReactProp(name = "edit")
    public void setEdit(TRCTVisionView view, boolean isEdit) {
        // The edit flag is kept per map id in the state manager, not on the view.
        SweeperMapStateManager.getInstance().setEdit(view.getMapId(), isEdit);
    }

    /**
     * 设置最大缩放值，只接受大于 1 的值
     */
    @Override
    @ReactProp(name = "maxZoomScale")
    public void setMaxZoomScale(TRCTVisionView view, float max) {
        // Values of 1 or less are ignored and the view keeps its previous maximum. For example,
        // 0.5 and 1 change nothing, while 2 is applied.
        if (max > 1) {
            view.setMaxScale(max);
        }
    }

    /**
     * 设置缩放
     * {
     * "scale": 1,
     * "x": 100,
     * "y": 100
     * }
     */
    @Override
    @ReactProp(name = "scale")
    public void setScale(TRCTVisionView view, ReadableMap scaleMap) {
        if (scaleMap == null) {
            return;
        }
        // All three keys are required; if any one is missing, the prop is ignored.
        if (!scaleMap.hasKey("scale") || !scaleMap.hasKey("x") || !scaleMap.hasKey("y")) {
            return;
        }
        double scale = scaleMap.getDouble("scale");
        // The focus point is read as int and the scale is narrowed from double to float before
        // reaching the view.
        int x = scaleMap.getInt("x");
        int y = scaleMap.getInt("y");

        PointF point = new PointF(x, y);
        L.d(TAG, "setScale:" + scale + " point:" + point);
        view.scale((float) scale, point);
    }
}
