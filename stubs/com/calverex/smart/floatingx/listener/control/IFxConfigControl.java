// Stand-in for the maker's floating-window kit (a view floated over a host layout): changes a shown floating view's settings.
package com.calverex.smart.floatingx.listener.control;

import com.calverex.smart.floatingx.assist.FxDisplayMode;
import com.calverex.smart.floatingx.listener.IFxTouchListener;
import com.calverex.smart.floatingx.listener.IFxViewLifecycle;

public interface IFxConfigControl {
    void moveLocation(int x, int y, boolean useAnimation);

    void setEnableEdgeRebound(boolean enable);

    void setEnableEdgeAdsorption(boolean enable);

    void setDisplayMode(FxDisplayMode mode);

    void addViewLifecycleListener(IFxViewLifecycle listener);

    void setTouchListener(IFxTouchListener listener);
}
