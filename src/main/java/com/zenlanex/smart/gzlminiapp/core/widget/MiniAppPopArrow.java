/*
 * Shows a pop-up window that holds a caller-supplied content view next to an anchor view, with a
 * triangular arrow drawn toward the anchor. showAtLocation measures the content against the anchor
 * window's visible display frame. computeHorizontal then picks x and, through computeVertical, y
 * and the side the arrow goes on, and applyArrow reserves room for the arrow. The content is
 * wrapped in a rounded MiniAppFrameLayout inside a DecorRootView, which lays it out below any top
 * arrow space, paints the arrow, and re-runs the same position steps when the content's measured
 * size changes. The pop-up dismisses itself on a touch outside, when the anchor detaches, or on a
 * TIME message to its handler.
 */
package com.zenlanex.smart.gzlminiapp.core.widget;

import app.device.TextAndConfigUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.sytanix.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * The content must be set through setContentView before showAtLocation, because showAtLocation
 * measures, pads and wraps that view.
 */
public class MiniAppPopArrow extends PopupWindow {

    /**
     * Directions: 0 = above the anchor, 1 = below the anchor, 2 = embedded in the display frame.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
    }

    /**
     * Message that dismisses the pop-up.
     */
    public static final int TIME = 0;

    /**
     * Requested content size. A positive value is used as an exact size, and MATCH_PARENT fills
     * the display frame minus the margins. Any other value, here WRAP_CONTENT from the
     * constructor, lets the content be measured.
     */
    public final int popupWidth;
    public final int popupHeight;

    /**
     * Reserves room for the arrow on the side chosen by computeVertical. The default arrow size is
     * read from resources while it is still -1. Below the anchor (1), the top space grows to at
     * least the arrow height. Above it (0), the bottom space grows and y moves up by the arrow
     * height, so the window's bottom edge, arrow included, stays at the anchor's top. Example:
     * arrowHeight 8 and y 500 gives y 492 and bottom space 8. Embedded (2) reserves nothing.
     */
    public final void applyArrow(MiniAppShowInfo info) {
        if (arrowVisible && info.arrowPosition != 2) {
            if (arrowWidth == -1) {
                arrowWidth = context.getResources().getDimensionPixelOffset(R.dimen.miniapp_default_arrow_w);
            }
            if (arrowHeight == -1) {
                arrowHeight = context.getResources().getDimensionPixelOffset(R.dimen.miniapp_default_arrow_h);
            }
            if (info.arrowPosition == 1) {
                info.arrowTopSpace = Math.max(info.arrowTopSpace, arrowHeight);
            } else if (info.arrowPosition == 0) {
                info.arrowBottomSpace = Math.max(info.arrowBottomSpace, arrowHeight);
                info.y -= arrowHeight;
            }
        }
    }

    /**
     * Picks x from the anchor centre, then chooses the vertical placement. If the centre lies left
     * of the frame's middle, the pop-up is centred on it but kept at least leftMargin from the
     * frame's left edge. Otherwise it is centred but kept rightMargin inside the right edge.
     * Example: frame 0..1080, width 400, centre 900 and rightMargin 0 give min(680, 700) = 680. In
     * normal pad mode inside a GZLBaseActivity, the right-side result moves left by a third of the
     * width.
     */
    public final void computeHorizontal(MiniAppShowInfo info) {
        // 1. Calculate the horizontal offset first.
        if (info.anchorCenterX < info.anchorRect.left + info.anchorRect.width() / 2) {
            info.x = Math.max(leftMargin + info.anchorRect.left, info.anchorCenterX - info.width / 2);
        } else {
            info.x = Math.min(info.anchorRect.right - rightMargin - info.width, info.anchorCenterX - info.width / 2);
            if (GZLPadUtil.isNormalPadMode() && context instanceof GZLBaseActivity) {
                info.x -= info.width / 3;
            }
        }

        // 2. Calculate vertical offset.
        int directionFirst = arrowDirection, directionSecond;
        // The preferred direction comes from arrowDirection and the fallback is its opposite, so a
        // pop-up that does not fit below is tried above, and the other way round.
        if (directionFirst == 1) {
            directionSecond = 0;
        } else if (directionFirst == 0) {
            directionSecond = 1;
        } else {
            // Any other setting falls back to the embedded position.
            directionSecond = 2;
        }
        computeVertical(info, directionFirst, directionSecond);
    }

