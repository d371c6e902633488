/*
 * Overlays a small badge text view on the first child of this RelativeLayout, which serves as the
 * anchor. init reads border, corner, color, text, full-display and offset attributes into the
 * inner ThingBadgeTextView and registers a one-shot pre-draw listener. On the first pre-draw the
 * stored theme id goes through setThingThemeID, and resetLayout runs whether or not a config is
 * found. resetLayout aligns the badge's end and top edges with the anchor and re-adds the badge as
 * the last child. A posted updateBadgeMargin then applies the offsets, and every offset setter
 * re-runs resetLayout so the margins are rebuilt.
 */
package com.calverex.smart.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StringRes;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.widget.api.IThingBaseConfig;
import com.calverex.smart.widget.bean.BadgeConfigBean;

/**
 * A `ThingBadge` is a small view like dot or numeric marker that is overlaid on its first child,
 * the anchor view.
 */
public class ThingBadge extends RelativeLayout implements IThingBaseConfig {

    /**
     * Created in init but added as a child only in resetLayout, so it is not in the hierarchy
     * until the first pre-draw or an offset setter runs.
     */
    private ThingBadgeTextView textView;
    /**
     * Pixel offsets turned into margins by updateBadgeMargin. The X value is negated into the
     * right margin, so a positive value pushes the badge past the anchor's end edge.
     */
    private int badgeXOffset = 0;
    private int badgeYOffset = 0;
    /**
     * Stays null unless it is set from XML, a non-empty constructor argument or setThingThemeID.
     * The pre-draw listener passes it on as it is, null included.
     */
    private String thingThemeID;
    /**
     * Read from XML and overwritten when a theme config is found.
     */
    private int cornerRadius;

    /**
     * The empty theme id fails the isEmpty check in init, so no theme is stored.
     */
    public ThingBadge(@NonNull Context context) {
        super(context);
        init(context, null, "");
    }

    /**
     * With no attribute set, a non-empty themeId is kept and applied at the first pre-draw.
     */
    public ThingBadge(@NonNull Context context, @Nullable String themeId) {
        super(context);
        init(context, null, themeId);
    }

