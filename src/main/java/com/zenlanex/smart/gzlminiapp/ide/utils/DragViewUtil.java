/*
 * Lets a popup view be dragged within its parent. attachDragListener puts a TouchListener on the
 * popup's view. On each move, the listener shifts the box by the finger's offset from where it was
 * pressed, clamps it inside the parent's bounds and applies it through the popup's setLayout.
 */
package com.zenlanex.smart.gzlminiapp.ide.utils;

import android.view.MotionEvent;
import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.ide.view.IDtoolsPopView;

public class DragViewUtil {
    public static void attachDragListener(IDtoolsPopView popView) {
        View view = popView.getView();
        view.setOnTouchListener(new TouchListener(popView));
    }

    public static class TouchListener implements View.OnTouchListener {
        /**
         * Press point in the view's own coordinates, taken at ACTION_DOWN and not updated while
         * moving. Once the view shifts under the finger, the local offset from this point is again
         * the distance still to move.
         */
        public float lastTouchX;
        public float lastTouchY;
        public final IDtoolsPopView popView;
        public boolean dragging;
        public boolean moved;

        public TouchListener(IDtoolsPopView popView) {
            this.popView = popView;
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    moved = false;
                    dragging = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        float parentWidth = ((View) v.getParent()).getWidth();
                        float parentHeight = ((View) v.getParent()).getHeight();

                        float w2 = v.getWidth();
                        float h2 = v.getHeight();

                        float dx = event.getX() - lastTouchX;
                        float dy = event.getY() - lastTouchY;
                        // With no offset there is no layout change, and the previous moved flag is
                        // returned as is.
                        if (dx == 0 && dy == 0) return moved;

                        int l = (int) (v.getLeft() + dx);
                        if (l < 0) {
                            l = 0;
                        }
                        int r = l + v.getWidth();
                        // The right-edge clamp keeps the width. For parent 1000, view 200, left
                        // 850 and dx 30, l=880 and r=1080 become r=1000 and l=800. The bottom edge
                        // is clamped the same way.
                        if (r > parentWidth) {
                            r = (int) parentWidth;
                            l = (int) (parentWidth - w2);
                        }
                        int t = (int) (v.getTop() + dy);
                        if (t < 0) {
                            t = 0;
                        }
                        int b = t + v.getHeight();
                        if (b > parentHeight) {
                            b = (int) parentHeight;
                            t = (int) (parentHeight - h2);
                        }

                        popView.setLayout(l, t, r, b);

                        GZLLog.logWarn("DragViewUtil", "l=" + l + ",r=" + r + ",t=" + t + ",b=" + b);

                        moved = true;
                    }
                    break;
            }
            // ACTION_DOWN resets moved, so the press itself returns false. After any applied move
            // the listener returns true and consumes the event.
            return moved;
        }
    }
}
