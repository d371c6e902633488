package com.calverex.stencil.bean;

/** The divider drawn under a menu row: none, a full-width gap between groups, or a thin inset line. */
public class BorderBean {
    private static final int MIDDLE = 1;
    private static final int THIN_MIDDLE = 2;

    private final int type;

    private BorderBean(int type) {
        this.type = type;
    }

    /** The gap that ends a group of rows. */
    public static BorderBean middle() {
        return new BorderBean(MIDDLE);
    }

    public static BorderBean thinMiddle() {
        return new BorderBean(THIN_MIDDLE);
    }

    public boolean isMiddle() {
        return type == MIDDLE;
    }

    public boolean isThinMiddle() {
        return type == THIN_MIDDLE;
    }
}
