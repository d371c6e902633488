/*
 * Exposes a native toolbar as the React Native component "TYRCTNewTopBar". createViewInstance
 * inflates the layout, and React props then set the title, the back button and the right-side
 * image or text. Taps on the title, the back button or the right-side controls become "topChange"
 * events whose clickedAction is "centerBtn", "leftBtn" or "rightBtn". These events go through
 * sendEvent and onChange to the JS component bound to the layout's view id. mReactContext, which
 * is stored at inflation time, is shared by event dispatch, dp conversion and drawable lookup.
 */
package com.calverex.smart.rnplugin.trctnewtopbar;

import app.device.TextAndConfigUtils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.utils.DensityUtil;

public class TRCTNewTopBar extends SimpleViewManager<RelativeLayout> implements ITRCTNewTopBarSpec<RelativeLayout> {
    /**
     * Holds the context of the most recently created toolbar. It stays null until
     * createViewInstance runs, and onChange then drops events.
     */
    private ReactContext mReactContext;

    @Override
    public String getName(){
        return "TYRCTNewTopBar";
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public void onChange(View view, WritableMap event) {
        if (null != getReactApplicationContext() && null != view) {
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(
                    view.getId(),
                    "topChange",
                    event);
        }
    }

    @Override
    public RelativeLayout createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        LayoutInflater inflater = LayoutInflater.from(reactContext);
        // Tapping the right image always reports "rightBtn", even before any rightImage prop is
        // set.
        RelativeLayout barLayout = (RelativeLayout) inflater.inflate(R.layout.panel_tabs_toolbar, null);
        ImageView imageView = barLayout.findViewById(R.id.right_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendEvent(barLayout,"rightBtn");
            }
        });
        return barLayout;
    }

    private void sendEvent(View view,String clickedAction) {
        WritableMap event = Arguments.createMap();
        event.putString("clickedAction", clickedAction);
        onChange(view, event);
    }

    @Override
    @ReactProp(name = "centerText")
    public void setCenterText(RelativeLayout view, String msg) {
        TextView textView = view.findViewById(R.id.title);
        textView.setText(msg);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendEvent(view,"centerBtn");
            }
        });
    }

    @Override
    @ReactProp(name = "isLeftBack")
    public void setIsLeftBack(RelativeLayout view, boolean isLeftBack) {
        ViewGroup viewGroup = view.findViewById(R.id.left_button);
        View textView = view.findViewById(R.id.title);
        // The title's left padding is reduced to 5dp when the back button is shown and set to 16dp
        // when it is hidden.
        if (isLeftBack) {
            viewGroup.setVisibility(View.VISIBLE);
            viewGroup.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sendEvent(view,"leftBtn");
                }
            });
            textView.setPadding(DensityUtil.dip2px(mReactContext, 5.0F), 0, 0, 0);
        } else {
            viewGroup.setVisibility(View.GONE);
            textView.setPadding(DensityUtil.dip2px(mReactContext, 16.0F), 0, 0, 0);
        }
    }

    @Override
    @ReactProp(name = "rightImage")
    public void setRightImage(RelativeLayout view, String imageUrl) {
        // A null or empty value hides the right image and stops there.
        if (TextUtils.isEmpty(imageUrl)) {
            view.findViewById(R.id.right_image).setVisibility(View.GONE);
            return;
        }
        if (null == mReactContext || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        // Every "ty" in the name becomes "thing", and "panel_" is then prefixed. For example,
        // "ty_more" resolves the drawable named "panel_thing_more" in the app package.
        imageUrl = imageUrl.replace("ty", "thing");
        int drawableId = mReactContext.getResources().getIdentifier(TextAndConfigUtils.concatTwoStrings("panel_", imageUrl), "drawable", mReactContext.getPackageName());
        ImageView imageView = view.findViewById(R.id.right_image);
        imageView.setImageResource(drawableId);
        view.findViewById(R.id.right_image).setVisibility(View.VISIBLE);
        view.findViewById(R.id.right_image_button).setVisibility(View.VISIBLE);
        view.findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendEvent(view,"rightBtn");
            }
        });
    }

    @Override
    @ReactProp(name = "rightText")
    public void setRightText(RelativeLayout view,String rightText){
        TextView textView = view.findViewById(R.id.right_text);
        textView.setText(rightText);
        // The right text button is made visible whatever the text, even when it is empty.
        view.findViewById(R.id.right_text_button).setVisibility(View.VISIBLE);
        view.findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendEvent(view,"rightBtn");
            }
        });
    }
}
