// Stand-in for the maker's floating-window kit (a view floated over a host layout): the handle a touch listener gets on the floating view's internals.
package com.calverex.smart.floatingx.view;

public interface IFxInternalHelper {
}
