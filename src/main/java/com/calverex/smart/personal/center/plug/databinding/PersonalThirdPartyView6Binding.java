/*
 * Binds the personal_third_party_view6 layout to typed fields: an arrow, a background image, two
 * containers, a PersonalThirdPartySingleItemViewStub and two text views. Both inflate overloads
 * inflate the layout and route its root into bind. bind looks up all seven children by id in a
 * fixed order and constructs the binding only after each one is found. This keeps every public
 * field non-null and inside the same root. The first missing child ends bind with a
 * NullPointerException naming its id.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * 第三方view
 */
public final class PersonalThirdPartyView6Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as ImageView; a view of another type under iv_arrow makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final SimpleDraweeView ivBackground;

  /**
   * Typed as GridLineaLayout, so the view under layout_third_multipart must be that class or a
   * subclass.
   */
  @NonNull
  public final GridLineaLayout layoutThirdMultipart;

  @NonNull
  public final LinearLayout layoutThirdSingle;

  /**
   * Found by id like the other children and required: bind throws if third_single_stub is absent.
   */
  @NonNull
  public final PersonalThirdPartySingleItemViewStub thirdSingleStub;

  @NonNull
  public final TextView tvMoreServiceTitle;

  @NonNull
  public final TextView tvName;

  /**
   * Private; bind is its only caller and passes seven views it has checked for null.
   */
  private PersonalThirdPartyView6Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull SimpleDraweeView ivBackground,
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

  @NonNull
  public static PersonalThirdPartyView6Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its layout attributes are not resolved against
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalThirdPartyView6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.personal_third_party_view6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalThirdPartyView6Binding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure reports the missing one.
    int id;
    // The order is iv_arrow, iv_background, layout_third_multipart, layout_third_single,
    // third_single_stub, tv_more_service_title, tv_name; a null at any step skips every later
    // lookup.
    missingId: {
      id = R.id.iv_arrow;
      // findChildViewById searches the root's descendants, not the root; a root that is not a
      // ViewGroup finds nothing, so the error names iv_arrow.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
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
      // The generic lookup is assigned unchecked, so a view of another class here throws
      // ClassCastException rather than the missing-view error.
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

      // A root that is not a ConstraintLayout throws ClassCastException here, only after all seven
      // lookups succeed.
      return new PersonalThirdPartyView6Binding((ConstraintLayout) rootView, ivArrow, ivBackground,
          layoutThirdMultipart, layoutThirdSingle, thirdSingleStub, tvMoreServiceTitle, tvName);
    }
    // Reached only by a break; if layout_third_single and tv_name are both missing, the message
    // names layout_third_single, since its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
