/*
 * Opens a TCP socket to a host name by racing connection attempts across its resolved addresses
 * and returning the first one that connects. connectWithHappyEyeballs resolves the name through a
 * five-minute static DNS cache and sorts the addresses by smoothed connect time, giving IPv6 a
 * small head start. It starts the first attempt at once on a shared executor and schedules the
 * rest after short delays on a shared scheduler. Attempts share an AtomicBoolean, an
 * AtomicReference and a CountDownLatch, so exactly one socket wins and the waiting caller wakes on
 * the first success or when every attempt has failed. Each attempt feeds its duration into per-IP
 * RttData in a static map, which later steers ordering, delays and timeouts. If the race throws,
 * the addresses are tried one by one with a fixed timeout, then the host's DNS entry is dropped
 * and the error rethrown.
 */
package com.calverex.smart.mqttclient.mqttv3.internal;

import android.os.SystemClock;

import com.calverex.smart.mqttclient.mqttv3.logging.Logger;
import com.calverex.smart.mqttclient.mqttv3.logging.LoggerFactory;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.SocketFactory;

/**
 * MQTT Happy Eyeballs Connector
 * Based on Apple's Happy Eyeballs algorithm, providing IPv4/IPv6 dual-stack concurrent connection establishment
 *
 * Key Features:
 * 1. Launches server connections in a delayed, concurrent manner.
 * 2. The first connection to be successfully established wins; other connections are terminated.
 * 3. IPv6-first, IPv4 fallback strategy.
 * 4. Maintains RTT statistics to adjust connection timing.
 *
 * Address selection:
 * - Sorts addresses by average RTT, with an RTT leeway in favour of IPv6.
 * - Ties are broken by RFC 3484 style rules.
 */
public class MqttHappyEyeballsConnector {

    // Logging and Configuration Fields
    private static final String TAG = "MqttHappyEyeballs";
    /**
     * Instance logger used by log and logError; the static cache and shutdown helpers fetch their
     * own logger from LoggerFactory on each call because they cannot reach this field.
     */
    private Logger log = LoggerFactory.getLogger(TAG);

    // Dynamic Delay Adjustment Parameters
    private static final int DEFAULT_RTT_MS = 500; // Default RTT in milliseconds
    /**
     * Upper bound of RttData.getTimeout; together with MIN_CONNECTION_TIMEOUT_MS it keeps the
     * per-attempt connect timeout of the race within 2000 to 5000 ms.
     */
    private static final int MAX_RTT_MS = 5000; // Maximum RTT (milliseconds)
    /**
     * Used twice: subtracted from an IPv6 address's average when sorting, so IPv6 keeps its place
     * until it is more than 25 ms slower, and as the starting value of the delay before each
     * staggered attempt.
     */
    private static final int RTT_LEEWAY_MS = 25; // RTT safety margin (milliseconds) - Default 25ms
    private static final int MIN_CONNECTION_TIMEOUT_MS = 2000; // Minimum connection timeout (milliseconds)
    /**
     * Fixed connect timeout for each address in the sequential fallback and the base of the 12000
     * ms race wait; it also caps the race timeout, although getTimeout already stays at or below
     * 5000.
     */
    private static final int CONNECTION_TIMEOUT_MS = 10000; // 10-second connection timeout

    // 30-second socket read timeout (SO_TIMEOUT)
    private static final int SOCKET_READ_TIMEOUT_MS = 30000;


    // Static Cache and Thread Pool
    private static final Map<String, RttData> rttCache = new ConcurrentHashMap<>();
    /**
     * Keyed by the host name as passed in, while rttCache is keyed by the textual IP address, so
     * RTT history outlives DNS entries and is shared by every host name that resolves to the same
     * IP. Both maps are static and concurrent because pool threads and separate connector
     * instances read and write them at the same time.
     */
    private static final Map<String, CachedDnsResult> dnsCache = new ConcurrentHashMap<>();

    // DNS cache expiration time
    private static final long DNS_CACHE_EXPIRE_MS = 5 * 60 * 1000L; // 5 minutes -> 300,000 ms

    
    // Static thread pool and scheduler (shared by all instances)
    private static volatile ScheduledExecutorService globalScheduler;
    /**
     * Both pools are volatile and created lazily under the class lock by the getters below, which
     * rebuild them if shutdown() has run, so a later connect still works after shutdown.
     */
    private static volatile java.util.concurrent.ExecutorService globalExecutor;
    
    // ==================== Utility Methods ====================
    
    private void log(String msg) {
        log.fine(TAG, msg);
    }
    
    private void logError(String msg) {
        // Errors go out at the same fine level as ordinary messages and are marked only by the
        // prefix.
        log.fine(TAG, "error: " + msg);
    }
    
    private boolean isGlobalAddress(InetAddress addr) {
        if (addr instanceof Inet6Address) {
            byte[] bytes = addr.getAddress();
            if ((bytes[0] & 0xE0) == 0x20) return true;  // 2000::/3
            return (bytes[0] & 0xFE) == 0xFC;            // fc00::/7
        } else if (addr instanceof Inet4Address) {
            byte[] b = addr.getAddress();
            // Masking with 0xFF turns the signed Java bytes into 0..255, so 192 compares as 192
            // instead of -64.
            int b0 = b[0] & 0xFF, b1 = b[1] & 0xFF;
            return !(b0 == 10 || (b0 == 172 && b1 >= 16 && b1 <= 31) ||
                    (b0 == 192 && b1 == 168) || b0 == 127 || (b0 == 169 && b1 == 254));
        }
        // Any other InetAddress subtype is treated as global.
        return true;
    }
    
    // ==================== Address Information Class ====================
    
    /**
     * Address Information Class
     */
    public static class AddressInfo {
        /**
         * Pairs one resolved address with a live link to its shared RttData; two AddressInfo
         * objects for the same IP hold the same RttData, so updates made during one connect are
         * seen by the next.
         */
        final InetAddress address;
        final boolean isIPv6;
        final RttData rttData;
        
