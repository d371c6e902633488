/*
 * Adapts the shared engine held in FrameworkWaitCallback.engine to the ItemClickListener
 * interface. selectIpPort turns the connection into a network code, asks the engine for a node and
 * wraps any hit in a SelectedIpPortResult. report passes results back only while the device is
 * connected, and prepare forwards straight to the engine.
 */
package qrom.component.wup.iplist;

import TRom.EIPType;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.base.net.ConnectInfoManager;

/**
 * Selects ip/port nodes through the iplist engine and reports results back to it.
 */
class IpListEngineAdapter implements ItemClickListener {
    @Override
    public final SelectedIpPortResult selectIpPort(RunEnvType env, EIPType ipType, ConnectInfo connectInfo) {
        // The same code feeds both the engine lookup and the result, so a later report carries the
        // network it was chosen for.
        int networkCode = NetworkCodeResolver.getNetworkCode(connectInfo);
        IpPortNodeInfo ip = FrameworkWaitCallback.engine.node(env, ipType, networkCode);
        // A null node from the engine means no choice for this env, type and network, and the
        // caller gets null, not an empty result.
        if (ip != null) {
            SelectedIpPortResult result = new SelectedIpPortResult(ip,
                    ipType,
                    env,
                    networkCode,
                    connectInfo.getBssid());

            // Tags the result so it can be told apart from results made elsewhere.
            result.extraData = "engine_result";
            return result;
        }
        return null;
    }

    @Override
    public final void report(SelectedIpPortResult result, int resultCode) {
        // Reads the live connection state, not the one saved in the result, so a report made after
        // the link drops is discarded.
        ConnectInfo connectInfo = ConnectInfoManager.get().getConnectInfo();
        if (!connectInfo.isConnected()) {
            return;
        }
        FrameworkWaitCallback.engine.report(result, resultCode);
    }

    @Override
    public final void prepare(RunEnvType env) {
        FrameworkWaitCallback.engine.prepare(env);
    }

    /**
     * Left empty because the engine needs no setup beyond prepare.
     */
    @Override
    public final void init() {

    }

    public IpListEngineAdapter() {
    }
}
