/*
 * Base class for TSKM sessions. Each session fixes a product ID and serial number at construction
 * and creates its own WupTskmApi. requestUniAccess checks the domain and intent, wraps the stored
 * identifiers in a TVSDevice and forwards the request together with the callback.
 */
package com.tencent.ai.tvs.tskm.internal;

import android.text.TextUtils;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.base.util.Validator;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.tskm.api.WupTskmApi;
import com.calverex.smart.scene.action.linkage.CallbackDispatcher;

import java.util.regex.Pattern;

public abstract class TskmSession {

    public final String productId;
    public final String dsn;
    public final WupTskmApi uniAccessApi;

    public TskmSession(String productId, String dsn) {
        this.productId = productId;
        this.dsn = dsn;
        // The auth delegate is read from LoginProxy when the session is created.
        uniAccessApi = new WupTskmApi(LoginProxy.getInstance().authDelegate);
    }

    public void requestUniAccess(String domain,
                                 String intent,
                                 String blobInfo,
                                 CallbackDispatcher callback) {
        Pattern pattern = Validator.PATTERN;
        // An empty or null domain or intent makes the callback receive -233006 immediately, and no
        // network call is made.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(intent)) {
            callback.deliverResult(-233006, null);
            return;
        }

        // Only the product ID and serial number are set, so the device's guid stays unset and is
        // not copied into the request.
        TVSDevice tvsDevice = new TVSDevice();
        tvsDevice.productID = productId;
        tvsDevice.dsn = dsn;
        uniAccessApi.requestUniAccess(tvsDevice, domain, intent, blobInfo, callback);
    }
}
