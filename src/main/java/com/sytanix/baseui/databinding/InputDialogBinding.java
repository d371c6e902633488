/*
 * Wraps the input_dialog layout, whose LinearLayout root holds a title, an editable text field, a
 * RecyclerView and cancel and confirm text views. Inflation always goes through bind, which
 * resolves the five children by id one after another. Any child that is absent stops the process
 * with a NullPointerException naming its id, so a returned binding never holds a null view.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.R;

public final class InputDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btDialogCancel;

  @NonNull
  public final TextView btDialogConfirm;

  @NonNull
  public final EditText etDialogContent;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvDialogTitle;

  private InputDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btDialogCancel,
      @NonNull TextView btDialogConfirm, @NonNull EditText etDialogContent,
      @NonNull RecyclerView rvOptions, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btDialogCancel = btDialogCancel;
    this.btDialogConfirm = btDialogConfirm;
    this.etDialogContent = etDialogContent;
    this.rvOptions = rvOptions;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root itself because attachToRoot is false, and the parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.input_dialog, parent, false);
    // When this flag is true the caller must pass a non-null parent, since the root is added to it
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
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

      id = R.id.etDialogContent;
      // The content field is looked up as an EditText, so the view with that id must be an
      // EditText or a subclass.
      EditText etDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (etDialogContent == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout and throws
      // ClassCastException otherwise.
      return new InputDialogBinding((LinearLayout) rootView, btDialogCancel, btDialogConfirm,
          etDialogContent, rvOptions, tvDialogTitle);
    }
    // Because id is reassigned before each lookup, it names the first child that was not found.
    // For example, a missing rvOptions yields its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
