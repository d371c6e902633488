// Stand-in for the maker's P2P SDK: the one P2P link of the app, which the sweeper P2P stand-in opens
// per device; deInit drops every device's session. No peer is reachable in this build.
package com.calverex.smart.p2p;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ThingP2PSdk {
    private static final P2P P2P = new P2P();

    private ThingP2PSdk() {
    }

    public static P2P getP2P() {
        return P2P;
    }

    public static final class P2P {
        private final Set<String> sessions = new CopyOnWriteArraySet<>();

        public void init(String devId) {
            sessions.add(devId);
        }

        public boolean isInit(String devId) {
            return sessions.contains(devId);
        }

        public void deInit(String devId) {
            sessions.remove(devId);
        }

        public void deInit() {
            sessions.clear();
        }
    }
}
