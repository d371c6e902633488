/*
 * Extends Fresco's SimpleDraweeView with tint, rounding, border, scale type and shadow settings
 * taken from XML attributes and from named theme configs. The constructors read attributes in init
 * and apply scale type, corners and border at once. Theme settings and the attribute shadow wait
 * for a one-shot pre-draw listener, which runs once the view has a parent. Fields keep the tint
 * and the last resource id between calls, so a tint set by a theme or an overload also applies to
 * later loads and can reload the current one. Most hierarchy edits do nothing while no hierarchy
 * is set.
 */
package com.calverex.smart.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.widget.api.IThingBaseConfig;
import com.calverex.smart.widget.bean.ImageViewConfigBean;
import com.calverex.smart.widget.util.TintDrawableUtil;

import java.util.Arrays;

/**
 * ThemeView
 *
 */

public class ThingSimpleDraweeView extends SimpleDraweeView implements IThingBaseConfig {
    /**
     * Theme id recorded at construction, from the XML attributes or the id constructor.
     * setThingThemeID applies a theme without changing it, so getThingThemeID keeps returning this
     * value.
     */
    private String thingThemeID;
    /**
     * Tint for resource loads, where 0 means none. The overloads that take a tint, and a non-zero
     * theme tint, overwrite it, so the value stays in force for every later load.
     */
    private int tintColor;
    /**
     * Last id passed to setActualImageResource, or 0 when there is none. Drawable loads leave it
     * unchanged, so a theme tint reloads the last resource that was loaded by id.
     */
    private int resourceId;
    /**
     * Attribute shadow settings in pixels, used at the first pre-draw only if the theme set no
     * shadow.
     */
    private int shadowColor;
    private int shadowRadius;
    private int shadowOffset;
    /**
     * Set by setShadow once its arguments pass and a parent exists. firstSet clears it first, so
     * afterwards it tells whether the theme supplied a shadow.
     */
    private boolean bShadowSeted = false;

    /**
     * For example, a theme whose shadow colour is 0 makes setShadow return early and leaves the
     * flag false, so the attribute shadow is tried next. A theme shadow that succeeds blocks the
     * attribute one.
     */
    private void firstSet() {
        bShadowSeted = false;
        // 设置主题样式
        setThingThemeID(thingThemeID);
        // 主题未设置阴影时，使用属性中的阴影
        if (!bShadowSeted) {
            setShadow(shadowColor, shadowRadius, shadowOffset);
        }
    }


    /**
     * While the constructor runs the view has no parent, so setShadow would do nothing. By the
     * first pre-draw the view is attached and firstSet can place the shadow. The listener removes
     * itself so the theme is not reapplied every frame, and it returns true so the frame still
     * draws.
     */
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {

            firstSet();
            // Fetched again rather than reusing the one from init, because the observer returned
            // before attachment can differ from the live one.
            ViewTreeObserver viewTreeObserver = getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnPreDrawListener(this);
            }

