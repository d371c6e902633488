// Stand-in for the maker's UI kit view ThingNativeOneClickGoItemView2: the older tap-to-run scene
// card, a plain row of icon, title, action count and right-top icon (the icon font isn't here: the
// edit icon shows a word, the attention icon the scene cards' warning mark).
package com.calverex.smart.uibizcomponents.oneClickGo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView;
import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean;

public class ThingNativeOneClickGoItemView2 extends LinearLayout implements IOneClickGoItemView {
    private final ImageView icon;
    private final TextView title;
    private final TextView actionNum;
    private final TextView rightTopIcon;
    private final OneClickGoItemViewFeatureBean feature = new OneClickGoItemViewFeatureBean();

    private boolean linkageChecked;

    public ThingNativeOneClickGoItemView2(Context context) {
        this(context, null);
    }

    public ThingNativeOneClickGoItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        icon = new ImageView(context);
        title = new TextView(context);
        actionNum = new TextView(context);
        rightTopIcon = new TextView(context);
        addView(rightTopIcon);
        addView(icon);
        addView(title);
        addView(actionNum);
        feature.setIconfontStyle("default_iconfont");
        feature.setMinWidth(160);
        feature.setPadMinWidth(220);
    }

    @Override public OneClickGoItemViewFeatureBean getFeature() { return feature; }
    @Override public ImageView obtainSdvIcon() { return icon; }
    @Override public TextView obtainRightTopIconTv() { return rightTopIcon; }
    @Override public void setRightTopIconOnClickListener(View.OnClickListener l) { rightTopIcon.setOnClickListener(l); }
    @Override public void setTitle(String text) { title.setText(text); }

    @Override
    public void setActionNum(String text) {
        actionNum.setText(text);
        actionNum.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    @Override public void setActionNum(int actionNumRes) { setActionNum(getContext().getString(actionNumRes)); }
    @Override public void setCbLinkageStatus(boolean checked) { linkageChecked = checked; }
    public boolean isLinkageChecked() { return linkageChecked; }
    @Override
    public void setRightTopIcon(String iconName) {
        boolean edit = "card_edit_IC3_N3".equals(iconName);
        rightTopIcon.setText(edit ? getContext().getString(com.sytanix.R.string.edit) : null);
        rightTopIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(edit ? 0 : com.sytanix.R.drawable.thing_ui_biz_scene_exception_warning, 0, 0, 0);
    }
    @Override public void setSdvIcon(String imageUrl) { icon.setTag(imageUrl); }
}
