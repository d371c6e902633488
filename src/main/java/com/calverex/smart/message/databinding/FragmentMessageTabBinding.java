/*
 * Binds the fragment_message_tab layout. inflate builds the tree, and bind resolves the
 * AlarmRemindTipView tvAlarmTip and the ScrollViewPager vpMessage by id, while fragmentMessageTab
 * is the root itself. A lookup that comes back null ends bind with a NullPointerException naming
 * that id.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.remind.view.AlarmRemindTipView;
import com.calverex.smart.uispecs.component.ScrollViewPager;

public final class FragmentMessageTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken by casting the root.
   */
  @NonNull
  public final ConstraintLayout fragmentMessageTab;

  @NonNull
  public final AlarmRemindTipView tvAlarmTip;

  @NonNull
  public final ScrollViewPager vpMessage;

  private FragmentMessageTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentMessageTab, @NonNull AlarmRemindTipView tvAlarmTip,
      @NonNull ScrollViewPager vpMessage) {
    this.rootView = rootView;
    this.fragmentMessageTab = fragmentMessageTab;
    this.tvAlarmTip = tvAlarmTip;
    this.vpMessage = vpMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout params and the layout root is
    // returned.
    View root = inflater.inflate(R.layout.fragment_message_tab, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageTabBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // The root cast comes before any id is set, but every break follows a lookup that assigned id,
    // so id is always set when the throw below runs.
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any lookup.
      ConstraintLayout fragmentMessageTab = (ConstraintLayout) rootView;

      id = R.id.tvAlarmTip;
      AlarmRemindTipView tvAlarmTip = (AlarmRemindTipView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTip == null) {
        break missingId;
      }

      id = R.id.vp_message;
      ScrollViewPager vpMessage = (ScrollViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpMessage == null) {
        break missingId;
      }

      return new FragmentMessageTabBinding((ConstraintLayout) rootView, fragmentMessageTab,
          tvAlarmTip, vpMessage);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
