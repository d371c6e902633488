// Stand-in for the maker's private-cloud plug-in API; no private cloud is in this build.
package com.calverex.smart.privatecloud.plug.api;

public interface IPlugPrivateCloud {
    /** The cloud the app talks to: 0 the public one; no private cloud is in this build. */
    default int getCloudEnv() {
        return 0;
    }

    /** The private cloud's support (agreement) site; none without a private cloud. */
    default String getSupportUrl() {
        return null;
    }
}
