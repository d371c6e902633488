/*
 * Wraps an inflated recommend_section_title layout, whose root is a ConstraintLayout, and exposes
 * its two ThingTextView children as fields. Callers either inflate the layout through inflate,
 * which passes the new root to bind, or call bind on a view they already have. bind resolves both
 * children by ID before constructing, so a returned binding never holds a null child.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.widget.ThingTextView;

public final class RecommendSectionTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ThingTextView sectionInfo;

    @NonNull
    public final ThingTextView sectionTitle;

    private RecommendSectionTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ThingTextView sectionInfo, @NonNull ThingTextView sectionTitle) {
        this.rootView = rootView;
        this.sectionInfo = sectionInfo;
        this.sectionTitle = sectionTitle;
    }

    @NonNull
    public static RecommendSectionTitleBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the exception below names whichever view was
        // missing. If section_info is found but section_title is absent, the message ends in the
        // resource name of section_title.
        int id = R.id.section_info;
        ThingTextView sectionInfo = (ThingTextView) ViewBindings.findChildViewById(rootView, id);
        if (sectionInfo != null) {
            id = R.id.section_title;
            ThingTextView sectionTitle = (ThingTextView) ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle != null) {
                // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
                return new RecommendSectionTitleBinding((ConstraintLayout) rootView, sectionInfo, sectionTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static RecommendSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static RecommendSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // parent, which is the view bind needs. Attaching, when asked for, is then done by hand
        // with addView.
        View root = inflater.inflate(R.layout.recommend_section_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
