/*
 * Extends the AppCompat button so that one icon sits as a relative compound drawable on the start,
 * top, end or bottom side. After every measure and text change, the icon's bounds are shifted so
 * the icon and text are centered together. Border, fill and corner styling is delegated to a
 * TextViewProxy. With an attribute set, init reads the icon and position from XML, lets the theme
 * config named by the theme id override the position, themes the proxy and installs the icon. It
 * then re-applies the theme once on the first pre-draw.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.widget.base.TextViewProxy;
import com.calverex.smart.widget.bean.ThingButtonUIBean;

/**
 * ThingButton is a custom button which supports operation such as set icon, modifying fill color,
 * modifying border color, modifying icon position. It can be modified by the theme id or relative
 * code.
 *
 * <p>In terms of using this widget, you can custom it in your xml file and then you can find this
 * component as your target.
 *
 * <pre>
 * {@code
 * public class MainActivity extends AppCompatActivity {
 *  @Override
 *  protected void onCreate(Bundle savedInstanceState) {
 *    super.onCreate(savedInstanceState);
 *    setContentView(R.layout.activity_main);
 * ThingButton btn = findViewById(R.id.btn);
 * btn.setImagePosition(ThingButton.ICON_GRAVITY_END);
 * }
 * }
 * </pre>
 */
public class ThingButton extends AppCompatButton implements IThingButtonConfig {

    /**
     * Draw icon at the start of text.
     */
    public static final int ICON_GRAVITY_START = 0;
    /**
     * Draw icon at the top of text.
     */
    public static final int ICON_GRAVITY_TOP = 1;
    /**
     * Draw icon at the end of text.
     */
    public static final int ICON_GRAVITY_END = 2;
    /**
     * Draw icon at the bottom of text.
     */
    public static final int ICON_GRAVITY_BOTTOM = 3;

    /**
     * Mutated in updateIcon so that bounds changes do not reach other holders of the same drawable
     * state.
     */
    private Drawable icon;
    /**
     * Pixel shift of the icon bounds. After updateIconPosition, the value on the unused axis is
     * zero.
     */
    private @Px int iconLeft;
    private @Px int iconTop;
    /**
     * One of the ICON_GRAVITY values; any other value leaves every compound slot empty.
     */
    private int imagePosition;
    /**
     * Created in init before the early return, so the styling setters can always delegate.
     */
    private TextViewProxy mProxy;
    private String themeId;

    /**
     * Without attributes there is no icon, and no theme id until setThemeId is called.
     */
    public ThingButton(@NonNull Context context) {
        super(context);
        init(null);
    }

    public ThingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ThingButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The position defaults to start when the attribute is absent.
     */
    private void configAttr(AttributeSet attrs) {
        TypedArray typedArray =
                getContext().obtainStyledAttributes(
                        attrs,
                        R.styleable.ThingButton
                );
        icon =
                typedArray.getDrawable(
                        R.styleable.ThingButton_imageIcon
                );
        imagePosition =
                typedArray.getInt(
                        R.styleable.ThingButton_imagePosition,
                        ICON_GRAVITY_START
                );
        typedArray.recycle();
    }

    /**
     * Without an icon nothing is installed, so a theme or position change leaves the compound
     * slots untouched.
     */
    private void configImagePosition() {
        if (icon == null) {
            return;
        }

        updateIcon(true);
    }

    /**
     * The current position is passed to the config and replaced by what it returns. An unknown
     * theme id yields no config and leaves the position unchanged.
     */
    private void configImagePositionByTheme() {
        ThingButtonUIBean btnBean =
                (ThingButtonUIBean) UiConfigLoader.getConfig(
                        themeId, ThingButtonUIBean.class
                );
        if (btnBean != null) {
            imagePosition =
                    btnBean.getImagePosition(imagePosition);
        }
    }

    private void init(AttributeSet attrs) {
        mProxy = new TextViewProxy(this, attrs);
        if (attrs == null) {
            return;
        }
        themeId =
                ThingThemeUtil.getThingThemeID(
                        getContext(), attrs
                );
        // XML values are read before the theme lookup, so a theme position overrides the XML one.
        configAttr(attrs);

        configImagePositionByTheme();
        mProxy.setThemeId(themeId);
        configImagePosition();

        registerOnPreDrawOnce();
    }

    private boolean isLayoutRTL() {
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * One-shot: the listener unregisters itself after re-applying the theme and lets the frame
     * proceed.
     */
    private void registerOnPreDrawOnce() {
        final ViewTreeObserver.OnPreDrawListener listener =
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        setThemeId(
                                themeId
                        );
                        getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                };
        getViewTreeObserver()
                .addOnPreDrawListener(
                        listener
                );
    }

    /**
     * Each ICON_GRAVITY value picks one relative slot, so start and end follow the layout
     * direction.
     */
    private void resetIconDrawable() {
        setCompoundDrawablesRelative(
                imagePosition == ICON_GRAVITY_START ? this.icon : null,
                ICON_GRAVITY_TOP == imagePosition ? this.icon : null,
                ICON_GRAVITY_END == imagePosition ? this.icon : null,
                ICON_GRAVITY_BOTTOM == imagePosition ? this.icon : null
        );
    }

