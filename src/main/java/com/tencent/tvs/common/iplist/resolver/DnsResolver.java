/*
 * Resolves each configured domain to a host and port through DNS tasks run on the base resolver's
 * executor, and keeps the latest result per domain. updateIpList replaces the domain table and
 * schedules a ResolveRunnable. That runnable builds one DnsResovleTask per domain, waits on them,
 * then copies successful results back into the table under the instance lock. A round with
 * failures reposts itself with a doubling delay, while a round where every remaining domain
 * succeeded schedules a fresh refresh after the cache timeout. Callers read results through
 * resolve, and invalidateIp clears a reported entry and starts a new round.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.util.Pair;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.internal.Compat;
import com.annimon.stream.internal.Operators;
import com.annimon.stream.operator.ObjFilter;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.util.IpLog;
import com.tencent.tvs.common.iplist.util.ResolverUtil;
import com.tencent.tvs.common.iplist.util.ValueBox;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.scene.home.dashboard.DelegatingCallback;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import qrom.component.wup.iplist.WupIpListPlatformService;

public final class DnsResolver extends BaseResolver {
    /**
     * One row of the domain table: the preset id taken from the configured port, and the last
     * IpListEntry adopted for it, which is null until a round succeeds and again after
     * invalidation.
     */
    public static final class ServiceEntry {
        public final int presetId;
        public IpListEntry resolved = null;

        public ServiceEntry(int presetId) {
            this.presetId = presetId;
        }
    }

    /**
     * Maps a domain string to its ServiceEntry; the resolver's methods touch it while holding this
     * object's monitor, because list updates, invalidation and resolve rounds run on different
     * threads.
     */
    public final HashMap services = new HashMap();

    public final DelegatingCallback updateListener;
    public final org.apache.commons.io.function.a_2 resolveCallback;

    public static boolean enabled;

    public interface Marker {}

    /**
     * Either listener may be null; both are null-checked before use.
     */
    public DnsResolver(WupIpListPlatformService wupIpListPlatformService, DelegatingCallback delegatingCallback, org.apache.commons.io.function.a_2 resolveCallback) {
        super(wupIpListPlatformService);
        this.updateListener = delegatingCallback;
        this.resolveCallback = resolveCallback;
    }

    @Override  // com.tencent.tvs.common.iplist.resolver.BaseResolver
    public final void updateIpList(ArrayList domains) {
        // Rebuilding the map and scheduling under one lock keeps a running round from seeing a
        // half-filled table; earlier resolutions are dropped, so resolve returns null for every
        // domain until the new round adopts results.
        synchronized(this) {
            this.services.clear();
            Iterator iterator = domains.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                // The configured port becomes the entry's presetId; a repeated domain keeps only
                // its last occurrence because put overwrites.
                this.services.put(((DomainWithPreset)item).domain, new ServiceEntry(((DomainWithPreset)item).port));
            }

            IpLog.logInfo("DnsResolver", "onIpListUpdateUnsafe: " + this.dumpIpList());
            this.scheduleResolve();
        }

        // The host names for the update notice are gathered after the lock is released, from the
        // caller's list rather than from the map.
        ArrayList hosts = Operators.a(Stream.c(domains).a(new FrameworkWaitCallback(2)).a);
        int size = hosts.size();
        Compat.a(size);
        Object[] empty = new Object[0];
        Object[] sized;
        try {
            // A zero-length array grown to size slots gives toArray a destination of the right
            // length; its contents are then copied into a String array for notifyUpdated.
            sized = Arrays.copyOf(empty, size);
        }
        catch(NoSuchMethodError error) {
            // Fallback for runtimes without Arrays.copyOf
            sized = (Object[])Array.newInstance(empty.getClass().getComponentType(), size);
            System.arraycopy(empty, 0, sized, 0, Math.min(size, 0));
        }
        Object[] source = hosts.toArray(sized);
        String[] hostArray = new String[size];
        System.arraycopy(source, 0, hostArray, 0, size);
        this.notifyUpdated(hostArray);
    }

    @Override  // com.tencent.tvs.common.iplist.resolver.BaseResolver
    public final void flush() {
        this.scheduleResolve();
    }

    @Override  // com.tencent.tvs.common.iplist.resolver.BaseResolver
    public final synchronized void notifyResolved(ResolvedIpPort resolvedIpPort) {
        ServiceEntry serviceEntry = (ServiceEntry)this.services.get(resolvedIpPort.domain);
        if(serviceEntry == null) {
            return;
        }
        else if(!ResolverUtil.matchesEntry(resolvedIpPort, serviceEntry.resolved)) {
            return;
        }

        this.asyncExecutor.executor.submit(new InvalidateRunnable(resolvedIpPort));
    }

    @Override  // com.tencent.tvs.common.iplist.resolver.BaseResolver
    public final synchronized ResolvedIpPort resolve(String domain) {
        ServiceEntry serviceEntry = (ServiceEntry)this.services.get(domain);
        if(serviceEntry == null) {
            IpLog.logDebug("DnsResolver", "getResolvedIpPort: service not found: " + domain);
            return null;
        }

        IpListEntry entry = serviceEntry.resolved;
        if(entry == null) {
            IpLog.logDebug("DnsResolver", "getResolvedIpPort: no resolved IP found");
            return null;
        }

        ResolvedIpPort ret = new ResolvedIpPort(domain, entry.host, entry.port, entry.isp, "dns");
        IpLog.logDebug("DnsResolver", "getResolvedIpPort: ret = " + ret);
        return ret;
    }

    @Override  // com.tencent.tvs.common.iplist.resolver.BaseResolver
    public final String getResolverName() {
        return "dns";
    }

    @Override  // com.tencent.tvs.common.iplist.resolver.BaseResolver
    public final void invalidateIp(ResolvedIpPort resolvedIpPort) {
        IpLog.logVerbose("DnsResolver", "onResolvedHostPortInvalid: " + resolvedIpPort);
        synchronized(this) {
            DnsResolver.ServiceEntry serviceEntry = (ServiceEntry)this.services.get(resolvedIpPort.domain);
            if(serviceEntry == null) {
                IpLog.logDebug("DnsResolver", "getResolvedIpPort: service not found: " + resolvedIpPort.domain);
                return;
            }
            else if(!ResolverUtil.matchesEntry(resolvedIpPort, serviceEntry.resolved)) {
                IpLog.logDebug("DnsResolver", "getResolvedIpPort: reported IpPort not matched");
                return;
            }

            // Clearing only the matching entry makes resolve return null for this domain until the
            // next round succeeds.
            serviceEntry.resolved = null;
            IpLog.logInfo("DnsResolver", "onIpListUpdateUnsafe: " + this.dumpIpList());
        }

        // Notifications run after the lock is released, so listener code does not run while the
        // table is locked.
        this.notifyUpdated(resolvedIpPort.domain);
        if(this.updateListener != null) {
            this.updateListener.onCandidateFound(resolvedIpPort.domain);
        }

        // The follow-up round passes false, so its failures reschedule retries without calling
        // onCandidateFound for the failed domains.
        this.asyncExecutor.executor.submit(new ResolveRunnable(false));
    }

    public final void notifyUpdated(String... args) {
        if(this.resolveCallback != null) {
            // Iterates the hosts without dispatching anything
            String[] hostArray = args;
            int count = hostArray.length;
            int index;
            for(index = 0; index < count; ++index) {
            }
        }
    }

    /**
     * Joins the mapped line for each entry with newlines; with an empty map s stays null and
     * StringBuilder appends the text null.
     */
    public final String dumpIpList() {
        StringBuilder sBuilder = new StringBuilder("Dump IP list:\n");
        Iterator iterator = Stream.c(this.services.entrySet()).a(new FrameworkWaitCallback(0)).a;
        String s = null;
        while(iterator.hasNext()) {
            Object line = iterator.next();
            if(s == null) {
                s = (String) line;
            }
            else {
                s = LoginUtils.concatThree(s, "\n", (String) line);
            }
        }

        return sBuilder.append(s).toString();
    }

    /**
     * Submits a round that reports failed domains to updateListener on its first failure.
     */
    public final synchronized void scheduleResolve() {
        this.asyncExecutor.executor.submit(new ResolveRunnable(true));
    }

    public final class ResolveRunnable implements Runnable {
        /**
         * These persist across retries because the failure path reposts this same instance as the
         * delayed message.
         */
        public boolean notifyOnFailure;
        public long failureTimeout;

        public ResolveRunnable(boolean notifyOnFailure) {
            this.notifyOnFailure = notifyOnFailure;
            // Initial retry delay in milliseconds; each failing round doubles it for the next
            // attempt.
            this.failureTimeout = 5000;
        }

        @Override
        public final void run() {
            IpLog.logVerbose("DnsResolver", "ResolveRunnable: DNS Update starts; mNotifyOnFailure = " + this.notifyOnFailure + ", mFailureTimeout = " + this.failureTimeout);
            boolean notifyFailures = false;
            IpLog.logInfo("DnsResolver", "ResolveRunnable: DNS Timer cleared");
            // Removes any pending delayed-round message, code 1, so a queued round does not fire
            // right after this one.
            DnsResolver.this.asyncExecutor.cancelMessages(1);
            // With no network the round ends without scheduling another, so nothing retries until
            // flush, updateIpList or invalidateIp submits a new round.
            if(DnsResolver.this.service.isNetworkDisconnected()) {
                IpLog.logInfo("DnsResolver", "ResolveRunnable: no network");
                return;
            }

            ArrayList servicesToUpdate;
            synchronized(DnsResolver.this) {
                // The snapshot of domain and ServiceEntry pairs is taken under the lock, which is
                // then released while the DNS tasks run so resolve and invalidateIp are not
                // blocked for the whole lookup.
                servicesToUpdate = Stream.c(DnsResolver.this.services.entrySet()).a(new FrameworkWaitCallback(1)).g();
                Iterator iterator = Stream.c(servicesToUpdate).a;
                while(iterator.hasNext()) {
                    IpLog.logVerbose("DnsResolver", "ResolveRunnable: servicesToUpdate: " + (String) ((Pair)iterator.next()).first);
                }
            }

            Integer dnsCacheTimeoutSeconds = 600;
            // The 600-second default is boxed and handed to every task; the value read from the
            // box after the tasks finish sets the success refresh delay.
            ValueBox<Integer> dnsCacheTimeout = new ValueBox<>();
            dnsCacheTimeout.value = dnsCacheTimeoutSeconds;
            Object runGroup = new Object();
            Runnable[] tasks = new Runnable[servicesToUpdate.size()];
            for(int i = 0; i < servicesToUpdate.size(); ++i) {
                String domain = ((String)((Pair)servicesToUpdate.get(i)).first);
                ServiceEntry entry = (ServiceEntry)((Pair)servicesToUpdate.get(i)).second;
                tasks[i] = new DnsResovleTask(this, entry, domain, runGroup, dnsCacheTimeout);
            }

            DnsResolver.this.asyncExecutor.runAllAndWait(tasks);
            ArrayList failures = new ArrayList();
            boolean adopted;
            String[] notifyUpdatedArgs;
            boolean failed;
            synchronized(DnsResolver.this) {
                adopted = false;
                failed = false;
                notifyUpdatedArgs = null;
                for(int i = 0; i < servicesToUpdate.size(); ++i) {
                    String host = ((String)((Pair)servicesToUpdate.get(i)).first);
                    // The domain is looked up again because updateIpList may have replaced the
                    // table while the tasks ran; a domain no longer present is discarded by
                    // nulling its slot.
                    ServiceEntry service = (ServiceEntry)DnsResolver.this.services.get(host);
                    ServiceEntry taskResult = (ServiceEntry)((Pair)servicesToUpdate.get(i)).second;
                    if(service == null) {
                        servicesToUpdate.set(i, null);
                        continue;
                    }

                    // A result the task left in its entry is copied into the live table entry.
                    if(taskResult.resolved != null) {
                        service.resolved = taskResult.resolved;
                        adopted = true;
                        continue;
                    }

                    // Failed slots are nulled too, so the slots left non-null are the domains
                    // whose result was adopted, and those feed the update notice built below.
                    failures.add(host);
                    servicesToUpdate.set(i, null);
                    failed = true;
                }

                if(adopted) {
                    IpLog.logInfo("DnsResolver", "onIpListUpdateUnsafe: " + DnsResolver.this.dumpIpList());
                    ArrayList resolvedHosts = Operators.a(new Stream(new ObjFilter(Stream.c(servicesToUpdate).a, Predicate.Util.a())).a(new FrameworkWaitCallback(3)).a);
                    int size = resolvedHosts.size();
                    Compat.a(size);
                    Object[] empty = new Object[0];
                    Object[] sized;
                    try {
                        sized = Arrays.copyOf(empty, size);
                    }
                    catch(NoSuchMethodError error) {
                        // Fallback for runtimes without Arrays.copyOf
                        sized = (Object[])Array.newInstance(empty.getClass().getComponentType(), size);
                        System.arraycopy(empty, 0, sized, 0, Math.min(size, 0));
                    }
                    Object[] source = resolvedHosts.toArray(sized);
                    notifyUpdatedArgs = new String[size];
                    System.arraycopy(source, 0, notifyUpdatedArgs, 0, size);
                }

                if(failed) {
                    IpLog.logInfo("DnsResolver", "ResolveRunnable: onFailure");
                    // The delay used now is the value before doubling: 5000, 10000, 20000, 40000,
                    // 80000, 160000, after which the doubling to 320000 is capped and every later
                    // retry waits 300000.
                    long delay = this.failureTimeout;
                    this.failureTimeout = this.failureTimeout << 1;
                    if(this.failureTimeout > 300000) {
                        this.failureTimeout = 300000;
                    }

                    // Only the first failing round of a chain reports failures; clearing the flag
                    // on this reused instance keeps later retries quiet.
                    if(this.notifyOnFailure) {
                        this.notifyOnFailure = false;
                        notifyFailures = true;
                    }

                    IpLog.logDebug("DnsResolver", "ResolveRunnable: DNS Timer cleared because we\'re starting a new one");
                    DnsResolver.this.asyncExecutor.cancelMessages(1);
                    IpLog.logInfo("DnsResolver", "ResolveRunnable: DNS Timer scheduled in " + delay + "ms");
                    // Reposting this same object keeps the backoff state; a round with any failure
                    // takes this branch even if other domains were adopted, so it retries rather
                    // than waiting for the cache timeout.
                    DnsResolver.this.asyncExecutor.handler.sendMessageDelayed(DnsResolver.this.asyncExecutor.handler.obtainMessage(1, this), delay);
                }
                else if(adopted) {
                    // With the default 600 seconds this schedules a round 600000 ms later; that
                    // runnable is new, so its backoff restarts at 5000 and it does not report
                    // failures.
                    long ttl = dnsCacheTimeout.value.intValue() * 1000;
                    IpLog.logVerbose("DnsResolver", "ResolveRunnable: onSuccess");
                    IpLog.logDebug("DnsResolver", "ResolveRunnable: DNS Timer cleared because we\'re starting a new one");
                    DnsResolver.this.asyncExecutor.cancelMessages(1);
                    IpLog.logInfo("DnsResolver", "ResolveRunnable: DNS Timer scheduled in " + ttl + "ms");
                    DnsResolver.this.asyncExecutor.handler.sendMessageDelayed(DnsResolver.this.asyncExecutor.handler.obtainMessage(1, new ResolveRunnable(false)), ttl);
                }
            }

            if(notifyUpdatedArgs != null) {
                DnsResolver.this.notifyUpdated(notifyUpdatedArgs);
            }

            // Each failed domain recorded in this round is passed to onCandidateFound outside the
            // lock, once per failure.
            if(notifyFailures && DnsResolver.this.updateListener != null) {
                Iterator iterator = failures.iterator();
                while(iterator.hasNext()) {
                    Object failure = iterator.next();
                    DnsResolver.this.updateListener.onCandidateFound(((String) failure));
                }
            }
        }
    }
}
