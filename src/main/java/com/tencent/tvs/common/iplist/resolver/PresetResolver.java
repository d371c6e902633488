/*
 * Serves IP addresses for domains from preset lists, keeping per domain an ordered list whose
 * first entry is the one handed out by resolve. updateIpList replaces all lists at once, and
 * invalidateIp rotates a failed first entry to the end so the next resolve returns another.
 * notifyResolved submits an InvalidateRunnable to the executor when a reported result matches a
 * preset entry. The lookup and update methods lock this object while touching presetsByDomain.
 */
package com.tencent.tvs.common.iplist.resolver;

import com.annimon.stream.Stream;
import com.annimon.stream.internal.Compat;
import com.annimon.stream.internal.Operators;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpEntryList;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.util.IpLog;
import com.tencent.tvs.common.iplist.util.ResolverUtil;
import com.calverex.smart.login.core.impl.LoginUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import qrom.component.wup.iplist.WupIpListPlatformService;

public final class PresetResolver extends BaseResolver {

    /**
     * Domain to IpEntryList; each list is rebuilt by updateIpList and reordered by invalidateIp.
     */
    public final HashMap presetsByDomain;
    public final org.apache.commons.io.function.a_2 listener;

    public PresetResolver(WupIpListPlatformService iPlatformService, org.apache.commons.io.function.a_2 resolveCallback) {
        super(iPlatformService);
        this.presetsByDomain = new HashMap();
        this.listener = resolveCallback;
    }

    @Override
    public final void updateIpList(ArrayList arrayList) {
        synchronized (this) {
            // Clearing first drops domains absent from the new list, and because the rebuild holds
            // the monitor, resolve never sees a half-filled map.
            this.presetsByDomain.clear();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                DomainWithPreset domainWithPreset = (DomainWithPreset) it.next();
                this.presetsByDomain.put(domainWithPreset.domain, new IpEntryList(domainWithPreset.ipList));
            }
            IpLog.logInfo("PresetResolver", "onIpListUpdateUnsafe: " + dumpIpList());
        }
        // Collect the preset domain names into a String array
        ArrayList domains = Operators.a(Stream.c(arrayList).a(new ResolverMapper(11)).a);
        int size = domains.size();
        Compat.a(size);
        Object[] empty = new Object[0];
        Object[] copy;
        // Sizes an Object array to the domain count; if Arrays.copyOf is missing at runtime,
        // reflection makes the same array, and copying min(size, 0) elements copies nothing since
        // the source is empty.
        try {
            copy = Arrays.copyOf(empty, size);
        } catch (NoSuchMethodError e) {
            copy = (Object[]) Array.newInstance(empty.getClass().getComponentType(), size);
            System.arraycopy(empty, 0, copy, 0, Math.min(size, 0));
        }
        // The array already has exactly size slots, so toArray fills it in place; its elements are
        // then copied into a String array.
        Object[] source = domains.toArray(copy);
        String[] arrays = new String[size];
        System.arraycopy(source, 0, arrays, 0, size);
        if (this.listener != null) {
            for (String str : arrays) {
            }
        }
    }

    @Override
    public final void flush() {

    }

    @Override
    public final synchronized void notifyResolved(ResolvedIpPort r) {
        // Reports for unknown domains are ignored, and at most one InvalidateRunnable is
        // submitted, on the first matching entry.
        IpEntryList ipEntryList = (IpEntryList) this.presetsByDomain.get(r.domain);
        if (ipEntryList == null) {
            return;
        }
        Iterator it = ipEntryList.ipEntries.iterator();
        while (it.hasNext()) {
            if (ResolverUtil.matchesEntry(r, (IpListEntry) it.next())) {
                this.asyncExecutor.executor.submit(new InvalidateRunnable(r));
                return;
            }
        }
    }

    @Override
    public final synchronized ResolvedIpPort resolve(String str) {
        IpEntryList ipEntryList = (IpEntryList) this.presetsByDomain.get(str);
        if (ipEntryList == null) {
            IpLog.logDebug("PresetResolver", "getResolvedIpPort: service not found: ".concat(String.valueOf((Object) str)));
            return null;
        }
        // A domain whose list became empty also yields null rather than an exception from get(0).
        if (ipEntryList.ipEntries.isEmpty()) {
            IpLog.logDebug("PresetResolver", "getResolvedIpPort: IP list is empty");
            return null;
        }
        IpListEntry ipListEntry = (IpListEntry) ipEntryList.ipEntries.get(0);
        // The current first entry is always returned, tagged preset; for [A:80, B:80] this gives
        // A:80 until invalidateIp rotates A away.
        ResolvedIpPort resolvedIpPort = new ResolvedIpPort(str, ipListEntry.host, ipListEntry.port, "", "preset");
        IpLog.logDebug("PresetResolver", "getResolvedIpPort: ret = ".concat(String.valueOf(resolvedIpPort)));
        return resolvedIpPort;
    }

    @Override
    public final String getResolverName() {
        // Same string as the source tag resolve puts in its results.
        return "preset";
    }

    @Override
    public final void invalidateIp(ResolvedIpPort resolvedIpPort) {
        String str;
        synchronized (this) {
            IpLog.logDebug("PresetResolver", "onResolvedHostPortInvalid: ".concat(String.valueOf((Object) resolvedIpPort)));
            str = resolvedIpPort.domain;
            // Re-entering a monitor already held succeeds at once, so the nested block adds no
            // waiting.
            synchronized (this) {
                IpEntryList ipEntryList = (IpEntryList) this.presetsByDomain.get(str);
                if (ipEntryList != null) {
                    List arrayList = ipEntryList.ipEntries;
                    // A single-entry list cannot rotate, so its invalid entry stays first.
                    if (arrayList.size() < 2) {
                        IpLog.logInfo("PresetResolver", "onResolvedHostPortInvalid: ipList.size() < 2");
                    } else {
                        IpListEntry ipListEntry = (IpListEntry) arrayList.get(0);
                        // Only a match on the first entry rotates: [A, B, C] with A invalid
                        // becomes [B, C, A], while a report for B changes nothing.
                        if (ResolverUtil.matchesEntry(resolvedIpPort, ipListEntry)) {
                            IpLog.logInfo("PresetResolver", "onResolvedHostPortInvalid: invalid entry matches first entry in IP List");
                            arrayList.remove(ipListEntry);
                            arrayList.add(ipListEntry);
                            IpLog.logInfo("PresetResolver", "onIpListUpdateUnsafe: " + dumpIpList());
                        }
                    }
                } else {
                    IpLog.logDebug("PresetResolver", "onResolvedHostPortInvalid: service not exists: ".concat(String.valueOf((Object) str)));
                }
            }
        }
    }

    /**
     * Builds one Domain = ..., IP list = [...] line per domain via mapper 10 and joins them with
     * newlines; its callers shown hold the monitor. With no domains, joined stays null and
     * StringBuilder appends the text null.
     */
    public final String dumpIpList() {
        StringBuilder sb = new StringBuilder("Dump IP list:\n");
        Iterator it = Stream.c(this.presetsByDomain.entrySet()).a(new ResolverMapper(10)).a;
        // Join the per-domain lines with newlines
        String joined = null;
        while (it.hasNext()) {
            String line = (String) it.next();
            if (joined == null) {
                joined = line;
                continue;
            }
            joined = LoginUtils.concat(joined, "\n", line);
        }
        return sb.append(joined).toString();
    }

    public interface Hook {
    }
}
