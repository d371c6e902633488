// Stand-in for the maker's floating-window kit (a view floated over a host layout): fills the floating layout's views.
package com.calverex.smart.floatingx.listener.provider;

import com.calverex.smart.floatingx.view.FxViewHolder;

public interface IFxHolderProvider {
    void apply(FxViewHolder holder);
}