    /**
     * Sets y and arrowPosition for the preferred direction and falls back to directionSecond, then
     * to 2, when it does not fit. Above (0) puts the pop-up's bottom at the anchor's top and fails
     * if that crosses topMargin below the frame top. Below (1) puts its top at the anchor's bottom
     * and fails if its bottom would pass bottomMargin above the frame bottom. Each retry passes 2
     * as the next choice, so a chain starting at 1 or 0 ends by the third call.
     */
    public final void computeVertical(MiniAppShowInfo info, @Direction int directionFirst, @Direction int directionSecond) {
        if (directionFirst == 2) {
            // Embedded placement replaces the x from computeHorizontal as well as y, working from
            // the display frame's size and its left and top edges.
            info.x = TextAndConfigUtils.divideAndOffsetInt(
                    info.anchorRect.width(), info.width, 2,
                    info.anchorRect.left
            );
            info.y = TextAndConfigUtils.divideAndOffsetInt(
                    info.anchorRect.height(), info.height, 2,
                    info.anchorRect.top
            );
            // No arrow shows in this case: dispatchDraw draws only for 0 and 1, and applyArrow
            // reserves nothing for 2.
            info.arrowPosition = 2;
        } else if (directionFirst == 0) {
            info.y = info.anchorLocation[1] - info.height;
            if (info.y < info.anchorRect.top + topMargin) {
                // Try another direction.
                computeVertical(info, directionSecond, 2);
            } else {
                info.arrowPosition = 0;
            }
        } else if (directionFirst == 1) {
            info.y = info.anchorLocation[1] + info.anchor.getHeight();
            if (info.y > info.anchorRect.bottom - bottomMargin - info.height) {
                // Try another direction.
                computeVertical(info, directionSecond, 2);
            } else {
                info.arrowPosition = 1;
            }
        }
    }

