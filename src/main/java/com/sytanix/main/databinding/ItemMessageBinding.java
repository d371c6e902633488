/*
 * Holds typed references to the views of the item_message layout, whose root is an
 * EasySwipeMenuLayout. Both inflate overloads inflate that layout and then call bind. bind can
 * also be called directly on a view that is already inflated. It looks up seven child views by ID
 * and passes them, with the root, to the private constructor. The resulting object only returns
 * those same references, so it stays tied to the one view tree it was bound to.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.sytanix.main.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMessageType;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRightTime;

  private ItemMessageBinding(@NonNull EasySwipeMenuLayout rootView, @NonNull ImageView ivPoint,
      @NonNull LinearLayout llRight, @NonNull RelativeLayout rlContent,
      @NonNull TextView tvContent, @NonNull TextView tvMessageType, @NonNull TextView tvRight,
      @NonNull TextView tvRightTime) {
    this.rootView = rootView;
    this.ivPoint = ivPoint;
    this.llRight = llRight;
    this.rlContent = rlContent;
    this.tvContent = tvContent;
    this.tvMessageType = tvMessageType;
    this.tvRight = tvRight;
    this.tvRightTime = tvRightTime;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater may use parent only to build layout
    // params, and any attaching is done by the addView call below. parent must be non-null
    // whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break out of this labeled block therefore
    // leaves id naming the first view not found, and the views after it are not looked up.
    missingId: {
      id = R.id.ivPoint;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.llRight;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvMessageType;
      TextView tvMessageType = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageType == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvRightTime;
      TextView tvRightTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if a view passed straight to bind is not an
      // EasySwipeMenuLayout.
      return new ItemMessageBinding((EasySwipeMenuLayout) rootView, ivPoint, llRight, rlContent,
          tvContent, tvMessageType, tvRight, tvRightTime);
    }
    // getResourceName gives the package:type/name form of the ID. For example, a missing tvRight
    // yields a message ending in id/tvRight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
