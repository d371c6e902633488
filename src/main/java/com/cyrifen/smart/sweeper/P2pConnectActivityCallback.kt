/*
 * Reports a P2P connection result in the owning P2pConnectActivity's status text. On failure it
 * shows the disconnected status. On success it shows connected, then asks the activity's
 * sweeperP2P to observe data with DownloadType.P2PDownloadTypeStill and writes the label followed
 * by " true" or " false" for the download start. Received data and data failures are ignored.
 */
package com.cyrifen.smart.sweeper

import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PCallback
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PDataCallback
import com.calverex.smart.sweepe.p2p.manager.DownloadType

/**
 * Define SweeperP2PCallback binding with activity classes
 */
class P2pConnectActivityCallback(val activity: P2pConnectActivity):SweeperP2PCallback {

    override fun onFailure(code: Int) {
        activity.binding.tvP2pConnectShow.text =
            activity.getString(R.string.p2p_connect_status_value, activity.getString(R.string.p2p_disconnected))
    }

    override fun onSuccess() {
        activity.binding.tvP2pConnectShow.text =
            activity.getString(R.string.p2p_connect_status_value, activity.getString(R.string.p2p_connected))
        // If sweeperP2P is null, no observation starts and the download status text keeps its
        // previous value.
        activity.sweeperP2P?.startObserverSweeperDataByP2P(
            DownloadType.P2PDownloadTypeStill,
            object :SweeperP2PCallback{
                override fun onSuccess() {
                    activity.binding.tvP2pDownloadDataStatus.text =
                        activity.getString(R.string.p2p_download_data_status) + " true"
                }

                override fun onFailure(code: Int) {
                    activity.binding.tvP2pDownloadDataStatus.text =
                        activity.getString(R.string.p2p_download_data_status) + " false"
                }
            },
            object :SweeperP2PDataCallback{
                override fun receiveData(type: Int, bean: SweeperP2PBean?) {

                }
                override fun onFailure(code: Int) {

                }
            }
        )
    }
}