            return true;
        }
    };

    /**
     * Skips init, so views built this way get no attributes, theme id, tint, default scale type or
     * pre-draw listener.
     */
    public ThingSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    /**
     * Returns the hierarchy's current rounding params, or a new RoundingParams when there are none
     * or no hierarchy. Callers change one setting and hand the object back through
     * setRoundingParams.
     */
    private RoundingParams getRoundingParams(GenericDraweeHierarchy hierarchy) {
        RoundingParams roundingParams = null;
        if (hierarchy != null)
            roundingParams = hierarchy.getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        return roundingParams;
    }

    public ThingSimpleDraweeView(Context context) {
        super(context);
        init(context, null, null);
    }

    /**
     * Gives the view a theme id but no attributes; an empty id is ignored.
     */
    public ThingSimpleDraweeView(Context context, String id) {
        super(context);
        init(context, null, id);
    }

    public ThingSimpleDraweeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, null);
    }

    public ThingSimpleDraweeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, null);
    }

    public ThingSimpleDraweeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, null);
    }

    /**
     * Reads the styled attributes, which fall back to their defaults when attrs is null. It then
     * applies scale type, corners and border straight away, while the theme and shadow are
     * deferred to the pre-draw listener.
     */
    private void init(Context context, @Nullable AttributeSet attrs, @Nullable String themeId) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThingSimpleDraweeView);
        tintColor = a.getColor(R.styleable.ThingSimpleDraweeView_tintColor, 0);
        shadowColor = a.getColor(R.styleable.ThingSimpleDraweeView_shadowColor, 0);
        shadowRadius = a.getDimensionPixelOffset(R.styleable.ThingSimpleDraweeView_shadowRadius, 0);
        shadowOffset = a.getDimensionPixelOffset(R.styleable.ThingSimpleDraweeView_shadowOffset, 0);

        // Defaults to 2, which setScaleTypeByResize maps to FIT_CENTER.
        int resize = a.getDimensionPixelOffset(R.styleable.ThingSimpleDraweeView_scaleTypeThing, 2);
        // corner
        int radius = a.getDimensionPixelOffset(R.styleable.ThingSimpleDraweeView_cornerRadius, 0);
        // border
        int borderWidth = a.getDimensionPixelOffset(R.styleable.ThingSimpleDraweeView_borderWidth, 0);
        int borderColor = a.getColor(R.styleable.ThingSimpleDraweeView_borderColor, 0);
        a.recycle();

        // 使用PreDrawListener,先设置原有属性,再设置新属性
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            // Registered before the view is attached. It fires at the first pre-draw after
            // attachment, by which time thingThemeID below has been resolved.
            viewTreeObserver.addOnPreDrawListener(onPreDrawListener);
        }

        // A non-null attrs takes precedence, and the id then comes only from ThingThemeUtil, even
        // when a themeId was also passed.
        if (attrs != null) {
            thingThemeID = ThingThemeUtil.getThingThemeID(context, attrs);
        } else if (!TextUtils.isEmpty(themeId)) {
            thingThemeID = themeId;
        }

        // Scale type and corner radius are always applied. A radius of 0 still turns on outline
        // clipping, with square corners.
        setScaleTypeByResize(resize);
        // corner
        setCornerRadius(radius);
        // border
        if (borderColor != 0 && borderWidth > 0)
            setBorder(borderColor, borderWidth);
        // resourceId can be non-zero here only if setActualImageResource already ran inside the
        // superclass constructor, before tintColor was read. Loading it again applies that tint.
        if (resourceId != 0)
            setActualImageResource(resourceId);
    }

    /**
     * Any code outside 0 to 3, such as 5 or -1, leaves the current scale type unchanged.
     */
    private void setScaleTypeByResize(int resize) {
        switch (resize) {
            case 0:
                setScaleType(ScalingUtils.ScaleType.CENTER);
                break;
            case 1:
                setScaleType(ScalingUtils.ScaleType.FIT_XY);
                break;
            case 2:
                setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                break;
            case 3:
                setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                break;
            default:
                break;
        }
    }

    public String getThingThemeID() {
        return this.thingThemeID;
    }

    @Override
    public void setActualImageResource(@DrawableRes int resId) {
        setActualImageResource(resId, (Object) null);
    }


    /**
     * Stores the id for later theme reloads, applies the current tint as a colour filter, then
     * loads the image through a resource URI.
     */
    @Override
    public void setActualImageResource(@DrawableRes int resId, Object callerContext) {
        resourceId = resId;
        if (tintColor != 0) {
            // SRC_IN keeps each pixel's alpha and replaces its colour with the tint. For example,
            // tint 0xFFFF0000 turns every opaque pixel red and leaves transparent ones
            // transparent. A tint of 0 adds no filter and leaves any earlier filter in place.
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            try {
                GenericDraweeHierarchy hierarchy = getHierarchy();
                hierarchy.setActualImageColorFilter(porterDuffColorFilter);
            } catch (NullPointerException e) {
                Resources resources = getResources();
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(resources);
                builder.setActualImageColorFilter(porterDuffColorFilter);
                GenericDraweeHierarchy genericDraweeHierarchy = builder.build();
                setHierarchy(genericDraweeHierarchy);
            }
        }

        Uri uri = UriUtil.getUriForResourceId(resId);
        setImageURI(uri, callerContext);
    }


    /**
     * The tint is kept for later loads as well. Passing 0 stops filtering later loads but does not
     * remove a filter that is already set.
     */
    public void setActualImageResource(@DrawableRes int resId, @ColorInt int tintColor) {
        this.tintColor = tintColor;
        setActualImageResource(resId, (Object) null);
    }


    /**
     * @param drawable 设置结果绘制用的drawable
     */
    public void setActualImageResource(Drawable drawable) {
        // Uses the stored tint, so a drawable set after a tinted resource load is tinted the same
        // way.
        setActualImageResource(drawable, tintColor);
    }

    /**
     * @param drawable  设置结果绘制用的drawable
     * @param tintColor 着色
     */
    public void setActualImageResource(Drawable drawable, @ColorInt int tintColor) {
        // The tint is stored even when drawable is null; in that case nothing else changes. The
        // tinted drawable goes into the actual-image slot, and resourceId is not touched.
        this.tintColor = tintColor;
        if (drawable != null) {
            if (tintColor != 0) {
                drawable = TintDrawableUtil.tintDrawable(drawable, tintColor);
            }
            GenericDraweeHierarchy hierarchy = getHierarchy();
            if (hierarchy != null) {
                getHierarchy().setImage(drawable, 100, true);
            }

        }
    }

    /**
     * 设置圆形头像
     */
    public void setCircle() {
        // Turns on circle rounding while keeping other rounding settings, such as the border.
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy != null) {
            RoundingParams roundingParams = getRoundingParams(hierarchy);
            roundingParams.setRoundAsCircle(true);
            hierarchy.setRoundingParams(roundingParams);
        }
    }

    /**
     * 设置圆角
     */
    public void setCornerRadius(@Px final float radius) {

        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy != null) {
            RoundingParams roundingParams = getRoundingParams(hierarchy);
            roundingParams.setCornersRadius(radius);
            hierarchy.setRoundingParams(roundingParams);
        }

        // Clipping to the outline rounds everything the view draws, its background included, with
        // the same radius. The outline is recomputed from the current width and height each time,
        // so it follows resizes.
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    /**
     * 设置各圆角
     */
    public void setCornersRadii(float[] radii) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy != null) {
            RoundingParams roundingParams = getRoundingParams(hierarchy);
            roundingParams.getClass();
            radii.getClass();
            // Expects 8 values, an x and a y radius for each corner. A null array throws
            // NullPointerException and a wrong length throws IllegalArgumentException, but only
            // when a hierarchy exists. Unlike setCornerRadius, this leaves the view outline
            // unchanged.
            Preconditions.checkArgument(radii.length == 8, "radii should have exactly 8 values");
            roundingParams.setCornersRadii(radii);
            hierarchy.setRoundingParams(roundingParams);
        }
    }

    /**
     * 设置rounding method, 固定为OVERLAY_COLOR
     *
     * @param roundingMethod 圆角方法（当前未使用）
     */
    public void setRoundingMethod(RoundingParams.RoundingMethod roundingMethod) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy != null) {
            RoundingParams roundingParams = getRoundingParams(hierarchy);
            roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
            hierarchy.setRoundingParams(roundingParams);
        }
    }

    /**
     * 设置fresco scaleType
     */
    public void setScaleType(ScalingUtils.ScaleType scaleType) {
        // Affects only the actual image, not placeholders, and is dropped while no hierarchy
        // exists.
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy != null) {
            hierarchy.setActualImageScaleType(scaleType);
        }
    }

    /**
     * 边框设置
     */
    public void setBorder(@ColorInt int borderColor, @Px int borderWidth) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy != null) {
            RoundingParams roundingParams = getRoundingParams(hierarchy);
            roundingParams.getClass();
            // A negative width throws IllegalArgumentException; a width of 0 is accepted.
            Preconditions.checkArgument(borderWidth >= 0, "the border width cannot be < 0");
            roundingParams.setBorder(borderColor, borderWidth);
            hierarchy.setRoundingParams(roundingParams);
        }
    }

    /**
     * 阴影
     *
     * @param shadowRadius 阴影半径
     * @param shadowOffset 阴影偏移
     */
    @SuppressLint("RestrictedApi")
    public void setShadow(int shadowColor, int shadowRadius, int shadowOffset) {
        // A parent is needed because the shadow is drawn outside the view's bounds and the parent
        // must stop clipping children. With no parent, a colour of 0 or an offset of 0 or less,
        // the call does nothing; a shadowRadius of 0 is allowed.
        ViewParent parent = getParent();
        if (parent != null && shadowColor != 0 && shadowOffset > 0) {
            // Set before the ViewGroup check, so a parent that is not a ViewGroup still counts as
            // a set shadow even though no background is applied.
            bShadowSeted = true;
            ShapeAppearanceModel.Builder materialShapeBuilder = new ShapeAppearanceModel.Builder();
            RoundedCornerTreatment cornerTreatment = new RoundedCornerTreatment();
            materialShapeBuilder.setAllCorners(cornerTreatment);
            // shadowRadius is used as the shape's corner size in pixels, not as a blur radius; a
            // value of 8, for example, gives 8 px rounded corners.
            materialShapeBuilder.setAllCornerSizes(shadowRadius);

            MaterialShapeDrawable newStyle = new MaterialShapeDrawable(materialShapeBuilder.build());
            Paint.Style style = Paint.Style.STROKE;
            // ALWAYS makes the drawable paint its own shadow on every API level instead of relying
            // on platform elevation. Elevation 50 sets the shadow's spread, and the vertical
            // offset shifts it down by shadowOffset pixels.
            newStyle.setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS);
            newStyle.initializeElevationOverlay(getContext());
            newStyle.setElevation(50);
            newStyle.setShadowColor(shadowColor);
            newStyle.setShadowVerticalOffset(shadowOffset);

            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).setClipChildren(false);
                // Replaces any existing background, including a theme background colour set
                // earlier in setThingThemeID.
                this.setBackground(newStyle);
            }
        }

    }

    @Override
    public void setThemeId(String themeId) {
        // Interface entry point that behaves the same as setThingThemeID.
        setThingThemeID(themeId);
    }

    /**
     * @param themeId 设置主题
     */
    public void setThingThemeID(String themeId) {
        // A null or empty id, or an id with no ImageViewConfigBean config, changes nothing.
        // Otherwise most settings apply only when the config value is non-zero; the scale type is
        // always passed on, and setShadow filters the shadow itself. thingThemeID is not updated.
        if (!TextUtils.isEmpty(themeId)) {
            Context context = getContext();

            ImageViewConfigBean imageViewConfigBean = (ImageViewConfigBean) UiConfigLoader.getConfig(themeId, ImageViewConfigBean.class);
            if (imageViewConfigBean != null) {
                // background
                if (imageViewConfigBean.getBackgroundColor() != 0)
                    setBackgroundColor(imageViewConfigBean.getBackgroundColor());
                // padding
                int leftPadding = imageViewConfigBean.getLeftPadding(context);
                int topPadding = imageViewConfigBean.getTopPadding(context);
                int rightPadding = imageViewConfigBean.getRightPadding(context);
                int bottomPadding = imageViewConfigBean.getBottomPadding(context);
                // Padding is set only when some side is non-zero, so an all-zero config keeps the
                // existing padding.
                if (!(leftPadding == 0 && topPadding == 0 && rightPadding == 0 && bottomPadding == 0))
                    setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                // resize
                setScaleTypeByResize(imageViewConfigBean.getResize());
                // corner
                int corner = imageViewConfigBean.getCornerRadius(context);
                // A corner of 0 keeps the radius already set rather than resetting it.
                if (corner > 0)
                    setCornerRadius(corner);
                // border
                int borderColor = imageViewConfigBean.getBorderColor();
                int borderWidth = imageViewConfigBean.getBorderWidth(context);
                // Both values are required, so a colour with width 0 keeps the border from the
                // attributes.
                if (borderColor != 0 && borderWidth > 0)
                    setBorder(borderColor, borderWidth);
                // shadow
                setShadow(imageViewConfigBean.getShadowColor(),
                        imageViewConfigBean.getShadowRadius(getContext()),
                        imageViewConfigBean.getShadowOffset(getContext()));
                //tint
                int tmpTint = imageViewConfigBean.getTintColor();
                // A non-zero theme tint reloads the last stored resource id with that tint, and the
                // tint stays for later loads.
                if (tmpTint != 0) {
                    if (resourceId != 0)
                        setActualImageResource(resourceId, tmpTint);
                    else
                        tintColor = tmpTint;
                }

            }

        }

    }
}
