// Stand-in for the maker's home theme: the look the home page applies (its opacity).
package com.calverex.smart.home.theme.api;

public class HomeTheme {
    private float alpha = 1f;

    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
}
