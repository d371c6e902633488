/*
 * Maps the run environment given at construction to one fixed host and port. Each call builds a
 * new ConnectRoute around the current connection info and never returns null.
 */
package qrom.component.wup.transport.route;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.transport.route.ConnectRoute;
import qrom.component.wup.transport.route.Endpoint;
import qrom.component.wup.transport.route.RouteChooser;

/**
 * 根据运行环境选择固定的服务地址
 */
public class EnvRouteChooser implements RouteChooser {
    public final RunEnvType env;

    public EnvRouteChooser(RunEnvType env) {
        this.env = env;
    }

    @Override
    public final ConnectRoute chooseRoute() {
        // Gamma, EX and INNERDEV each have their own endpoint; any other value, null included,
        // falls through to the default endpoint on port 8080.
        if (env == RunEnvType.Gamma) {
            return new ConnectRoute(ConnectInfoManager.get().getConnectInfo(),
                    new Endpoint("gamma.router.example", 8080), env, this);
        } else if (env == RunEnvType.EX) {
            return new ConnectRoute(ConnectInfoManager.get().getConnectInfo(),
                    new Endpoint("exp.router.example", 80), env, this);

        } else if (env == RunEnvType.INNERDEV) {
            return new ConnectRoute(ConnectInfoManager.get().getConnectInfo(),
                    new Endpoint("dev.router.example", 80), env, this);
        } else {
            return new ConnectRoute(ConnectInfoManager.get().getConnectInfo(),
                    new Endpoint("router.example", 8080), env, this);
        }
    }

    /**
     * Failures are ignored, so the next call returns the same endpoint.
     */
    @Override
    public final void onRouteFailed(ConnectRoute connectRoute, int flag_tcp_nonet) {
    }

}
