/*
 * Binds the recommend_dialog_fragment layout, whose RelativeLayout root holds a close icon, a card
 * list and a title. bind looks up those three children by id, in that order. It exposes the root
 * twice, through getRoot and through the public parent field, and both are the same object. The
 * first child it cannot find ends the lookup with a NullPointerException naming its id.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;

public final class RecommendDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * The same object as rootView, offered as a public field; unlike the other fields, it is never
   * looked up by id.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final RecyclerView rvCard;

  @NonNull
  public final TextView tvTitle;

  private RecommendDialogFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull RelativeLayout parent, @NonNull RecyclerView rvCard,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.parent = parent;
    this.rvCard = rvCard;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent argument here is the container to attach to, unrelated to the parent field, which
   * holds the layout's own root.
   */
  @NonNull
  public static RecommendDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the RelativeLayout root and not the container; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.recommend_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Taken from rootView itself rather than searched for, so it can never be missing and id is
      // not updated here; a later failure still reports rv_card or tv_title.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.rv_card;
      RecyclerView rvCard = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCard == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Passes the same RelativeLayout as both rootView and parent; a root of any other class
      // makes these casts throw ClassCastException.
      return new RecommendDialogFragmentBinding((RelativeLayout) rootView, ivClose, parent,
          rvCard, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
