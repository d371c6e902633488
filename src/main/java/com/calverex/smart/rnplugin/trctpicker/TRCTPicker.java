/*
 * Exposes a LoopView wheel picker to React Native as the native component "TYRCTPicker", mapping
 * each React prop onto a setter on the LoopView. createViewInstance stores the React context in a
 * field that all instances share, and onChange uses that stored context to send "topChange" events
 * to JavaScript. The listener attached in setItems is what calls onChange when the user selects an
 * item.
 */
package com.calverex.smart.rnplugin.trctpicker;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class TRCTPicker extends SimpleViewManager<LoopView> implements ITRCTPickerSpec<LoopView> {

    private static final String CHANGE_EVENT = "topChange";
    private static final String CHANGE_EVENT_KEY = "newIndex";

    @NonNull
    @Override
    public String getName() {
        return "TYRCTPicker";
    }

    /**
     * Overwritten by every createViewInstance call, so events from all views go through the
     * context that was stored most recently; it stays null until the first view is created.
     */
    private ReactContext mReactContext;

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }


    /**
     * Delivers the event to the JavaScript view with the matching view id; it sends nothing when
     * no context has been stored yet or the view is null.
     */
    @Override
    public void onChange(View view, WritableMap e) {
        if (getReactApplicationContext() != null) {
            if (view != null) {
                getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), CHANGE_EVENT, e);
            }
        }
    }

    @NonNull
    @Override
    public LoopView createViewInstance(@NonNull ThemedReactContext reactContext) {
        this.mReactContext = reactContext;
        return new LoopView(reactContext);
    }

    @ReactProp(name = "centerTextColor")
    @Override
    public void setCenterTextColor(LoopView view, int value) {
        view.setCenterTextColor(value);
    }

    @ReactProp(name = "dividerColor")
    @Override
    public void setDividerColor(LoopView view, int value) {
        view.setDividerColor(value);
    }

    @ReactProp(name = "initSelectedIndex")
    @Override
    public void setInitSelectedIndex(LoopView view, int value) {
        view.setInitPosition(value);
    }

    @ReactProp(name = "items")
    @Override
    public void setItems(LoopView view, ReadableArray value) {
        // A null array is treated as size 0, so the view gets an empty list rather than a null
        // one.
        int count = value != null ? value.size() : 0;
        List<String> datas = new ArrayList<>();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                // Each entry is read as a string, so ["A","B"] becomes the list "A","B" in the
                // same order.
                datas.add(value.getString(i));
            }
        }
        view.setItems(datas);
        // Each call to setItems sets a new listener; the selected index is sent as {newIndex:
        // index}, for example {newIndex: 2} when the third item is selected.
        view.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                WritableMap map = Arguments.createMap();
                map.putInt(CHANGE_EVENT_KEY, index);
                onChange(view, map);
            }
        });
    }

    @ReactProp(name = "loop")
    @Override
    public void setLoop(LoopView view, boolean value) {
        // The value is written as given, so the picker can be switched between looping and not
        // looping.
        view.r = value;
    }

    @ReactProp(name = "outerTextColor")
    @Override
    public void setOuterTextColor(LoopView view, int value) {
        view.setOuterTextColor(value);
    }

    @ReactProp(name = "scaleCenter")
    @Override
    public void setScaleCenter(LoopView view, float value) {
        view.setScaleX(value);
    }

    @ReactProp(name = "selectedIndex")
    @Override
    public void setSelectedIndex(LoopView view, int value) {
        // Any exception thrown by setCurrentPosition is caught and ignored here, so it never
        // reaches the prop update.
        try {
            view.setCurrentPosition(value);
        } catch (Exception e) {
        }
    }

    @ReactProp(name = "textSize")
    @Override
    public void setTextSize(LoopView view, float value) {
        view.setTextSize(value);
    }
}
