/*
 * Supplies the platform calls the IP-list layer needs: a blocking WUP request, an HTTP GET, a
 * lookup of service IP lists, and an echo probe of one server. sendRequest builds a fixed-address
 * WUP request, hands it to WupClient with a WupResponseCallback, and waits on a SyncResult until
 * the callback fills in an error or a value. fetchServiceIpList and testService both go through
 * sendRequest using envType, and the lookup also needs hostPortProvider, so both must be set on
 * the instance first. Static hooks can force failures or canned answers.
 */
package qrom.component.wup.iplist;

import TVS.EchoReq;
import TVS.EchoResp;
import TVS.LookupReq;
import TVS.LookupResp;
import TVS.SmartHeader;

import android.content.Context;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.platform.BasePlatformService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;

import app.device.TextAndConfigUtils;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.android.HandlerWorkRunner;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.core.WupClient;
import qrom.component.wup.identity.IdentityManager;
import qrom.component.wup.request.RequestConfig;
import qrom.component.wup.request.WupRequest;

public class WupIpListPlatformService extends BasePlatformService {
    /**
     * When true, httpGet throws after a successful status instead of reading the body.
     */
    public static boolean FORCE_HTTP_DNS_FAILURE_HOOK = false;
    /**
     * Any non-empty IP that occurs as a substring of this text is refused by testService before a
     * request is sent.
     */
    public static String ECHO_BLOCKED_IP_LIST_HOOK = "";
    public static boolean USE_MOCK_DNS_SERVER_HOOK = false;
    /**
     * Resolves the lookup server address; while null, fetchServiceIpList returns null.
     */
    public HostPortProvider hostPortProvider;
    public final HandlerWorkRunner workRunner;
    /**
     * Environment used to pick the lookup host and set on every request sent; null until the
     * caller assigns it.
     */
    public RunEnvType envType;

    public WupIpListPlatformService(Context context, HandlerWorkRunner workRunner) {
        super(context);
        this.workRunner = workRunner;
    }

