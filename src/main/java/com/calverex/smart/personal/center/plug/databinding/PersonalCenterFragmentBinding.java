/*
 * Gives typed access to the personal center fragment layout. inflate builds the view tree and
 * passes it to bind, which finds the nested toolbar and the recycler view by ID and throws at once
 * if either is absent. The toolbar is wrapped by calling PersonalCenterToolbarBinding.bind, so
 * that layout's own required children are checked in the same pass. getRoot returns the
 * LinearLayout that callers attach or hand back as the fragment's view.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;

public final class PersonalCenterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PersonalCenterToolbarBinding actionBarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private PersonalCenterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull PersonalCenterToolbarBinding actionBarLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalCenterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, because passing true would return parent instead of the
    // layout's root. bind needs that root, so any attaching is done explicitly below.
    View root = inflater.inflate(R.layout.personal_center_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalCenterFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the labeled block early, and id still holds the ID that was not
    // found, ready for the error message after the block.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout != null) {
        // This call can throw on its own for a toolbar child that is missing, before the recycler
        // view is looked up.
        PersonalCenterToolbarBinding binding_actionBarLayout = PersonalCenterToolbarBinding.bind(actionBarLayout);
        id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
          // The cast requires the layout root to be a LinearLayout; any other root type throws
          // ClassCastException.
          return new PersonalCenterFragmentBinding((LinearLayout) rootView, binding_actionBarLayout,
              recyclerView);
        }
      }
      break missingId;
    }
    // The numeric ID is turned into its resource name, of the form package:id/recycler_view, so
    // the exception names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
