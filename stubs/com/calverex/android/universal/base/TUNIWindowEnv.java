// Stand-in for the maker's universal plug-in framework: the window size a plug-in runs in.
package com.calverex.android.universal.base;

public class TUNIWindowEnv {
    public int windowWidth;
    public int windowHeight;
    public int statusBarHeight;

    public int getWindowWidth() {
        return windowWidth;
    }

    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public void setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}
