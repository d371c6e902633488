// Stand-in for the maker's UI kit native scene card: an icon beside the scene's name.
package com.calverex.smart.uibizcomponents.scenesTab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ThingNativeScenesTabItemView extends LinearLayout implements IScenesTabItemView {
    private final ImageView icon;
    private final TextView text;

    public ThingNativeScenesTabItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        icon.setBackground(new GradientDrawable());
        addView(icon, new LayoutParams(size, size));
        text = new TextView(context);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public FeatureBean getFeature() {
        return null;
    }

    @Override
    public TextView getSceneTextView() {
        return text;
    }

    @Override
    public ImageView getSceneIcon() {
        return icon;
    }

    @Override
    public void setContent(String content) {
        text.setText(content);
    }

    @Override
    public void setIconImageURI(Uri uri) {
        icon.setImageURI(uri);
    }
}