        public AddressInfo(InetAddress address, boolean isIPv6) {
            this.address = address;
            this.isIPv6 = isIPv6;
            // Looks up rttCache by IP text at construction time, so an AddressInfo built before
            // clearAllCaches keeps the old RttData while ones built afterwards start again at 500
            // ms.
            this.rttData = getOrCreateRttData(address.getHostAddress());
        }
        
        public double getRtt() {
            return rttData.getAverageRtt();
        }
        
        /**
         * Returns the value RttData keeps between 2000 and 5000 ms, which attemptConnection uses
         * as the connect timeout.
         */
        public double getTimeout() {
            return rttData.getTimeout();
        }
    }
    
    // ==================== DNS Cache Class ====================
    
    /**
     * DNS Cache Result Class
     */
    public static class CachedDnsResult {
        /**
         * Holds the AddressInfo objects from the lookup that stored them; performDnsLookup builds
         * fresh AddressInfo copies on each hit, so callers get whatever RttData rttCache holds at
         * that moment.
         */
        final List<AddressInfo> addresses;
        final long cacheTime;
        
        public CachedDnsResult(List<AddressInfo> addresses) {
            // Copies the list so that later changes to the caller's list do not alter the cached
            // entry.
            this.addresses = new ArrayList<>(addresses);
            // elapsedRealtime is monotonic and keeps counting through device sleep, so changes to
            // the wall clock cannot make an entry look fresh or expired.
            this.cacheTime = SystemClock.elapsedRealtime();
        }
        
        public boolean isExpired() {
            // The test is strictly greater than 300000 ms, so an entry exactly five minutes old is
            // still used.
            return SystemClock.elapsedRealtime() - cacheTime > DNS_CACHE_EXPIRE_MS;
        }
    }

    // ==================== RTT Data Class ====================

    /**
     * RTT Data Class - Uses EWMA to calculate RTT and its variance to determine the connection timeout.
     */
    public static class RttData {
        /**
         * Starts at 500 ms with zero variance, so an address never tried gets a timeout of 500 ms,
         * which is raised to the 2000 ms floor.
         */
        private volatile double averageRtt = DEFAULT_RTT_MS;
        private volatile double variance = 0.0;
        /**
         * sampleCount sets the smoothing factor in updateRtt; successCount and failureCount feed
         * getSuccessRate, which both getTimeout and calculateConnectionDelay read.
         */
        private final AtomicInteger sampleCount = new AtomicInteger(0);
        private final AtomicInteger successCount = new AtomicInteger(0);
        private final AtomicInteger failureCount = new AtomicInteger(0);
        /**
         * Set at construction, so a new entry is not stale until ten minutes pass without an
         * update.
         */
        private volatile long lastUpdateTime = SystemClock.elapsedRealtime();
        
        public double getAverageRtt() {
            return averageRtt;
        }



        public double getSuccessRate() {
            int total = successCount.get() + failureCount.get();
            // With no samples the rate is 1.0, so an untried address is treated as fully reliable
            // and gets the shortest delay and no timeout multiplier.
            return total > 0 ? (double) successCount.get() / total : 1.0;
        }
        
        public double getVariance() {
            return variance;
        }

        // 计算 RTT+2*sqrt(variance)，再乘以成功率因子和时间衰减，最后限制在 [2000, 5000] 毫秒区间
        public double getTimeout() {
            // Example: average 1200 and variance 10000 give 1200 + 2*100 = 1400; a success rate of
            // 0.6 makes it 1680, which is raised to 2000. Average 3000, variance 250000 and rate
            // 0.4 give (3000 + 1000) * 1.5 = 6000, which is capped at 5000.
            double timeout = getAverageRtt() + (2 * Math.sqrt(getVariance()));

            double successRate = getSuccessRate();

            // Both thresholds are strict: a rate of exactly 0.5 takes the 1.2 branch, and exactly
            // 0.8 takes neither.
            if (successRate < 0.5) {
                timeout *= 1.5;
            } else if (successRate < 0.8) {
                timeout *= 1.2;
            }

            long timeSinceUpdate = SystemClock.elapsedRealtime() - lastUpdateTime;
            if (timeSinceUpdate > 300_000) { // 5 分钟无更新
                timeout *= 1.3;
            }

            return Math.max(Math.min(timeout, MAX_RTT_MS), MIN_CONNECTION_TIMEOUT_MS);
        }


        // 对于超过十分钟没有记录的数据，可以视为陈旧并清理
        public boolean isStale() {
            long timeSinceUpdate = SystemClock.elapsedRealtime() - lastUpdateTime;
            // Read by clearExpiredRttCache; an entry updated exactly 600000 ms ago is not yet
            // stale.
            return timeSinceUpdate > 600_000; // 10 分钟
        }

        // 将 RTT 映射为流式 EWMA，并使用 RTT 方差近似 RTTVAR
        public synchronized void updateRtt(double newRtt, boolean success) {
            // synchronized makes the read-compute-write of averageRtt and variance atomic across
            // concurrent attempts to the same IP; readers use the volatile fields without the lock
            // and can see the new average before the new variance.
            int currentSampleCount = sampleCount.incrementAndGet();
            double previousAverageRtt = averageRtt;
            double previousVariance = variance;

            // 自适应 EWMA：低样本期快速收敛，稳定后趋于固定 alpha
            double alpha = Math.min(0.125, 1.0 / currentSampleCount);

            // 失败样本至少按 1.5 倍平均 RTT 计
            double error = success ? newRtt : Math.max(newRtt, previousAverageRtt * 1.5);

            // alpha stays at 0.125 for the first eight samples and is 1/n afterwards, for example
            // 0.1 on the tenth. A first success of 100 ms from the 500 ms start gives average
            // 0.125*100 + 0.875*500 = 450 and variance 0.125*(100 - 450)^2 = 15312.5. A failed 300
            // ms attempt against an average of 500 counts as max(300, 750) = 750 and lifts the
            // average to 531.25.
            averageRtt = alpha * error + (1.0 - alpha) * previousAverageRtt;
            // The deviation is measured against the average just updated, not the previous one.
            variance = (1.0 - alpha) * previousVariance + alpha * Math.pow(error - averageRtt, 2);

            lastUpdateTime = SystemClock.elapsedRealtime();

            if (success) {
                successCount.incrementAndGet();
            } else {
                failureCount.incrementAndGet();
            }
        }
    }
   
