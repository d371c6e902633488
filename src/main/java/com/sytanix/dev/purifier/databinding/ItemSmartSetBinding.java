/*
 * Binds the item_smart_set layout, whose root is an EasySwipeMenuLayout, to seven typed child
 * views. The inflate overloads inflate the layout and pass the root to bind. bind looks up
 * cbToggle, llRight, rlContent, tvRepeat, tvRight, tvTime and tvWind in that order. It returns a
 * binding only when all are present. Otherwise it throws a NullPointerException carrying the
 * resource name of the first missing id, so a caller never holds a binding with null fields.
 */
package com.sytanix.dev.purifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.sytanix.dev.purifier.R;

/**
 * item_smart_set对应布局绑定文件
 */
public final class ItemSmartSetBinding implements ViewBinding {
  /**
   * Typed EasySwipeMenuLayout to match the cast in bind. getRoot returns it with that type, so
   * callers need no cast of their own.
   */
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final CheckBox cbToggle;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWind;

  /**
   * Only bind calls this, after every view has been found. The constructor stores references
   * without checking them.
   */
  private ItemSmartSetBinding(@NonNull EasySwipeMenuLayout rootView, @NonNull CheckBox cbToggle,
      @NonNull LinearLayout llRight, @NonNull RelativeLayout rlContent, @NonNull TextView tvRepeat,
      @NonNull TextView tvRight, @NonNull TextView tvTime, @NonNull TextView tvWind) {
    this.rootView = rootView;
    this.cbToggle = cbToggle;
    this.llRight = llRight;
    this.rlContent = rlContent;
    this.tvRepeat = tvRepeat;
    this.tvRight = tvRight;
    this.tvTime = tvTime;
    this.tvWind = tvWind;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only for layout-param generation, with attach false. The
    // explicit addView below does the attaching and throws a NullPointerException if parent is
    // null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_smart_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartSetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    // Lookups stop at the first null. If llRight and tvTime were both missing, the message would
    // name llRight.
    missingId: {
      id = R.id.cbToggle;
      CheckBox cbToggle = ViewBindings.findChildViewById(rootView, id);
      if (cbToggle == null) {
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

      id = R.id.tvRepeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvWind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      // Reached once all seven lookups succeed. A root that is not an EasySwipeMenuLayout makes
      // this cast throw ClassCastException.
      return new ItemSmartSetBinding((EasySwipeMenuLayout) rootView, cbToggle, llRight, rlContent,
          tvRepeat, tvRight, tvTime, tvWind);
    }
    // id still holds the failed lookup's resource id, because each step assigns id before
    // searching and the break skips all later assignments.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
