/*
 * Binds the personal_item_tab_cell layout, whose root is a FrameLayout holding one required
 * PersonalInfoCardViewStub. Callers either inflate a fresh tree, optionally added to a parent, or
 * bind an existing one; both routes end in bind, which throws rather than return a binding with a
 * missing child.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.personal.center.plug.widget.PersonalInfoCardViewStub;

public final class PersonalItemTabCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PersonalInfoCardViewStub personalInfoCardViewStub;

  private PersonalItemTabCellBinding(@NonNull FrameLayout rootView,
      @NonNull PersonalInfoCardViewStub personalInfoCardViewStub) {
    this.rootView = rootView;
    this.personalInfoCardViewStub = personalInfoCardViewStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemTabCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemTabCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only supplies layout params, and
    // the view is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.personal_item_tab_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemTabCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.personal_info_card_view_stub;
      // The lookup searches beneath rootView; a null result means the tree lacks this id, and
      // control jumps to the error path.
      PersonalInfoCardViewStub personalInfoCardViewStub = (PersonalInfoCardViewStub) ViewBindings.findChildViewById(rootView, id);
      if (personalInfoCardViewStub == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException if bind is given a view of
      // another type.
      return new PersonalItemTabCellBinding((FrameLayout) rootView, personalInfoCardViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
