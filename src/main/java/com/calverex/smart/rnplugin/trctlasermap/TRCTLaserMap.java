/*
 * Connects a JavaScript laser-map component to TRCTLaserView. Props arrive through the @ReactProp
 * setters, and user actions go back to JavaScript as events through RCTEventEmitter. Light props
 * such as colors, widths, flags and zoom limits are applied at once, either on the view or on the
 * shared SweeperMapStateManager singleton, mostly keyed by the view's map id. Heavy props (map
 * grid, path, plan path, pile, appointment, sweep regions, virtual areas and walls) become tagged
 * runnables on one SweeperMapRunQueue, and each one's drawing step is posted to the main thread.
 * Each of those runnables calls dequeue on each of its normal return paths. One ReactContext is
 * shared by all views of this manager and is cleared when the count of live views drops to zero.
 */
package com.calverex.smart.rnplugin.trctlasermap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.AbstractDataSource;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapRunQueue;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.BitmapUtil;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.reactnativesweeper.util.PointUtil;
import com.calverex.reactnativesweeper.view.laserMap.LaserPoint;
import com.calverex.reactnativesweeper.view.laserMap.TRCTLaserView;
import com.calverex.reactnativesweeper.view.laserMap.util.StatUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One manager instance serves every TRCTLaserView created from JavaScript. Per-view data lives in
 * viewSizes, keyed by the view itself, while map-wide data goes to SweeperMapStateManager under
 * view.getMapId() or globally.
 */
