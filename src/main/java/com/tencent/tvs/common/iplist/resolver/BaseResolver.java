/*
 * Base for IP resolvers: it echo-tests a domain, IP and port through the platform service and
 * times the round trip. InvalidateRunnable ties this to invalidation: it skips work when offline,
 * otherwise runs the test and calls the subclass's invalidateIp only when the test returns a
 * negative value. Each resolver also owns its own AsyncExecutor, created with the instance.
 */
package com.tencent.tvs.common.iplist.resolver;

import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.util.AsyncExecutor;
import com.tencent.tvs.common.iplist.util.IpLog;

import qrom.component.wup.iplist.WupIpListPlatformService;

import app.device.TextAndConfigUtils;

public abstract class BaseResolver implements IpResolver {
    public final WupIpListPlatformService service;
    public final AsyncExecutor asyncExecutor = new AsyncExecutor();

    public final long testService(int port, String domain, String ip) {
        IpLog.logInfo("BaseResolver", TextAndConfigUtils.appendFiveStringsToBuilder("testService: Echo Test starts, domain = ", domain, ", ip = ", ip, ", port = ").append(port).toString());
        for (int i = 0; i < 2; i++) {
            // Offline returns 10000 rather than -1, so InvalidateRunnable, which only invalidates
            // on a negative result, never drops an address just because the network is down.
            if (service.isNetworkDisconnected()) return 10000L;
            try {
                long start = System.nanoTime();
                service.testService(port, domain, ip);
                // Elapsed nanoseconds become milliseconds by integer division, e.g. 2,500,000 ns
                // gives 2 ms; any throw from the service counts as a failed attempt.
                long delta = (System.nanoTime() - start) / 1000000L;
                IpLog.logInfo("BaseResolver", "testService: Echo Test succeeded: cost = " + delta + "ms");
                return delta;
            } catch (Throwable t) {
                IpLog.logDebug("BaseResolver", TextAndConfigUtils.newBuilderWithInt(i, "testService: Echo Test #", " failed: ").append(t.getMessage()).toString());
            }
        }
        // Reached only after both of the two attempts threw; the -1 result tells callers the
        // address did not answer.
        IpLog.logInfo("BaseResolver", "testService: Echo Test failed");
        return -1L;
    }

    public BaseResolver(WupIpListPlatformService service) {
        this.service = service;
    }

    public final class InvalidateRunnable implements Runnable {
        public final ResolvedIpPort port;

        public InvalidateRunnable(ResolvedIpPort port) {
            this.port = port;
        }

        @Override
        public final void run() {
            ResolvedIpPort ipPort = port;
            IpLog.logVerbose("BaseResolver", "IpInvalidateRunnable: mIpPort: " + ipPort);
            BaseResolver resolver = BaseResolver.this;
            if (resolver.service.isNetworkDisconnected()) {
                IpLog.logDebug("BaseResolver", "IpInvalidateRunnable: no network");
                return;
            }
            String domain = ipPort.domain;
            String ip = ipPort.ip;
            int port = ipPort.port;
            // The network is checked here before testService, which checks again on each attempt;
            // a non-negative latency or the offline 10000 value leaves the address untouched.
            if (resolver.testService(port, domain, ip) < 0L)
                resolver.invalidateIp(ipPort);
        }
    }

    public abstract void invalidateIp(ResolvedIpPort port);

    public abstract String getResolverName();
}
