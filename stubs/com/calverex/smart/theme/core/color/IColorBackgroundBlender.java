// Stand-in for the maker's theme framework: the background colours of a theme (B1 to B6 and their
// _2 variants), plain and with their text colours, and the theme's custom colours.
package com.calverex.smart.theme.core.color;

import java.util.Map;

public interface IColorBackgroundBlender {
    ColorTextBlender B1();
    ColorTextBlender B1_2();
    ColorTextBlender B2();
    ColorTextBlender B2_2();
    ColorTextBlender B3();
    ColorTextBlender B3_2();
    ColorTextBlender B4();
    ColorTextBlender B4_2();
    ColorTextBlender B5();
    ColorTextBlender B5_2();
    ColorTextBlender B6();
    ColorTextBlender B6_2();
    int getB1();
    int getB1_2();
    int getB2();
    int getB2_2();
    int getB3();
    int getB3_2();
    int getB4();
    int getB4_2();
    int getB5();
    int getB5_2();
    int getB6();
    int getB6_2();
    ColorTextBlender CustomColor(int fillColor);
    ColorTextBlender CustomColorByKey(String key);
    int GetCustomColorByKeyColor(String key);
    Map<String, ColorTextBlender> AllCustomColorUseColorTextBlender();
    Map<String, Integer> AllCustomColorUseColorInt();
    ColorTextBlender CustomColorByKey(String key, int fillColor);
    int GetCustomColorByKeyColor(String key, int fillColor);
}
