// Stand-in for the maker's home theme: turns a value (a colour, an icon) for a theme style
// (1 default, 2 picture, 3 card) and dark mode.
package com.calverex.smart.home.theme.api;

public interface PropertyTransformer<T> {
    T transform(HomeTheme theme, int style, boolean dark, T value);
}
