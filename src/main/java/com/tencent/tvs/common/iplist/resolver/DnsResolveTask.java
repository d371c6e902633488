/*
 * Carries out one of two resolver jobs, picked by the constructor through tag, with the Object
 * fields cast back in run. Tag 0 resolves a domain for a DnsResolver service entry: it tries HTTP
 * DNS first, and uses system DNS if that fails or testService rejects the address. It then records
 * the entry and lowers a shared minimum TTL under lockRef. Tag 1 probes each DNS entry through
 * LatencyProbeTask and saves the reachable ones in a shared map under lockRef.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.tencent.tvs.common.iplist.exception.ForceDnsFailureException;
import com.tencent.tvs.common.iplist.util.IpLog;
import com.tencent.tvs.common.iplist.util.ValueBox;

import common.CommonUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class DnsResolveTask implements Runnable {

    /**
     * Monitor shared with other tasks; every write to valueRef's target happens while holding it.
     */
    public final Object lockRef;
    /**
     * ServiceEntry for tag 0, list of IpListResponse.DNS for tag 1.
     */
    public final Object payloadRef;
    public final Runnable taskRef;
    public final int tag;
    /**
     * ValueBox holding the lowest TTL for tag 0; domain-to-DNS-list HashMap for tag 1.
     */
    public final Object valueRef;
    public final String domain;

    public DnsResolveTask(DnsResolver.ResolveRunnable resolveRunnable, DnsResolver.ServiceEntry serviceEntry, String str, Object obj, ValueBox valueBox) {
        this.tag = 0;
        this.taskRef = resolveRunnable;
        this.payloadRef = serviceEntry;
        this.domain = str;
        this.lockRef = obj;
        this.valueRef = valueBox;
    }

    public DnsResolveTask(OnlineResolver.InvalidateCacheTask invalidateCacheTask, String str, ArrayList arrayList, Object obj, HashMap hashMap) {
        this.tag = 1;
        this.taskRef = invalidateCacheTask;
        this.domain = str;
        this.payloadRef = arrayList;
        this.lockRef = obj;
        this.valueRef = hashMap;
    }

    // Tag 0 resolves a domain via HTTP DNS with system DNS as fallback;
    // tag 1 probes a domain's DNS entries and stores the reachable ones.
    @Override
    public final void run() {
        String str;
        int i = this.tag;
        Object obj = this.lockRef;
        Object obj2 = this.valueRef;
        String str2 = null;
        if (i != 0) {
            OnlineResolver.InvalidateCacheTask invalidateCacheTask = (OnlineResolver.InvalidateCacheTask) this.taskRef;
            String str3 = this.domain;
            ArrayList arrayList = (ArrayList) this.payloadRef;
            ArrayList arrayList2 = new ArrayList();
            // One probe per DNS entry, all adding their (DNS, latency) pairs to the same
            // arrayList2.
            Runnable[] runnables = new Runnable[arrayList.size()];
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                runnables[i2] = new LatencyProbeTask(invalidateCacheTask, str3, (IpListResponse.DNS) arrayList.get(i2), arrayList2);
            }
            // Runs the probes through the resolver's executor; arrayList2 is read only after this
            // call returns.
            invalidateCacheTask.resolver.asyncExecutor.runAllAndWait(runnables);
            // Mapper 8 takes each pair's latency and mapper 9 maps the pair back to its DNS entry,
            // giving the list of reachable entries.
            ArrayList validDnsList = Stream.c(arrayList2).e(new ResolverMapper(8)).a(new ResolverMapper(9)).g();
            StringBuilder newBuilderWithStrings = CommonUtils.newBuilderWithStrings("InvalidateCacheRunnable: valid DNS list for domain ", str3, ": ");
            Iterator it = Stream.c(validDnsList).a;
            String str4 = "";
            while (it.hasNext()) {
                str4 = str4 + ", " + ((IpListResponse.DNS) it.next());
            }
            newBuilderWithStrings.append(str4);
            IpLog.logVerbose("OnlineResolver", newBuilderWithStrings.toString());
            synchronized (obj) {
                ((HashMap) obj2).put(str3, validDnsList);
            }
            return;
        }

        DnsResolver.ResolveRunnable resolveRunnable = (DnsResolver.ResolveRunnable) this.taskRef;
        DnsResolver.ServiceEntry serviceEntry = (DnsResolver.ServiceEntry) this.payloadRef;
        String str5 = this.domain;
        ValueBox valueBox = (ValueBox) obj2;
        int i3 = serviceEntry.presetId;
        try {
            String httpGet = resolveRunnable.resolver.service.httpGet("http://119.29.29.29/d?dn=" + str5 + "&ttl=1");
            IpLog.logVerbose("DnsResolver", "ResolveRunnable: HTTP DNS [" + str5 + "] response: " + httpGet);
            // The part before the comma gives the address (first of a semicolon list) and the part
            // after is parsed as the TTL, so a;b,300 yields a and 300. Any exception, including a
            // reply with no comma, leaves no address and TTL 0.
            String[] split = httpGet.split(",");
            i = Integer.parseInt(split[1]);
            str = split[0].split(";")[0];
        } catch (Throwable unused) {
            i = 0;
            str = null;
        }
        if (!TextUtils.isEmpty(str)) {
            IpLog.logInfo("DnsResolver", "ResolveRunnable: HTTPDNS Resolution succeeded");
            // A negative testService result means unreachable, so the address is dropped and
            // system DNS is tried; every path into system DNS carries TTL 600.
            if (resolveRunnable.resolver.testService(i3, str5, str) < 0) {
                str = null;
                i = 600;
            }
        } else {
            IpLog.logInfo("DnsResolver", "ResolveRunnable: HTTPDNS Resolution failed");
            i = 600;
        }
        if (TextUtils.isEmpty(str)) {
            try {
                // A null service throws here and is caught below, counting as a system DNS
                // failure.
                resolveRunnable.resolver.service.getClass();
                try {
                    str = InetAddress.getByName(str5).getHostAddress();
                } catch (UnknownHostException unused2) {
                    str = null;
                }
                // When DnsResolver.enabled is set, a successful lookup is discarded and the thrown
                // exception is only logged, so the entry stays unresolved.
                if (DnsResolver.enabled) {
                    str = null;
                    throw new ForceDnsFailureException("FORCE_DNS_FAILURE");
                }
                IpLog.logVerbose("DnsResolver", "ResolveRunnable: System DNS Resolution succeeded: [" + str5 + "] result: " + str);
            } catch (Throwable th) {
                IpLog.logVerbose("DnsResolver", "ResolveRunnable: System DNS Resolution failed: " + th.getMessage());
            }
            // A system DNS address is kept only if testService accepts it; a rejected one leaves
            // str2 null.
            if (TextUtils.isEmpty(str) || resolveRunnable.resolver.testService(i3, str5, str) >= 0) {
                str2 = str;
            }
        } else {
            str2 = str;
        }
        // valueBox must already hold a value and keeps the smallest TTL among recorded results:
        // box 600 and TTL 300 give 300, a later 600 leaves 300.
        synchronized (obj) {
            if (str2 != null) {
                if (i < valueBox.value.intValue()) {
                    valueBox.value = Integer.valueOf(i);
                }
                // presetId fills the port slot of the entry, as it did in the testService calls.
                serviceEntry.resolved = new IpListEntry(str2, i3, "");
            }
        }
    }
}
