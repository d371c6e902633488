/*
 * Exposes EncryptImageView to React Native as a view manager that loads images from a path,
 * optionally with a key. Path and key props arrive separately or together. Each setter stores its
 * value in per-view maps and calls setImageUri, which passes the key bytes only when both values
 * are non-empty. Each load result is sent twice: as a global event through TRCTCommonUtil and as a
 * direct event on the view for its onLoadSuccess or onLoadFailure props.
 */
package com.calverex.smart.rnplugin.trctencryptimagemanager;

import android.text.TextUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;

import java.util.Map;
import java.util.WeakHashMap;

public class TRCTEncryptImageManager extends SimpleViewManager<EncryptImageView> implements ITRCTEncryptImageManagerSpec<EncryptImageView> {

    /**
     * Path and key are kept per view, so each view loads with its own pair.
     */
    private final Map<EncryptImageView, String> viewPaths = new WeakHashMap<>();
    /**
     * WeakHashMap keys let entries vanish once a view is otherwise unreachable, so these maps do
     * not keep discarded views alive.
     */
    private final Map<EncryptImageView, String> viewKeys = new WeakHashMap<>();

    @Override
    public String getName() {
        return "TYRCTEncryptImageManager";
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // The event names here must match the strings the listener passes to receiveEvent in
        // createViewInstance.
        return MapBuilder.d(
                "onLoadFailure",
                MapBuilder.c("onLoadFailure", "registrationName"),
                "onLoadSuccess",
                MapBuilder.c("onLoadSuccess", "registrationName")
        );
    }

    @Override
    public EncryptImageView createViewInstance(ThemedReactContext reactContext) {
        EncryptImageView imageView = new EncryptImageView(reactContext);

        imageView.setEncryptImageViewLoadListener(new EncryptImageView.EncryptImageViewLoadListener() {
            @Override
            public void failure(String url, String error) {
                WritableMap event = Arguments.createMap();
                event.putString("url", url);
                event.putString("error", error);
                // The global event reaches listeners that are not tied to this view; the direct
                // event below reaches only this view's onLoadFailure prop.
                TRCTCommonUtil.sendEvent(reactContext, "onEncryptImageLoadFailure", event);

                WritableMap mapEvent = Arguments.createMap();
                mapEvent.putString("url", url);
                mapEvent.putString("error", error);
                // imageView.getId() is the React tag, so the event is routed to the component that
                // owns this view.
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(imageView.getId(), "onLoadFailure", mapEvent);
            }

            @Override
            public void success(String url, int w, int h) {
                WritableMap event = Arguments.createMap();
                event.putString("url", url);
                event.putInt("width", w);
                event.putInt("height", h);
                TRCTCommonUtil.sendEvent(reactContext, "onEncryptImageLoadSuccess", event);

                WritableMap mapEvent = Arguments.createMap();
                mapEvent.putString("url", url);
                mapEvent.putInt("width", w);
                mapEvent.putInt("height", h);
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(imageView.getId(), "onLoadSuccess", mapEvent);
            }
        });

        return imageView;
    }

    @Override
    @ReactProp(name = "encryptKey")
    public void setEncryptKey(EncryptImageView view, String encryptKey) {
        // Setting only the key triggers a load at once. If the path is still unset, setImageUri
        // falls back to the keyless setImageURI with a null path.
        viewKeys.put(view, encryptKey);
        setImageUri(view);
    }

    @Override
    @ReactProp(name = "encryptPath")
    public void setEncryptPath(EncryptImageView view, String encryptPath) {
        // When props arrive one at a time, the first triggers a load without a key and the second
        // reloads with both.
        viewPaths.put(view, encryptPath);
        setImageUri(view);
    }

    @Override
    @ReactProp(name = "encryptPathAndKey")
    public void setEncryptPathAndKey(EncryptImageView view, ReadableMap params) {
        if (null != params) {
            // Both values are stored before a single load, which avoids the keyless interim load
            // that separate props cause. A null map changes nothing.
            viewPaths.put(view, params.getString("encryptPath"));
            viewKeys.put(view, params.getString("encryptKey"));

            setImageUri(view);
        }
    }

    @Override
    @ReactProp(name = "rotation")
    public void setRotation(EncryptImageView view, int rotation) {
        view.setImageRotation(rotation);
        // Reloads so the image is requested again after the rotation changes.
        setImageUri(view);
    }

    @Override
    @ReactProp(name = "scaleType")
    public void setScaleType(EncryptImageView view, int scaleType) {
        String path = viewPaths.get(view);
        String key = viewKeys.get(view);
        // The outcome depends on prop order. If scaleType arrives before both path and key are
        // set, the numeric value goes to the view. Once both are present, scaleType is ignored,
        // and the hierarchy, when non-null, gets a fixed ScalingUtils value instead.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key)) {
            view.setImageScaleType(scaleType);
        } else {
            GenericDraweeHierarchy hierarchy = view.getHierarchy();
            if (null != hierarchy) {
                hierarchy.m(ScalingUtils.ScaleType.a);
            }
        }
    }

    private void setImageUri(EncryptImageView view) {
        String path = viewPaths.get(view);
        String key = viewKeys.get(view);
        // Example: path "p" with key "" loads "p" without a key, while path "p" with key "k"
        // passes the bytes of "k" from String.getBytes, which uses the platform default charset.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key)) {
            view.setImageURI(path);
        } else {
            view.setImageURI(path, key.getBytes());
        }
    }

    /**
     * Empty: load results reach JavaScript through the listener set in createViewInstance, not
     * through these methods.
     */
    @Override
    public void onEncryptImageLoadFailure(ReadableMap params) {

    }

    @Override
    public void onEncryptImageLoadSuccess(ReadableMap params) {

    }
}