    /**
     * Sends req to servant.func at host:port and blocks the calling thread until the callback
     * answers. rsp is the template the reply is decoded into; on success value holds the decoded
     * object, on failure error holds a RuntimeException.
     */
    public final SyncResult sendRequest(RunEnvType envType, String host, int port, String servant, String func, JceStruct req, JceStruct rsp) {
        String logPrefix = TextAndConfigUtils.concatFiveStrings("WUP [", servant, ".", func, "] ");
        UniPacket uniPacket = QRomWupDataBuilder.createReqUnipackageV3(servant, func, "req", req);
        WupRequest request = new WupRequest(uniPacket, WupRequest.RequestType.NORMAL_REQUEST);
        request.envType = envType;
        RequestConfig config = request.config;
        config.workRunner = this.workRunner;
        config.fixedAddress = true;
        config.host = host;
        config.port = port;
        config.internalRequest = true;
        SyncResult result = new SyncResult();
        WupResponseCallback responseCallback = new WupResponseCallback(result, logPrefix, servant, func, rsp);
        long callbackId = WupClient.getInstance().send(request, responseCallback);
        // A negative id is treated as a send failure and returned at once without waiting, with
        // the code in the error message.
        if (callbackId < 0) {
            result.error = new RuntimeException("Failed to send WUP request: code = " + callbackId);
            return result;
        }
        // Blocks until the response callback records an error or a value on the result.
        synchronized (result) {
            try {
                // The loop covers spurious wakeups and a callback that finishes before this thread
                // starts waiting, since the fields are checked under the same lock the callback
                // takes.
                while (result.error == null && result.value == null) {
                    result.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the body lines joined without their line breaks, e.g. a body "a\nb" yields "ab"; any
     * failure, checked IO errors included, leaves through sneakyThrow.
     */
    public final String httpGet(String url) {
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient(new BasicHttpParams());
        try {
            InputStream inputStream;
            HttpResponse response = defaultHttpClient.execute(new HttpGet(url));
            int code = response.getStatusLine().getStatusCode();
            // Only 2xx statuses are read; e.g. 404 or 302 raises a RuntimeException carrying the
            // code.
            if (code < 200 || code >= 300) {
                throw new RuntimeException(TextAndConfigUtils.concatIntAndString(code, "HTTP GET failed: status code = "));
            } else if (FORCE_HTTP_DNS_FAILURE_HOOK) {
                throw new RuntimeException("FORCE_HTTP_DNS_FAILURE_HOOK");
            } else if (USE_MOCK_DNS_SERVER_HOOK) {
                return "114.5.1.4,600";
            } else {
                inputStream = response.getEntity().getContent();
                String result = null;
                BufferedReader br = null;
                try {
                    br = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String line = br.readLine();
                        if (line == null) {
                            break;
                        }
                        sb.append(line);
                    }
                    result = sb.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                } catch (Throwable th) {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                    throw th;
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                return result;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        } finally {
            // Shuts the client's connections down on every path, success or failure.
            defaultHttpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Asks the lookup server for the IP lists of the given domains. Returns null for an empty
     * array, a missing provider or an unresolvable lookup host; throws on a failed request or a
     * nonzero server code.
     */
    public final IpListResponse fetchServiceIpList(String[] domains) {
        if (domains.length == 0) {
            QRomLog.d("WupIpListPlatformServic", "fetchServiceIpList: domains = []");
            return null;
        } else if (this.hostPortProvider == null) {
            QRomLog.d("WupIpListPlatformServic", "fetchServiceIpList: mHostPortProvider = null");
            return null;
        } else {
            // The lookup server's own address depends on the current environment.
            ResolvedIpPort lookupServerAddr = this.hostPortProvider.resolve(EnvEndpoints.Hosts.getHost(this.envType));
            if (lookupServerAddr == null) {
                QRomLog.d("WupIpListPlatformServic", "fetchServiceIpList: resolvedIpPort = null");
                return null;
            }
            // Each known domain sets its own bit and unknown ones add nothing; e.g. alpha and
            // gamma give 2 | 16 = 18, and repeated domains change nothing because OR is
            // idempotent.
            int dobbyDomains = 0;
            for (String domain : domains) {
                int dobbyDomain = 0;
                if ("alpha.service.example".equals(domain)) {
                    dobbyDomain = 2;
                } else if ("beta.service.example".equals(domain)) {
                    dobbyDomain = 1;
                } else if ("gamma.service.example".equals(domain)) {
                    dobbyDomain = 16;
                } else if ("delta.service.example".equals(domain)) {
                    dobbyDomain = 256;
                }
                if (dobbyDomain > 0) {
                    dobbyDomains |= dobbyDomain;
                }
            }
            LookupReq lookupReq = new LookupReq(new SmartHeader("wup_v2", StringUtil.byteToHexString(IdentityManager.getInstance().getIdBytes()), ""), dobbyDomains);
            RunEnvType runEnvType = this.envType;
            String ip = lookupServerAddr.ip;
            SyncResult syncResult = sendRequest(runEnvType, ip, lookupServerAddr.port, "TVSDomainNameServer", "lookup", lookupReq, new LookupResp());
            if (syncResult.error == null) {
                LookupResp lookupResp = (LookupResp) syncResult.value;
                // A reply that decoded but reports a nonzero code is still a failure.
                if (lookupResp.result.code != 0) {
                    throw new RuntimeException("Failed to fetch IP List: LookupResp code = " + lookupResp.result.code + ", message = " + lookupResp.result.message);
                }
                IpListResponse ipListRsp = new IpListResponse();
                // Converts the returned dnsList into a list of IpListResponse.DNS entries.
                ipListRsp.dnsServers = Stream.c(lookupResp.dnsList).a(new org.apache.commons.io.function.a_2(8)).g();
                // Drop later entries whose IP already appears earlier in the list.
                for (int i2 = ipListRsp.dnsServers.size() - 1; i2 > 0; i2--) {
                    // Walking i2 downward keeps removals from shifting entries not yet visited,
                    // and the first copy survives; e.g. IPs A,B,A,C,B become A,B,C.
                    for (int j = i2 - 1; j >= 0; j--) {
                        if (TextUtils.equals(((IpListResponse.DNS) ipListRsp.dnsServers.get(i2)).ip, ((IpListResponse.DNS) ipListRsp.dnsServers.get(j)).ip)) {
                            ipListRsp.dnsServers.remove(i2);
                            break;
                        }
                    }
                }
                return ipListRsp;
            }
            throw syncResult.error;
        }
    }

    /**
     * Probes one server with an echo call and returns normally only if the same message comes
     * back; any mismatch or failure is thrown.
     */
    public final void testService(int port, String domain, String ip) {
        try {
            QRomLog.d("WupPlatform", TextAndConfigUtils.newBuilderWithFiveStrings("testService: domain = ", domain, ", ip = ", ip, ", port: ").append(port).toString());
            if (!TextUtils.isEmpty(ip) && ECHO_BLOCKED_IP_LIST_HOOK.contains(ip)) {
                throw new RuntimeException("ECHO_BLOCKED_IP_LIST_HOOK: blocked by: " + ECHO_BLOCKED_IP_LIST_HOOK);
            }
            // The random UUID makes each probe's expected reply unique.
            String echoMsg = "yukino-chan-saikou|" + UUID.randomUUID().toString();
            EchoReq echoReq = new EchoReq(new SmartHeader("wup_v2", StringUtil.byteToHexString(IdentityManager.getInstance().getIdBytes()), ""), echoMsg);
            RunEnvType runEnvType = this.envType;
            SyncResult syncResult = sendRequest(runEnvType, ip, port, "DobbyAIProxy", "echo", echoReq, new EchoResp());
            if (syncResult.error != null) {
                throw syncResult.error;
            } else if (!echoMsg.equals(((EchoResp) syncResult.value).echoMsg)) {
                throw new IOException(TextAndConfigUtils.newBuilderWithStrings("Echo Msg not match! Expected: ", echoMsg, ", received: ").append(((EchoResp) syncResult.value).echoMsg).toString());
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Shared between sendRequest and WupResponseCallback; its own monitor guards both fields, and
     * a finished callback sets exactly one of them.
     */
    public static class SyncResult<T> {
        public RuntimeException error;
        public Object value;
    }
}
