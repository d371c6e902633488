// Stand-in for the maker's camera panel service: the pairing code a camera gateway hands out.
// No camera module registers one here, so callers find none and make their own code.
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraConfigService extends MicroService {
    /** The code a camera scans to join the gateway gwId; null when the gateway gives none. */
    public abstract String getConfigQRCode(String gwId);
}