    private void updateIcon(boolean show) {
        if (this.icon != null) {
            // mutate lets setBounds change only this button's copy.
            this.icon = this.icon.mutate();
            int intrinsicWidth = this.icon.getIntrinsicWidth();
            int intrinsicHeight = this.icon.getIntrinsicHeight();
            // Bounds are the intrinsic size moved by the current shift. For example, a 24px icon
            // with iconLeft 68 spans 68 to 92 horizontally.
            this.icon.setBounds(
                    this.iconLeft,
                    this.iconTop,
                    this.iconLeft + intrinsicWidth,
                    this.iconTop + intrinsicHeight
            );
            setGravity(Gravity.CENTER);
        }

        // With show false, only the bounds of the installed drawable change; its slot stays as it
        // is.
        if (show) {
            resetIconDrawable();
        }
    }

    /**
     * Computes how far to shift the icon so that icon, paddings and text are centered together.
     * Example in a left-to-right layout: width 300, paddings 16 and 16, text 100, icon 24 and
     * drawable padding 8 give a spare of 136 and a shift of 68 toward the end for a start icon.
     */
    private void updateIconPosition() {
        // Needs a text layout; before the first layout pass nothing moves.
        if (icon != null && getLayout() != null) {
            Paint paint = getPaint();
            String text = getText().toString();
            // Measures the text as it is shown, after any transformation such as all caps.
            if (getTransformationMethod() != null) {
                text = getTransformationMethod().getTransformation(text, this).toString();
            }
            // Capped at the ellipsized width, the widest the drawn text can be.
            int textWidth = Math.min((int) paint.measureText(text), getLayout().getEllipsizedWidth());
            int textHeight = getLayout().getHeight();
            int iconWidth = icon.getIntrinsicWidth();
            int iconHeight = icon.getIntrinsicHeight();
            int spare =
                    getMeasuredWidth() - textWidth - getPaddingEnd()
                            - iconWidth - getCompoundDrawablePadding() - getPaddingStart();
            int iconOffsetWidth = spare / 2;
            int iconOffsetHeight =
                    getMeasuredHeight()
                            - textHeight - getPaddingTop()
                            - iconHeight - getCompoundDrawablePadding()
                            - getPaddingBottom();
            iconOffsetHeight = iconOffsetHeight / 2;
            // The horizontal shift flips when exactly one of RTL layout and an end icon holds. An
            // end icon in left-to-right, or a start icon in right-to-left, sits on the right and
            // must move left.
            if (isLayoutRTL() != (imagePosition == ICON_GRAVITY_END)) {
                iconOffsetWidth = -iconOffsetWidth;
            }

            // A bottom icon moves up, so its shift is negative; a top icon keeps a positive shift
            // and moves down.
            if (imagePosition == ICON_GRAVITY_BOTTOM) {
                iconOffsetHeight = -iconOffsetHeight;
            }

            // The axis matching the position takes the offset and the other axis is reset to zero,
            // only when a value changed.
            if (
                    (iconLeft != iconOffsetWidth || iconTop != 0) && (
                            imagePosition == ICON_GRAVITY_START
                                    || imagePosition == ICON_GRAVITY_END
                    )
            ) {
                iconLeft = iconOffsetWidth;
                iconTop = 0;
                updateIcon(false);
            }

            if (
                    (iconTop != iconOffsetHeight || iconLeft != 0)
                            && (imagePosition == ThingButton.ICON_GRAVITY_TOP || imagePosition == ThingButton.ICON_GRAVITY_BOTTOM)
            ) {
                iconTop = iconOffsetHeight;
                iconLeft = 0;
                updateIcon(false);
            }

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs after super so that the measured size and the text layout reflect this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.updateIconPosition();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Can run before init has set the icon; the null check in updateIconPosition then skips
        // the work.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateIconPosition();
    }

    @Override
    public void setBorderColor(@ColorInt int color) {
        this.mProxy.setBorderColor(color);
    }

    @Override
    public void setBorderColor(ColorStateList colorStateList) {
        this.mProxy.setBorderColor(colorStateList);
    }

    @Override
    public void setBorderWidthInPx(@Px float widthInPx) {
        this.mProxy.setBorderWidthInPx(widthInPx);
    }

    @Override
    public void setCornerRadiusInPx(@Px float radiusInPx) {
        this.mProxy.setCornerRadiusInPx(radiusInPx);
    }

    @Override
    public void setFillColor(@ColorInt int color) {
        this.mProxy.setFillColor(color);
    }

    @Override
    public void setFillColor(ColorStateList colorStateList) {
        this.mProxy.setFillColor(colorStateList);
    }

    /**set the position of icon, you can change the position by define position field
     *<p>
     *  @param imagePosition
     *      Int
     *      Attach image to the icon position
     *      0: ICON_GRAVITY_START, will be the default
     *      1: ICON_GRAVITY_TOP,
     *      2: ICON_GRAVITY_END,
     *      3: ICON_GRAVITY_BOTTOM.
     */
    @Override
    public void setImagePosition(int imagePosition) {
        // The same position returns early, so the icon is not rebuilt.
        if (this.imagePosition == imagePosition) {
            return;
        }

        this.imagePosition = imagePosition;
        // The shift is recomputed for the new axis before the icon moves to its new slot.
        this.updateIconPosition();
        this.configImagePosition();
    }

    /** Set theme id of the ThingButton.
     *<p>
     *  @param themeId String
     *      The id of the UI config applied to this ThingButton
     */
    @Override
    public void setThemeId(String themeId) {
        // Order matters: the proxy is restyled, the theme position is applied, and then the shift
        // is recomputed and the icon reinstalled for that position.
        this.themeId = themeId;
        this.mProxy.setThemeId(themeId);
        this.configImagePositionByTheme();
        this.updateIconPosition();
        this.configImagePosition();
    }
}
