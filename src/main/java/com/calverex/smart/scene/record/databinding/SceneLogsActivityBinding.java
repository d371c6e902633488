/*
 * Binds the scene_logs_activity layout: a LinearLayout root with a SwipeRefreshLayout, a
 * RecyclerView, a toolbar and an empty-state TextView, each exposed as a final field. inflate
 * builds the tree and passes it to bind. bind resolves the four views in a fixed order and stops
 * at the first one absent, so every field is non-null once a binding exists.
 */
package com.calverex.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.record.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class SceneLogsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshMessage;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvMessageNone;

  private SceneLogsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout refreshMessage, @NonNull RecyclerView rvMessage,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvMessageNone) {
    this.rootView = rootView;
    this.refreshMessage = refreshMessage;
    this.rvMessage = rvMessage;
    this.toolbar = toolbar;
    this.tvMessageNone = tvMessageNone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneLogsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLogsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the inflater return the layout root; the explicit addView afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_logs_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLogsActivityBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Lookups run refresh_message, rv_message, toolbar, tv_message_none in that order, and id is
    // overwritten before each. If the first two resolve but the toolbar does not, the break leaves
    // id at R.id.toolbar and the message names that view, never tv_message_none.
    missingId: {
      id = R.id.refresh_message;
      SwipeRefreshLayout refreshMessage = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshMessage == null) {
        break missingId;
      }

      id = R.id.rv_message;
      // findChildViewById searches at any depth beneath the root, so this view is found even when
      // it sits inside another child rather than directly under the LinearLayout.
      RecyclerView rvMessage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_message_none;
      TextView tvMessageNone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessageNone == null) {
        break missingId;
      }

      return new SceneLogsActivityBinding((LinearLayout) rootView, refreshMessage, rvMessage,
          toolbar, tvMessageNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
