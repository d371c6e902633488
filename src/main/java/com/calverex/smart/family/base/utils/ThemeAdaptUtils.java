/*
 * Builds themed drawables in code for the family screens: circular icon badges, an outlined
 * unchecked box, and an enabled/disabled selector for the join button. Most badges go through
 * createIconLayerDrawable, which stacks a filled oval under a tinted icon in a LayerDrawable.
 * Colours are read from the ThingTheme singleton each time a drawable is built, so callers get a
 * fresh drawable with the current palette on every call.
 */
package com.calverex.smart.family.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.DrawableUtils;

public class ThemeAdaptUtils {

    /**
     * A new drawable is built on every toggle: the tick badge when selected, or the outline when
     * not.
     */
    public static void adaptCheckBox(@NonNull ImageView checkBox, boolean selected) {
        checkBox.setImageDrawable(selected ? createCheckedDrawable(checkBox.getContext()) : createUncheckedDrawable());
    }

    @NonNull
    public static Drawable createCheckedDrawable(@NonNull Context context) {
        return createIconLayerDrawable(context, R.drawable.family_tick_icon, true);
    }

    public static Drawable createEditableAddIcon(@NonNull Context context) {
        return createIconLayerDrawable(context, R.drawable.family_add_icon, false);
    }

    @NonNull
    public static Drawable createIconLayerDrawable(@NonNull Context context, @DrawableRes int iconRes, boolean startColor) {
        GradientDrawable roundRectDrawable = new GradientDrawable();
        roundRectDrawable.setShape(GradientDrawable.OVAL);
        // At 22dp across, the 11dp corner radius is exactly half the size, which keeps the outline
        // round.
        roundRectDrawable.setSize(SizeUtils.dp2px(22), SizeUtils.dp2px(22));
        roundRectDrawable.setCornerRadius(SizeUtils.dp2px(11));
        roundRectDrawable.setColor(startColor ? ThingTheme.INSTANCE.getM1() : ThingTheme.INSTANCE.getM3());
        Drawable iconDrawable = ContextCompat.getDrawable(context, iconRes);
        iconDrawable.setTint((startColor ? ThingTheme.INSTANCE.M1() : ThingTheme.INSTANCE.M3()).getN1());
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{roundRectDrawable, iconDrawable});
        // Layer 1 is the icon, inset 5dp on every side, so the icon fills the central 12dp of the
        // 22dp oval (22 - 5 - 5).
        layerDrawable.setLayerInset(1, SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
        return layerDrawable;
    }

    @NonNull
    private static Drawable createJoinButtonSelectedDrawable(@NonNull Context context) {
        GradientDrawable roundRectDrawable = new GradientDrawable();
        roundRectDrawable.setShape(GradientDrawable.OVAL);
        roundRectDrawable.setSize(SizeUtils.dp2px(32), SizeUtils.dp2px(32));
        roundRectDrawable.setCornerRadius(SizeUtils.dp2px(16));
        roundRectDrawable.setColor(ThingTheme.INSTANCE.getM1());

        Drawable checkedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_family_invite_code_confirm_d);
        DrawableUtils.tintDrawable(checkedDrawable, ThingTheme.INSTANCE.M1().getN1());

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{roundRectDrawable, checkedDrawable});
        layerDrawable.setLayerInset(1, SizeUtils.dp2px(1), SizeUtils.dp2px(1), SizeUtils.dp2px(1), SizeUtils.dp2px(1));
        return layerDrawable;
    }

    @NonNull
    public static Drawable createJoinButtonSelector(@NonNull Context context) {
        StateListDrawable selector = new StateListDrawable();
        Drawable normalState = ContextCompat.getDrawable(context, R.drawable.ic_family_invite_code_confirm_d);
        // The disabled look is the bare confirm icon tinted with the theme's B3 N7 colour, with no
        // background oval.
        DrawableUtils.tintDrawable(normalState, ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n7));
        Drawable selectedState = createJoinButtonSelectedDrawable(context);

        // A StateListDrawable uses the first entry whose states match. An enabled button therefore
        // shows the filled badge, and a disabled one falls through to the tinted plain icon.
        selector.addState(new int[]{android.R.attr.state_enabled}, selectedState);
        selector.addState(new int[]{-android.R.attr.state_enabled}, normalState);
        return selector;
    }

    @NonNull
    public static Drawable createNormalAddIconDrawable(@NonNull Context context) {
        return createIconLayerDrawable(context, R.drawable.family_add_icon, true);
    }

    /**
     * No shape is set, so this stays the default rectangle. It has rounded corners, a 1dp stroke
     * in B6 N7 and no fill colour, so it draws as an outline only. It needs no Context because it
     * loads no resource.
     */
    @NonNull
    public static Drawable createUncheckedDrawable() {
        GradientDrawable startIconDrawable = new GradientDrawable();
        startIconDrawable.setCornerRadius(SizeUtils.dp2px(12));
        startIconDrawable.setSize(SizeUtils.dp2px(22), SizeUtils.dp2px(22));
        startIconDrawable.setStroke(SizeUtils.dp2px(1), ThingTheme.INSTANCE.B6().getN7());
        return startIconDrawable;
    }
}
