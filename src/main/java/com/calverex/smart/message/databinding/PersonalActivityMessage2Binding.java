/*
 * Connects the personal_activity_message2 layout to typed fields under a RelativeLayout root.
 * inflate builds the view tree and hands it to bind. bind looks up six required children in a
 * fixed order and passes them to the private constructor. If any child is missing, construction
 * stops with a NullPointerException that names the first absent ID.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityMessage2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final FrameLayout flOperation;

  @NonNull
  public final TextView ivMessageNone;

  @NonNull
  public final RecyclerView listMessage;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelectAll;

  private PersonalActivityMessage2Binding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull FrameLayout flOperation,
      @NonNull TextView ivMessageNone, @NonNull RecyclerView listMessage,
      @NonNull TextView tvDelete, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.flOperation = flOperation;
    this.ivMessageNone = ivMessageNone;
    this.listMessage = listMessage;
    this.tvDelete = tvDelete;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityMessage2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root stands alone until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityMessage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here and attaching is done by addView below. With attachToParent
    // true, parent must be non-null or that call fails.
    View root = inflater.inflate(R.layout.personal_activity_message2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityMessage2Binding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // id is overwritten before each lookup. Breaking out of this block therefore leaves it set to
    // the ID that failed, and the code after the block uses it for the message.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.fl_operation;
      FrameLayout flOperation = ViewBindings.findChildViewById(rootView, id);
      if (flOperation == null) {
        break missingId;
      }

      id = R.id.iv_message_none;
      TextView ivMessageNone = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageNone == null) {
        break missingId;
      }

      id = R.id.list_message;
      RecyclerView listMessage = ViewBindings.findChildViewById(rootView, id);
      if (listMessage == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed. The cast requires rootView to be a
      // RelativeLayout.
      return new PersonalActivityMessage2Binding((RelativeLayout) rootView, actionBarLayout,
          flOperation, ivMessageNone, listMessage, tvDelete, tvSelectAll);
    }
    // Example: if action_bar_layout and fl_operation are found but iv_message_none is not, the
    // break happens with id set to R.id.iv_message_none. list_message, tv_delete and tv_select_all
    // are then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
