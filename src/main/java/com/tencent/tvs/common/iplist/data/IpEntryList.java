/*
 * Wraps a list of IP entries; the constructor keeps the caller's list reference directly.
 */
package com.tencent.tvs.common.iplist.data;

import java.util.List;

public final class IpEntryList {
    public final List ipEntries;

    public IpEntryList(List entries) {
        this.ipEntries = entries;
    }
}
