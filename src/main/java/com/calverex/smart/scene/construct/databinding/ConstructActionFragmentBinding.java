/*
 * Binds the action fragment layout, whose root is a LinearLayout holding one RecyclerView. inflate
 * builds the layout and delegates to bind, and bind either returns a fully populated binding or
 * throws naming the missing id.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;

public final class ConstructActionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvConstructAction;

  private ConstructActionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvConstructAction) {
    this.rootView = rootView;
    this.rvConstructAction = rvConstructAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstructActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and the conditional addView below does that only when asked.
    // Passing true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.construct_action_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructActionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child there is just one break point, so a failure always names
    // rv_construct_action.
    missingId: {
      id = R.id.rv_construct_action;
      RecyclerView rvConstructAction = ViewBindings.findChildViewById(rootView, id);
      if (rvConstructAction == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with a ClassCastException on this cast.
      return new ConstructActionFragmentBinding((LinearLayout) rootView, rvConstructAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
