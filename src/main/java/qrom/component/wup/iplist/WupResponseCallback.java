/*
 * Receives the outcome of a blocking WUP call and hands it to the waiting sendRequest through the
 * shared SyncResult. It checks the transport code, parses the packet, checks the server result
 * code and decodes the reply into the given template; the first failing step stores an error,
 * success stores the decoded object, and each path notifies while holding the result's lock.
 */
package qrom.component.wup.iplist;

import com.qq.jce.wup.UniAttribute;
import com.qq.taf.jce.JceStruct;

import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.request.WupRequest;
import qrom.component.wup.request.WupResponse;
import qrom.component.wup.request.callback.RequestCallback;

public final class WupResponseCallback implements RequestCallback {
    public final WupIpListPlatformService.SyncResult result;
    public final String logPrefix;
    public final String servant;
    public final String func;
    /**
     * Prototype passed to getByClass to decode the response body.
     */
    public final JceStruct responseTemplate;

    public WupResponseCallback(WupIpListPlatformService.SyncResult result, String logPrefix, String servant, String func, JceStruct responseTemplate) {
        this.result = result;
        this.logPrefix = logPrefix;
        this.servant = servant;
        this.func = func;
        this.responseTemplate = responseTemplate;
    }

    @Override
    public final void onRequestFinished(long requestId, WupRequest request, WupResponse response) {
        WupIpListPlatformService.SyncResult result = this.result;
        String logPrefix = this.logPrefix;
        String servant = this.servant;
        String func = this.func;
        JceStruct responseTemplate = this.responseTemplate;
        // A nonzero transport code fails before the body is looked at.
        if (response.code != 0) {
            synchronized (result) {
                result.error = new RuntimeException(logPrefix + "request failed: servant = " + servant + ", func = " + func + ", code = " + response.code + ", msg = " + response.message);
                result.notify();
            }
            return;
        }
        // Response data that cannot be parsed ends the call with an error.
        UniAttribute uniPacket = QRomWupDataBuilder.getUniPacketV3(response.data);
        if (uniPacket == null) {
            synchronized (result) {
                result.error = new RuntimeException(logPrefix + "response content parse UniPacket failed!");
                result.notify();
            }
            return;
        }
        // A missing result code counts as failure, as does any nonzero one.
        Integer resultCode = uniPacket.getByClass("", Integer.valueOf(0));
        if (resultCode == null || resultCode.intValue() != 0) {
            synchronized (result) {
                result.error = new RuntimeException(logPrefix + "response server returns error! result=" + resultCode);
                result.notify();
            }
            return;
        }
        Object resp = uniPacket.getByClass("resp", responseTemplate);
        if (resp == null) {
            synchronized (result) {
                result.error = new RuntimeException(logPrefix + "response server returns error! can not get stIPListRsp");
                result.notify();
            }
            return;
        }
        // notify suffices because sendRequest is the only thread waiting on this result.
        synchronized (result) {
            result.value = resp;
            result.notify();
        }
    }
}
