/*
 * Holds the executor and OkHttp client that every download shares; each is created on first access
 * and then reused.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import okhttp3.OkHttpClient
import java.util.concurrent.ExecutorService

object DownloadManager {
    val downloadExecutor: Lazy<ExecutorService> = lazy {
        ThreadEnv.ioExecutor()
    }
    val okHttpClient: Lazy<OkHttpClient> = lazy {
        // The cast throws ClassCastException if the wrapper returns some other type.
        GZLWrapper.getOkHttpClient() as OkHttpClient
    }
}
