/*
 * Holds the views of the personal_third_party_view layout so callers can reach its children
 * through typed fields instead of looking them up by id. Callers use one of the inflate methods to
 * create the view tree, or call bind on a root that already exists. bind looks up every required
 * child and passes them all to the private constructor, so a binding object only exists when all
 * seven children were found. getRoot returns the outer ConstraintLayout so it can be placed into a
 * parent or shown.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartySingleItemViewStub;
import com.calverex.smart.personal.center.plug.widget.view.GridLineaLayout;

/**
* Class for Android view binding of the corresponding Layout file.
*/
public final class PersonalThirdPartyViewBinding implements ViewBinding {
  /**
   * The layout's outer view, returned by getRoot; bind casts the given root to this type, so a
   * root of any other class fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ivArrow;

  @NonNull
  public final SimpleDraweeView ivBackground;

  @NonNull
  public final GridLineaLayout layoutThirdMultipart;

  @NonNull
  public final LinearLayout layoutThirdSingle;

  @NonNull
  public final PersonalThirdPartySingleItemViewStub thirdSingleStub;

  @NonNull
  public final TextView tvMoreServiceTitle;

  @NonNull
  public final TextView tvName;

  /**
   * The constructor is private, so bind is the only way to build an instance, and it runs only
   * after every child lookup has returned non-null.
   */
  private PersonalThirdPartyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ivArrow, @NonNull SimpleDraweeView ivBackground,
      @NonNull GridLineaLayout layoutThirdMultipart, @NonNull LinearLayout layoutThirdSingle,
      @NonNull PersonalThirdPartySingleItemViewStub thirdSingleStub,
      @NonNull TextView tvMoreServiceTitle, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivBackground = ivBackground;
    this.layoutThirdMultipart = layoutThirdMultipart;
    this.layoutThirdSingle = layoutThirdSingle;
    this.thirdSingleStub = thirdSingleStub;
    this.tvMoreServiceTitle = tvMoreServiceTitle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the children in a fixed order and stops at the first one that is missing. For
   * example, if iv_arrow and iv_background are found but layout_third_multipart is absent, id
   * still holds layout_third_multipart's id when the block is left, and the exception names that
   * resource.
   */
  @NonNull
  public static PersonalThirdPartyViewBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup leaves this labeled block with break, so all of them reach the single
    // error path below and none of them needs its own throw.
    missingId: {
      id = R.id.iv_arrow;
      TextView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_background;
      SimpleDraweeView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layout_third_multipart;
      GridLineaLayout layoutThirdMultipart = ViewBindings.findChildViewById(rootView, id);
      if (layoutThirdMultipart == null) {
        break missingId;
      }

      id = R.id.layout_third_single;
      LinearLayout layoutThirdSingle = ViewBindings.findChildViewById(rootView, id);
      if (layoutThirdSingle == null) {
        break missingId;
      }

      id = R.id.third_single_stub;
      PersonalThirdPartySingleItemViewStub thirdSingleStub = ViewBindings.findChildViewById(rootView, id);
      if (thirdSingleStub == null) {
        break missingId;
      }

      id = R.id.tv_more_service_title;
      TextView tvMoreServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreServiceTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups returned a view, which matches the
      // @NonNull contract on the public fields.
      return new PersonalThirdPartyViewBinding((ConstraintLayout) rootView, ivArrow, ivBackground,
          layoutThirdMultipart, layoutThirdSingle, thirdSingleStub, tvMoreServiceTitle, tvName);
    }
    // id holds the last id assigned before the break, which is the id of the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PersonalThirdPartyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalThirdPartyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent set to false and is then added by hand
    // below. Passing parent still lets the inflater build layout params for it. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.personal_third_party_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
