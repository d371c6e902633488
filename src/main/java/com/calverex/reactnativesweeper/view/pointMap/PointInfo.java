package com.calverex.reactnativesweeper.view.pointMap;

/**
 * One grid point of the point map: its cell (x, y) and its colour ("#RRGGBB", or "transparent").
 */
public class PointInfo {
    private final int x;
    private final int y;
    private final String color;

    public PointInfo(int x, int y, String color) {
        this.x = x;
        this.y = y;
        this.color = color;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getColor() {
        return color;
    }
}