    // ==================== 静态方法 ====================
    
    /**
     * 获取全局调度器
     */
    private static ScheduledExecutorService getGlobalScheduler() {
        // Double-checked creation: the volatile read skips the lock on the common path, and the
        // second check under the class lock stops two threads from each building a scheduler. The
        // isShutdown test makes a call after shutdown() build a new one.
        if (globalScheduler == null || globalScheduler.isShutdown()) {
            synchronized (MqttHappyEyeballsConnector.class) {
                if (globalScheduler == null || globalScheduler.isShutdown()) {
                    // Two daemon threads only start the delayed attempts, handing each connect to
                    // the executor; being daemons, they do not keep the process alive.
                    ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(
                        2,  // 固定2个线程
                        new ThreadFactory() {
                            @Override
                            public Thread newThread(Runnable r) {
                                Thread t = new Thread(r, "MqttHappyEyeballs-Scheduler");
                                t.setDaemon(true); // 守护线程
                                return t;
                            }
                        }
                    );
                    executor.setRejectedExecutionHandler(new java.util.concurrent.ThreadPoolExecutor.CallerRunsPolicy());
                    globalScheduler = executor;
                }
            }
        }
        return globalScheduler;
    }
    
    private static java.util.concurrent.ExecutorService getGlobalExecutor() {
    if (globalExecutor == null || globalExecutor.isShutdown()) {
        synchronized (MqttHappyEyeballsConnector.class) {
            if (globalExecutor == null || globalExecutor.isShutdown()) {
                // Example: 2 processors give 4 threads; 4 or more processors reach the cap of 8.
                int coreSize = Math.min(Runtime.getRuntime().availableProcessors() * 2, 8);
                // Every thread is a core thread, so up to maxSize attempts run at once; idle ones
                // end after 60 seconds. Further tasks wait in the 16-slot queue, and when it is full
                // the submitting thread runs the task itself.
                int maxSize = coreSize;
                
                // When the queue is full, CallerRunsPolicy runs the attempt on the submitting
                // thread. For delayed attempts that is a scheduler thread. For the first attempt
                // it is the thread calling connectWithHappyEyeballs, which then performs that
                // whole connect before it starts waiting.
                java.util.concurrent.ThreadPoolExecutor executor = new java.util.concurrent.ThreadPoolExecutor(
                    coreSize, maxSize, 60L, java.util.concurrent.TimeUnit.SECONDS,
                    new java.util.concurrent.LinkedBlockingQueue<>(16),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r, "MqttHappyEyeballs-Executor");
                            t.setDaemon(true);
                            t.setPriority(Thread.NORM_PRIORITY);
                            return t;
                        }
                    },
                    new java.util.concurrent.ThreadPoolExecutor.CallerRunsPolicy()
                );
                executor.allowCoreThreadTimeOut(true);
                globalExecutor = executor;
            }
        }
    }
    return globalExecutor;
}
    
    /**
     * 清除所有DNS和RTT缓存
     */
    public static void clearAllCaches() {
        // Clears both maps together; AddressInfo objects created earlier keep their old RttData,
        // and later lookups start from the 500 ms default.
        dnsCache.clear();
        rttCache.clear();
        LoggerFactory.getLogger(TAG).fine(TAG, "All caches cleared");
    }
    
    /**
     * 清除特定主机的DNS缓存
     */
    public static void clearDnsCache(String host) {
        // A null host clears the whole DNS cache rather than nothing.
        if (host != null) {
            dnsCache.remove(host);
            LoggerFactory.getLogger(TAG).fine(TAG, "DNS cache cleared for host: " + host);
        } else {
            dnsCache.clear();
            LoggerFactory.getLogger(TAG).fine(TAG, "All DNS cache cleared");
        }
    }
    
    /**
     * 清除过期的DNS缓存条目
     */
    public static void clearExpiredDnsCache() {
        int removedCount = 0;
        // Removing through the iterator is supported by ConcurrentHashMap views and does not throw
        // ConcurrentModificationException while other threads add entries.
        Iterator<Map.Entry<String, CachedDnsResult>> iterator = dnsCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CachedDnsResult> entry = iterator.next();
            if (entry.getValue().isExpired()) {
                iterator.remove();
                removedCount++;
            }
        }
        if (removedCount > 0) {
            LoggerFactory.getLogger(TAG).fine(TAG, "Cleared " + removedCount + " expired DNS cache entries");
        }
    }

    public static void clearExpiredRttCache() {
        int removed = 0;
        // Same sweep as clearExpiredDnsCache but with the ten-minute staleness rule; a removed IP
        // starts again at the 500 ms default the next time an AddressInfo is built for it.
        Iterator<Map.Entry<String, RttData>> it = rttCache.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().isStale()) {
                it.remove();
                removed++;
            }
        }
        if (removed > 0) {
            LoggerFactory.getLogger(TAG).fine(TAG, "Cleared " + removed + " expired RTT cache entries");
        }
    }
    
    /**
     * 获取DNS缓存大小
     */
    public static int getDnsCacheSize() {
        return dnsCache.size();
    }
    
    /**
     * 获取RTT缓存大小
     */
    public static int getRttCacheSize() {
        return rttCache.size();
    }

    /**
     * Stops the scheduler first and then the executor, giving each up to five seconds to drain
     * before interrupting its threads. It holds the same class lock as the getters, so a pool
     * cannot be recreated halfway through, and the next connect builds both pools again.
     */
    public static void shutdown() {
         synchronized (MqttHappyEyeballsConnector.class) {
        if (globalScheduler != null && !globalScheduler.isShutdown()) {
            globalScheduler.shutdown();
            try {
                if (!globalScheduler.awaitTermination(5, TimeUnit.SECONDS)) {
                    globalScheduler.shutdownNow();
                }
            } catch (InterruptedException e) {
                // The pool is forced down and the interrupt flag restored so the caller can still
                // see it; the executor branch then also goes straight to shutdownNow, because the
                // restored flag makes awaitTermination throw at once.
                globalScheduler.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
        if (globalExecutor != null && !globalExecutor.isShutdown()) {
            globalExecutor.shutdown();
            try {
                if (!globalExecutor.awaitTermination(5, TimeUnit.SECONDS)) globalExecutor.shutdownNow();
            } catch (InterruptedException e) {
                globalExecutor.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
    }
    }

    /**
     * Lock-free get-or-create: the plain get avoids an allocation on hits, and putIfAbsent makes
     * two threads racing on a new IP agree on whichever RttData was stored first, dropping the
     * other.
     */
    private static RttData getOrCreateRttData(String host) {
        RttData r = rttCache.get(host);
        if (r != null) return r;
        RttData nw = new RttData();
        RttData prev = rttCache.putIfAbsent(host, nw);
        return prev != null ? prev : nw;
    }
    
    // ==================== 核心功能方法 ====================
    
    /**
     * 执行DNS查询
     */
    private List<AddressInfo> performDnsLookup(String host) throws IOException {
        // Resolution order: a fresh cache hit; then a live lookup, caching a non-empty result;
        // then, on UnknownHostException, any cached entry even if expired. It throws only when no
        // cached entry exists.
        long startTime = SystemClock.elapsedRealtime();
        
        CachedDnsResult cachedResult = dnsCache.get(host);
        if (cachedResult != null && !cachedResult.isExpired()) {
            log("Using cached DNS result for host: " + host + ", addresses: " + cachedResult.addresses.size());
            // A hit rebuilds each AddressInfo, so the cached list itself is never handed to the
            // caller.
            List<AddressInfo> result = new ArrayList<>();
            for (AddressInfo addr : cachedResult.addresses) {
                result.add(new AddressInfo(addr.address, addr.isIPv6));
            }
            return result;
        }
        
        List<AddressInfo> addresses = new ArrayList<>();
        
        try {
            // getAllByName can block on the network; it runs on the calling thread before any
            // attempt starts, and its time is included in dnsTime.
            InetAddress[] inetAddresses = InetAddress.getAllByName(host);
            List<AddressInfo> ipv6Addresses = new ArrayList<>();
            List<AddressInfo> ipv4Addresses = new ArrayList<>();
            
            for (InetAddress addr : inetAddresses) {
                if (addr instanceof Inet6Address) {
                    ipv6Addresses.add(new AddressInfo(addr, true));
                } else {
                    ipv4Addresses.add(new AddressInfo(addr, false));
                }
            }
            
            // IPv6优先策略
            addresses.addAll(ipv6Addresses);
            // IPv6 first here only sets the input order. performAddressSelection re-sorts, and
            // Collections.sort is stable, so this order survives only between addresses that
            // compare as equal.
            addresses.addAll(ipv4Addresses);
            
            log("DNS query completed, found " + ipv6Addresses.size() + " IPv6 and " + 
                ipv4Addresses.size() + " IPv4 addresses");
            
            // 缓存DNS结果
            if (!addresses.isEmpty()) {
                // An empty result would not be cached, so the next call tries DNS again; a later
                // successful lookup overwrites an expired entry.
                dnsCache.put(host, new CachedDnsResult(addresses));
                log("DNS result cached for host: " + host);
            }
            
        } catch (java.net.UnknownHostException e) {
            logError("DNS lookup failed for host: " + host + ", error: " + e.getMessage());
            
            // This fallback ignores isExpired, so an old entry keeps supplying addresses while DNS
            // fails, until connectWithHappyEyeballs clears it after a total connection failure.
            CachedDnsResult cachedResultForFallback = dnsCache.get(host);
            if (cachedResultForFallback != null && !cachedResultForFallback.addresses.isEmpty()) {
                log("DNS lookup failed, using stale cache for host: " + host + 
                    ", cached addresses: " + cachedResultForFallback.addresses.size());
                List<AddressInfo> result = new ArrayList<>();
                for (AddressInfo addr : cachedResultForFallback.addresses) {
                    result.add(new AddressInfo(addr.address, addr.isIPv6));
                }
                return result;
            }
            
            throw new java.net.UnknownHostException("No IP addresses found for host: " + host + 
                " and no cached addresses available");
        }
        
        long dnsTime = SystemClock.elapsedRealtime() - startTime;
        log("Total DNS query time: " + dnsTime + "ms");
        log("Final number of addresses obtained: " + addresses.size());
        
        return addresses;
    }
    

    /**
     * 执行地址选择
     * 返回按调整后RTT和RFC 3484规则排序的全部地址
     */
    private List<AddressInfo> performAddressSelection(List<AddressInfo> addresses) {
        // Sorts a copy so the caller's list keeps its order.
        List<AddressInfo> sortedAddresses = new ArrayList<>(addresses);
        
        Collections.sort(sortedAddresses, new Comparator<AddressInfo>() {
            @Override
            public int compare(AddressInfo a, AddressInfo b) {
                // Example: an IPv6 address averaging 520 ms ranks as 495 and beats an IPv4 address
                // at 500 ms; two untried addresses give 475 against 500, so IPv6 goes first.
                // compareByRfc3484 decides only when these doubles are exactly equal.
                double aAdjustedRtt = a.getRtt() - (a.isIPv6 ? RTT_LEEWAY_MS : 0);
                double bAdjustedRtt = b.getRtt() - (b.isIPv6 ? RTT_LEEWAY_MS : 0);
                
                int rttComparison = Double.compare(aAdjustedRtt, bAdjustedRtt);
                if (rttComparison != 0) return rttComparison;
                
                return compareByRfc3484(a, b);
            }
        });
        
        return sortedAddresses;
    }
    
    private int compareByRfc3484(AddressInfo a, AddressInfo b) {
        // Reached only on exactly equal adjusted RTTs. The family check comes first, so only
        // same-family pairs reach the scope check, where a global address ranks ahead of a
        // non-global one; otherwise 0 keeps the input order.
        if (a.isIPv6 && !b.isIPv6) return -1;
        if (!a.isIPv6 && b.isIPv6) return 1;
        
        boolean aIsGlobal = isGlobalAddress(a.address);
        boolean bIsGlobal = isGlobalAddress(b.address);
        if (aIsGlobal && !bIsGlobal) return -1;
        if (!aIsGlobal && bIsGlobal) return 1;
        
        return 0;
    }

    
    /**
     * 执行传统降级连接
     */
    private Socket performFallbackConnection(List<AddressInfo> addresses, SocketFactory socketFactory, int port) throws IOException {
        // Runs only after the race has thrown. It tries the sorted addresses one at a time, each
        // with the fixed 10000 ms connect timeout, so n unreachable addresses can take up to n
        // times 10 seconds; results here do not update RttData.
        log("Starting fallback connection attempt, total " + addresses.size() + " addresses");
        
        IOException lastException = null;
        for (int i = 0; i < addresses.size(); i++) {
            AddressInfo addr = addresses.get(i);
            log("Trying fallback connection " + (i + 1) + ": " + addr.address.getHostAddress());
            
            Socket socket = null;
            try {
                // 创建 socket 并设置基本属性
                socket = socketFactory.createSocket();
                // Socket options are set before connect so they apply to the new connection;
                // SO_TIMEOUT is set only afterwards, since connect takes its own timeout.
                socket.setKeepAlive(true);
                socket.setTcpNoDelay(true);
                socket.setSoLinger(false, 0); // 禁用 SO_LINGER
                socket.setReuseAddress(true); // 允许地址重用
                
                socket.connect(new InetSocketAddress(addr.address, port), CONNECTION_TIMEOUT_MS);
                // 设置读取超时
                socket.setSoTimeout(SOCKET_READ_TIMEOUT_MS);
                log("Fallback connection successful: " + addr.address.getHostAddress());
                return socket;
                
            } catch (IOException e) {
                lastException = e;
                logError("Fallback connection failed " + (i + 1) + ": " + addr.address.getHostAddress() + 
                    ", error: " + e.getMessage());
                
                if (socket != null && !socket.isClosed()) {
                    closeSocket(socket);
                }
                
                // Only the last failure throws, wrapping the final exception; earlier failures
                // move on to the next address.
                if (i == addresses.size() - 1) {
                    throw new IOException("All fallback connection attempts failed", lastException);
                }
            }
        }
        
        // Reached only when the list is empty.
        throw new IOException("No addresses available for fallback connection");
    }
    
    // ==================== 核心连接方法 ====================
    
    /**
     * Apple Happy Eyeballs连接执行方法
     * 从第一个IP开始立即连接，后续连接进行延迟连接，确保总是有连接尝试
     */
    private Socket performAppleHappyEyeballsConnection(List<AddressInfo> addresses, SocketFactory socketFactory, int port) throws IOException {
        // Control path: submit the first address at once, schedule the rest, then block in
        // waitForFirstSuccessfulConnection. The finally block runs on success and failure alike,
        // cancelling unfinished attempts and closing any socket that is not the winner.
        if (addresses.isEmpty()) {
            throw new IOException("No addresses to connect to");
        }
        
        ScheduledExecutorService scheduler = getGlobalScheduler();
        java.util.concurrent.ExecutorService executor = getGlobalExecutor();
        // CopyOnWriteArrayList because scheduler threads append futures while this thread iterates
        // the list in the wait and cleanup loops; each loop walks a snapshot, so futures added
        // after it starts are not visited by it.
        final List<Future<Socket>> futures = new java.util.concurrent.CopyOnWriteArrayList<>();
        final AtomicReference<Socket> firstSuccess = new AtomicReference<>();
        // connectionFound is the single-winner flag claimed by compareAndSet; failureCount and
        // totalAddresses let the last failing attempt release the latch, so the caller does not
        // wait out the full timeout.
        final AtomicBoolean connectionFound = new AtomicBoolean(false);
        final AtomicInteger failureCount = new AtomicInteger(0);
        final int totalAddresses = addresses.size();
        
        try {
            // 立即启动第一个连接
            final AddressInfo firstAddr = addresses.get(0);
            log("Immediately starting connection to first address: " + firstAddr.address.getHostAddress() + 
                " (RTT: " + String.format("%.1f", firstAddr.getRtt()) + "ms)");
            
            // 使用CountDownLatch来快速检测任一连接成功
            final CountDownLatch successLatch = new CountDownLatch(1);
            
            // 提交第一个连接任务到全局线程池
            Future<Socket> firstFuture = executor.submit(new Callable<Socket>() {
                @Override
                public Socket call() throws Exception {
                    return attemptConnection(firstAddr, socketFactory, port, 
                        firstSuccess, connectionFound, successLatch, failureCount, totalAddresses);
                }
            });
            // Added before anything is scheduled, so the first wait loop and the cleanup always
            // include it.
            futures.add(firstFuture);
            
            // 延迟启动其他连接
            scheduleSubsequentConnections(addresses, socketFactory, port, scheduler, futures, firstSuccess, connectionFound, successLatch, failureCount, totalAddresses);
            
            // Returns the winner from firstSuccess or from a completed future; the finally passes
            // firstSuccess.get() to cleanup so that socket stays open and every other socket is
            // closed.
            return waitForFirstSuccessfulConnection(futures, firstSuccess, connectionFound, successLatch, failureCount, totalAddresses);
            
        } finally {
            // 清理所有未完成的任务
            cancelRemainingConnections(futures, firstSuccess.get());
        }
    }
    
    
    /**
     * 尝试连接到指定地址
     */
    private Socket attemptConnection(AddressInfo addr, SocketFactory socketFactory, int port, 
            AtomicReference<Socket> successfulSocket, AtomicBoolean connectionFound, 
            CountDownLatch successLatch, AtomicInteger failureCount, int totalAddresses) {
        // 检查是否已经有其他连接成功
        if (connectionFound.get()) {
            // An attempt that starts after another has won neither connects nor counts as a
            // failure; the winner has already released the latch by then.
            return null;
        }
        
        // Timing starts before the socket is created, so option setup is part of the recorded RTT,
        // and a timed-out connect is recorded as roughly its timeout.
        long startTime = SystemClock.elapsedRealtime();
        Socket socket = null;
        try {
            socket = socketFactory.createSocket();
            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            socket.setSoLinger(false, 0);
            socket.setReuseAddress(true); // 允许地址重用
            
            // 使用计算的超时时间，但设置上下限
            int timeout = (int) Math.min(Math.max(addr.getTimeout(), MIN_CONNECTION_TIMEOUT_MS), 
                                         CONNECTION_TIMEOUT_MS);
            
            log("Attempting connection to " + addr.address.getHostAddress() + 
                ", timeout: " + timeout + "ms");
            
            // The effective timeout is 2000 to 5000 ms: getTimeout already stays in that range, so
            // the outer bounds of 2000 and 10000 leave it unchanged.
            socket.connect(new InetSocketAddress(addr.address, port), timeout);
            
            // 设置读取超时
            socket.setSoTimeout(SOCKET_READ_TIMEOUT_MS);
            
            long connectionTime = SystemClock.elapsedRealtime() - startTime;

            // The RTT is updated before the winner is decided, so a success that loses the race
            // still improves that address's statistics.
            addr.rttData.updateRtt(connectionTime, true);
            
            // 尝试原子地设置成功连接并触发CountDownLatch
            if (connectionFound.compareAndSet(false, true)) {
                log("Connection successful: " + addr.address.getHostAddress() + 
                    " (time: " + connectionTime + "ms, type: " + (addr.isIPv6 ? "IPv6" : "IPv4") + ")");
                // The socket is stored before the latch is released, so the waiting thread that
                // wakes on countDown finds it in firstSuccess.
                successfulSocket.set(socket);
                successLatch.countDown(); // 触发CountDownLatch
                log("CountDownLatch triggered, connection: " + addr.address.getHostAddress());
                return socket;
            } else {
                log("Connection successful but preempted by another connection: " + addr.address.getHostAddress());
                // A late success is closed here because only the first winner is ever returned to
                // the caller.
                closeSocket(socket);
                return null;
            }
            
        } catch (IOException e) {
            long connectionTime = SystemClock.elapsedRealtime() - startTime;

            // The failure is recorded with the elapsed time, which updateRtt raises to at least
            // 1.5 times the current average.
            addr.rttData.updateRtt(connectionTime, false);
            
            logError("Connection failed: " + addr.address.getHostAddress() + 
                " (time: " + connectionTime + "ms, error: " + e.getMessage() + ")");
            
            if (socket != null && !socket.isClosed()) {
                closeSocket(socket);
            }
            
            // 所有连接都失败时释放CountDownLatch，快速失败
            int failures = failureCount.incrementAndGet();
            // Every failed attempt counts, so with 3 addresses the third failure releases the
            // latch; the waiter then finds no socket and throws at once.
            if (failures >= totalAddresses) {
                logError("All connections failed (" + failures + "/" + totalAddresses + "). Releasing latch for fast fail.");
                successLatch.countDown();
            }
            
            return null;
        }
    }
    
    /**
     * 从第二个IP开始，按相对RTT差距动态调整的延迟进行连接
     */
    private void scheduleSubsequentConnections(final List<AddressInfo> addresses, 
                                             final SocketFactory socketFactory, final int port, 
                                             final ScheduledExecutorService scheduler,
                                             final List<Future<Socket>> futures,
                                             final AtomicReference<Socket> firstSuccess,
                                             final AtomicBoolean connectionFound, final CountDownLatch successLatch, final AtomicInteger failureCount, final int totalAddresses) {
        // Each later address is scheduled relative to now, not to the previous attempt, so delays
        // do not add up: with three addresses that each get 12 ms, the second and third attempts
        // start together about 12 ms after the first.
        for (int i = 1; i < addresses.size(); i++) {
            AddressInfo addr = addresses.get(i);
            final AddressInfo prevAddr = addresses.get(i - 1);
            
            // 基于前一个地址动态调整延迟，从第二个IP开始应用
            final long delayMs = calculateConnectionDelay(prevAddr, addr);
            // One-based position used only in log messages.
            final int connectionIndex = i + 1;
            
            log("Scheduling connection " + connectionIndex + ": " + addr.address.getHostAddress() + 
                " (delay: " + delayMs + "ms, RTT: " + String.format("%.1f", addr.getRtt()) + "ms)");
            
            final AddressInfo finalAddr = addr;
            
            // 使用try-catch来处理调度异常
            try {
                // The task checks connectionFound again when it fires and only then submits to the
                // executor, adding the future to the shared list at that point; an attempt skipped
                // here never creates a future.
                scheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // 再次检查是否已有连接成功
                        if (connectionFound.get()) {
                            log("Connection " + connectionIndex + " cancelled, another connection already succeeded");
                            return;
                        }
                        
                        // getGlobalExecutor is called when the task fires, so a pool rebuilt after
                        // shutdown() is picked up.
                        Future<Socket> future = getGlobalExecutor().submit(new Callable<Socket>() {
                            @Override
                            public Socket call() throws Exception {
                                return attemptConnection(finalAddr, socketFactory, port, 
                                    firstSuccess, connectionFound, successLatch, failureCount, totalAddresses);
                            }
                        });
                        
                        futures.add(future);
                    }
            }, delayMs, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                logError("Failed to schedule connection " + connectionIndex + 
                    ": " + e.getMessage());
                // 如果调度失败，直接尝试连接
                if (!connectionFound.get()) {
                    // On rejection the attempt starts at once with no delay, and only if no winner
                    // is known yet.
                    futures.add(getGlobalExecutor().submit(new Callable<Socket>() {
                        @Override
                        public Socket call() throws Exception {
                            return attemptConnection(finalAddr, socketFactory, port, 
                                firstSuccess, connectionFound, successLatch, failureCount, totalAddresses);
                        }
                    }));
                }
            }
        }
    }
    
    /**
     * 计算连接延迟
     */
    private long calculateConnectionDelay(AddressInfo prevAddr, AddressInfo currentAddr) {
        if (prevAddr == null) {
            return 0; // 第一个连接立即执行
        }
        
        // The delay depends only on the previous address's statistics. It starts at 25; a success
        // rate above 0.9 halves it to 12, below 0.5 doubles it to 50; a previous average above 500
        // multiplies it by 1.5, below 100 (500/5 in integer division) by 0.8; the result stays
        // within 10 to 250. Fresh data (rate 1.0, RTT 500) gives 12 ms; rate 0.4 and RTT 800 give
        // 50, then 75 ms; rate 1.0 and RTT 80 give 9, raised to 10.
        double prevRtt = prevAddr.getRtt();
        // 基于前一个地址的成功率和RTT动态调整连接尝试延迟
        
        // 基础延迟时间
        long baseDelay = RTT_LEEWAY_MS;
        
        // 基于成功率调整延迟
        double successRate = prevAddr.rttData.getSuccessRate();
        if (successRate < 0.5) {
            // 低成功率，增加延迟
            baseDelay = Math.min(baseDelay * 2, 250);
        } else if (successRate > 0.9) {
            // 高成功率，减少延迟
            baseDelay = Math.max((long) (baseDelay * 0.5), 10);
        }
        
        // 基于RTT调整延迟，避免过度依赖RTT
        if (prevRtt > DEFAULT_RTT_MS) {
            // 高RTT情况下适当增加延迟
            baseDelay = Math.min((long) (baseDelay * 1.5), 250);
        } else if (prevRtt < DEFAULT_RTT_MS / 5) {
            // 低RTT情况下适当减少延迟
            baseDelay = Math.max((long) (baseDelay * 0.8), 10);
        }
        
        // 确保延迟在合理范围内
        return Math.max(Math.min(baseDelay, 250), 10);
    }
    
    /**
     * 等待第一个成功的连接
     */
    private Socket waitForFirstSuccessfulConnection(List<Future<Socket>> futures, 
            AtomicReference<Socket> successfulSocket, AtomicBoolean connectionFound, 
            CountDownLatch successLatch, AtomicInteger failureCount, int totalAddresses) throws IOException {
        
        // 计算总超时时间
        long maxWaitTime = CONNECTION_TIMEOUT_MS + 2000; // 10秒连接超时，增加2秒缓冲
        
        // 监控连接进度
        long startTime = SystemClock.elapsedRealtime();
        
        // 首先检查是否有已经完成的成功连接
        for (Future<Socket> future : futures) {
            // A done future that returns a socket can only be the winner, since attemptConnection
            // closes other sockets and returns null for every other outcome.
            if (future.isDone()) {
                try {
                    // A zero timeout does not block because the future is already done;
                    // exceptions, including cancellation, are ignored.
                    Socket socket = future.get(0, TimeUnit.MILLISECONDS);
                    if (socket != null) {
                        log("Found already completed successful connection: " + socket.getInetAddress().getHostAddress());
                        return socket;
                    }
                } catch (Exception e) {
                    // 忽略已完成但失败的任务
                }
            }
        }
        
        // 使用CountDownLatch等待任一连接成功
        try {
            log("Starting to wait for CountDownLatch, timeout: " + maxWaitTime + "ms");
            // The latch opens on the first success or on the last failure; the 12000 ms bound
            // limits the wait when neither happens in time.
            boolean success = successLatch.await(maxWaitTime, TimeUnit.MILLISECONDS);
            
            // 检查是否成功
            Socket socket = successfulSocket.get();
            // The socket is checked before the await result, so a winner stored just as the await
            // times out is still returned.
            if (socket != null) {
                log("CountDownLatch successfully triggered, returning connection: " + socket.getInetAddress().getHostAddress());
                return socket;
            } else if (success) {
                // CountDownLatch被触发，但没有成功连接 - 这表示所有连接都失败了
                int finalFailureCount = failureCount.get();
                // A released latch with no socket means the failure count reached the total, so
                // this throw is the normal fast-fail path, and the caller then moves to sequential
                // connects.
                if (finalFailureCount >= totalAddresses) {
                    logError("All connection attempts failed (" + finalFailureCount + "/" + totalAddresses + ")");
                    throw new IOException("Failed to connect to any address: all " + totalAddresses + " addresses failed");
                }
                log("CountDownLatch triggered but no successful connection found");
            } else {
                log("CountDownLatch wait timed out, successLatch count: " + successLatch.getCount());
            }
            
            // 添加诊断日志
            log("CountDownLatch timeout, falling back to polling check. Time waited: " + 
                (SystemClock.elapsedRealtime() - startTime) + "ms, timeout: " + maxWaitTime + "ms");
            log("Current connection status - completed connections: " + getCompletedConnections(futures) + 
                ", total connections: " + futures.size() + ", failures: " + failureCount.get());
            
            // 如果CountDownLatch超时，回退到轮询检查
            return waitForFirstSuccessfulConnectionFallback(futures, successfulSocket, startTime, maxWaitTime);
            
        } catch (InterruptedException e) {
            // The interrupt flag is restored before the conversion to IOException so callers
            // further up can still see the interruption.
            Thread.currentThread().interrupt();
            throw new IOException("Connection interrupted", e);
        }
    }
    
    /**
     * 回退方案：使用轮询方式等待连接完成
     */
    private Socket waitForFirstSuccessfulConnectionFallback(List<Future<Socket>> futures, 
            AtomicReference<Socket> successfulSocket, long startTime, long maxWaitTime) throws IOException {
        
        // Shares startTime with the latch wait, so this loop gets only what remains of the 12000
        // ms budget; after a full latch timeout nothing remains and SocketTimeoutException is
        // thrown straight away.
        while (SystemClock.elapsedRealtime() - startTime < maxWaitTime) {
            // 检查是否有成功的连接
            Socket socket = successfulSocket.get();
            if (socket != null) {
                return socket;
            }
            
            // 检查已完成的任务
            for (Future<Socket> future : futures) {
                if (future.isDone()) {
                    try {
                        Socket futureSocket = future.get(0, TimeUnit.MILLISECONDS);
                        if (futureSocket != null) {
                            return futureSocket;
                        }
                    } catch (Exception e) {
                        // Ignore failed tasks
                    }
                }
            }
            
            // 短暂休眠以避免过度占用CPU
            try {
                // Polls every 100 ms while budget remains.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("Connection interrupted", e);
            }
        }
        
        // 如果超时但仍未找到成功连接
        throw new SocketTimeoutException("All connection attempts failed");
    }
    
    /**
     * 获取已完成的连接数
     */
    private int getCompletedConnections(List<Future<Socket>> futures) {
        // Used only for the diagnostic log; failed and cancelled futures count as completed too.
        int count = 0;
        for (Future<Socket> future : futures) {
            if (future.isDone()) {
                count++;
            }
        }
        return count;
    }
    
    /**
     * 清理剩余连接
     */
    private void cancelRemainingConnections(List<Future<Socket>> futures, Socket successfulSocket) {
        // Runs on both exit paths. cancel(true) interrupts a connect still running; the get that
        // follows then throws CancellationException, which is swallowed.
        for (Future<Socket> future : futures) {
            if (!future.isDone()) {
                future.cancel(true);
                
                // 快速检查取消后的结果
                try {
                    Socket futureSocket = future.get(0, TimeUnit.MILLISECONDS);
                    if (futureSocket != successfulSocket && futureSocket != null) {
                        closeSocket(futureSocket);
                    }
                } catch (java.util.concurrent.TimeoutException e) {
                    // 忽略超时异常，因为我们只是想快速检查结果
                } catch (Exception e) {
                    // 忽略其他异常
                }
            } else {
                // 对于已完成的任务，检查是否包含成功socket
                try {
                    // A done future's socket is closed unless it is the winner; attemptConnection
                    // returns null for losers, so normally only the winner comes back here, and it
                    // is left open.
                    Socket futureSocket = future.get(0, TimeUnit.MILLISECONDS);
                    if (futureSocket != successfulSocket && futureSocket != null) {
                        closeSocket(futureSocket);
                    }
                } catch (Exception e) {
                    // 忽略异常
                }
            }
        }
    }
    
    /**
     * 关闭Socket
     */
    private void closeSocket(Socket socket) {
        // Null and already-closed sockets are skipped, and a close failure is logged rather than
        // thrown so the cleanup loops continue.
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
            } catch (IOException e) {
                logError("Error closing socket: " + e.getMessage());
            }
        }
    }
    
    /**
     * 主连接方法 - 实现Apple Happy Eyeballs算法
     */
    public Socket connectWithHappyEyeballs(String host, int port, SocketFactory socketFactory) throws IOException {
        // Public entry point. The steps run in order on the caller's thread: DNS lookup, sort,
        // race, then, on any IOException from the race, a sequential fallback over the same sorted
        // list.
        log("Starting Apple Happy Eyeballs connection: host=" + host + ", port=" + port);
        
        List<AddressInfo> addresses = performDnsLookup(host);
        if (addresses.isEmpty()) {
            logError("No IP addresses found");
            throw new java.net.UnknownHostException("No IP addresses found for host: " + host);
        }
        
        // 执行地址选择
        List<AddressInfo> selectedAddresses = performAddressSelection(addresses);

        // 记录排序结果
        log("Address selection result:");
        for (int i = 0; i < selectedAddresses.size(); i++) {
            AddressInfo addr = selectedAddresses.get(i);
            log("  " + (i + 1) + ". " + addr.address.getHostAddress() + 
                " (" + (addr.isIPv6 ? "IPv6" : "IPv4") + 
                ", RTT: " + String.format("%.1f", addr.getRtt()) + "ms)");
        }
        
        try {
            // 执行Apple Happy Eyeballs连接
            return performAppleHappyEyeballsConnection(selectedAddresses, socketFactory, port);
            
        } catch (IOException e) {
            // Any IOException from the race, including the timeout, sends control to the
            // sequential fallback, so a host that is fully down can take the race time plus up to
            // 10 seconds per address.
            logError("Happy Eyeballs connection failed, trying traditional connection: " + e.getMessage());
            log("Failure analysis: " + e.getClass().getSimpleName() + " - " + e.getMessage());
            
            try {
                return performFallbackConnection(selectedAddresses, socketFactory, port);
            } catch (IOException fallbackException) {
                // 在最终失败时清除DNS缓存
                logError("All connection attempts failed for host: " + host + ", clearing DNS cache");
                // Only the DNS entry is dropped on total failure; RTT history for the failed
                // addresses remains and carries the race's failure samples into the next attempt.
                clearDnsCache(host);
                throw new IOException("Failed to connect to any address for host: " + host, fallbackException);
            }
        }
    }
}
