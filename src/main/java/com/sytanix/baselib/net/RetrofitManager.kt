/*
 * Builds Retrofit instances with RxJava2 call adapters and Gson conversion. Each instance gets a
 * new OkHttpClient that shares one disk cache, trusts the platform's default CAs and uses
 * 15-second timeouts. Every request passes through the caller's interceptors, then through a
 * body-level logger. Two private interceptor factories reshape URLs: one appends a trailing slash,
 * and the other strips it and adds fixed headers.
 */
package com.sytanix.baselib.net

import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.baselib.utils.LogTools

import java.io.File
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager {
    const val TAG = "RetrofitManager"

    // 配置缓存: one Cache for every client, as a cache directory must not be shared by two Cache
    // instances. 50 * 1024 * 1024 = 52,428,800 bytes.
    private val cache by lazy {
        Cache(File(AppContext.getInstance().context.cacheDir, "okhttpCache"), (50 * 1024 * 1024).toLong()) // 50 MB 缓存大小
    }

    fun getRetrofit(url: String, interceptors: ArrayList<Interceptor>): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .client(getOkHttpClient(interceptors))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private fun getOkHttpClient(interceptors: ArrayList<Interceptor>): OkHttpClient {
        /**
         * 设置信任证书
         */
        // 使用系统默认的证书校验类
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the platform's default trusted CAs.
        trustManagerFactory.init(null as KeyStore?)
        // first throws NoSuchElementException if no X509 manager exists; this same manager must be
        // passed to sslSocketFactory below.
        val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
        val trustManagers = arrayOf<TrustManager>(trustManager)

        // 创建SSLContext，并设置系统默认的TrustManager
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, trustManagers, SecureRandom())
        val sslSocketFactory = sslContext.socketFactory

        // 创建自定义的日志拦截器
        val loggingInterceptor =
            HttpLoggingInterceptor { message -> LogTools.debug(TAG, message) }
        // BODY writes headers and full bodies of each request and response to LogTools.debug.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        // 配置OkHttpClient
        val builder = OkHttpClient.Builder()
        // Caller interceptors are added first, so they run before logging, and the log shows
        // requests after their changes.
        interceptors.forEach {
            builder.addInterceptor(it)
        }
        return builder.addInterceptor(loggingInterceptor)
            .cache(cache)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .sslSocketFactory(sslSocketFactory, trustManager)
            .build()
    }

    private fun addQueryParameterInterceptor(): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            val originalRequest = chain.request()
            /**追加一个空的路径段 */
            val modifiedUrl =
                originalRequest.url.newBuilder()
                    .addPathSegment("")
                    .build()

            val newRequest = originalRequest.newBuilder()
                .url(modifiedUrl)
                .build()

            chain.proceed(newRequest)
        }
    }

    /**
     * Removes one trailing slash from the URL, then adds identity headers and X-Lang from
     * LanguageUtils.getLanguageType().
     */
    private fun addHeaderInterceptor(): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            val originalRequest = chain.request()
            LogTools.debug(TAG, "originalRequest:" + originalRequest.url)
            var changeUrl: String = originalRequest.url.toString()
            if (originalRequest.method == "GET" && changeUrl.contains("?")) {
                val split = changeUrl.split("?")
                var subUrl = split[0]
                if (subUrl.endsWith("/")) {
                    subUrl = subUrl.substring(0, subUrl.length - 1)
                }
                changeUrl = "$subUrl?${split[1]}"
            } else if (changeUrl.endsWith("/")) {
                changeUrl = changeUrl.substring(0, changeUrl.length - 1)
            }
            LogTools.debug(TAG, "changeUrl:$changeUrl")
            // addHeader appends rather than replaces, so existing headers with these names remain;
            // method and body are copied unchanged.
            val modifiedRequest = originalRequest.newBuilder()
                .url(changeUrl)
                .addHeader("X-App", "")
                .addHeader("X-Authentification", "")
                .addHeader("X-AccessToken", "")
                .addHeader("X-Lang", LanguageUtils.getLanguageType())

                .method(originalRequest.method, originalRequest.body)
                .build()

            chain.proceed(modifiedRequest)
        }
    }
}
