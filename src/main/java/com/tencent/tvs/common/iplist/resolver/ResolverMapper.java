/*
 * Gathers the small stream functions of the resolvers into one Function, with selector, fixed at
 * construction, choosing which mapping apply performs. The mappings extract fields (domain, host,
 * latency, DNS entry), convert a DNS record into an IpListEntry, copy a service entry, or format a
 * map entry as a log line. Selectors 2, 5 and 11 behave alike, as do 6 and any unmatched value
 * such as 12.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.util.Pair;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpEntryList;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.calverex.smart.login.core.impl.LoginUtils;

import common.CommonUtils;

import java.util.Iterator;
import java.util.Map;

public final class ResolverMapper implements Function {

    /**
     * Read on every apply call; values outside 0 to 11 fall to default.
     */
    public final int selector;

    public ResolverMapper(int i) {
        this.selector = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                Map.Entry entry = (Map.Entry) obj;
                StringBuilder sb = new StringBuilder("Domain = ");
                // The key and label go into sb and the ServiceEntry comes back for reading; an
                // unresolved entry prints null in place of a host.
                DnsResolver.ServiceEntry serviceEntry = (DnsResolver.ServiceEntry) com.zenlanex.smart.gzlminiapp.core.app.CommonUtils.appendAndGetValue(sb, (String) entry.getKey(), ", IP list = [", entry);
                String str = serviceEntry.resolved == null ? "null" : ((DnsResolver.ServiceEntry) entry.getValue()).resolved.host;
                return CommonUtils.appendTwoStringsToBuilder(sb, str, "]");
            case 1:
                Map.Entry entry2 = (Map.Entry) obj;
                // The copy keeps the key and builds a new ServiceEntry from presetId alone, so the
                // original's resolved entry is not passed on.
                return Pair.create(entry2.getKey(), new DnsResolver.ServiceEntry(((DnsResolver.ServiceEntry) entry2.getValue()).presetId));
            case 2:
                return ((DomainWithPreset) obj).domain;
            case 3:
                return (String) ((Pair) obj).first;
            case 4:
                Map.Entry entry3 = (Map.Entry) obj;
                StringBuilder sb2 = new StringBuilder("Domain = ");
                // Hosts of the domain's entries are joined with comma and space, so hosts a and b
                // give a, b; an empty list leaves joined null.
                Iterator it = Stream.c(((IpEntryList) com.zenlanex.smart.gzlminiapp.core.app.CommonUtils.appendAndGetValue(sb2, (String) entry3.getKey(), ", IP list = [", entry3)).ipEntries).a(new ResolverMapper(6)).a;
                String joined = null;
                while (it.hasNext()) {
                    String host = (String) it.next();
                    if (joined == null) {
                        joined = host;
                        continue;
                    }
                    joined = LoginUtils.concat(joined, ", ", host);
                }
                return CommonUtils.appendTwoStringsToBuilder(sb2, joined, "]");
            case 5:
                return ((DomainWithPreset) obj).domain;
            case 6:
                return ((IpListEntry) obj).host;
            case 7:
                IpListResponse.DNS dns = (IpListResponse.DNS) obj;
                // ip, port and isp map in that order onto the new entry.
                return new IpListEntry(dns.ip, dns.port, dns.isp);
            case 8:
                // Pairs here come from LatencyProbeTask: first is the DNS entry, second the
                // latency as a Long.
                return (Long) ((Pair) obj).second;
            case 9:
                return (IpListResponse.DNS) ((Pair) obj).first;
            case 10:
                Map.Entry entry4 = (Map.Entry) obj;
                StringBuilder sb3 = new StringBuilder("Domain = ");
                // Same as selector 4; selector 12 reaches default and also yields the host.
                Iterator it2 = Stream.c(((IpEntryList) com.zenlanex.smart.gzlminiapp.core.app.CommonUtils.appendAndGetValue(sb3, (String) entry4.getKey(), ", IP list = [", entry4)).ipEntries).a(new ResolverMapper(12)).a;
                String joined2 = null;
                while (it2.hasNext()) {
                    String host2 = (String) it2.next();
                    if (joined2 == null) {
                        joined2 = host2;
                        continue;
                    }
                    joined2 = LoginUtils.concat(joined2, ", ", host2);
                }
                return CommonUtils.appendTwoStringsToBuilder(sb3, joined2, "]");
            case 11:
                return ((DomainWithPreset) obj).domain;
            // Serves selector 12 and any other unmatched value.
            default:
                return ((IpListEntry) obj).host;
        }
    }
}
