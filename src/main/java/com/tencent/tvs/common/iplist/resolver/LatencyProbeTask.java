/*
 * Probes one DNS entry for a domain through the owner's resolver. When testService reports a
 * non-negative latency, it adds a (DNS entry, latency) pair to a results list shared with sibling
 * probes.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.util.Pair;

import com.tencent.tvs.common.iplist.data.IpListResponse;

import java.util.ArrayList;

public final class LatencyProbeTask implements Runnable {
    public final OnlineResolver.InvalidateCacheTask owner;
    public final String domain;
    public final IpListResponse.DNS dns;
    public final ArrayList results;

    public LatencyProbeTask(OnlineResolver.InvalidateCacheTask owner, String domain,
                            IpListResponse.DNS dns, ArrayList results) {
        this.owner = owner;
        this.domain = domain;
        this.dns = dns;
        this.results = results;
    }

    @Override
    public final void run() {
        BaseResolver resolver = this.owner.resolver;
        // The entry's port and ip are passed with the domain; a negative result marks the entry
        // unreachable.
        long latency = resolver.testService(this.dns.port, this.domain, this.dns.ip);
        // Only reachable entries are collected
        if (latency >= 0L) {
            // Sibling probes add to the same list, so each add is done under the list's monitor.
            synchronized (this.results) {
                this.results.add(Pair.create(this.dns, Long.valueOf(latency)));
            }
        }
    }
}
