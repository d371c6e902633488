// Stand-in for the maker's UI spec toast icons.
package com.calverex.smart.uispecs.component.toast.core;

public enum ToastIcon {
    RIGHT
}
