/*
 * Routes clicks on the floating agent's side handles to the container's static handlers, passing
 * the container and its scope control along with the clicked view.
 */
package com.calverex.smart.panel.common.ai;

import android.view.View;

import com.calverex.smart.floatingx.listener.control.IFxScopeControl;

/**
 * Shared click listener; kind selects which handler runs.
 */
public final class FloatingAgentClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final FloatingAgentContainerView container;
    public final IFxScopeControl control;

    public FloatingAgentClickDispatcher(FloatingAgentContainerView container, IFxScopeControl control, int kind) {
        this.kind = kind;
        this.container = container;
        this.control = control;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 runs the left-handle handler and every other value runs the right-handle handler,
        // so a caller wanting the left side passes exactly 0.
        if (kind == 0) {
            FloatingAgentContainerView.onLeftHandleClick(container, control, view);
        } else {
            FloatingAgentContainerView.onRightHandleClick(container, control, view);
        }
    }
}
