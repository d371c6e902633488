/*
 * Exposes a TRCTPointView point map to React Native as "TYRCTPointMap", turning React props into
 * calls on the view. Point data arrives as an array of {x, y, color} maps and is passed to
 * drawPoints; marker and pile icons are loaded asynchronously through the Fresco image pipeline.
 * Setters that change how points are drawn call refresh right after updating the view, while
 * width, height, zoom and positions are set without it.
 */
package com.calverex.smart.rnplugin.trctpointmap;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.calverex.reactnativesweeper.view.pointMap.PointInfo;
import com.calverex.reactnativesweeper.view.pointMap.TRCTPointView;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;

public class TRCTPointMap extends SimpleViewManager<TRCTPointView> implements ITRCTPointMapSpec<TRCTPointView> {
    private static final String TAG = "TRCTPointMapViewManager";

    @NonNull
    @Override
    public String getName() {
        return "TYRCTPointMap";
    }

    @ReactProp(name = "barrierColor")
    @Override
    public void setBarrierColor(TRCTPointView view, String value) {

    }

    @ReactProp(name = "isExit")
    @Override
    public void setIsExit(TRCTPointView view, boolean value) {

    }

    @NonNull
    @Override
    public TRCTPointView createViewInstance(@NonNull ThemedReactContext reactContext) {
        TRCTPointView view = new TRCTPointView(reactContext);
        return view;
    }

    @ReactProp(name = "clearData")
    @Override
    public void setClearData(TRCTPointView view, boolean value) {
        // The view is only cleared when the prop is true; false does nothing, so it cannot undo an
        // earlier clear.
        if (value) {
            view.clearData();
        }
    }

    @ReactProp(name = "currentPos")
    @Override
    public void setCurrentPos(TRCTPointView view, @Nullable ReadableMap value) {
        // The position is applied only when both x and y are present; a partial map is ignored.
        if (value != null && value.hasKey("x") && value.hasKey("y")) {
            //更新当前点的位置。我们可能要绘制一个Marker
            view.setMarkerPosition(value.getInt("x"), value.getInt("y"));
        }
    }

    @ReactProp(name = "data")
    @Override
    public void setData(TRCTPointView view, @Nullable ReadableArray value) {
        // A null array is ignored, so the points already drawn stay in place.
        if (value != null) {
            L.i(TAG, "setData is called =" + value.size());
            ArrayList<PointInfo> pointDatas = new ArrayList<>();
            for (int i = 0; i < value.size(); i++) {
                ReadableMap map = value.getMap(i);
                // Each entry has to be a map with x, y and color; for example {x: 10, y: 20,
                // color: "#ff0000"} becomes a PointInfo with values 10, 20 and "#ff0000".
                PointInfo pointInfo = new PointInfo(map.getInt("x"), map.getInt("y"), map.getString("color"));
                pointDatas.add(pointInfo);
            }
            // An empty array builds an empty list and skips drawPoints, so sending [] does not
            // remove the existing points.
            if (pointDatas.size() > 0) {
                L.i(TAG, "pointDatas size:" + pointDatas.size());
                view.drawPoints(pointDatas);
            }
        }
    }

    @ReactProp(name = "height")
    @Override
    public void setHeight(TRCTPointView view, float value) {
        // Width, height and radius go through PixelUtil.toPixelFromDIP, while space and strokeWidth are passed
        // on unchanged.
        view.setHeight(PixelUtil.toPixelFromDIP(value));
    }

    @ReactProp(name = "limitPointNum")
    @Override
    public void setLimitPointNum(TRCTPointView view, int value) {
        // refresh follows so the new limit is applied immediately.
        view.setLimitPointNum(value);
        view.refresh();
    }

