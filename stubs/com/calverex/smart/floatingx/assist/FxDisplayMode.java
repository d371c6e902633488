// Stand-in for the maker's floating-window kit (a view floated over a host layout): how a floating view reacts to touch.
package com.calverex.smart.floatingx.assist;

public enum FxDisplayMode {
    Normal, ClickOnly, DisplayOnly
}
