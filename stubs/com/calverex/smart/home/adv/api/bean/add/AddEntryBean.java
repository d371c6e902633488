// Stand-in for the maker's card catalogue entry: a card type a home page may add.
package com.calverex.smart.home.adv.api.bean.add;

public class AddEntryBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
