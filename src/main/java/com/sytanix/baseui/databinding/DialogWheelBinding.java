/*
 * Gives typed access to the views of the dialog_wheel layout: a LinearLayout root holding title,
 * cancel and confirm text views, a centre text view, a RecyclerView and a WheelView. Both inflate
 * overloads build the view tree and pass it to bind. bind is the only caller of the private
 * constructor, so an instance exists only once all six child views are found. bind checks them in
 * a fixed order and throws a NullPointerException that names the first id it cannot find.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.sytanix.baseui.R;

public final class DialogWheelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btDialogCancel;

  @NonNull
  public final TextView btDialogConfirm;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final WheelView wheelView;

  private DialogWheelBinding(@NonNull LinearLayout rootView, @NonNull TextView btDialogCancel,
      @NonNull TextView btDialogConfirm, @NonNull RecyclerView rvOptions,
      @NonNull TextView tvCenter, @NonNull TextView tvDialogTitle, @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.btDialogCancel = btDialogCancel;
    this.btDialogConfirm = btDialogConfirm;
    this.rvOptions = rvOptions;
    this.tvCenter = tvCenter;
    this.tvDialogTitle = tvDialogTitle;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to supply layout params. attachToRoot stays false so that the
    // inflater returns the new root rather than the parent, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.dialog_wheel, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWheelBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btDialogCancel;
      TextView btDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btDialogCancel == null) {
        break missingId;
      }

      id = R.id.btDialogConfirm;
      TextView btDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btDialogConfirm == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tvCenter;
      TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // WheelView is the last lookup. If the layout lacks it, the five views found before it are
      // discarded.
      id = R.id.wheelView;
      WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // This point is reached only after every lookup succeeded. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new DialogWheelBinding((LinearLayout) rootView, btDialogCancel, btDialogConfirm,
          rvOptions, tvCenter, tvDialogTitle, wheelView);
    }
    // id still holds the last id assigned before the break, which is the missing one. For example,
    // if tvCenter is absent the message carries the tvCenter resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
