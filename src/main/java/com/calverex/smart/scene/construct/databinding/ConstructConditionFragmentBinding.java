/*
 * Binds the condition fragment layout, whose LinearLayout root holds two condition lists and a
 * section title. inflate creates the view tree and passes its root to bind. bind checks the three
 * children in turn and throws for the first that is missing, so a returned binding has no null
 * views.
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
import com.calverex.smart.widget.ThingTextView;

public final class ConstructConditionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvConstructCondition;

  @NonNull
  public final RecyclerView rvExtConstructCondition;

  @NonNull
  public final ThingTextView sectionTitle;

  private ConstructConditionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvConstructCondition, @NonNull RecyclerView rvExtConstructCondition,
      @NonNull ThingTextView sectionTitle) {
    this.rootView = rootView;
    this.rvConstructCondition = rvConstructCondition;
    this.rvExtConstructCondition = rvExtConstructCondition;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructConditionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstructConditionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without being attached. Attaching is a separate step that runs only
    // when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.construct_condition_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructConditionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go main list, extra list, then title, and id is updated before each so a break
    // reports the right one.
    missingId: {
      id = R.id.rv_construct_condition;
      RecyclerView rvConstructCondition = ViewBindings.findChildViewById(rootView, id);
      if (rvConstructCondition == null) {
        break missingId;
      }

      id = R.id.rv_ext_construct_condition;
      RecyclerView rvExtConstructCondition = ViewBindings.findChildViewById(rootView, id);
      if (rvExtConstructCondition == null) {
        break missingId;
      }

      // sectionTitle is typed as ThingTextView, so the view at section_title must be that class or
      // a subclass for the assignment to succeed.
      id = R.id.section_title;
      ThingTextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a lookup, so another root class fails with a
      // ClassCastException.
      return new ConstructConditionFragmentBinding((LinearLayout) rootView, rvConstructCondition,
          rvExtConstructCondition, sectionTitle);
    }
    // Reached only after a break. For example, if rv_ext_construct_condition is absent, id holds
    // R.id.rv_ext_construct_condition and the title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
