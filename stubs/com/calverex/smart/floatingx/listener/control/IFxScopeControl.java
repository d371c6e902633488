// Stand-in for the maker's floating-window kit (a view floated over a host layout): shows, moves, fills and removes one floating view.
package com.calverex.smart.floatingx.listener.control;

import com.calverex.smart.floatingx.listener.provider.IFxHolderProvider;

public interface IFxScopeControl {
    void show();

    void cancel();

    void move(Number x, Number y, boolean useAnimation);

    void updateViewContent(IFxHolderProvider provider);

    IFxConfigControl getConfigControl();
}
