/*
 * Gives typed access to the layout_create_group_dialog views: a LinearLayout root holding an
 * EditText, a CheckedTextTagLayout and a TextView. Every inflate call runs bind, which resolves
 * the three children by id in order and fails with the name of the first one absent.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;
import com.calverex.smart.uispecs.component.CheckedTextTagLayout;

public final class LayoutCreateGroupDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText groupNameEt;

  @NonNull
  public final CheckedTextTagLayout roomRv;

  @NonNull
  public final TextView tvRoomBind;

  private LayoutCreateGroupDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText groupNameEt, @NonNull CheckedTextTagLayout roomRv,
      @NonNull TextView tvRoomBind) {
    this.rootView = rootView;
    this.groupNameEt = groupNameEt;
    this.roomRv = roomRv;
    this.tvRoomBind = tvRoomBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so the method always returns the layout root. Attaching, if
    // asked, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_create_group_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateGroupDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A null from any lookup exits the labeled block with id set to that view's id, and the
      // later lookups are skipped.
      id = R.id.groupNameEt;
      EditText groupNameEt = ViewBindings.findChildViewById(rootView, id);
      if (groupNameEt == null) {
        break missingId;
      }

      id = R.id.roomRv;
      CheckedTextTagLayout roomRv = ViewBindings.findChildViewById(rootView, id);
      if (roomRv == null) {
        break missingId;
      }

      id = R.id.tvRoomBind;
      TextView tvRoomBind = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomBind == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a view whose class is not
      // LinearLayout.
      return new LayoutCreateGroupDialogBinding((LinearLayout) rootView, groupNameEt, roomRv,
          tvRoomBind);
    }
    // The error is a NullPointerException carrying the resource name, for example one ending in
    // id/roomRv when groupNameEt is found but roomRv is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
