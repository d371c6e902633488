/*
 * Binds the personal_item_third_service layout: a LinearLayout root with one required
 * PersonalThirdPartyViewStub exposed as layoutThirdTitleStub. inflate creates the tree and passes
 * it to bind, which resolves the stub and throws a NullPointerException naming the id if it cannot
 * be found.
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
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartyViewStub;

public final class PersonalItemThirdServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PersonalThirdPartyViewStub layoutThirdTitleStub;

  private PersonalItemThirdServiceBinding(@NonNull LinearLayout rootView,
      @NonNull PersonalThirdPartyViewStub layoutThirdTitleStub) {
    this.rootView = rootView;
    this.layoutThirdTitleStub = layoutThirdTitleStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemThirdServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemThirdServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params without attaching it;
    // attachment happens next only when asked for.
    View root = inflater.inflate(R.layout.personal_item_third_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemThirdServiceBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break it tells the error path which view was missing.
    missingId: {
      id = R.id.layout_third_title_stub;
      PersonalThirdPartyViewStub layoutThirdTitleStub = (PersonalThirdPartyViewStub) ViewBindings.findChildViewById(rootView, id);
      if (layoutThirdTitleStub == null) {
        break missingId;
      }

      return new PersonalItemThirdServiceBinding((LinearLayout) rootView, layoutThirdTitleStub);
    }
    // The resource name has the form package:id/entry, here ending in id/layout_third_title_stub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