    public ThingBadge(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, "");
    }

    public ThingBadge(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, "");
    }

    private void init(Context context, @Nullable AttributeSet attrs, @Nullable String themeId) {
        // A null attribute set is accepted here and yields the declared defaults: zero, false or
        // no text.
        TypedArray themeAttributes = context.obtainStyledAttributes(attrs, R.styleable.ThingBadge);

        // Zero defaults mean unset. Each styling value below is forwarded only when positive or
        // non-zero, so otherwise the text view keeps its own defaults.
        cornerRadius =
                themeAttributes.getDimensionPixelOffset(R.styleable.ThingBadge_cornerRadius, 0);
        int borderWidth =
                themeAttributes.getDimensionPixelOffset(R.styleable.ThingBadge_borderWidth, 0);
        int boardColor = themeAttributes.getColor(R.styleable.ThingBadge_borderColor, 0);
        int textBgColor = themeAttributes.getColor(R.styleable.ThingBadge_textBgColor, 0);
        int textColor = themeAttributes.getColor(R.styleable.ThingBadge_textColor, 0);
        // A resource reference is resolved through Resources. Otherwise the literal string is
        // read, which may be null; the text view treats null as empty.
        int themeResId = themeAttributes.getResourceId(R.styleable.ThingBadge_text, 0);
        final String text;
        if (themeResId != 0) {
            text = themeAttributes.getResources().getString(themeResId);
        } else {
            text = themeAttributes.getString(R.styleable.ThingBadge_text);
        }
        boolean fullDisplay = themeAttributes.getBoolean(R.styleable.ThingBadge_fullDisplay, false);
        badgeXOffset =
                themeAttributes.getDimensionPixelSize(R.styleable.ThingBadge_badgeXOffset, 0);
        badgeYOffset =
                themeAttributes.getDimensionPixelSize(R.styleable.ThingBadge_badgeYOffset, 0);
        // Recycled only after every read; the array must not be used past this point.
        themeAttributes.recycle();

        textView = new ThingBadgeTextView(getContext());
        // Clipping is turned off so that a badge pushed outside this layout by a negative margin
        // is still drawn.
        setClipChildren(false);
        setClipToPadding(false);
        // Theme application and layout wait for the first pre-draw, by which time children added
        // during inflation are present to act as the anchor.
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnPreDrawListener(onPreDrawListener);
        }

        // An attribute set takes precedence, so the themeId argument is consulted only for badges
        // created in code.
        if (attrs != null) {
            thingThemeID = ThingThemeUtil.getThingThemeID(context, attrs);
        } else if (!TextUtils.isEmpty(themeId)) {
            thingThemeID = themeId;
        }

        if (borderWidth > 0) {
            textView.setBorder(boardColor, borderWidth);
        }
        if (cornerRadius > 0) {
            textView.setCornerRadius(cornerRadius);
        }
        if (textBgColor != 0) {
            textView.setBackgroundColor(textBgColor);
        }
        if (textColor != 0) {
            textView.setTextColor(textColor);
        }
        // Full display must be set before setText, because the text view decides on the 99+
        // truncation while the text is being set.
        textView.setFullDisplay(fullDisplay);
        textView.setText(text);
    }

    /**
     * Runs once: it unregisters itself first and returns true so the frame is not cancelled.
     */
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener =
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewTreeObserver viewTreeObserver = getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        viewTreeObserver.removeOnPreDrawListener(this);
                    }
                    // On success setThingThemeID has already called resetLayout. A missing config,
                    // including for a null id, leaves the badge unplaced, so it is laid out here
                    // instead.
                    boolean result = setThingThemeID(thingThemeID);
                    if (!result) {
                        resetLayout();
                    }
                    return true;
                }
            };

    /**
     * Can run many times. Each call builds a fresh params object, so alignment rules do not pile
     * up across calls.
     */
    @SuppressLint("ResourceType")
    private void resetLayout() {
        // The parent's clipping is also disabled so that a badge reaching beyond this layout's own
        // bounds stays visible.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setClipChildren(false);
        }
        // The text view sizes itself in setStyleByText, so its width and height are carried into
        // the new RelativeLayout params.
        ViewGroup.LayoutParams originLayoutParam = textView.getLayoutParams();
        LayoutParams relativeLayoutParams;
        if (originLayoutParam != null) {
            relativeLayoutParams = new LayoutParams(originLayoutParam);
        } else {
            relativeLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The anchor is child 0. If the badge is the only child, it gets no alignment rules and no
        // offsets.
        if (getChildCount() > 0) {
            View anchorView = getChildAt(0);
            if (anchorView != textView) {
                int amView = anchorView.getId();
                // Alignment rules need an id, so an anchor without one gets a generated id.
                if (amView == 0 || amView == ViewGroup.NO_ID) {
                    amView = View.generateViewId();
                    anchorView.setId(amView);
                }
                // 设置关联锚点视图
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_END, amView);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, amView);
                // Posted so that it runs after addView below has installed these RelativeLayout
                // params, which updateBadgeMargin casts to.
                textView.post(this::updateBadgeMargin);
            }
        }
        // Removing and re-adding the badge appends it as the last child, so it draws above the
        // anchor.
        if (textView.getParent() != null) {
            removeView(textView);
        }
        addView(textView, relativeLayoutParams);
    }

    /**
     * Example in a left-to-right layout: offsets 8 and -4 give rightMargin -8 and topMargin -4, so
     * the badge sticks out 8px past the anchor's end and 4px above its top.
     */
    private void updateBadgeMargin() {
        LayoutParams relativeLayoutParams =
                (LayoutParams) textView.getLayoutParams();
        relativeLayoutParams.rightMargin = -badgeXOffset;
        relativeLayoutParams.topMargin = badgeYOffset;
        textView.setLayoutParams(relativeLayoutParams);
    }

    public String getThingThemeID() {
        return thingThemeID;
    }

    /**
     * Convenience setter to set the visibility of the ThingBadge.
     *
     * @param visibility One of {@link View#VISIBLE}, {@link View#INVISIBLE}, or {@link View#GONE}.
     */
    public void setThingBadgeVisibility(int visibility) {
        // Only the badge is hidden; the anchor and this layout keep their visibility.
        textView.setVisibility(visibility);
    }

    /**
     * Set horizontal and vertical offset of the ThingBadge.
     */
    public void setBadgeOffset(int horizontalOffset, int verticalOffset) {
        badgeXOffset = horizontalOffset;
        badgeYOffset = verticalOffset;
        // Both values are stored before a single relayout, whereas calling the two single setters
        // relays out twice.
        resetLayout();
    }

    /**
     * Set the horizontal offset of the ThingBadge.
     */
    public void setBadgeXOffset(int badgeXOffset) {
        this.badgeXOffset = badgeXOffset;
        resetLayout();
    }

    /**
     * Set the vertical offset of the ThingBadge.
     */
    public void setBadgeYOffset(int badgeYOffset) {
        this.badgeYOffset = badgeYOffset;
        resetLayout();
    }

    /**
     * Set border attribute of the ThingBadge.
     */
    public void setBorder(@ColorInt int boardColor, @Px int boardWidth) {
        textView.setBorder(boardColor, boardWidth);
    }

    /**
     * Set corner radius of the ThingBadge.
     */
    public void setCornerRadius(@Px int cornerRadius) {
        textView.setCornerRadius(cornerRadius);
    }

    /**
     * Set full display of the ThingBadge.
     */
    public void setFullDisplay(boolean isFullDisplay) {
        textView.setFullDisplay(isFullDisplay);
    }

    public boolean isFullDisplay() {
        return textView.isFullDisplay();
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /**
     * Set text of the ThingBadge.
     */
    public void setText(CharSequence text) {
        // The text view resizes itself from the text: empty text gives a dot, anything else a
        // strip.
        textView.setText(text);
    }

    /**
     * Set text of the ThingBadge.
     */
    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }

    /**
     * Set text background color of the ThingBadge.
     */
    public void setTextBackGroundColor(@ColorInt int textBgColor) {
        textView.setBackgroundColor(textBgColor);
    }

    /**
     * Set text color of the ThingBadge.
     */
    public void setTextColor(@ColorInt int textColor) {
        textView.setTextColor(textColor);
    }

    /**
     * Set text size of the ThingBadge.
     */
    public void setTextSize(@Px float textSize) {
        // The size is taken as raw pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Set text size of the ThingBadge.
     */
    public void setTextSize(int unit, @Px float textSize) {
        textView.setTextSize(unit, textSize);
    }


    /**
     * Set theme id of the ThingBadge.
     */
    @Override
    public void setThemeId(String themeId) {
        // The result is dropped. When no config is found, nothing is restyled or laid out here.
        setThingThemeID(themeId);
    }

    /**
     * Set theme id of the ThingBadge.
     */
    public boolean setThingThemeID(String themeID) {
        boolean result = false;
        thingThemeID = themeID;
        Context context = getContext();
        BadgeConfigBean badge =
                (BadgeConfigBean)
                        UiConfigLoader.getConfig(themeID, BadgeConfigBean.class);
        if (badge != null) {
            int boardColor = badge.getBorderColor();
            int boardWidth = badge.getBorderWidth(context);
            cornerRadius = badge.getCornerRadius(context);
            if (boardWidth > 0) {
                textView.setBorder(boardColor, boardWidth);
            }
            if (cornerRadius > 0) {
                textView.setCornerRadius(cornerRadius);
            }
            // The config's text size is applied as dip, not in the pixel unit that the
            // one-argument setTextSize uses.
            if (badge.getTextSize(context) > 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, badge.getTextSize(context));
            }
            // Applied without a check, unlike the other config values.
            textView.setTypeface(badge.getTypeface());
            int textColor = badge.getTextColor();
            if (textColor != 0) {
                textView.setTextColor(textColor);
            }
            int textBgColor = badge.getTextBgColor();
            if (textBgColor != 0) {
                textView.setBackgroundColor(textBgColor);
            }

            // Padding goes on this layout, not on the text view, and only when at least one side
            // is non-zero.
            int left = badge.getLeftPadding(context);
            int top = badge.getTopPadding(context);
            int right = badge.getRightPadding(context);
            int bottom = badge.getBottomPadding(context);
            if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                setPadding(left, top, right, bottom);
            }
            setGravity(Gravity.CENTER);
            resetLayout();
            result = true;
        }
        return result;
    }

    /**
     * Set typeface of the ThingBadge.
     */
    public void setTypeface(@Nullable Typeface typeface) {
        textView.setTypeface(typeface);
    }
}
