/*
 * Binds the personal_fragment_message layout, a CoordinatorLayout root whose only tracked child is
 * view_edit. bind does not keep that child as a plain view: it wraps it in a
 * PersonalViewDeleteBinding, so callers reach its inner views through viewEdit.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalFragmentMessageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PersonalViewDeleteBinding viewEdit;

  private PersonalFragmentMessageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PersonalViewDeleteBinding viewEdit) {
    this.rootView = rootView;
    this.viewEdit = viewEdit;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalFragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalFragmentMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_edit;
      // Found as a plain View with no cast, because only the nested binding needs its concrete
      // type.
      View viewEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewEdit == null) {
        break missingId;
      }
      // Only the presence of view_edit is checked here. Any checks on its own children happen
      // inside PersonalViewDeleteBinding.bind.
      PersonalViewDeleteBinding binding_viewEdit = PersonalViewDeleteBinding.bind(viewEdit);

      return new PersonalFragmentMessageBinding((CoordinatorLayout) rootView, binding_viewEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
