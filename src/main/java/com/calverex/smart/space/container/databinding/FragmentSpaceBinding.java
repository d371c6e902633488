/*
 * Wraps the fragment_space layout, whose root is itself the RecyclerView, so bind does no child
 * lookups. recyclerView and getRoot refer to one object. inflate creates the view and passes it to
 * bind.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class FragmentSpaceBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final RecyclerView rootView;

    private FragmentSpaceBinding(@NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2) {
        this.rootView = recyclerView;
        this.recyclerView = recyclerView2;
    }

    @NonNull
    public static FragmentSpaceBinding bind(@NonNull View view) {
        // Only null is rejected. A root that is not a RecyclerView throws ClassCastException at
        // the cast below.
        if (view != null) {
            RecyclerView recyclerView = (RecyclerView) view;
            return new FragmentSpaceBinding(recyclerView, recyclerView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static FragmentSpaceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSpaceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params during inflation. Attaching happens afterwards
        // and needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.fragment_space, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
