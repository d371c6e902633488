/*
 * Binds the assist-guide step layout. inflate loads it, and bind finds a card, a GIF-or-video
 * player view and two text views, failing fast if any is absent. A built binding therefore always
 * holds all four views plus its FrameLayout root.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.ui.kit.viewutil.GifOrVideoPlayView;

public final class ActivatorFragmentAssistGuideStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvGif;

  @NonNull
  public final GifOrVideoPlayView gifPlayView;

  @NonNull
  public final TextView tvStepContent;

  @NonNull
  public final TextView tvStepTitle;

  /**
   * Called only from bind, once all four lookups have succeeded.
   */
  private ActivatorFragmentAssistGuideStepBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cvGif, @NonNull GifOrVideoPlayView gifPlayView,
      @NonNull TextView tvStepContent, @NonNull TextView tvStepTitle) {
    this.rootView = rootView;
    this.cvGif = cvGif;
    this.gifPlayView = gifPlayView;
    this.tvStepContent = tvStepContent;
    this.tvStepTitle = tvStepTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentAssistGuideStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating into a null parent with no attachment; the caller adds getRoot to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentAssistGuideStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. When it is true, addView on parent does
    // the attaching, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activator_fragment_assist_guide_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentAssistGuideStepBinding bind(@NonNull View rootView) {
    int id;
    // Every view is mandatory. The first null lookup jumps past the return with id still holding
    // the id that failed; for example, a layout without tv_step_title ends with id equal to
    // R.id.tv_step_title.
    missingId: {
      id = R.id.cv_gif;
      CardView cvGif = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvGif == null) {
        break missingId;
      }

      id = R.id.gifPlayView;
      GifOrVideoPlayView gifPlayView = (GifOrVideoPlayView) ViewBindings.findChildViewById(rootView, id);
      if (gifPlayView == null) {
        break missingId;
      }

      id = R.id.tv_step_content;
      TextView tvStepContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStepContent == null) {
        break missingId;
      }

      id = R.id.tv_step_title;
      TextView tvStepTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout to match the field type, so the layout's outermost element
      // has to be one.
      return new ActivatorFragmentAssistGuideStepBinding((FrameLayout) rootView, cvGif, gifPlayView,
          tvStepContent, tvStepTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view as a NullPointerException whose message ends with the resolved
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
