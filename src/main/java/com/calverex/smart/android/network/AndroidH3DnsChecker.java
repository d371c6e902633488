/*
 * Decides whether QUIC is enabled by looking up a host's DNS HTTPS record and checking that it
 * advertises h3. checkH3Support turns QUIC off at once when the user's region is not IN or the
 * host can't be reduced to a domain. Otherwise it queues a lookup on one background thread, at
 * most one per domain at a time. Each finished lookup sets QuicUtil's flag from its own result, so
 * with several hosts the last one to finish decides.
 */
package com.calverex.smart.android.network;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.mdns.dnsjava.HTTPSRecord;
import com.calverex.sdk.mdns.dnsjava.Lookup;
import com.calverex.sdk.mdns.dnsjava.Record;
import com.calverex.sdk.mdns.dnsjava.SVCBBase;
import com.calverex.sdk.mdns.dnsjava.TextParseException;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.quic.QuicUtil;
import com.calverex.smart.android.user.api.IBaseUser;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AndroidH3DnsChecker {
    private static final String TAG = "AndroidH3DnsChecker";
    /**
     * Daemon threads do not keep the JVM alive, and the single-thread executor runs lookups one
     * after another in submit order.
     */
    private static final ThreadFactory DNS_THREAD_FACTORY = AndroidH3DnsChecker::newDnsThread;
    private static final ExecutorService DNS_EXECUTOR = Executors.newSingleThreadExecutor(DNS_THREAD_FACTORY);
    /**
     * Holds the domains whose lookup is queued or running. When add returns false, a duplicate
     * request is skipped, and performDnsLookup removes the domain in finally so a later call can
     * check it again.
     */
    private static final Set<String> IN_PROGRESS_HOSTS = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private static final String TARGET_REGION_CODE = "IN";

    private static Thread newDnsThread(Runnable runnable) {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    }

    public static void checkH3Support(String host) {
        CommonUtils.logConcat("checkH3Support ", host, TAG);

        if (!isTargetRegion()) {
            updateQuicEnable(false);
            return;
        }

        String domain = sanitizeDomain(host);
        if (domain == null) {
            LogUtils.logWarnConcat("Invalid or empty domain provided: ", host, TAG);
            updateQuicEnable(false);
            return;
        }

        if (IN_PROGRESS_HOSTS.add(domain)) {
            DNS_EXECUTOR.execute(() -> performDnsLookup(domain, host));
        }
    }

    private static boolean isTargetRegion() {
        IBaseUser user = PluginManager.service(IBaseUser.class);
        if (user != null && user.getDomain() != null) {
            return "IN".equalsIgnoreCase(user.getDomain().getRegionCode());
        }

        // When the user service or its domain is unavailable, the region counts as the target and
        // the lookup goes ahead.
        return true;
    }

    private static void performDnsLookup(String domain, String originalHost) {
        boolean isH3Supported = false;
        try {
            // 65: HTTPS record type
            Lookup lookup = new Lookup(domain, 65);
            Record[] records = lookup.run();
            // A result other than SUCCESSFUL, a null record array or an exception leaves
            // isH3Supported false, and finally still writes that value to QuicUtil.
            if (lookup.getResult() == Lookup.SUCCESSFUL && records != null) {
                isH3Supported = parseHttpsRecords(domain, records);
            } else {
                L.w(TAG, "HTTPS DNS query failed or no records found for domain: " + domain);
            }
        } catch (TextParseException e) {
            L.e(TAG, "Invalid domain name: " + originalHost, e);
        } catch (Exception e) {
            L.e(TAG, "An unexpected error occurred during DNS query.", e);
        } finally {
            updateQuicEnable(isH3Supported);
            IN_PROGRESS_HOSTS.remove(domain);
        }
    }

    private static boolean parseHttpsRecords(String domain, Record[] records) {
        for (Record record : records) {
            if (record instanceof HTTPSRecord) {
                HTTPSRecord httpsRecord = (HTTPSRecord) record;
                // 1: ALPN parameter key
                SVCBBase.ParameterBase paramValue = httpsRecord.getSvcParamValue(1);
                String recordString = httpsRecord.toString();
                String paramString = (paramValue != null) ? paramValue.toString() : "";

                String logMessage = "checkH3Support" + domain + " recordString= " + recordString + " svcParamValueString= " + paramString;
                L.i(TAG, logMessage);

                // Both the record text and its ALPN value must contain h3; the first such record
                // returns true without looking at the rest.
                if (recordString.contains("h3") && paramString.contains("h3")) {
                    LogUtils.logInfoPair("Success! H3 support detected for ", domain, TAG);
                    return true;
                }
            }
        }
        LogUtils.logInfoPair("No H3 protocol found in HTTPS records for ", domain, TAG);
        return false;
    }

    private static String sanitizeDomain(String host) {
        if (host == null || host.trim().isEmpty()) {
            return null;
        }

        String domain = host.trim();
        if (domain.startsWith("https://")) {
            domain = domain.substring(8);
        } else if (domain.startsWith("http://")) {
            domain = domain.substring(7);
        }

        int index;
        index = domain.indexOf('/');
        if (index != -1) domain = domain.substring(0, index);
        index = domain.indexOf('?');
        if (index != -1) domain = domain.substring(0, index);
        index = domain.indexOf('#');
        if (index != -1) domain = domain.substring(0, index);
        index = domain.indexOf(':');
        if (index != -1) domain = domain.substring(0, index);

        // A host that is only a scheme, or that starts with one of the cut characters such as
        // ":443", ends up empty and returns null.
        return domain.isEmpty() ? null : domain;
    }

    private static void updateQuicEnable(boolean enable) {
        QuicUtil.setEnable(enable);
    }
}
