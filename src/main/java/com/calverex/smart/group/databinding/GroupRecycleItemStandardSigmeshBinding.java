/*
 * Binds the group_recycle_item_standard_sigmesh layout: a LinearLayout root with a
 * SimpleDraweeView, an ImageView and five TextViews. Either inflate overload inflates the layout
 * unattached, optionally adds it to the parent, and hands the root to bind. bind resolves the
 * seven children one by one, keeping the current ID in id. On the first null it throws a
 * NullPointerException with that ID's resource name instead of returning a partly filled holder.
 * All eight references are final, so the instance stays tied to the tree it was bound to.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.group.R;

public final class GroupRecycleItemStandardSigmeshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imgDevice;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvConnectCloud;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final TextView tvOnLine;

  @NonNull
  public final TextView tvRoomName;

  /**
   * Private; bind has already null-checked every argument before this runs.
   */
  private GroupRecycleItemStandardSigmeshBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgDevice, @NonNull ImageView imgIcon,
      @NonNull TextView tvConnectCloud, @NonNull TextView tvDeviceName, @NonNull TextView tvHomeName,
      @NonNull TextView tvOnLine, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.imgDevice = imgDevice;
    this.imgIcon = imgIcon;
    this.tvConnectCloud = tvConnectCloud;
    this.tvDeviceName = tvDeviceName;
    this.tvHomeName = tvHomeName;
    this.tvOnLine = tvOnLine;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupRecycleItemStandardSigmeshBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupRecycleItemStandardSigmeshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_recycle_item_standard_sigmesh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupRecycleItemStandardSigmeshBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported below.
    int id;
    missingId: {
      // Lookups follow the declaration order of the fields. If, say, tvHomeName and tvRoomName
      // were both missing, id would hold tvHomeName when the break exits, and only that name would
      // be reported.
      id = R.id.imgDevice;
      SimpleDraweeView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvConnectCloud;
      TextView tvConnectCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectCloud == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvHomeName;
      TextView tvHomeName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeName == null) {
        break missingId;
      }

      id = R.id.tvOnLine;
      TextView tvOnLine = ViewBindings.findChildViewById(rootView, id);
      if (tvOnLine == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires a LinearLayout root.
      return new GroupRecycleItemStandardSigmeshBinding((LinearLayout) rootView, imgDevice, imgIcon,
          tvConnectCloud, tvDeviceName, tvHomeName, tvOnLine, tvRoomName);
    }
    // getResourceName gives the package:id/entry form, so the message identifies the view by the
    // name used in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
