// Stand-in for the maker's UI kit widget ThingCommonCell (a list row with title, caption and info); called members only.
// A layout may set its title and info type (thing_common_cell_title, thing_common_cell_infoType).
package com.calverex.smart.widget.common.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.drawee.view.GenericDraweeView;

/**
 * Builds a horizontal row in code, in this order: a hidden icon, a weighted title-and-caption
 * column, four info views and a hidden arrow. setInfoType leaves exactly one of the four info
 * views visible. Layout attributes are read after the row is built, so they override its defaults.
 * The caption shows only when it is not empty. The main function button is created on first access
 * and inserted at index 0, ahead of the icon. Corner radii replace the background with an opaque
 * white rounded shape, and getCornerRadius reports the first corner, or 0 before any radii are
 * set.
 */
public class ThingCommonCell extends android.widget.LinearLayout {
    public ThingCommonCell(Context context) {
        super(context);
        build(context);
    }

    public ThingCommonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
        read(attrs);
    }

    public ThingCommonCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build(context);
        read(attrs);
    }

    private void read(AttributeSet attrs) {
        android.content.res.TypedArray a = getContext().obtainStyledAttributes(attrs, com.sytanix.R.styleable.ThingCommonCell);
        CharSequence title = a.getText(com.sytanix.R.styleable.ThingCommonCell_thing_common_cell_title);
        if (title != null) {
            setTitle(title);
        }
        setInfoType(a.getInt(com.sytanix.R.styleable.ThingCommonCell_thing_common_cell_infoType, 0));
        a.recycle();
    }

    private IconView iconView;
    private TextView titleView;
    private TextView captionView;
    private TextView infoTextView;
    private ImageView infoFunctionButton;
    private Switch infoSwitch;
    private FrameLayout infoCustomContainer;
    private ImageView arrowView;
    private String icon;
    private int infoType;
    private boolean iconShown;
    private boolean arrowShown;
    private float[] radii;

    private void build(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        iconView = new IconView(context);
        iconView.setVisibility(GONE);
        addView(iconView, new LayoutParams(pad * 2, pad * 2));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        captionView = new TextView(context);
        captionView.setVisibility(GONE);
        texts.addView(titleView);
        texts.addView(captionView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        infoTextView = new TextView(context);
        infoFunctionButton = new ImageView(context);
        infoSwitch = new Switch(context);
        infoCustomContainer = new FrameLayout(context);
        addView(infoTextView);
        addView(infoFunctionButton);
        addView(infoSwitch);
        addView(infoCustomContainer);
        arrowView = new ImageView(context);
        arrowView.setId(com.sytanix.R.id.arrowView);
        arrowView.setVisibility(GONE);
        addView(arrowView, new LayoutParams(pad + pad / 2, pad + pad / 2));
        setInfoType(0);
    }

    /** 0 text, 1 switch, 3 function button image, anything else a custom view. */
    public void setInfoType(int infoType) {
        this.infoType = infoType;
        infoTextView.setVisibility(infoType == 0 ? VISIBLE : GONE);
        infoSwitch.setVisibility(infoType == 1 ? VISIBLE : GONE);
        infoFunctionButton.setVisibility(infoType == 3 ? VISIBLE : GONE);
        infoCustomContainer.setVisibility(infoType != 0 && infoType != 1 && infoType != 3 ? VISIBLE : GONE);
    }

    public int getInfoType() {
        return infoType;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setCaption(CharSequence caption) {
        captionView.setText(caption);
        captionView.setVisibility(TextUtils.isEmpty(caption) ? GONE : VISIBLE);
    }

    public CharSequence getCaption() {
        return captionView.getText();
    }

    public TextView getCaptionView() {
        return captionView;
    }

    public void setInfoText(CharSequence text) {
        infoTextView.setText(text);
    }

    public CharSequence getInfoText() {
        return infoTextView.getText();
    }

    public TextView getInfoTextView() {
        return infoTextView;
    }

    public void setInfoTextByDynamic(CharSequence text) {
        setInfoText(text);
    }

    public void setInfoTextEllipsizeEnd(boolean ellipsize) {
        infoTextView.setSingleLine(ellipsize);
        infoTextView.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    public IconView getIconView() {
        return iconView;
    }

    public void setIcon(String url) {
        icon = url;
        iconView.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setShowIcon(boolean showIcon) {
        this.iconShown = showIcon;
        iconView.setVisibility(showIcon ? VISIBLE : GONE);
    }

    public boolean getShowIcon() {
        return iconShown;
    }

    public void setShowArrow(boolean showArrow) {
        this.arrowShown = showArrow;
        arrowView.setVisibility(showArrow ? VISIBLE : GONE);
    }

    public boolean isShowArrow() {
        return arrowShown;
    }

    public boolean getShowArrow() {
        return arrowShown;
    }

    public void setArrowImage(int resId) {
        arrowView.setImageResource(resId);
    }

    public void setArrowImage(int resId, int tint) {
        arrowView.setImageResource(resId);
        arrowView.setColorFilter(tint);
    }

    public void setInfoFunctionButtonImage(Drawable drawable) {
        infoFunctionButton.setImageDrawable(drawable);
    }

    public void setInfoFunctionButtonImage(int resId) {
        infoFunctionButton.setImageResource(resId);
    }

    public void setOnInfoFunctionButtonClickListener(OnClickListener listener) {
        infoFunctionButton.setOnClickListener(listener);
    }

    public Drawable getInfoFunctionButtonImage() {
        return infoFunctionButton.getDrawable();
    }

    public void setInfoSwitchChecked(boolean checked) {
        infoSwitch.setChecked(checked);
    }

    public boolean getInfoSwitchChecked() {
        return infoSwitch.isChecked();
    }

    public void setOnInfoSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        infoSwitch.setOnCheckedChangeListener(listener);
    }

    public void setInfoCustomView(View view) {
        infoCustomContainer.removeAllViews();
        if (view != null) {
            infoCustomContainer.addView(view);
        }
    }

    /** One radius per corner, clockwise from the top left; GradientDrawable takes each twice. */
    public void setCornerRadii(float[] radii) {
        this.radii = radii;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        setBackground(background);
    }

    public void setCornerRadius(float radius) {
        setCornerRadii(new float[]{radius, radius, radius, radius});
    }

    public float[] getCornerRadii() {
        return radii;
    }

    public float getCornerRadius() {
        return radii == null ? 0f : radii[0];
    }

    private ImageView mainFunctionButton;

    /** The button at the start of the row (a delete button, say); made on first use. */
    private ImageView mainFunctionButton() {
        if (mainFunctionButton == null) {
            mainFunctionButton = new ImageView(getContext());
            mainFunctionButton.setVisibility(GONE);
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMarginEnd(size / 2);
            addView(mainFunctionButton, 0, lp);
        }
        return mainFunctionButton;
    }

    public void setShowMainFunctionButton(boolean show) {
        mainFunctionButton().setVisibility(show ? VISIBLE : GONE);
    }

    public boolean getShowMainFunctionButton() {
        return mainFunctionButton != null && mainFunctionButton.getVisibility() == VISIBLE;
    }

    public void setMainFunctionButtonImage(Drawable drawable) {
        mainFunctionButton().setImageDrawable(drawable);
    }

    public Drawable getMainFunctionButtonImage() {
        return mainFunctionButton().getDrawable();
    }

    private OnClickListener mainFunctionButtonClickListener;

    public void setOnMainFunctionButtonClickListener(OnClickListener listener) {
        mainFunctionButtonClickListener = listener;
        mainFunctionButton().setOnClickListener(listener);
    }

    public OnClickListener getOnMainFunctionButtonClickListener() {
        return mainFunctionButtonClickListener;
    }

    /** The row's icon: an image view whose corners can be rounded. */
    public static class IconView extends GenericDraweeView {
        private float cornerRadius;

        public IconView(Context context) {
            super(context);
        }

        public float getCornerRadius() { return cornerRadius; }

        public void setCornerRadius(float radius) {
            cornerRadius = radius;
            getHierarchy().setRoundingParams(com.facebook.drawee.generic.RoundingParams.fromCornersRadius(radius));
        }

        public void setActualImageResource(int resId) {
            setImageResource(resId);
        }
    }

    public void setInfoTextSize(int unit, float size) {
        infoTextView.setTextSize(unit, size);
    }
}
