/*
 * Shows a prepared family-list view as a popup just below an anchor view. On the first show it
 * restyles the content's background, list dividers and divider margin, then wraps the content in a
 * focusable PopupWindow that every later show reuses. Each show places the window under the
 * anchor, dims what lies behind it and sets the showing flag. Closing through dismiss() or a tap
 * outside clears the flag, and the window's dismiss listener removes the dim.
 */
package com.calverex.smart.familylist.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.familylist.ui.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.Utils;

public class PadFamilyPopup implements HomeFamilyPopup {

  private PopupWindow mPopWindow;
  private Activity mActivity;
  /**
   * Set true only after a successful showAtLocation, and false on every dismiss path.
   */
  private Boolean isShowing = false;

  public PadFamilyPopup(Activity anchor) {
    mActivity = anchor;
  }

  @Override
  public void show(@NonNull View contentView, @Nullable View anchor, @Nullable final OnPopDismissListener listener) {
    // init popWindow
    if (mPopWindow == null) {
      // Setup runs once: later calls reuse the stored window, so a different contentView passed
      // afterwards is ignored.
      contentView.findViewById(R.id.rl_family_manager).setBackground(null);
      addRecyclerDivider(contentView.<RecyclerView>findViewById(R.id.rv_func));
      clearDividerPadding(contentView.findViewById(R.id.divider));

      // The last argument makes the window focusable; with outside touch enabled and a transparent
      // background drawable, a tap outside closes it.
      mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
      mPopWindow.setOutsideTouchable(true);
      mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    View decorView = mPopWindow.getContentView();
    View container = decorView.findViewById(R.id.container);

    // Each show registers a pre-draw listener that keeps the container's padding equal to its
    // background drawable's padding.
    container.getViewTreeObserver().addOnPreDrawListener(new PaddingObserver(container));

    // Positioning needs a laid-out anchor; if the anchor has zero width or height, nothing is
    // shown and only an error is logged.
    if (anchor != null && anchor.getWidth() > 0 && anchor.getHeight() > 0) {
      Rect paddingRect = new Rect();
      Drawable background = container.getBackground();
      if (background != null) {
        background.getPadding(paddingRect);
      }
      int[] locationInWindow = new int[2];
      anchor.getLocationInWindow(locationInWindow);
      int gap = mActivity.getResources().getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p4);

      mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          isShowing = false;
          animateWindowAlpha(true);
          if (listener != null) {
            listener.onDismiss();
          }
        }
      });
      // x is the gap minus the background's left padding, so the drawn card edge sits gap pixels
      // from the left, e.g. gap 16 and padding 6 give x = 10; y is the anchor's top in the window
      // plus its height, which puts the popup right under it.
      mPopWindow.showAtLocation((View) mActivity.findViewById(android.R.id.content), Gravity.START | Gravity.TOP,
              gap - paddingRect.left, locationInWindow[1] + anchor.getHeight());
      // Dimming comes after showing: before the window is attached, findDecorView finds no
      // window-level layout params and returns null.
      animateWindowAlpha(false);
      isShowing = true;
    } else {
      L.e("HomeFuncManager", "can not find anchor view");
    }
  }

  @Override
  public void dismiss() {
    isShowing = false;
    if (mPopWindow != null) {
      mPopWindow.dismiss();
    }
  }

  @Override
  public Boolean isShowing() {
    return isShowing;
  }

  private void clearDividerPadding(View divider) {
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
    // The divider keeps a 4 dp start margin and no end margin, so it reaches the right edge.
    lp.leftMargin = Utils.convertDpToPixel(divider.getContext(), 4);
    lp.rightMargin = 0;
    divider.setLayoutParams(lp);
  }

  private void addRecyclerDivider(RecyclerView rv) {
    rv.addItemDecoration(new ItemDivider());
  }

  private void animateWindowAlpha(boolean out) {
    View decor = findDecorView();
    if (decor == null) return;

    WindowManager wm = (WindowManager) mPopWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decor.getLayoutParams();
    if (out) {
      // Removes the dim from the popup window's own params; the else branch sets FLAG_DIM_BEHIND
      // with dimAmount 0.3, darkening what lies behind the popup by 30%.
      layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    } else {
      layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
      layoutParams.dimAmount = 0.3f;
    }
    // Applies the changed flags to the already attached popup window.
    wm.updateViewLayout(decor, layoutParams);
  }

  private View findDecorView() {
    // Walks up from the root view until it finds a view whose layout params are window-level;
    // returns null if it finds none.
    View decor = mPopWindow.getContentView().getRootView();
    while (decor != null
            && !(decor.getLayoutParams() instanceof WindowManager.LayoutParams)) {
      decor = (View) decor.getParent();
    }
    return decor;
  }

  /**
   * Pre-draw hook that copies a view's background drawable padding onto the view itself.
   */
  static public class PaddingObserver implements ViewTreeObserver.OnPreDrawListener {

    private View mView;
    private Rect mRect;

    public PaddingObserver(View view) {
      mView = view;
      mRect = new Rect();
    }

    @Override
    public boolean onPreDraw() {
      L.d("PaddingObserver", "onPreDraw -> " + hashCode());
      mView.getBackground().getPadding(mRect);
      if (mRect.left != mView.getPaddingLeft() ||
              mRect.top != mView.getPaddingTop() ||
              mRect.right != mView.getPaddingRight() ||
              mView.getPaddingBottom() != mRect.bottom) {

        L.d("PaddingObserver", "adjust padding to -> " + mRect.toShortString());
        mView.setPadding(mRect.left, mRect.top, mRect.right, mRect.bottom);
        // Returning false cancels this frame so the view is redrawn with the new padding; once the
        // paddings match, drawing goes ahead.
        return false;
      } else {
        return true;
      }
    }
  }

  public static final class ItemDivider extends RecyclerView.ItemDecoration {

    /**
     * The colour is read from the theme when the decoration is created.
     */
    private final int color = ThingTheme.INSTANCE.B4().getN7();
    private Paint mPaint;

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
      // Stopping one short of the child count leaves no line under the last visible row.
      for (int i = 0; i < parent.getChildCount() - 1; i++) {
        View child = parent.getChildAt(i);
        drawLine(child, parent, c);
      }
    }

    private void drawLine(View child, RecyclerView parent, Canvas canvas) {
      // The paint is built on the first draw and reused.
      if (mPaint == null) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(color);
      }

      View mTitle = child.findViewById(R.id.tv_title);
      // The line starts under the row's title, offset by the title's left inside the row, and runs
      // along the row's bottom pixel to the list's right edge.
      int start = child.getLeft() + mTitle.getLeft();
      int y = child.getBottom() - 1;
      int end = parent.getWidth();
      canvas.drawLine(start, y, end, y, mPaint);

    }
  }
}