    @ReactProp(name = "markerIcon")
    @Override
    public void setMarkerIcon(TRCTPointView view, String value) {
        if (value == null) {
            return;
        }
        // The string is parsed as a URI for Fresco, and autoRotate lets the pipeline apply any
        // rotation the image carries.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(value));
        builder.setRotationOptions(RotationOptions.autoRotate());
        ImageRequest imageRequest = builder.build();
        final DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (dataSource != null) dataSource.close();
            }

            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // Only a finished data source with a non-null bitmap updates the marker, and the
                // source is closed right after the view receives the bitmap.
                if (dataSource.isFinished()) {
                    if (bitmap != null) {
                        view.setMarkerIcon(Bitmap.createBitmap(bitmap));
                        dataSource.close();
                    }
                }
            }
        };
        ((AbstractDataSource) dataSource).subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
    }

    @ReactProp(name = "maxZoomScale")
    @Override
    public void setMaxZoomScale(TRCTPointView view, float value) {
        // Values of 1.0 or less are ignored; for example 0.8 has no effect, while 2.5 is passed to
        // setMaxScale.
        if (value > 1.0f) {
            view.setMaxScale(value);
        }
    }

    @ReactProp(name = "pileIcon")
    @Override
    public void setPileIcon(TRCTPointView view, String value) {
        if (value == null) {
            return;
        }
        // Loads the pile icon the same way setMarkerIcon loads the marker, but hands the bitmap to
        // setPileIcon.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(value));
        builder.setRotationOptions(RotationOptions.autoRotate());
        ImageRequest imageRequest = builder.build();
        final DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (dataSource != null) dataSource.close();
            }

            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataSource.isFinished()) {
                    if (bitmap != null) {
                        view.setPileIcon(Bitmap.createBitmap(bitmap));
                        dataSource.close();
                    }
                }
            }
        };
        ((AbstractDataSource) dataSource).subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
    }

    @ReactProp(name = "pilePosition")
    @Override
    public void setPilePosition(TRCTPointView view, @Nullable ReadableMap value) {
        // As with currentPos, both x and y must be present or the call is skipped.
        if (value != null && value.hasKey("x") && value.hasKey("y")) {
            view.setPilePosition(value.getInt("x"), value.getInt("y"));
        }
    }

    @ReactProp(name = "pointColor")
    @Override
    public void setPointColor(TRCTPointView view, String value) {
        view.setPointColor(value);
        view.refresh();
    }

    @ReactProp(name = "pointType")
    @Override
    public void setPointType(TRCTPointView view, String value) {
        view.setPointType(value);
        view.refresh();
    }

    @ReactProp(name = "radius")
    @Override
    public void setRadius(TRCTPointView view, float value) {
        // The radius is converted from dip to pixels, then refresh redraws the points with the new
        // size.
        view.setRadius(PixelUtil.toPixelFromDIP(value));
        view.refresh();
    }

    @ReactProp(name = "scale")
    @Override
    public void setScale(TRCTPointView view, @Nullable ReadableMap value) {
        // All three keys are required; the scale is read as a double and narrowed to float, and x
        // and y give the point the zoom is applied around.
        if (value != null && value.hasKey("scale")
                && value.hasKey("x") && value.hasKey("y")) {
            view.scale((float) value.getDouble("scale"), value.getInt("x"), value.getInt("y"));
        }
    }

    @ReactProp(name = "space")
    @Override
    public void setSpace(TRCTPointView view, float value) {
        // Unlike radius, space is not converted from dip before being passed on.
        view.setSpace(value);
        view.refresh();
    }

    @ReactProp(name = "strokeColor")
    @Override
    public void setStrokeColor(TRCTPointView view, String value) {
        view.setStrokeColor(value);
        view.refresh();
    }

    @ReactProp(name = "strokeWidth")
    @Override
    public void setStrokeWidth(TRCTPointView view, float value) {
        view.setStrokeWidth(value);
        view.refresh();
    }

    @ReactProp(name = "width")
    @Override
    public void setWidth(TRCTPointView view, float value) {
        // Width is converted from dip to pixels like height, and neither calls refresh.
        view.setWidth(PixelUtil.toPixelFromDIP(value));
    }
}
