package app.device;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.interceptor.FilePathInterceptor;

/**
 * Background work that the interceptors hand to the I/O pool; type picks the body.
 * 17: a file-path interceptor's mapped result, logged in debug builds.
 */
public final class DispatchRunnable implements Runnable {
    private final int type;
    private final Object target;
    private final Object arg;

    public DispatchRunnable(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (type == 17) {
            FilePathInterceptor interceptor = (FilePathInterceptor) target;
            if (interceptor.appDebug) {
                GZLLog.logInfo("FilePathInterceptor", "formatResult: " + arg);
            }
        }
    }
}
