/*
 * Binds the personal_item_third_service_single layout, a LinearLayout root that also serves as
 * layoutThirdSingle, plus one required PersonalThirdPartySingleItemViewStub. inflate builds the
 * tree and delegates to bind; bind casts the root, resolves the stub by id, and throws a
 * NullPointerException naming the id when it is absent.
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
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartySingleItemViewStub;

public final class PersonalItemThirdServiceSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutThirdSingle;

  @NonNull
  public final PersonalThirdPartySingleItemViewStub thirdSingleStub;

  private PersonalItemThirdServiceSingleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutThirdSingle,
      @NonNull PersonalThirdPartySingleItemViewStub thirdSingleStub) {
    this.rootView = rootView;
    this.layoutThirdSingle = layoutThirdSingle;
    this.thirdSingleStub = thirdSingleStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemThirdServiceSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemThirdServiceSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching with attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.personal_item_third_service_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemThirdServiceSingleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layoutThirdSingle is the root itself rather than a looked-up child, so it can never be
      // missing and is the same object getRoot returns.
      LinearLayout layoutThirdSingle = (LinearLayout) rootView;

      id = R.id.third_single_stub;
      PersonalThirdPartySingleItemViewStub thirdSingleStub =
          (PersonalThirdPartySingleItemViewStub) ViewBindings.findChildViewById(rootView, id);
      if (thirdSingleStub == null) {
        break missingId;
      }

      return new PersonalItemThirdServiceSingleBinding((LinearLayout) rootView, layoutThirdSingle,
          thirdSingleStub);
    }
    // Reached only by the break above, with id equal to R.id.third_single_stub, the sole id this
    // method looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
