/*
 * Connects the personal_activity_message_details layout to a ConstraintLayout root and one
 * required FrameLayout child. inflate builds the tree and passes it to bind. bind finds
 * fl_container and builds the binding through the private constructor. If fl_container is missing,
 * bind throws with that resource name instead of returning.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityMessageDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private PersonalActivityMessageDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityMessageDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent with no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityMessageDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate always gets false, and attaching is done by addView below. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_activity_message_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityMessageDetailsBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, report its ID.
    int id;
    // id is set before the lookup, so a break leaves it naming fl_container for the message built
    // after this block.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even though the child was found.
      return new PersonalActivityMessageDetailsBinding((ConstraintLayout) rootView, flContainer);
    }
    // Turns the integer ID into its full resource name, in the form package:id/fl_container, so
    // the exception text shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
