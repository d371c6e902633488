// Stand-in for the maker's UI kit view ThingNativeSceneRecommendTabView: a recommended scene tab
// as a plain row of icon, title, content and a dismiss button.
package com.calverex.smart.uicomponents.scenerecommendtab;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.uicomponents.scenerecommendtab.api.IThingSceneRecommendTab;

public class ThingNativeSceneRecommendTabView extends LinearLayout implements IThingSceneRecommendTab {
    private final ImageView icon;
    private final TextView title;
    private final TextView content;
    private final TextView delete;

    public ThingNativeSceneRecommendTabView(Context context) {
        super(context);
        icon = new ImageView(context);
        title = new TextView(context);
        content = new TextView(context);
        delete = new TextView(context);
        delete.setText("×");
        addView(icon);
        addView(title);
        addView(content);
        addView(delete);
    }

    @Override public void setSceneIconImageURI(Uri uri) { icon.setTag(uri); }
    @Override public void setSceneTitle(String text) { title.setText(text); }
    @Override public void setSceneContent(String text) { content.setText(text); }
    @Override public void setScenceDeleteOnClickListener(OnClickListener listener) { delete.setOnClickListener(listener); }
}
