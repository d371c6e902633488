package com.calverex.smart.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.sytanix.R;

/** A tab bar item: an icon with a red point at its corner above a title. Selecting it selects all. */
final class TabItemUi implements ITabItemUi {

    /**
     * Kept for dp conversion and for loading the icon drawables in setIconDrawable.
     */
    private final Context context;
    private final LinearLayout contentView;
    private final ImageView iconView;
    private final View redPointView;
    private final TextView titleView;

    /**
     * The title colour follows titleColors by view state, so a list keyed on state_selected
     * recolours the title when the tab is selected.
     */
    TabItemUi(Context context, ColorStateList titleColors) {
        this.context = context;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER);

        FrameLayout iconFrame = new FrameLayout(context);
        iconView = new ImageView(context);
        int icon = dp(24);
        iconFrame.addView(iconView, new FrameLayout.LayoutParams(icon, icon, Gravity.CENTER));
        redPointView = new View(context);
        // The id lets the red point be found with findViewById on the content view.
        redPointView.setId(R.id.tab_item_red_point);
        GradientDrawable point = new GradientDrawable();
        point.setShape(GradientDrawable.OVAL);
        point.setColor(Color.RED);
        redPointView.setBackground(point);
        redPointView.setVisibility(View.GONE);
        // Top-end puts the point at the frame's corner. Because the 24dp icon is centred in a 28dp
        // frame, it sits 2dp outside the icon on each side.
        iconFrame.addView(redPointView, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.END));
        contentView.addView(iconFrame, new LinearLayout.LayoutParams(dp(28), dp(28)));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        titleView.setTextColor(titleColors);
        titleView.setSingleLine(true);
        contentView.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        // Rounds dp to whole pixels: at density 2.75, dp(24) gives 66, dp(28) gives 77 and dp(8)
        // gives 22.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    @Override
    public void setIconDrawable(int normalResId, int selectedResId) {
        // The icon swaps between the two resources as the view's selected state changes.
        iconView.setImageDrawable(TabUtils.makeTabDrawable(context, normalResId, selectedResId));
    }

    @Override
    public void setIconColorFilter(int normalColor, int selectedColor) {
        // The selected entry is listed first because a ColorStateList takes the first matching
        // entry. The empty set matches every state, so if it came first the selected colour would
        // never show.
        iconView.setImageTintList(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selectedColor, normalColor}));
    }

    @Override
    public void setRedPointViewVisible(boolean visible) {
        // GONE hides the point until a caller sets it visible again.
        redPointView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
