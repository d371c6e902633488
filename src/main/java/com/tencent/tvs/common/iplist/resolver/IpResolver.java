/*
 * Contract for resolvers: take a new IP list, map a domain to an IP and port, accept resolved
 * results, and flush.
 */
package com.tencent.tvs.common.iplist.resolver;

import com.tencent.tvs.common.iplist.data.ResolvedIpPort;

import java.util.ArrayList;

public interface IpResolver {
    void updateIpList(ArrayList arrayList);

    void flush();

    void notifyResolved(ResolvedIpPort resolvedIpPort);

    ResolvedIpPort resolve(String str);
}