public class TRCTLaserMap extends SimpleViewManager<TRCTLaserView>
        implements ITRCTLaserMapSpec<TRCTLaserView> {

    /**
     * Context of the most recently created view. Each event method checks it for null before
     * emitting, so events are dropped while it is null.
     */
    private ReactContext mReactContext;
    /**
     * Live views, counted up in createViewInstance and down in onDropViewInstance. Reaching zero
     * clears mReactContext.
     */
    private int mViewCount;
    private static final String TAG = "TRCTLaserMapManager";

    /**
     * Fallback colors used when JavaScript passes an empty string. The virtual color serves both
     * virtual areas and virtual walls.
     */
    private final static String DEFAULT_SWEEP_COLOR = "#3DFFFFFF";
    private final static String DEFAULT_VIRTUAL_COLOR = "#80F5A623";
    /**
     * Pending width (x) and height (y) for each view, in the units the props arrive in.
     * getViewSize creates an entry on first use, and onDropViewInstance removes it.
     */
    private final HashMap<TRCTLaserView, PointF> viewSizes = new HashMap<>();

    /**
     * Runs the parse-and-draw work for heavy props under tags such as MAP, PATH and PILE. The
     * field is assigned only in getName, so getName must run before any setter that enqueues.
     */
    private SweeperMapRunQueue laserMapParseQueue;

    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Registers seven events. Each pairs its name with a bubbled prop of the same name and a
        // captured prop ending in Capture, for example onClickRoom and onClickRoomCapture. These
        // names must match the strings passed to receiveEvent in the event methods below.
        MapBuilder.Builder builder = MapBuilder.a();
        builder.b(MapBuilder.c(MapBuilder.d("bubbled", "onLaserMapPoints", "captured", "onLaserMapPointsCapture"),
                "phasedRegistrationNames"), "onLaserMapPoints");
        builder.b(MapBuilder.c(MapBuilder.d("bubbled", "onMapId", "captured", "onMapIdCapture"),
                "phasedRegistrationNames"), "onMapId");
        builder.b(MapBuilder.c(MapBuilder.d("bubbled", "onLongPressInAreaView", "captured", "onLongPressInAreaViewCapture"),
                "phasedRegistrationNames"), "onLongPressInAreaView");
        builder.b(MapBuilder.c(MapBuilder.d("bubbled", "onRemovePolygonSelectedPoint", "captured", "onRemovePolygonSelectedPointCapture"),
                "phasedRegistrationNames"), "onRemovePolygonSelectedPoint");
        builder.b(MapBuilder.c(MapBuilder.d("bubbled", "onNotPolygon", "captured", "onNotPolygonCapture"),
                "phasedRegistrationNames"), "onNotPolygon");
        builder.b(MapBuilder.c(MapBuilder.d("bubbled", "onClickSplitArea", "captured", "onClickSplitAreaCapture"),
                "phasedRegistrationNames"), "onClickSplitArea");
        builder.b(MapBuilder.c(MapBuilder.d("bubbled", "onClickRoom", "captured", "onClickRoomCapture"),
                "phasedRegistrationNames"), "onClickRoom");
        return builder.a();
    }

    @Override
    public String getName() {
        // Besides returning the component name, this creates the parse queue and replaces any
        // earlier queue in the field.
        laserMapParseQueue = new SweeperMapRunQueue();
        return "TYRCTLaserMap";
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public void onMapId(View view, @Nullable WritableMap event) {
        // Sends onMapId to JavaScript, targeted at the view's React tag. Nothing is sent when the
        // view is null or when no view is live.
        if (getReactApplicationContext() != null && view != null) {
            getReactApplicationContext()
                    .getJSModule(RCTEventEmitter.class)
                    .receiveEvent(
                            view.getId(),
                            "onMapId",
                            event);
        }
    }

    /**
     * Main-thread handler. Every view draw from a queued task is posted through it, and so are
     * most of the state-manager writes.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Marks the current queue task as done. Each queued runnable below calls this once on each of
     * its normal return paths.
     */
    private void dequeue() {
        laserMapParseQueue.deQueue();
    }

    private String pointFilter(CopyOnWriteArrayList<HashMap> listPoint) {
        for (HashMap point : listPoint) {
            if (point.containsKey("skip") && (int) point.get("skip") == 1) {
                listPoint.remove(point);
            }
        }
        return JSON.toJSONString(listPoint);
    }


    @Override
    public void onLongPressInAreaView(View view, @Nullable WritableMap event) {
        // Forwards a long press inside an area under the onLongPressInAreaView name registered
        // above, with the same null guards as onMapId.
        if (getReactApplicationContext() != null && view != null) {
            getReactApplicationContext()
                    .getJSModule(RCTEventEmitter.class)
                    .receiveEvent(
                            view.getId(),
                            "onLongPressInAreaView",
                            event);
        }
    }


    @Override
    public void onDropViewInstance(TRCTLaserView view) {
        super.onDropViewInstance(view);
        viewSizes.remove(view);
        // Once the last view is dropped the event methods find no context and send nothing,
        // until createViewInstance sets it again.
        if (--mViewCount == 0) {
            mReactContext = null;
        }
    }

    @Override
    public TRCTLaserView createViewInstance(ThemedReactContext reactContext) {
        // Each new view overwrites the shared context, so events for every view go out through the
        // latest one.
        this.mReactContext = reactContext;
        mViewCount++;
        return new TRCTLaserView(reactContext);
    }


    /**
     * Returns the devId intent extra of the current activity, used in the StatUtils reports. It
     * returns an empty string when there is no context or no activity, and null when the extra is
     * absent.
     */
    private String getDeviceID() {
        if (mReactContext == null) {
            return "";
        }
        Activity activity = mReactContext.getCurrentActivity();
        if (activity == null) {
            return "";
        }
        String devId = activity.getIntent().getStringExtra("devId");
        return devId;
    }


    @Override
    @ReactProp(name = "pathColor")
    public void setPathColor(TRCTLaserView view, String s) {
        view.setPathColor(s);
        L.d(TAG, "pathColor:" + s);
    }

    @Override
    @ReactProp(name = "planPathColor")
    public void setPlanPathColor(TRCTLaserView view, String s) {
        view.setPlanPathColor(s);
        L.d(TAG, "planPathColor:" + s);
    }

    @Override
    @ReactProp(name = "markerIcon")
    public void setMarkerIcon(TRCTLaserView view, String s) {
        // An empty URL selects the bundled panel_current drawable, which is passed to
        // BitmapUtil.getBitmap with 32 by 32. Any other string is fetched through the Fresco image
        // pipeline.
        if (TextUtils.isEmpty(s)) {
            Bitmap origin = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_current);
            view.setMarkerIcon(BitmapUtil.getBitmap(origin, 32,32));
            return;
        }
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(s));
        imageRequestBuilder.e = RotationOptions.c;
        ImageRequest imageRequest = imageRequestBuilder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        // A finished, non-null result is copied with Bitmap.createBitmap before the data source is
        // closed, because the pipeline's bitmap is only valid inside this callback. On failure the
        // source is closed and the same bundled icon as in the empty case is used.
        BaseBitmapDataSubscriber bitmapDataSubscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    view.setMarkerIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                Bitmap origin = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_current);
                view.setMarkerIcon(BitmapUtil.getBitmap(origin, 32,32));
            }
        };
        ((AbstractDataSource) dataSource).c(bitmapDataSubscriber, CallerThreadExecutor.a);
    }

    @Override
    @ReactProp(name = "pileIcon")
    public void setPileIcon(TRCTLaserView view, String s) {
        // Same flow as setMarkerIcon, with panel_pile at 42 by 42 and setPileIcon as the target.
        if (TextUtils.isEmpty(s)) {
            Bitmap origin = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_pile);
            view.setPileIcon(BitmapUtil.getBitmap(origin, 42,42));
            return;
        }
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(s));
        imageRequestBuilder.e = RotationOptions.c;
        ImageRequest imageRequest = imageRequestBuilder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        BaseBitmapDataSubscriber bitmapDataSubscriber = new BaseBitmapDataSubscriber() {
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
                Bitmap origin = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_pile);
                view.setPileIcon(BitmapUtil.getBitmap(origin, 42,42));
            }
        };
        ((AbstractDataSource) dataSource).c(bitmapDataSubscriber, CallerThreadExecutor.a);
    }

    @Override
    @ReactProp(name = "appointIcon")
    public void setAppointIcon(TRCTLaserView view, String s) {
        // Unlike the marker and pile icons, the appointment icon is stored on
        // SweeperMapStateManager instead of the view. The bundled panel_appoint bitmap is also
        // passed without resizing.
        if (TextUtils.isEmpty(s)) {
            Bitmap origin = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_appoint);
            SweeperMapStateManager.getInstance().setAppointIcon(origin);
            return;
        }
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(s));
        imageRequestBuilder.e = RotationOptions.c;
        ImageRequest imageRequest = imageRequestBuilder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        BaseBitmapDataSubscriber bitmapDataSubscriber = new BaseBitmapDataSubscriber() {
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
                Bitmap origin = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_appoint);
                SweeperMapStateManager.getInstance().setAppointIcon(origin);
            }
        };
        ((AbstractDataSource) dataSource).c(bitmapDataSubscriber, CallerThreadExecutor.a);
    }

    @Override
    @ReactProp(name = "pathWidth")
    public void setPathWidth(TRCTLaserView view, float v) {
        float pathWidthPx = PixelUtil.b(v);
        view.setPathWidth(pathWidthPx);
        L.d(TAG, "path width:" + pathWidthPx + " pathwidth:" + v);
    }

    @Override
    @ReactProp(name = "planPathWidth")
    public void setPlanPathWidth(TRCTLaserView view, float planPathWidth) {
        float pathWidthPx = PixelUtil.b(planPathWidth);
        view.setPlanPathWidth(pathWidthPx);
    }

    @Override
    @ReactProp(name = "scale")
    public void setScale(TRCTLaserView view, ReadableMap options) {
        if (options != null) {
            L.d(TAG, "setScale:" + options.toString());
        }
        // Nothing is applied unless options has a scale key. x and y are used only together, so if
        // either is missing the state manager gets a null point. The scale goes to both the view
        // and the state manager.
        if (options != null && options.hasKey("scale")) {
            double scale = options.getDouble("scale");
            PointF point = null;
            if (options.hasKey("x") && options.hasKey("y")) {
                double x = options.getDouble("x");
                double y = options.getDouble("y");
                point = new PointF((float) x, (float) y);
            }
            view.setScale(scale);
            SweeperMapStateManager.getInstance().setScale((float) scale, point);
        }
    }

    @Override
    @ReactProp(name = "currentPos")
    public void setCurrentPos(TRCTLaserView view, ReadableMap readableMap) {
    }

    @Override
    @ReactProp(name = "mapData")
    public void setMapData(TRCTLaserView view, ReadableMap mapData) {
        // The view's React tag is stored on it before any check, so even a null or rejected
        // mapData updates it.
        view.setViewManagerId(view.getId());

        if (mapData == null) {
            return;
        }
        try {
            mapData.toString();// bail out early if the map data cannot be read
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "mapData data err");
            return;
        }

        // origin, width and height are required. A missing key is reported through StatUtils and
        // ends the call.
        if (!mapData.hasKey("origin") || !mapData.hasKey("width") || !mapData.hasKey("height")) {
            L.e(TAG, "setMapData  Parameters illegal ");
            StatUtils.pushSweeperLog("thing_fc7z8xarr75gritm08m1nmv3ccjsqez9", StatUtils.buildParams(getDeviceID(), "thing_sweeper_map_data_property_error", 0));
            return;
        }
        // The grid must come either as a flat data string or as a map string with pointCount and
        // roomIdColorMap. If neither form is complete, the call ends without a report.
        if (!mapData.hasKey("data") && (!mapData.hasKey("map") || !mapData.hasKey("pointCount") || !mapData.hasKey("roomIdColorMap"))) {
            L.e(TAG, "setMapData  Parameters illegal ");
            return;
        }
        ReadableMap origin = mapData.getMap("origin");

        if (!origin.hasKey("x") || !origin.hasKey("y")) {
            L.e(TAG, "setMapData  origin have not x y  key illegal");
            StatUtils.pushSweeperLog("thing_fc7z8xarr75gritm08m1nmv3ccjsqez9", StatUtils.buildParams(getDeviceID(), "thing_sweeper_map_data_property_error", 0));
            return;
        }

        // Keys that are present but null are rejected too, because getDouble reads them later
        // inside the queued task.
        if (origin.getDynamic("x").isNull() || origin.getDynamic("y").isNull()) {
            L.e(TAG, "setMapData  x  y is null ");
            StatUtils.pushSweeperLog("thing_fc7z8xarr75gritm08m1nmv3ccjsqez9", StatUtils.buildParams(getDeviceID(), "thing_sweeper_map_data_property_error", 0));
            return;
        }
        // Everything after validation runs as a MAP task on the parse queue. origin and mapData
        // are captured here and read only when the task runs.
        laserMapParseQueue.enqueue("MAP", new Runnable() {
            @Override
            public void run() {
                double x = origin.getDouble("x");
                double y = origin.getDouble("y");
                PointF point = new PointF((float) x, (float) y);
                // A zero width or height is treated as 1. So a 0 by 0 map with no usable data
                // becomes a 1 by 1 grid, and a one-cell fallback list can then pass the size check
                // below.
                int width = mapData.getInt("width") == 0 ? 1 : mapData.getInt("width");
                int height = mapData.getInt("height") == 0 ? 1 : mapData.getInt("height");
                String mapStr = mapData.hasKey("map") ? mapData.getString("map") : null;
                String dataStr = mapData.hasKey("data") ? mapData.getString("data") : null;
                int pointCount = mapData.hasKey("pointCount") ? mapData.getInt("pointCount") : 0;
                // flipOrientation defaults to 0, which leaves the rows in the order they were
                // decoded.
                int flipOrientation = mapData.hasKey("flipOrientation") ? mapData.getInt("flipOrientation") : 0;
                HashMap<String, String> roomColorIdMap = null;
                if (mapData.hasKey("roomIdColorMap")) {
                    String roomIdColorStr = mapData.getString("roomIdColorMap");
                    L.d(TAG, "roomIdColorStr:" + roomIdColorStr);
                    if (!TextUtils.isEmpty(roomIdColorStr)) {
                        // The room color map goes to the state manager as soon as it parses, even
                        // if the grid is rejected later. The loop only logs each color, and it
                        // swallows color strings that fail to parse.
                        roomColorIdMap = JSON.parseObject(roomIdColorStr, HashMap.class);
                        SweeperMapStateManager.getInstance().setRoomIdColorMap(roomColorIdMap);
                        for(Map.Entry<String, String> entry : roomColorIdMap.entrySet()){
                            try {
                                L.d(TAG,"id:" + entry.getKey() + " color:" +  Color.parseColor(entry.getValue()));
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }


                // This repeats the completeness rule from before enqueueing, now applied to the
                // values. An empty data string, together with an empty map string, a zero
                // pointCount or an empty roomIdColorMap string, ends the task.
                if (TextUtils.isEmpty(dataStr) && (TextUtils.isEmpty(mapStr) || pointCount == 0 || roomColorIdMap == null)) {
                    dequeue();
                    return;
                }

                List<Integer> dataIntList = new ArrayList<>();
                if (!TextUtils.isEmpty(mapStr) && pointCount != 0 && roomColorIdMap != null) {
                    // Decodes the room-id string into one color per cell through parseMap.
                    dataIntList = parseMap(mapStr, pointCount, flipOrientation, roomColorIdMap);
                    L.i(TAG, mapStr.length() + "");
                }
                // The flip applies only to the room-id path. A data string replaces dataIntList
                // below without any flip.
                if(dataIntList.size() > 0 && flipOrientation != 0) {
                    dataIntList = mapDataTransition(dataIntList, width, height, flipOrientation);
                }

                // A non-empty data string takes priority over the decoded map: when both are
                // given, the list from parseMap is discarded.
                if (!TextUtils.isEmpty(dataStr) || dataIntList.size() != 0) {
                    if (!TextUtils.isEmpty(dataStr)) {
                        dataIntList = JSON.parseArray(dataStr, Integer.class);
                    }
                    // An empty parsed list becomes a single 0xffffff cell. That list passes the
                    // next check only when the grid is 1 by 1.
                    if (CollectionUtils.isEmpty(dataIntList)) {
                        L.e(TAG, "setMapData  dataIntList  empty --");
                        dataIntList = new ArrayList<>();
                        dataIntList.add(0xffffff);
                    }
                    // The cell count must equal width times height; for example, 4 by 3 needs
                    // exactly 12 entries. Any other count is reported and ends the task without
                    // drawing, which also keeps createBitmap below supplied with enough colors.
                    if (width * height != dataIntList.size()) {
                        L.e(TAG, "setMapData  width*height -> " + width + "*" + height + " !=" + dataIntList.size());
                        StatUtils.pushSweeperLog("thing_j2iynzki3x9oelcdtixh214zrttzzhb5", StatUtils.buildParams(getDeviceID(), "thing_sweeper_point_count_error", 0));
                        dequeue();
                        return;
                    }
                    // The optional extras follow, each stored under the view's map id. If roomInfo
                    // fails to parse, the error is logged and the map is still drawn.
                    if (mapData.hasKey("roomInfo")) {
                        String roomInfoStr = mapData.getString("roomInfo");
                        L.d(TAG, "roomInfoStr:" + roomInfoStr);
                        if(!TextUtils.isEmpty(roomInfoStr)) {
                            try {
                                HashMap<String, RoomColorInfo> resultMap = JSON.parseObject(roomInfoStr, new TypeReference<HashMap<String, RoomColorInfo>>() {
                                });
                                SweeperMapStateManager.getInstance().setRoomInfo(view.getMapId(), resultMap);
                            } catch (Exception e) {
                                L.e(TAG, "roomInfoStr to RoomColorInfo error:" + e);
                            }
                        }
                    }
                    if (mapData.hasKey("materialObject")) {
                        String materialObjectStr = mapData.getString("materialObject");
                        SweeperMapStateManager.getInstance().setMaterialInfo(view.getMapId(),materialObjectStr);
                    }
                    if(mapData.hasKey("textureObject")) {
                        String textureStr = mapData.getString("textureObject");
                        // setTextureInfo reports whether the stored textures changed. Only then is
                        // the view's texture layout cleared and refilled from the state manager.
                        boolean changeTexture = SweeperMapStateManager.getInstance().setTextureInfo(view.getMapId(),
                                textureStr,width,height);
                        if(changeTexture) {
                            view.getTextureLayout().removeAllTexture();
                            view.getTextureLayout().addAllTexture(SweeperMapStateManager.getInstance().getTextureInfo(view.getMapId()));
                        }
                    }
                    // pointTypeColorMap is stored globally rather than per map id, like
                    // roomIdColorMap above. Colors that fail to parse are only skipped in the log
                    // loop.
                    if(mapData.hasKey("pointTypeColorMap")) {
                        String pointTypeColorStr = mapData.getString("pointTypeColorMap");
                        L.d(TAG, "pointTypeColorStr:" + pointTypeColorStr);
                        if(!TextUtils.isEmpty(pointTypeColorStr)) {
                            HashMap<String,String> pointTypeColorMap = JSON.parseObject(pointTypeColorStr, HashMap.class);
                            SweeperMapStateManager.getInstance().setPointTypeColorMap(pointTypeColorMap);
                            for(Map.Entry<String, String> entry : pointTypeColorMap.entrySet()){
                                try {
                                    L.d(TAG,"id:" + entry.getKey() + " color:" +  Color.parseColor(entry.getValue()));
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The accepted grid is stored under the map id before the bitmap is built and
                    // drawn.
                    SweeperMapStateManager.getInstance().setMapData(view.getMapId(),dataIntList,width,height);

                    // A single-cell grid, such as the empty-data fallback, also clears the path,
                    // the typed path and both current-point markers on the main thread.
                    if (dataIntList.size() == 1) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                List<LaserPoint> pointArrayList = new ArrayList<>();
                                view.drawPath(pointArrayList);
                                view.drawPathWithType(pointArrayList,null);
                                view.drawCurrentPoint(null);
                                view.drawCurrentPointWithMap(null);
                            }
                        });
                    } else {
                        L.d(TAG, "map size:" + dataIntList.size());
                    }

                    // optimize defaults to false. When it is true, PointUtil.medianFiltering
                    // produces the int array; otherwise the list is copied cell by cell.
                    boolean needOptimize = false;
                    if (mapData.hasKey("optimize")) {
                        needOptimize = mapData.getBoolean("optimize");
                    }

                    int[] intData;
                    if (needOptimize) {
                        long start = System.currentTimeMillis();
                        intData = PointUtil.getInstance().medianFiltering(dataIntList, width, height);
                        long end = System.currentTimeMillis();
                        L.d(TAG, "after optimize：" + (end - start) + "ms");
                    } else {
                        intData = new int[dataIntList.size()];
                        for (int i = 0; i < dataIntList.size(); i++) {
                            intData[i] = dataIntList.get(i).intValue();
                        }
                    }

                    // The bitmap is filled from intData in row-major order, with width as the row
                    // stride. Only the draw and the dequeue run on the main thread, and dequeue
                    // comes after drawMap.
                    Bitmap sourceBitmap = Bitmap.createBitmap(intData, width, height, Bitmap.Config.ARGB_8888);
                    int finalWidth = width;
                    int finalHeight = height;
                    int[] finalIntData = intData;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.drawMap(sourceBitmap, finalWidth, finalHeight, point);
                            L.i(TAG, "really drawMap size=" + finalIntData.length + " origin=" + point.toString());
                            dequeue();
                        }
                    });

                } else {
                    // Reached only when neither a data string nor a decoded map gave any cells.
                    dequeue();
                }
            }
        });
    }

    @Override
    @ReactProp(name = "height")
    public void setHeight(TRCTLaserView view, float v) {
        //view 设置高度
        L.d(TAG, "viewid:" + view.getId());
        // Width and height are kept per view. The size is applied only once
        // both are positive, whichever prop arrives last.
        PointF size = getViewSize(view);
        size.y = v;
        if (size.x > 0 && size.y > 0) {
            view.setViewSize(size.x, size.y);
        }


    }

    @Override
    @ReactProp(name = "width")
    public void setWidth(TRCTLaserView view, float v) {
        PointF size = getViewSize(view);
        size.x = v;
        if (size.x > 0 && size.y > 0) {
            view.setViewSize(size.x, size.y);
        }
    }

    /**
     * Returns the mutable size entry for the view, creating a 0,0 entry on first use, so setWidth
     * and setHeight both update the same object.
     */
    private PointF getViewSize(TRCTLaserView view) {
        PointF size = viewSizes.get(view);
        if (size == null) {
            size = new PointF();
            viewSizes.put(view, size);
        }
        return size;
    }

    @Override
    @ReactProp(name = "pathData")
    public void setPathData(TRCTLaserView view, String s) {
        //view 设置路径数据
        if (s == null) {
            return;
        }
        // The string is parsed twice. Inside the PATH task it is parsed as raw maps so the last
        // entry's keys can be read; on the main thread it is parsed as LaserPoint objects for
        // drawing.
        laserMapParseQueue.enqueue("PATH", new Runnable() {
            @Override
            public void run() {
                List<HashMap> listPoint = JSON.parseArray(s, HashMap.class);
                if (listPoint == null) {
                    dequeue();
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<LaserPoint> pointArrayList = JSON.parseArray(s, LaserPoint.class);
                        // An empty array clears the path, the typed path and both current-point
                        // markers.
                        if (pointArrayList.size() == 0) {
                            view.drawPath(pointArrayList);
                            view.drawPathWithType(pointArrayList, null);
                            view.drawCurrentPoint(null);
                            view.drawCurrentPointWithMap(null);
                        } else {
                            // the last point is the current position
                            HashMap hashMap = listPoint.get(listPoint.size() - 1);
                            if (hashMap != null) {
                                L.i(TAG, "currentPoint:" + hashMap.toString());
                            }
                            // The last raw entry picks one branch, tested in order. With neither
                            // skip nor type, a plain path is drawn with the last point as current;
                            // skip without dataColors does the same. Otherwise, isSmoothed only
                            // sets the smoothing flag and draws nothing, and anything else draws
                            // the typed path using that entry. For example, an entry with skip,
                            // dataColors and isSmoothed fails the first two tests and only sets
                            // smoothing.
                            if (!hashMap.containsKey("skip") && !hashMap.containsKey("type")) {
                                view.drawPath(pointArrayList);
                                view.drawCurrentPoint(pointArrayList.get(pointArrayList.size() - 1));
                            } else if (hashMap.containsKey("skip") && !hashMap.containsKey("dataColors")) {
                                view.drawPath(pointArrayList);
                                view.drawCurrentPoint(pointArrayList.get(pointArrayList.size() - 1));
                            } else if (hashMap.containsKey("isSmoothed")){
                                // The cast requires isSmoothed to be a JSON boolean.
                                view.setIsSmoothed((Boolean)hashMap.get("isSmoothed"));
                            } else {
                                view.drawPathWithType(pointArrayList, hashMap);
                                view.drawCurrentPointWithMap(hashMap);
                            }
                        }

                        L.i(TAG, "really drawPath size=" + listPoint.size());
                        dequeue();
                    }
                });

            }
        });
    }

    @Override
    @ReactProp(name = "planPathData")
    public void setPlanPathData(TRCTLaserView view, String dataStr) {
        if (dataStr == null) {
            return;
        }
        laserMapParseQueue.enqueue("PLAN_PATH", new Runnable() {
            @Override
            public void run() {
                // Plan path points are parsed as PointF inside the PLAN_PATH task. Only the draw
                // runs on the main thread.
                List<PointF> planPathList = JSON.parseArray(dataStr, PointF.class);
                if (planPathList == null) {
                    dequeue();
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        L.d(TAG,"really draw  planPathList size=" + planPathList.size());
                        view.drawPlanPath(planPathList);
                        dequeue();
                    }
                });
            }
        });
    }

    /**
     * Turns an array of point arrays into lists of PointF, one inner list per input entry. Points
     * missing x or y are dropped, but their inner list is still added even if empty, so indexes
     * match the input: [[{x:1,y:2},{x:3}]] gives [[(1,2)]].
     */
    private List<List<PointF>> getPointListByArray(ReadableArray data) {
        List<List<PointF>> pointList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ReadableArray pointArray = data.getArray(i);
            List<PointF> point = new ArrayList<>();
            for (int j = 0; j < pointArray.size(); j++) {
                ReadableMap pointMap = pointArray.getMap(j);
                if (pointMap.hasKey("x") && pointMap.hasKey("y")) {
                    double x = pointMap.getDouble("x");
                    double y = pointMap.getDouble("y");
                    point.add(new PointF((float) x, (float) y));
                }
            }

            pointList.add(point);
        }

        return pointList;
    }

    @Override
    @ReactProp(name = "pilePosition")
    public void setPilePosition(TRCTLaserView view, ReadableMap pilePosition) {
        if (pilePosition == null) {
            return;
        }
        // The PILE task does all of its work on the main thread, including the key checks.
        laserMapParseQueue.enqueue("PILE", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing x or y clears the pile marker. Keys that are present but null
                        // only log and leave the current marker as it is. Otherwise the whole map,
                        // extra keys included, goes to the view.
                        if (pilePosition.hasKey("x") && pilePosition.hasKey("y")) {
                            if (pilePosition.getDynamic("x").isNull() || pilePosition.getDynamic("y").isNull()) {
                                L.e(TAG, "setPilePos  x  y is null ");
                            } else {
                                try {
                                    L.d(TAG, "pile " + pilePosition.toString());
                                    HashMap<String, Object> data = pilePosition.toHashMap();
                                    view.setPilePosition(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    L.e(TAG, "setPilePosition data err");
                                }
                            }
                        } else {
                            L.w(TAG, "setPilePos  Point empty  so do clear");
                            view.setPilePosition(null);
                        }

                        dequeue();
                    }
                });

            }
        });
    }

    @Override
    @ReactProp(name = "appointData")
    public void setAppointData(TRCTLaserView view, ReadableArray appointData) {
        if (appointData == null) {
            return;
        }
        L.i(TAG, "setAppointData is called data size=" + appointData.size());
        laserMapParseQueue.enqueue("APPOINT", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the last entry with both x and y is kept. An empty array, or one
                        // without coordinates, passes null to the drawing calls.
                        PointF appoint = null;
                        for (int i = 0; i < appointData.size(); i++) {
                            ReadableMap appointMap = appointData.getMap(i);
                            if (appointMap.hasKey("x") && appointMap.hasKey("y")) {
                                double x = appointMap.getDouble("x");
                                double y = appointMap.getDouble("y");
                                appoint = new PointF((float) x, (float) y);
                            }
                        }
                        L.d(TAG,"setAppointData really called ");
                        // For the main map, the state manager draws the appointment under the map
                        // id; any other view draws it on itself.
                        if (SweeperMapStateManager.getInstance().isMainMap(view)) {
                            SweeperMapStateManager.getInstance().drawAppointView(view.getMapId(), appoint);
                        } else {
                            view.drawAppoint(appoint);
                        }

                        dequeue();
                    }
                });
            }
        });
    }

    @Override
    @ReactProp(name = "sweepRegionColor")
    public void setSweepRegionColor(TRCTLaserView view, String color) {
        // An empty color resets to DEFAULT_SWEEP_COLOR instead of keeping the previous color.
        if (TextUtils.isEmpty(color)) {
            SweeperMapStateManager.getInstance().setSweepRegionColor(view.getMapId(), DEFAULT_SWEEP_COLOR);
            return;
        }
        L.i(TAG, "setSweepRegionColor is called color=" + color);
        SweeperMapStateManager.getInstance().setSweepRegionColor(view.getMapId(), color);
    }

    @Override
    @ReactProp(name = "sweepRegionData")
    public void setSweepRegionData(TRCTLaserView view, ReadableArray sweepData) {
        if (sweepData == null) {
            return;
        }
        L.d(TAG, "sweep region " + sweepData);
        // Sweep region points are converted and stored on the main thread inside the SWEEP_REGION
        // task.
        laserMapParseQueue.enqueue("SWEEP_REGION", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SweeperMapStateManager.getInstance().setSweepRegionData(view.getMapId(), getPointListByArray(sweepData));
                        L.i(TAG, "setSweepRegionData is called data size=" + sweepData.size());
                        dequeue();
                    }
                });

            }
        });
    }

    @Override
    @ReactProp(name = "areaInfoList")
    public void setAreaInfoList(TRCTLaserView view, String areaInfoList) {
        String mapId = view.getMapId();
        L.d(TAG, "addAreaList:" + areaInfoList + " mapId:" + mapId);
        // Area data needs a map id already set on the view. With an empty id or empty JSON the
        // list is not stored, and a parse failure leaves the list null, which also ends the call.
        if (TextUtils.isEmpty(areaInfoList) || TextUtils.isEmpty(mapId)) {
            L.w(TAG, "addAreaList areaJson is empty or mapId empty");
            return;
        }
        List<MapAreaData> mapAreaDataList = null;
        try {
            mapAreaDataList = JSON.parseArray(areaInfoList, MapAreaData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mapAreaDataList == null) {
            L.d(TAG, "mapAreaDataList empty");
            return;
        }
        SweeperMapStateManager.getInstance().addAreaList(mapId, mapAreaDataList);
    }


    @Override
    @ReactProp(name = "edit")
    public void setEdit(TRCTLaserView view, boolean isEdit) {
        // Edit mode is stored per map id, so views sharing a map id share the flag.
        SweeperMapStateManager.getInstance().setEdit(view.getMapId(), isEdit);

    }

    @Override
    @ReactProp(name = "factorInfo")
    public void setFactorInfo(TRCTLaserView view, ReadableMap factorInfo) {
        if (factorInfo == null) {
            return;
        }
        L.i(TAG, "zoom factor is " + factorInfo.toString());
        // The whole factor map goes to the state manager, with no key checks here.
        SweeperMapStateManager.getInstance().setZoomFactor(factorInfo.toHashMap());
    }

    @Override
    @ReactProp(name = "hasTypeMap")
    public void setHasTypeMap(TRCTLaserView view, boolean isTypeMap) {
        L.i(TAG, "setHasTypeMap:" + isTypeMap);
        // Stored globally on the state manager, not per map id; setIsRotate below does the same.
        SweeperMapStateManager.getInstance().setMapType(isTypeMap);
    }

    @Override
    @ReactProp(name = "isRotate")
    public void setIsRotate(TRCTLaserView view, boolean isRotate) {
        L.d(TAG, "isRotate:" + isRotate);
        SweeperMapStateManager.getInstance().setIsRotate(isRotate);
    }

    @Override
    @ReactProp(name = "maxZoomScale")
    public void setMaxZoomScale(TRCTLaserView view, float maxZoomScale) {
        // Values of 1 or less are ignored, which keeps the previous maximum.
        if (maxZoomScale > 1.0f) {
            view.setMaxScale(maxZoomScale);
        }
    }

    @Override
    @ReactProp(name = "minAreaWidth")
    public void setMinAreaWidth(TRCTLaserView view, float minAreaWidth) {
        if (minAreaWidth <= 0) {
            return;
        }
        L.d(TAG, " minAreaWidth:" + minAreaWidth);
        // The width is stored globally on the state manager. Zero and negative values are ignored,
        // which keeps the earlier value.
        SweeperMapStateManager.getInstance().setMinAreaWidth(minAreaWidth);
    }

    @Override
    @ReactProp(name = "virtualAreaColor")
    public void setVirtualAreaColor(TRCTLaserView view, String virtualAreaColor) {
        if (TextUtils.isEmpty(virtualAreaColor)) {
            // An empty color falls back to DEFAULT_VIRTUAL_COLOR, the same default that virtual
            // walls use.
            SweeperMapStateManager.getInstance().setVirtualAreaColor(view.getMapId(), DEFAULT_VIRTUAL_COLOR);
            return;
        }
        L.i(TAG, "setVirtualAreaColor is called color=" + virtualAreaColor);
        SweeperMapStateManager.getInstance().setVirtualAreaColor(view.getMapId(), virtualAreaColor);
    }

    @Override
    @ReactProp(name = "virtualAreaData")
    public void setVirtualAreaData(TRCTLaserView view, ReadableArray forbiddenArea) {
        if (forbiddenArea == null) {
            return;
        }
        L.d(TAG, "forbidden area " + forbiddenArea);
        // Forbidden areas use the same nested point format as sweep regions and are stored under
        // the map id inside a VIRTUAL_AREA task.
        laserMapParseQueue.enqueue("VIRTUAL_AREA", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SweeperMapStateManager.getInstance().setVirtualAreaData(view.getMapId(), getPointListByArray(forbiddenArea));
                        L.i(TAG, "setVirtualAreaData is called data size=" + forbiddenArea.size());
                        dequeue();
                    }
                });

            }
        });
    }

    @Override
    @ReactProp(name = "splitColor")
    public void setSplitColor(TRCTLaserView view, String splitColor) {
        // Unlike the other color props, splitColor has no default and is passed on unchanged, even
        // when empty.
        SweeperMapStateManager.getInstance().setSplitColor(view.getMapId(), splitColor);
    }

    @Override
    @ReactProp(name = "virtualWallColor")
    public void setVirtualWallColor(TRCTLaserView view, String virtualWallColor) {
        if (TextUtils.isEmpty(virtualWallColor)) {
            // An empty color falls back to DEFAULT_VIRTUAL_COLOR instead of keeping the earlier
            // wall color.
            SweeperMapStateManager.getInstance().setVirtualWallColor(view.getMapId(), DEFAULT_VIRTUAL_COLOR);
            return;
        }
        L.i(TAG, "virtualWallColor is called color=" + virtualWallColor);
        SweeperMapStateManager.getInstance().setVirtualWallColor(view.getMapId(), virtualWallColor);
    }

    @Override
    @ReactProp(name = "virtualWallData")
    public void setVirtualWallData(TRCTLaserView view, ReadableArray virtualWall) {
        if (virtualWall == null) {
            return;
        }
        L.d(TAG, "virtual wall " + virtualWall.toString());
        // Virtual walls use the same nested point format and are stored under the map id inside a
        // VIRTUAL_WALL task.
        laserMapParseQueue.enqueue("VIRTUAL_WALL", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SweeperMapStateManager.getInstance().setVirtualWallData(view.getMapId(), getPointListByArray(virtualWall));
                        L.i(TAG, "setVirtualWallData is called data size=" + virtualWall.size());
                        dequeue();
                    }
                });

            }
        });
    }

    @Override
    public void onRemovePolygonSelectedPoint(View view, WritableMap event) {
        // Forwards onRemovePolygonSelectedPoint to JavaScript with the same null guards as the
        // other events.
        if (getReactApplicationContext() != null && view != null) {
            getReactApplicationContext()
                    .getJSModule(RCTEventEmitter.class)
                    .receiveEvent(
                            view.getId(),
                            "onRemovePolygonSelectedPoint",
                            event);
        }
    }

    @Override
    public void onNotPolygon(View view, WritableMap event) {
        // Forwards onNotPolygon under the name registered in
        // getExportedCustomBubblingEventTypeConstants.
        if (getReactApplicationContext() != null && view != null) {
            getReactApplicationContext()
                    .getJSModule(RCTEventEmitter.class)
                    .receiveEvent(
                            view.getId(),
                            "onNotPolygon",
                            event);
        }
    }

    @Override
    public void onLaserMapPoints(View view, @Nullable WritableMap event) {
        if (getReactApplicationContext() != null && view != null) {
            getReactApplicationContext()
                    .getJSModule(RCTEventEmitter.class)
                    .receiveEvent(
                            view.getId(),
                            "onLaserMapPoints",
                            event);
        }
    }

    @Override
    public void onClickSplitArea(View view, @Nullable WritableMap event) {
        // Forwards onClickSplitArea, targeted at the view's React tag.
        if (getReactApplicationContext() != null && view != null) {
            getReactApplicationContext()
                    .getJSModule(RCTEventEmitter.class)
                    .receiveEvent(
                            view.getId(),
                            "onClickSplitArea",
                            event);
        }
    }

    @Override
    public void onClickRoom(View view, @Nullable WritableMap event) {
        // Forwards onClickRoom; it is dropped when no view is live.
        if (getReactApplicationContext() != null && view != null) {
            getReactApplicationContext()
                    .getJSModule(RCTEventEmitter.class)
                    .receiveEvent(
                            view.getId(),
                            "onClickRoom",
                            event);
        }
    }

    /**
     * Splits the map string into room-id strings and maps each id to its parsed color; ids without
     * a usable color get 0xffffff, whose alpha bits are zero. For example, map 0102 with
     * pointCount 2 and colors {01: #FF0000} gives [0xFFFF0000, 0xffffff]. flipOrientation is not
     * used here.
     */
    private List<Integer> parseMap(String map, int pointCount, int flipOrientation, HashMap<String, String> roomIdColorMap) {
        List<String> roomList = getListStr(map, pointCount);
        HashMap<String, Integer> intColorRoomIdColorMap = toRoomIdIntColorMap(roomIdColorMap);
        List<Integer> intColorList = new ArrayList<>();
        for (String roomIdStr : roomList) {
            if (intColorRoomIdColorMap.containsKey(roomIdStr)) {
                intColorList.add(intColorRoomIdColorMap.get(roomIdStr));
            } else {
                intColorList.add(0xffffff);
            }
        }
        return intColorList;
    }

    /**
     * Color strings that Color.parseColor rejects are left out, so their room ids fall through to
     * the 0xffffff fallback in parseMap.
     */
    private HashMap<String, Integer> toRoomIdIntColorMap(HashMap<String, String> roomIdColorMap) {
        HashMap<String, Integer> intColorRoomIdColorMap = new HashMap<>();
        for (Map.Entry<String, String> entry : roomIdColorMap.entrySet()) {
            try {
                Integer color = Color.parseColor(entry.getValue());
                intColorRoomIdColorMap.put(entry.getKey(), color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return intColorRoomIdColorMap;
    }

    /**
     * Only flipOrientation 5 changes the data, mirroring it top to bottom. Any other value, or a
     * zero dimension, returns the list unchanged.
     */
    private List<Integer> mapDataTransition(List<Integer> dataIntList, int width, int height, int flipOrientation) {
        if(width == 0 || height == 0 || flipOrientation == 0) {
            return dataIntList;
        }
        if(flipOrientation == 5) {
            return downMirrored(dataIntList, width, height);
        }
        return dataIntList;
    }

    /**
     * Copies rows from last to first and keeps the order within each row: width 3, height 2,
     * [a,b,c,d,e,f] becomes [d,e,f,a,b,c]. The list must hold at least width*height entries.
     */
    private List<Integer> downMirrored(List<Integer> dataIntList, int width, int height) {
        List<Integer> newDataIntList = new ArrayList<>();
        for (int i = height - 1; i >= 0; i--) {
            for (int j = 0; j < width; j++) {
                newDataIntList.add(dataIntList.get(i * width + j));
            }
        }
        return newDataIntList;
    }

    private List<String> getListStr(String map, int pointCount) {
        List<String> newRoomList = new ArrayList<>();
        // Each room id takes pointSize characters of map: a 12-character map with pointCount 6
        // gives 2-character ids. pointCount must be non-zero; characters past the last whole id
        // are left out.
        int pointSize = map.length() / pointCount;
        for (int i = 0; i + pointSize <= map.length(); i+= pointSize) {
            String roomId = (String) map.subSequence(i, i + pointSize);
            newRoomList.add(roomId);
        }
        return newRoomList;
    }
}
