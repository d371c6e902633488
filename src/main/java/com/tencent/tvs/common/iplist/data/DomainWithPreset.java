/*
 * Immutable holder pairing a domain and port with a preset IP list; the list reference is stored
 * as given, not copied.
 */
package com.tencent.tvs.common.iplist.data;

import java.util.ArrayList;

public class DomainWithPreset {
    public final String domain;
    public final int port;
    public final ArrayList ipList;

    public DomainWithPreset(int port, String domain, ArrayList ipList) {
        this.domain = domain;
        this.port = port;
        this.ipList = ipList;
    }
}
