// Stand-in for the maker's sweeper P2P SDK: a download once, or one that goes on.
package com.calverex.smart.sweepe.p2p.manager;

public enum DownloadType {
    P2PDownloadTypeOnce(0),
    P2PDownloadTypeStill(1);

    private final int type;

    DownloadType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
