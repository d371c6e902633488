/*
 * Wraps the choose-city activity layout, whose root is a LinearLayout, and hands that root back
 * through getRoot. No child views are looked up, so bind only checks for null and casts. Callers
 * either inflate through one of the two inflate overloads or bind a view that is already inflated.
 */
package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.condition.R;

public final class ChooseCityActivityBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private ChooseCityActivityBinding(@NonNull LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @NonNull
    public static ChooseCityActivityBinding bind(@NonNull View view) {
        // A null view fails here with a message naming rootView, rather than later at the cast.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ChooseCityActivityBinding((LinearLayout) view);
    }

    @NonNull
    public static ChooseCityActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ChooseCityActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.choose_city_activity, viewGroup, false);
        // The view is added to the parent only on request, and attachToParent true needs a
        // non-null viewGroup.
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
