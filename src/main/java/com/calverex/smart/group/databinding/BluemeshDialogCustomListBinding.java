/*
 * Wraps the bluemesh_dialog_custom_list layout: inflate creates the tree and passes its root to
 * bind, which requires a single RecyclerView child and pairs it with the RelativeLayout root in an
 * immutable holder. If that child is missing, bind throws a NullPointerException naming its ID.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class BluemeshDialogCustomListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView dialogSimpleListview;

  private BluemeshDialogCustomListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView dialogSimpleListview) {
    this.rootView = rootView;
    this.dialogSimpleListview = dialogSimpleListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluemeshDialogCustomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluemeshDialogCustomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. Attaching happens in the next
    // step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bluemesh_dialog_custom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluemeshDialogCustomListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.dialog_simple_listview;
      // Assigning the lookup result to RecyclerView fails with ClassCastException if the view
      // under this ID is of another class.
      RecyclerView dialogSimpleListview = ViewBindings.findChildViewById(rootView, id);
      if (dialogSimpleListview == null) {
        break missingId;
      }

      return new BluemeshDialogCustomListBinding((RelativeLayout) rootView, dialogSimpleListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
