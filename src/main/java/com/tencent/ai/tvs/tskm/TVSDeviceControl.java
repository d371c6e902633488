/*
 * Session subclass whose only constructor passes a null product ID and a null serial number to the
 * base session.
 */
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.tskm.internal.TskmSession;

import java.util.Random;

public final class TVSDeviceControl extends TskmSession {

    static {
        new Random();
    }

    protected TVSDeviceControl() {
        super(null, null);
    }

}
