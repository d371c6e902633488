// Stand-in for the maker's UI kit enum UiBizComponentsStyle: the numbered template styles a
// component can be configured with.
package com.calverex.smart.uibizcomponents;

public enum UiBizComponentsStyle {
    STYLE_1(1), STYLE_2(2), STYLE_3(3), STYLE_4(4), STYLE_5(5), STYLE_6(6);

    private final int no;

    UiBizComponentsStyle(int no) {
        this.no = no;
    }

    public int getNo() { return no; }
}
