/*
 * Binds the recommend_list_item layout, a LinearLayout root holding one required card view under
 * card_recommend. inflate loads the layout unattached, adds it to the parent only when asked, and
 * passes it to bind. bind finds the card by id, casts it, and throws a NullPointerException naming
 * the id if the card is absent.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.uibizcomponents.recommendCard.wrapper.RecommendCardItemWrapper;

public final class RecommendListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared with the RecommendCardItemWrapper type, so the view under card_recommend must be that
   * class or the cast in bind fails.
   */
  @NonNull
  public final RecommendCardItemWrapper cardRecommend;

  private RecommendListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecommendCardItemWrapper cardRecommend) {
    this.rootView = rootView;
    this.cardRecommend = cardRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.recommend_list_item, parent, false);
    // A true flag with a null parent cannot work here, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendListItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.card_recommend;
      RecommendCardItemWrapper cardRecommend = (RecommendCardItemWrapper) ViewBindings.findChildViewById(rootView, id);
      if (cardRecommend == null) {
        break missingId;
      }

      // Reached only once the card is found; rootView must be a LinearLayout or this cast throws
      // ClassCastException.
      return new RecommendListItemBinding((LinearLayout) rootView, cardRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
