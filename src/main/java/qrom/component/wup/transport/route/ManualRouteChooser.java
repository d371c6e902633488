/*
 * Always routes to the host and port given at construction, creating a new ConnectRoute with the
 * current connection info and the given environment on each call.
 */
package qrom.component.wup.transport.route;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.transport.route.ConnectRoute;
import qrom.component.wup.transport.route.Endpoint;
import qrom.component.wup.transport.route.RouteChooser;

/**
 * 使用手动指定的地址和端口的路由
 */
public class ManualRouteChooser implements RouteChooser {

    public final RunEnvType env;
    public final String host;
    public final int port;

    public ManualRouteChooser(RunEnvType env, String host, int port) {
        this.env = env;
        this.host = host;
        this.port = port;
    }

    @Override
    public final ConnectRoute chooseRoute() {
        // Every selection is logged at verbose level under a fixed tag.
        QRomLog.v("ManualHttpRouteChooser", "selectRouteInfo...");
        return new ConnectRoute(ConnectInfoManager.get().getConnectInfo(), new Endpoint(host, port), env, this);
    }

    /**
     * Failures change nothing, so the same endpoint is returned next time.
     */
    @Override
    public final void onRouteFailed(ConnectRoute connectRoute, int flag_tcp_nonet) {
    }
}
