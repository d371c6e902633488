// Stand-in for the maker's sweeper P2P SDK: the files a P2P download receives, or its failure.
package com.calverex.smart.sweepe.p2p.callback;

import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean;

public interface SweeperP2PDataCallback {
    void receiveData(int dataType, SweeperP2PBean bean);

    void onFailure(int code);
}
