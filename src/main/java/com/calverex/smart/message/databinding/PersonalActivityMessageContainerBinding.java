/*
 * Wraps the personal_activity_message_container layout, which has no required children here. bind
 * only stores whatever root view it receives. Unlike the other bindings, the root is typed as
 * plain View, so no cast can fail.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.message.R;

public final class PersonalActivityMessageContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PersonalActivityMessageContainerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityMessageContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityMessageContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by the addView below, never by inflate. A true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.personal_activity_message_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityMessageContainerBinding bind(@NonNull View rootView) {
    // NonNull is not enforced at run time, so this check is the only thing that turns a null
    // argument into an immediate exception instead of a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PersonalActivityMessageContainerBinding(rootView);
  }
}
