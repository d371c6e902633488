// Stand-in for the maker's sweeper P2P SDK: a file a sweeper sends over P2P (its type and its data).
package com.calverex.smart.sweepe.p2p.bean;

public class SweeperP2PBean {
    private int type;
    private String data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
