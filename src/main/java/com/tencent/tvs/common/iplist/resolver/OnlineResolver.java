/*
 * Keeps a per-domain list of IP and port entries fetched online, saves it as JSON in an
 * app-private cache file and refreshes it on a timer. updateIpList seeds the services map from the
 * cache file for the requested domains, rewrites the file and submits an InvalidateCacheTask. When
 * the cache age exceeds the task's lifetime, the task fetches a new list, runs one RouteTask per
 * domain, merges the results and reschedules itself through the executor's handler with message
 * code 2. resolve returns the first entry for a domain, and invalidateIp drops a failing entry so
 * that the next one is used. The services map and mServicesLastUpdated are guarded by the instance
 * lock, while the network fetch and the RouteTasks run outside it.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.os.Handler;
import android.util.Pair;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.internal.Compat;
import com.annimon.stream.internal.Operators;
import com.annimon.stream.operator.ObjArray;
import com.annimon.stream.operator.ObjFilter;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.JsProviderPredicate;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpEntryList;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.util.AsyncExecutor;
import com.tencent.tvs.common.iplist.util.IpLog;
import com.tencent.tvs.common.iplist.util.ResolverUtil;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.scene.home.dashboard.DelegatingCallback;

import text.StringBuilderUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qrom.component.log.QRomLog;
import qrom.component.wup.iplist.WupIpListPlatformService;

public final class OnlineResolver extends BaseResolver {
    /**
     * When true, readFromFile skips the cache file and returns null, so updateIpList starts every
     * domain with an empty list and a timestamp of 0.
     */
    public static boolean FORCE_ONLINE_CACHE_FILE_UNAVAILABLE;
    /**
     * When true, a successful fetch result is discarded, so the refresh takes the failure path and
     * retries after mRetryInterval.
     */
    public static boolean FORCE_ONLINE_FETCH_IP_LIST_FAILURE;
    /**
     * In the shown code this is only checked for null, in notifyDomainsUpdated.
     */
    public final org.apache.commons.io.function.a_2 fetcher;
    /**
     * 14400000 ms is four hours: the age after which cached entries are refetched, and the delay
     * used after a fully successful refresh.
     */
    public static long mCacheLifetime = 14400000L;
    public final File mCacheFile;
    public final DelegatingCallback mListener;
    /**
     * 3600000 ms is one hour: the delay before the next attempt when any domain failed to get
     * routes.
     */
    public static long mRetryInterval = 3600000L;
    /**
     * Maps each domain to its ordered entry list, where index 0 is the entry that resolve hands
     * out. Reads and writes happen under the instance lock.
     */
    public final HashMap<String, IpEntryList> services;
    /**
     * Epoch milliseconds of the last successful update. A value of 0 (no cache yet) puts the
     * expiry far in the past, so the first InvalidateCacheTask fetches at once.
     */
    public long mServicesLastUpdated;

    public OnlineResolver(WupIpListPlatformService params, DelegatingCallback ipListCallback, org.apache.commons.io.function.a_2 resolve) {
        super(params);
        // The cache file sits under the app files directory at ip_list/wup.json. If the directory
        // cannot be created, this is only logged, and writeToFile later logs the failure instead
        // of throwing.
        this.mCacheFile = new File(service.context.getFilesDir(), "ip_list/wup.json");
        IpLog.logDebug("OnlineResolver", "OnlineResolver: Cache file path is " + this.mCacheFile.getAbsolutePath());
        File file = this.mCacheFile.getParentFile();
        if (!file.isDirectory() && !file.mkdirs()) {
            IpLog.logInfo("OnlineResolver", "OnlineResolver: Cache directory is not available so cache file will not be saved successfully");
        }
        this.services = new HashMap<>();
        this.mServicesLastUpdated = 0;
        this.mListener = ipListCallback;
        this.fetcher = resolve;
    }

    /**
     * Rebuilds the services map for exactly the given domains. A domain missing from the cache
     * file gets an empty list, and cached domains not in the list are dropped. The map is then
     * written back to the file and a refresh is scheduled.
     */
    @Override
    public final void updateIpList(ArrayList list) {
        // Collect the domain names into a String array
        ArrayList domainList = Operators.a(Stream.c(list).a(new FrameworkWaitCallback(5)).a);
        int size = domainList.size();
        Compat.a(size);
        Object[] empty = new Object[0];
        Object[] copy;
        // Builds an empty array of the needed length. If the runtime lacks Arrays.copyOf and
        // throws NoSuchMethodError, it falls back to reflection; the arraycopy copies nothing
        // because the source has length 0.
        try {
            copy = Arrays.copyOf(empty, size);
        } catch (NoSuchMethodError e) {
            copy = (Object[]) Array.newInstance(empty.getClass().getComponentType(), size);
            System.arraycopy(empty, 0, copy, 0, Math.min(size, 0));
        }
        Object[] array = domainList.toArray(copy);
        String[] domains = new String[size];
        System.arraycopy(array, 0, domains, 0, size);

        synchronized (this) {
            // The map is cleared before parsing, so a null or unparsable cache leaves only the
            // empty lists filled in below.
            this.services.clear();
            Pair data = ResolverUtil.parseJsonServices(readFromFile(), domains);
            // The second element of the parse result is the saved lastUpdated time. With no
            // result, 0 forces an immediate refetch.
            this.mServicesLastUpdated = data != null ? (Long) data.second : 0L;
            IpLog.logInfo("OnlineResolver", "setupDomains: Online IPList file cache available = " + (data != null && data.first != null));

            for (DomainWithPreset domain : (ArrayList<DomainWithPreset>) list) {
                IpEntryList servicesListData = data != null && data.first != null ? (IpEntryList) ((Map) data.first).get(domain.domain) : null;
                // A new IpEntryList is built around the cached list so that every requested domain
                // has a non-null entry, which verifyIpPort, resolve and invalidateIp depend on.
                List value = servicesListData != null ? servicesListData.ipEntries : new ArrayList<>();
                this.services.put(domain.domain, new IpEntryList(value));
            }

            IpLog.logInfo("OnlineResolver", "onIpListUpdateUnsafe: " + dumpIpList());
            // Writing first and then scheduling under the same lock means the refresh task cannot
            // read services until the map is fully rebuilt; scheduleRefresh is also synchronized,
            // and the lock is reentrant.
            writeToFile();
            scheduleRefresh();
        }
        // Listeners are notified outside the lock, after the map is complete.
        notifyDomainsUpdated(domains);
    }

    @Override
    public final void refresh() {
        scheduleRefresh();
    }

    /**
     * Submits at most one VerifyTask, and only when the port matches an entry still in the
     * domain's list. Unknown domains and ports already removed are ignored.
     */
    @Override
    public final synchronized void verifyIpPort(ResolvedIpPort ipPort) {
        IpEntryList serviceEntry = this.services.get(ipPort.domain);
        if (serviceEntry == null) {
            return;
        }
        for (IpListEntry entry : (List<IpListEntry>) serviceEntry.ipEntries) {
            if (ResolverUtil.matchesEntry(ipPort, entry)) {
                AsyncExecutor executor = this.asyncExecutor;
                BaseResolver.VerifyTask task = new BaseResolver.VerifyTask(ipPort);
                executor.executor.submit(task);
                return;
            }
        }
    }

    /**
     * Refresh job. Its lifetime is the age beyond which entries count as stale. Retry runs pass
     * mRetryInterval here, so a retry sees the cache as expired one hour after the last success.
     */
    public final class InvalidateCacheTask implements Runnable {
        public final long lifetime;

        public InvalidateCacheTask(long lifetime) {
            this.lifetime = lifetime;
        }

        @Override
        public final void run() {
            IpLog.logVerbose("OnlineResolver", "InvalidateCacheRunnable: Online Update starts mCacheLifetime: " + this.lifetime);
            IpLog.logInfo("OnlineResolver", "InvalidateCacheRunnable: Online Timer cleared");
            // According to its log line, this clears any pending online timer, so that only the
            // timer scheduled by this run stays pending.
            asyncExecutor.cancelMessages(2);
            // Without a network the task neither fetches nor reschedules, so the refresh stops
            // until refresh or updateIpList submits a new task.
            if (service.isNetworkDisconnected()) {
                IpLog.logDebug("OnlineResolver", "InvalidateCacheRunnable: no network");
            } else {
                String[] domainList;
                synchronized (OnlineResolver.this) {
                    // Worked example: with a lifetime of 14400000 and a last update 1000000 ms
                    // ago, timeToExpire is 13400000, so the task re-posts itself for that delay
                    // instead of fetching. A lastUpdated of 0 gives a large negative value and a
                    // fetch.
                    long timestamp = this.lifetime + mServicesLastUpdated;
                    long now = System.currentTimeMillis();
                    long timeToExpire = timestamp - now;
                    IpLog.logDebug("OnlineResolver", "InvalidateCacheRunnable: timeToExpire: " + timeToExpire);
                    if (timeToExpire > 0L) {
                        IpLog.logDebug("OnlineResolver", "InvalidateCacheRunnable: Online Timer cleared because we're starting a new one");
                        asyncExecutor.cancelMessages(2);
                        IpLog.logInfo("OnlineResolver", "InvalidateCacheRunnable: Online Timer scheduled in " + timeToExpire + "ms because the cache has not expired");
                        Handler handler = asyncExecutor.handler;
                        handler.sendMessageDelayed(handler.obtainMessage(2, this), timeToExpire);
                        return;
                    }

                    // The domains are copied into an array under the lock so that the network work
                    // below can run without holding it.
                    Set keys = OnlineResolver.this.services.keySet();
                    ArrayList keyList = Operators.a(Stream.c(keys).a);
                    int size = keyList.size();
                    Compat.a(size);
                    Object[] empty = new Object[0];

                    Object[] copy;
                    try {
                        copy = Arrays.copyOf(empty, size);
                    } catch (NoSuchMethodError e) {
                        copy = (Object[]) Array.newInstance(empty.getClass().getComponentType(), size);
                        System.arraycopy(empty, 0, copy, 0, Math.min(size, 0));
                    }

                    Object[] array = keyList.toArray(copy);
                    domainList = new String[size];
                    System.arraycopy(array, 0, domainList, 0, size);
                }

                // A null response, whether from an IOException, any other Throwable or the
                // forced-failure flag, leaves routeResults empty. Every known domain then counts
                // as failed below.
                IpListResponse response = null;
                try {
                    response = service.fetchIpList(domainList);
                    if (OnlineResolver.FORCE_ONLINE_FETCH_IP_LIST_FAILURE) {
                        IpLog.logInfo("OnlineResolver", "InvalidateCacheRunnable: FORCE_ONLINE_FETCH_IP_LIST_FAILURE");
                        response = null;
                    }
                } catch (Throwable t) {
                    if (t instanceof IOException) {
                        IpLog.logInfo("OnlineResolver", "InvalidateCacheRunnable: fail to fetch IP List" + t.getMessage());
                    } else {
                        QRomLog.w("OnlineResolver", "InvalidateCacheRunnable: unexpected throwable when fetching IP List", t);
                    }
                }

                HashMap routeResults = new HashMap<>();
                Object lock = new Object();
                if (response != null) {
                    IpLog.logInfo("OnlineResolver", "InvalidateCacheRunnable: Fetching IP List succeeded");
                    int count = domainList.length;
                    Runnable[] tasks = new Runnable[count];

                    // One RouteTask per domain receives only the DNS servers that the predicate
                    // keeps for that domain, plus the shared lock and result map. Its results are
                    // read from routeResults after runAllAndWait returns.
                    for (int index = 0; index < count; ++index) {
                        String domain = domainList[index];
                        Stream dnsStream = Stream.c(response.dnsServers);
                        JsProviderPredicate predicate = new JsProviderPredicate(domain, 1);
                        ArrayList dnsList = new Stream<>(new ObjFilter<>(dnsStream.a, predicate)).g();
                        StringBuilder builder = StringBuilderUtils.newBuilderWithStrings("InvalidateCacheRunnable: unchecked DNS list for domain ", domain, ": ");
                        Iterator dnsIterator = Stream.c(dnsList).a;

                        String entryListing;
                        for (entryListing = ""; dnsIterator.hasNext(); entryListing = entryListing + ", " + (IpListResponse.DNS) dnsIterator.next()) ;

                        IpLog.logVerbose("OnlineResolver", builder.append(entryListing).toString());
                        tasks[index] = new RouteTask(this, domain, dnsList, lock, routeResults);
                    }

                    asyncExecutor.runAllAndWait(tasks);
                } else {
                    IpLog.logInfo("OnlineResolver", "InvalidateCacheRunnable: Fetching IP List failed");
                }

                String[] updatedDomains;
                boolean updated;
                boolean failed;
                // Merges the route results. A domain removed from services during the fetch, or
                // one without routes, has its slot nulled so that it is not reported as updated.
                synchronized (OnlineResolver.this) {
                    updated = false;
                    failed = false;
                    int count = domainList.length;

                    for (int index = 0; index < count; ++index) {
                        String domain = domainList[index];
                        IpEntryList entryList = OnlineResolver.this.services.get(domain);
                        List routes;
                        if (entryList == null) {
                            domainList[index] = null;
                        } else if ((routes = (List) routeResults.get(domain)) != null && !routes.isEmpty()) {
                            // Clearing and refilling the existing list keeps the same IpEntryList
                            // instance in the map.
                            entryList.ipEntries.clear();
                            entryList.ipEntries.addAll(Stream.c(routes).a(new FrameworkWaitCallback(7)).g());
                            updated = true;
                        } else {
                            domainList[index] = null;
                            failed = true;
                        }
                    }

                    if (updated) {
                        // The timestamp is renewed when at least one domain got routes, even if
                        // others failed.
                        mServicesLastUpdated = System.currentTimeMillis();
                        IpLog.logInfo("OnlineResolver", "onIpListUpdateUnsafe: " + dumpIpList());
                        OnlineResolver.this.writeToFile();
                        // Keep only the domains that were updated
                        Stream domainStream = domainList.length == 0 ? Stream.c(Collections.EMPTY_LIST) : new Stream<String>(new ObjArray<>(domainList));
                        Predicate predicate = Predicate.Util.a();
                        ArrayList list = Operators.a(new ObjFilter<>(domainStream.a, predicate));
                        int updatedCount = list.size();
                        Compat.a(updatedCount);
                        Object[] empty = new Object[0];

                        Object[] copy;
                        try {
                            copy = Arrays.copyOf(empty, updatedCount);
                        } catch (NoSuchMethodError e) {
                            copy = (Object[]) Array.newInstance(empty.getClass().getComponentType(), updatedCount);
                            System.arraycopy(empty, 0, copy, 0, Math.min(updatedCount, 0));
                        }

                        Object[] array = list.toArray(copy);
                        updatedDomains = new String[updatedCount];
                        System.arraycopy(array, 0, updatedDomains, 0, updatedCount);

                    } else {
                        updatedDomains = null;
                    }

                    long delay;
                    InvalidateCacheTask task;
                    Handler handler;
                    // Failure takes priority: if any domain failed, the next run is one hour away
                    // even when others succeeded. A run with neither updates nor failures, such as
                    // an empty services map, schedules nothing.
                    if (failed) {
                        IpLog.logDebug("OnlineResolver", "InvalidateCacheRunnable: onFailure");
                        IpLog.logDebug("OnlineResolver", "InvalidateCacheRunnable: Online Timer cleared because we're starting a new one");
                        asyncExecutor.cancelMessages(2);
                        delay = mRetryInterval;
                        IpLog.logInfo("OnlineResolver", "InvalidateCacheRunnable: Online Timer scheduled in " + delay + "ms");
                        task = OnlineResolver.this.new InvalidateCacheTask(delay);
                        handler = asyncExecutor.handler;
                        handler.sendMessageDelayed(handler.obtainMessage(2, task), delay);
                    } else if (updated) {
                        IpLog.logDebug("OnlineResolver", "InvalidateCacheRunnable: onSuccess");
                        IpLog.logDebug("OnlineResolver", "InvalidateCacheRunnable: Online Timer cleared because we're starting a new one");
                        asyncExecutor.cancelMessages(2);
                        delay = mCacheLifetime;
                        IpLog.logInfo("OnlineResolver", "InvalidateCacheRunnable: Online Timer scheduled in " + delay + "ms");
                        task = OnlineResolver.this.new InvalidateCacheTask(delay);
                        handler = asyncExecutor.handler;
                        handler.sendMessageDelayed(handler.obtainMessage(2, task), delay);
                    }
                }

                // Only domains whose lists were replaced are reported, and only after the lock is
                // released.
                if (updatedDomains != null) {
                    OnlineResolver.this.notifyDomainsUpdated(updatedDomains);
                }
            }
        }
    }

    @Override
    public final String getResolverName() {
        return "ip_list";
    }

    public interface ResponseSource {};

    public final void notifyDomainsUpdated(String... domains) {
        if (this.fetcher != null) {
            int len = domains.length;

            for (int i = 0; i < len; ++i) {
                String domain = domains[i];
            }
        }
    }

    /**
     * Serializes services as {"services": {domain: {"ipList": [{host, port, isp}]}},
     * "lastUpdated": ms}, the layout readFromFile's content is parsed from. Every shown caller
     * holds the instance lock. A JSON error skips the write, and file errors are only logged.
     */
    public final void writeToFile() {
        String content;
        try {
            JSONObject services = new JSONObject();
            Iterator serviceEntry = this.services.entrySet().iterator();
            while (serviceEntry.hasNext()) {
                Map.Entry serviceEntryEntry = (Map.Entry) serviceEntry.next();
                JSONArray ipList = new JSONArray();
                List ipListEntries = ((IpEntryList) serviceEntryEntry.getValue()).ipEntries;

                for (IpListEntry ipListEntry : (List<IpListEntry>) ipListEntries) {
                    JSONObject ipListEntryJsonObject = new JSONObject();
                    ipListEntryJsonObject.put("host", ipListEntry.host);
                    ipListEntryJsonObject.put("port", ipListEntry.port);
                    ipListEntryJsonObject.put("isp", ipListEntry.isp);
                    ipList.put(ipListEntryJsonObject);
                }

                JSONObject serviceObject = new JSONObject();
                serviceObject.put("ipList", ipList);
                services.put((String) serviceEntryEntry.getKey(), serviceObject);
            }

            JSONObject root = new JSONObject();
            root.put("services", services);
            root.put("lastUpdated", this.mServicesLastUpdated);
            content = root.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        IpLog.logVerbose("OnlineResolver", "writeToFile: content = " + content);

        String tag = "OnlineResolver";

        // The writer is closed in the finally block even if the write throws. A failure can leave
        // the old file truncated, because FileOutputStream opens it for overwrite.
        try {
            FileOutputStream stream = new FileOutputStream(this.mCacheFile);
            OutputStreamWriter writer = new OutputStreamWriter(stream);
            try {
                writer.write(content);
            } finally {
                writer.close();
            }
        } catch (FileNotFoundException e) {
            IpLog.logInfo(tag, "writeToFile: Failed with " + e.getMessage());
        } catch (IOException e) {
            IpLog.logInfo(tag, "writeToFile: Failed with " + e.getMessage());
        }
    }

    /**
     * Returns the whole cache file as a string, or null when the force flag is set or the file
     * does not exist.
     */
    public final String readFromFile() {

        try {
            if (!FORCE_ONLINE_CACHE_FILE_UNAVAILABLE) {
                return ResolverUtil.readStream(new FileInputStream(this.mCacheFile));
            }

            IpLog.logInfo("OnlineResolver", "readFromFile: FORCE_ONLINE_CACHE_FILE_UNAVAILABLE");
        } catch (FileNotFoundException e) {
            IpLog.logInfo("OnlineResolver", "readFromFile: Failed with " + e.getMessage());
        }

        return null;
    }

    /**
     * Always returns the head of the list, so the chosen endpoint changes only when invalidateIp
     * removes that entry or a refresh replaces the list. It returns null for an unknown domain or
     * an empty list.
     */
    @Override
    public final synchronized ResolvedIpPort resolve(String domain) {

        IpEntryList serviceEntry = this.services.get(domain);
        if (serviceEntry == null) {
            IpLog.logDebug("OnlineResolver", "getResolvedIpPort: service not found: " + domain);
            return null;
        } else {
            List ipList = serviceEntry.ipEntries;
            if (ipList.isEmpty()) {
                IpLog.logDebug("OnlineResolver", "getResolvedIpPort: IP list is empty");
                return null;
            } else {
                IpListEntry ipListEntry = (IpListEntry) ipList.get(0);
                ResolvedIpPort ret = new ResolvedIpPort(domain, ipListEntry.host, ipListEntry.port, ipListEntry.isp, this.getResolverName());
                IpLog.logDebug("OnlineResolver", "getResolvedIpPort: ret = " + ret);
                return ret;
            }
        }
    }

    /**
     * Removes the first entry matching the failed endpoint and saves the file. Only when something
     * was removed does it notify and tell the listener, outside the lock, so that a new candidate
     * can be used.
     */
    @Override
    public final void invalidateIp(ResolvedIpPort ipPort) {

        IpLog.logVerbose("OnlineResolver", "onResolvedHostPortInvalid: " + ipPort);
        String domain = ipPort.domain;
        boolean ipEntryTargetCheck = false;

        synchronized (this) {
            IpEntryList serviceEntry = this.services.get(domain);
            if (serviceEntry == null) {
                IpLog.logDebug("OnlineResolver", "onResolvedHostPortInvalid: service not exists: " + domain);
                return;
            }

            Iterator iterator = serviceEntry.ipEntries.iterator();

            IpListEntry entry;
            while (iterator.hasNext()) {
                entry = (IpListEntry) iterator.next();
                if (ResolverUtil.matchesEntry(ipPort, entry)) {
                    IpLog.logInfo("OnlineResolver", "onResolvedHostPortInvalid: removing found invalid entry: " + entry);
                    // Removing through the list instead of the iterator is safe here only because
                    // the loop breaks right after.
                    serviceEntry.ipEntries.remove(entry);
                    ipEntryTargetCheck = true;
                    break;
                }
            }

            if (ipEntryTargetCheck) {
                IpLog.logInfo("OnlineResolver", "onIpListUpdateUnsafe: " + dumpIpList());
                writeToFile();
            }
        }

        if (ipEntryTargetCheck) {
            this.notifyDomainsUpdated(domain);
            DelegatingCallback listener = this.mListener;
            if (listener != null) {
                listener.onCandidateFound(domain);
            }
        }
    }

    /**
     * Joins one line per services entry with newlines. If the map is empty, result stays null and
     * StringBuilder.append writes the text "null".
     */
    public final String dumpIpList() {
        StringBuilder dump = new StringBuilder("Dump IP list:\n");
        Iterator iterator = Stream.c(this.services.entrySet()).a(new FrameworkWaitCallback(4)).a;

        String result = null;
        while (iterator.hasNext()) {
            String line = (String) iterator.next();
            if (result == null) {
                result = line;
                continue;
            }
            result = LoginUtils.concat(result, "\n", line);
        }

        dump.append(result);
        return dump.toString();
    }

    /**
     * Submits a task directly, and that task checks the cache age itself. Calling this while the
     * cache is still fresh only sets a timer for the remaining time.
     */
    public final synchronized void scheduleRefresh() {
        long lifetime = mCacheLifetime;
        AsyncExecutor executor = this.asyncExecutor;
        InvalidateCacheTask task = new InvalidateCacheTask(lifetime);
        executor.executor.submit(task);
    }
}
