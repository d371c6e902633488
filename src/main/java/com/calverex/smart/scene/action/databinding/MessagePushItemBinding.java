/*
 * Holds typed references to the views of the message_push_item layout. inflate builds the view
 * tree and passes its root to bind, which looks up the one required child cell and wraps it
 * together with the root ConstraintLayout. Callers may either inflate fresh views or bind an
 * existing view; in both cases a missing child ends in an exception rather than a null field.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class MessagePushItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellMessagePush;

  private MessagePushItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellMessagePush) {
    this.rootView = rootView;
    this.cellMessagePush = cellMessagePush;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePushItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagePushItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout params; attaching is
    // done by hand below, so a true flag with a null parent fails on addView.
    View root = inflater.inflate(R.layout.message_push_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagePushItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out with id still holding the missing view's
    // ID, so the error message can name it.
    missingId: {
      id = R.id.cell_message_push;
      ThingCommonCell cellMessagePush = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (cellMessagePush == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; binding any other root view throws
      // ClassCastException.
      return new MessagePushItemBinding((ConstraintLayout) rootView, cellMessagePush);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
