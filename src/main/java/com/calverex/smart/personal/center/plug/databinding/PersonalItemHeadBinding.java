/*
 * Inflates or binds the personal_item_head layout and hands out its root LinearLayout plus one
 * required child, a PersonalProfileViewStub. Both inflate overloads end in bind, which looks the
 * child up and throws if it is absent, so a returned binding holds non-null views.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.personal.center.plug.widget.PersonalProfileViewStub;

public final class PersonalItemHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PersonalProfileViewStub profileViewStub;

  private PersonalItemHeadBinding(@NonNull LinearLayout rootView,
      @NonNull PersonalProfileViewStub profileViewStub) {
    this.rootView = rootView;
    this.profileViewStub = profileViewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_item_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemHeadBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the shared error path with id still set to
    // the view that was not found.
    missingId: {
      id = R.id.profile_view_stub;
      PersonalProfileViewStub profileViewStub = (PersonalProfileViewStub) ViewBindings.findChildViewById(rootView, id);
      if (profileViewStub == null) {
        break missingId;
      }

      return new PersonalItemHeadBinding((LinearLayout) rootView, profileViewStub);
    }
    // getResourceName turns the id into its full package:id/entry form, here ending in
    // id/profile_view_stub, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
