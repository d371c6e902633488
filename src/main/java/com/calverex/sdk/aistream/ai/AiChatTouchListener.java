/*
 * Forwards each touch to a static handleViewTouch on one of six owner classes, chosen by mode. The
 * owner is stored as Object and cast only when a touch arrives. The mode passed to the constructor
 * must therefore match the target's real class, or onTouch throws ClassCastException. The
 * handler's boolean is returned unchanged, and Android reads it as whether the event was consumed.
 */
package com.calverex.sdk.aistream.ai;

import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.calverex.smart.activator.ui.kit.viewutil.VideoPlayView;
import com.calverex.smart.control.fragment.PanelMultiFragment2;
import com.calverex.smart.space.container.view.ClearEditText;
import com.calverex.smart.space.container.view.LoadMoreRecyclerView;

public final class AiChatTouchListener implements View.OnTouchListener {
    private final int mode;
    private final Object target;

    public AiChatTouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Modes 0 to 4 have explicit cases; 5, or any other value, treats the target as a
        // LoadMoreRecyclerView.
        switch (this.mode) {
            case 0: {
                return AiChatActivity.handleViewTouch((AiChatActivity)this.target, view, motionEvent);
            }
            case 1: {
                return ActivatorHomeActivity.handleViewTouch((ActivatorHomeActivity)this.target, view, motionEvent);
            }
            case 2: {
                return VideoPlayView.handleViewTouch((VideoPlayView)this.target, view, motionEvent);
            }
            case 3: {
                return PanelMultiFragment2.handleViewTouch((PanelMultiFragment2)this.target, view, motionEvent);
            }
            case 4: {
                return ClearEditText.handleViewTouch((ClearEditText)this.target, view, motionEvent);
            }
            default: 
        }
        return LoadMoreRecyclerView.handleViewTouch((LoadMoreRecyclerView)this.target, view, motionEvent);
    }
}
