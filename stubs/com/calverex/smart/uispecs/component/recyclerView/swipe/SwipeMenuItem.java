// Stand-in for the maker's UI kit swipe-menu button: the text, colours and size of one button
// shown when a row of a SwipeMenuRecyclerView is swiped open; called members only.
package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

public class SwipeMenuItem {
    private final Context context;
    private int backgroundColor = Color.GRAY;
    private String text;
    private int textColor = Color.WHITE;
    private int width = -2;
    private int height = -2;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundColorResource(int color) {
        this.backgroundColor = ContextCompat.getColor(context, color);
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        this.text = context.getString(resId);
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    private int backgroundRes;

    /** A drawable as the button's background, in place of its colour. */
    public SwipeMenuItem setBackground(int resId) {
        this.backgroundRes = resId;
        return this;
    }

    public int getBackground() {
        return backgroundRes;
    }
}