    /**
     * Held weakly so the pop-up does not keep the anchor alive. It is used to unregister
     * attachStateListener before a new show and on dismiss.
     */
    public WeakReference<View> anchorRef;
    /**
     * The anchor OnAttachStateChange listener.
     * The pop-up cannot stand on its own once the anchor is no longer attached to the window,
     * so it dismisses itself when the anchor is detached.
     */
    public final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            dismiss();
        }
    };
    /**
     * Installed as the window's touch interceptor. With touchDismissEnabled off it consumes every
     * touch, so none reach the content. When it is on, an ACTION_OUTSIDE touch dismisses the
     * pop-up, and any other touch returns false and goes on to the content.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (!touchDismissEnabled) {
                return true;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                return true;
            }
            return false;
        }
    };

    /**
     * The caller's view, kept here rather than handed to PopupWindow. showAtLocation wraps it and
     * gives the wrapper to the superclass.
     */
    public View contentView;

    public final Context context;

    /**
     * Dismisses the pop-up when it receives a TIME message. dismiss clears all of its pending
     * messages.
     */
    public final TimeHandler timeHandler;
    /**
     * Padding applied to contentView in showAtLocation. When all four sides are zero, half the
     * corner radius is used on every side instead.
     */
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;

    /**
     * Corner radius of the mask around the content, and the source of the fallback padding.
     */
    public final int radius;
    /**
     * Color of the background.
     */
    public int backgroundColor;
    /**
     * Width of the arrow.
     */
    public int arrowWidth = -1;
    /**
     * Height of the arrow.
     */
    public int arrowHeight = -1;

    /**
     * Indent pixel of the arrow
     */
    public int arrowInset;
    /**
     * Where to show the arrow.
     */
    public final int arrowDirection = 1;
    /**
     * Whether to show arrow.
     */
    public final boolean arrowVisible = true;

    /**
     * Margins of the popup window inside the visible display frame of the anchor's window.
     */
    public int leftMargin, rightMargin;
    public int topMargin, bottomMargin;

    /**
     * Whether touches are handled; when enabled, a touch outside dismisses the pop-up.
     */
    public boolean touchDismissEnabled = true;

    /** Set by the drop-down menu; the pop-up itself draws no dimmer. */
    public boolean isShowDimmer;

    /**
     * Sizes are multiples of the miniapp_dp_1 dimension: 3 for the arrow inset, 8 for the radius
     * and 10 for each padding side. The window's own background is transparent, so the arrow space
     * beside the content shows through. setOutsideTouchable lets ACTION_OUTSIDE events reach
     * touchListener.
     */
    public MiniAppPopArrow(Context context) {
        super(context);

        this.context = context;

        timeHandler = new TimeHandler(this);
        int density = context.getResources().getDimensionPixelSize(R.dimen.miniapp_dp_1);
        backgroundColor = GZLWrapper.INSTANCE.get_B1_Color();
        arrowInset = 3 * density;
        radius = 8 * density;
        this.paddingLeft = paddingTop = paddingRight = paddingBottom = 10 * density;

        setTouchInterceptor(touchListener);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setTouchable(true);
        touchDismissEnabled = true;
        setOutsideTouchable(true);
        setAnimationStyle(R.style.MiniAppDropDownUpAnimation);
        popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Removes the detach listener from the anchor before dismissing and then drops pending handler
     * messages, so a later TIME message or detach does not act again. It is also reached from
     * touchListener, the detach listener and TimeHandler.
     */
    @Override
    public final void dismiss() {
        if (anchorRef != null) {
            View anchor = anchorRef.get();
            if (anchor != null) {
                anchor.removeOnAttachStateChangeListener(attachStateListener);
            }
        }
        super.dismiss();
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only stores the view. The superclass content is set in showAtLocation to a DecorRootView
     * that wraps this view.
     */
    @Override
    public final void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Returns without showing if parent is not attached to a window. parent serves as the anchor:
     * the detach listener moves from any previous anchor to it.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        if (!ViewCompat.isAttachedToWindow(parent)) {
            return;
        }

        // For the auto destroy mechanism.
        if (anchorRef != null) {
            View anchor = anchorRef.get();
            if (anchor != null) {
                anchor.removeOnAttachStateChangeListener(attachStateListener);
            }
        }
        parent.addOnAttachStateChangeListener(attachStateListener);
        anchorRef = new WeakReference<>(parent);

        // The anchor centre is shifted left by half the right margin; with rightMargin 0 it is the
        // true centre.
        int remFix = rightMargin / 2;

        //1. Information calculate.
        MiniAppShowInfo showInfo = new MiniAppShowInfo();
        showInfo.rootLocation = new int[2];
        showInfo.anchorLocation = new int[2];
        showInfo.anchorRect = new Rect();
        // Defaults to below the anchor; computeVertical overwrites it.
        showInfo.arrowPosition = 1;

        // Both start at zero because applyArrow only raises them with Math.max.
        showInfo.arrowTopSpace = showInfo.arrowBottomSpace = 0;
        showInfo.anchor = parent;
        showInfo.anchor.getRootView().getLocationOnScreen(showInfo.rootLocation);
        showInfo.anchor.getLocationOnScreen(showInfo.anchorLocation);
        showInfo.anchorCenterX = showInfo.anchorLocation[0] + showInfo.anchor.getWidth() / 2 - remFix;

        parent.getWindowVisibleDisplayFrame(showInfo.anchorRect);
        boolean measureWidth = false, measureHeight = false;
        // A positive size is used exactly. MATCH_PARENT takes the frame width less both margins.
        // Other values such as WRAP_CONTENT let the content choose up to that width (AT_MOST) and
        // mark it for measuring. Example: frame width 1080 and margins 0 give AT_MOST 1080.
        if (popupWidth > 0) {
            showInfo.width = popupWidth;
            showInfo.widthSpec = View.MeasureSpec.makeMeasureSpec(showInfo.width, View.MeasureSpec.EXACTLY);
        } else {
            int windowWidth = showInfo.anchorRect.width() - leftMargin - rightMargin;
            if (popupWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
                showInfo.width = windowWidth;
                showInfo.widthSpec = View.MeasureSpec.makeMeasureSpec(showInfo.width, View.MeasureSpec.EXACTLY);
            } else {
                showInfo.widthSpec = View.MeasureSpec.makeMeasureSpec(windowWidth, View.MeasureSpec.AT_MOST);
                measureWidth = true;
            }
        }

        if (popupHeight > 0) {
            showInfo.height = popupHeight;
            showInfo.heightSpec = View.MeasureSpec.makeMeasureSpec(showInfo.height, View.MeasureSpec.EXACTLY);
        } else {
            int windowHeight = showInfo.anchorRect.height() - topMargin - bottomMargin;
            if (popupHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                showInfo.height = windowHeight;
                showInfo.heightSpec = View.MeasureSpec.makeMeasureSpec(showInfo.height, View.MeasureSpec.EXACTLY);
            } else {
                showInfo.heightSpec = View.MeasureSpec.makeMeasureSpec(windowHeight, View.MeasureSpec.AT_MOST);
                measureHeight = true;
            }
        }

        // For some cases WRAP_CONTENT, we need to measure the contentView, so that we can actually compute the info needed.
        if (measureWidth || measureHeight) {
            // Both specs are passed even when only one dimension is unknown. The same specs stay
            // in showInfo and are reused by DecorRootView.onMeasure.
            contentView.measure(showInfo.widthSpec, showInfo.heightSpec);
            if (measureWidth) {
                showInfo.width = contentView.getMeasuredWidth();
            }
            if (measureHeight) {
                showInfo.height = contentView.getMeasuredHeight();
            }
        }

        //2. Position calculate.
        computeHorizontal(showInfo);
        //3. Arrw position and space calculate.
        applyArrow(showInfo);

        this.contentView.setBackgroundColor(backgroundColor);
        int radius = this.radius,
                paddingBottom = this.paddingBottom, paddingRight = this.paddingRight, paddingTop = this.paddingTop, paddingLeft = this.paddingLeft;
        if (paddingLeft == 0 && paddingTop == 0 && paddingRight == 0 && paddingBottom == 0) {
            this.contentView.setPadding(radius / 2, radius / 2, radius / 2, radius / 2);
        } else {
            this.contentView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        View maskParent = contentView;

        // The content moves into a MiniAppFrameLayout with the same background and the corner
        // radius. It is first detached from any old parent, since a view can have only one parent.
        MiniAppFrameLayout mask = new MiniAppFrameLayout(maskParent.getContext());

        if (maskParent.getParent() != null) {
            ((ViewGroup) maskParent.getParent()).removeView(maskParent);
        }
        mask.addView(maskParent, 0, new FrameLayout.LayoutParams(popupWidth, popupHeight));
        mask.setBackgroundColor(backgroundColor);
        mask.setRadius(radius);

        // DecorRootView keeps this same showInfo, so later re-layouts update it in place.
        DecorRootView dcr = new DecorRootView(context, showInfo);
        dcr.setContentView(mask);

        //For PopupWindow display.
        super.setContentView(dcr);
        setWidth(showInfo.width);
        // The window height adds both arrow spaces to the content height, giving the arrow room
        // above or below the content.
        setHeight(showInfo.height + showInfo.arrowTopSpace + showInfo.arrowBottomSpace);
        // Only negative x and y with NO_GRAVITY use the computed position, converted from screen
        // to root-view offsets by subtracting rootLocation. Any other call passes the caller's
        // gravity, x and y through, while the computed size and arrow side still apply.
        if (y < 0 && x < 0 && gravity == Gravity.NO_GRAVITY) {
            /*
             * Negative x and y without gravity: show the window at the computed position,
             * relative to the root view.
             * */
            super.showAtLocation(parent, gravity, showInfo.x - showInfo.rootLocation[0], showInfo.y - showInfo.rootLocation[1]);
        } else {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * Holds the pop-up weakly, so queued messages do not keep it alive. Only TIME has an effect;
     * every message is then passed to Handler.
     */
    public static class TimeHandler extends Handler {
        public final WeakReference<MiniAppPopArrow> popArrowRef;

        public TimeHandler(MiniAppPopArrow helper) {
            popArrowRef = new WeakReference<>(helper);
        }

        @Override
        public final void handleMessage(@androidx.annotation.NonNull Message msg) {
            switch (msg.what) {
                case TIME:
                    if (popArrowRef.get() != null) {
                        popArrowRef.get().dismiss();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 装饰布局
     */
    public class DecorRootView extends FrameLayout {

        /**
         * DecorRootView is the window's real content. This paint is shared by the arrow fill, the
         * stroke pass and the DST_OUT pass, so its style, colour and xfermode are set again before
         * each pass.
         */
        public final Paint paint;
        public final RectF arrowBounds = new RectF();
        public final MiniAppShowInfo info;
        public final Path arrowPath;

        /**
         * DST_OUT removes already drawn pixels wherever the source is drawn, and is used inside
         * the saved layer.
         */
        public final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        /**
         * Latest measured content size, held until updateRunnable applies it.
         */
        public int measuredContentWidth, measuredContentHeight;
        /**
         * Repositions the window for a new content size. It resets the arrow spaces so applyArrow
         * computes them afresh, re-runs computeHorizontal and applyArrow on the shared info, then
         * calls update with root-relative coordinates and the new height plus arrow space. It
         * always uses the computed position, even after a show with explicit x and y.
         */
        public final Runnable updateRunnable = new Runnable() {
            @Override
            public void run() {
                info.width = measuredContentWidth;
                info.height = measuredContentHeight;
                info.arrowTopSpace = info.arrowBottomSpace = 0;
                computeHorizontal(info);
                applyArrow(info);
                MiniAppPopArrow.this.update(info.x - info.rootLocation[0], info.y - info.rootLocation[1], info.width, info.height + info.arrowTopSpace + info.arrowBottomSpace);
            }
        };

        public DecorRootView(Context context, MiniAppShowInfo info) {
            super(context);
            this.info = info;
            paint = new Paint();
            paint.setAntiAlias(true);
            arrowPath = new Path();
        }

        public View contentView;

        @SuppressLint("RestrictedApi")
        @Override
        public final void dispatchDraw(Canvas canvas) {
            // The arrow is drawn after the children, so it lies over the content's edge. Its left
            // offset is the anchor centre relative to the pop-up minus half the arrow width,
            // clamped to 0..getWidth()-arrowWidth. Example: centre 900, x 680 and arrow width 24
            // give 208.
            super.dispatchDraw(canvas);
            // Add the arrow.
            if (arrowVisible) {
                int direction = info.arrowPosition;
                int anchorCenterX = info.anchorCenterX;
                if (direction == 0) {
                    canvas.save();

                    arrowBounds.set(0, 0, info.width, info.height);
                    paint.setStyle(Paint.Style.FILL);

                    paint.setColor(backgroundColor);
                    paint.setXfermode(null);
                    // Above the anchor, the origin moves to the content's bottom edge. The
                    // triangle's tip points down by arrowHeight into the bottom space, and its
                    // base, two arrow widths across, sits arrowInset up inside the content so the
                    // two join without a gap.
                    canvas.translate(
                            Math.min(
                                    Math.max(anchorCenterX - info.x - arrowWidth / 2,
                                            0),
                                    getWidth() - arrowWidth),
                            info.arrowTopSpace + info.height);
                    arrowPath.reset();
                    arrowPath.setLastPoint(-arrowWidth / 2f, -arrowInset);
                    arrowPath.lineTo(arrowWidth / 2f, arrowHeight);
                    arrowPath.lineTo(arrowWidth * 3 / 2f, -arrowInset);
                    arrowPath.close();
                    canvas.drawPath(arrowPath, paint);

                    arrowBounds.set(-arrowWidth, 0, arrowWidth * 3 / 2f - arrowInset, arrowHeight);
                    // A layer over the arrow area receives the transparent stroke and the DST_OUT
                    // rectangle. restoreToCount then pops that layer, and restore undoes the
                    // translate.
                    int save = canvas.saveLayer(arrowBounds, paint, Canvas.ALL_SAVE_FLAG);
                    paint.setStrokeWidth(0);
                    paint.setColor(Color.TRANSPARENT);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawPath(arrowPath, paint);

                    paint.setXfermode(clearXfermode);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(0, 0, arrowWidth, 0, paint);
                    canvas.restoreToCount(save);
                    canvas.restore();
                } else if (direction == 1) {
                    canvas.save();

                    paint.setStyle(Paint.Style.FILL);

                    paint.setXfermode(null);
                    paint.setColor(backgroundColor);
                    // Below the anchor, the origin is the content's top edge at arrowTopSpace. The
                    // tip points up by arrowHeight and the base lies arrowInset down inside the
                    // content.
                    canvas.translate(
                            Math.min(
                                    Math.max(anchorCenterX - info.x - arrowWidth / 2,
                                            0),
                                    getWidth() - arrowWidth),
                            info.arrowTopSpace);
                    arrowPath.reset();
                    arrowPath.setLastPoint(-arrowWidth / 2f, arrowInset);
                    arrowPath.lineTo(arrowWidth / 2f, -arrowHeight);
                    arrowPath.lineTo(arrowWidth * 3 / 2f, arrowInset);
                    arrowPath.close();
                    canvas.drawPath(arrowPath, paint);

                    arrowBounds.set(-arrowWidth, -arrowHeight - arrowInset, arrowWidth * 3 / 2f - arrowInset, 0);
                    int save = canvas.saveLayer(arrowBounds, paint, Canvas.ALL_SAVE_FLAG);
                    paint.setStrokeWidth(0);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.TRANSPARENT);
                    canvas.drawPath(arrowPath, paint);

                    paint.setXfermode(clearXfermode);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(0, 0, arrowWidth, 0, paint);
                    canvas.restoreToCount(save);
                    canvas.restore();
                }
            }
        }

        @SuppressLint("RestrictedApi")
        @Override
        public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Places the content below the top arrow space at the size held in info, rather than
            // at the bounds passed in. Without contentView nothing is laid out.
            if (contentView != null) {
                contentView.layout(0, info.arrowTopSpace, info.width, info.arrowTopSpace + info.height);
            }
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Any earlier post is removed first, so only the latest size is applied.
            removeCallbacks(updateRunnable);
            if (contentView != null) {
                // Re-measures with the original specs. A size that differs from info is stored and
                // updateRunnable is posted, while this pass still reports the old size. Example:
                // content grows from 300 to 360 high, so measuredContentHeight becomes 360 and the
                // window is resized on a later turn of the loop.
                contentView.measure(info.widthSpec, info.heightSpec);

                int measuredWidth = contentView.getMeasuredWidth();
                int measuredHeight = contentView.getMeasuredHeight();

                if (info.width != measuredWidth || info.height != measuredHeight) {
                    measuredContentWidth = measuredWidth;
                    measuredContentHeight = measuredHeight;
                    // The content size changed, we need to re-layout the PopArrow.
                    post(updateRunnable);
                }
            }

            setMeasuredDimension(
                    info.width,
                    info.height + info.arrowTopSpace + info.arrowBottomSpace);
        }

        @Override
        public final void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Drops any update posted before the view was attached.
            removeCallbacks(updateRunnable);
        }

        /**
         * Replaces the previously wrapped view and detaches the new one from any old parent before
         * adding it; contentView must not be null.
         */
        public void setContentView(View contentView) {
            if (this.contentView != null) {
                removeView(this.contentView);
            }
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            this.contentView = contentView;
            addView(contentView);
        }
    }
}
