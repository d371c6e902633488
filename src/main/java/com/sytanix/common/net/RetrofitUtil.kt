/*
 * Builds three OkHttp interceptors, each rewriting the request it receives and passing it on with
 * chain.proceed. One appends a path segment and an access_token query parameter. One trims a
 * trailing slash and adds app and access-token headers. One hashes the path, method, JSON body
 * keys, app credentials and an expiry into an X-Authentification header, so its position relative
 * to the slash-trimming interceptor changes what gets signed.
 */
package com.sytanix.common.net

import com.sytanix.baselib.utils.LogTools
import com.sytanix.baselib.utils.Md5
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.common.utils.UserManager
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Arrays
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okio.Buffer
import org.json.JSONObject

class RetrofitUtil {

    companion object {

        const val TAG = "RetrofitUtil"

        /**
         * Appends one path segment and an access_token query parameter to the URL, and leaves the
         * method, headers and body unchanged.
         */
        fun addQueryParameterInterceptor(): Interceptor {
            return Interceptor { chain ->
                val originalRequest = chain.request()
                val modifiedUrl = originalRequest.url.newBuilder()
                    .addPathSegment("")
                    .addQueryParameter("access_token", "")
                    .build()
                val requestBuilder = originalRequest.newBuilder().url(modifiedUrl).build()
                chain.proceed(requestBuilder)
            }
        }

        fun getHeaderInterceptor(): Interceptor {
            return Interceptor { chain ->
                val originalRequest = chain.request()
                LogTools.debug("RetrofitManager", "originalRequest:${originalRequest.url}")
                var changeUrl = originalRequest.url.toString()
                changeUrl = if (originalRequest.method == "GET" && changeUrl.contains("?")) {
                    val urlParams = changeUrl.split("?")
                    var path = urlParams[0]
                    if (path.endsWith("/")) {
                        path = path.substring(0, path.length - 1)
                    }
                    "$path?${urlParams[1]}"
                } else {
                    if (changeUrl.endsWith("/")) {
                        changeUrl.substring(0, changeUrl.length - 1)
                    } else {
                        changeUrl
                    }
                }
                LogTools.debug("RetrofitManager", "changeUrl:$changeUrl")
                val requestBuilder = originalRequest.newBuilder().url(changeUrl)
                // addHeader appends, so a request that already carries either header ends up with
                // two values for it.
                requestBuilder
                    .addHeader("X-App", AppGlobalManager.instance.appID)
                    .addHeader("X-AccessToken", UserManager.instance.getAccessToken())
                requestBuilder.method(originalRequest.method, originalRequest.body)
                val request = requestBuilder.build()
                chain.proceed(request)
            }
        }

        fun getSignInterceptor(): Interceptor {
            return Interceptor { chain ->
                val oldRequest = chain.request()
                LogTools.debug(TAG, "SignData url:" + oldRequest.url)
                LogTools.debug(TAG, "SignData method:" + oldRequest.method)
                LogTools.debug(TAG, "SignData body:" + oldRequest.body?.toString())

                // position of the third '/', where the path begins
                val index = oldRequest.url.toString().run {
                    var number = 0
                    for (i in this.indices) {
                        if (this[i] == '/') {
                            number++
                        }
                        if (number == 3) {
                            return@run i
                        }
                    }
                    length
                }
                val path = oldRequest.url.toString().substring(index, oldRequest.url.toString().length)
                val method = oldRequest.method
                // Only top-level JSON key names are signed, sorted and joined with ':', never
                // their values, so {"b":1,"a":2} gives a:b. Multipart and bodiless requests sign
                // no keys, and a body that is not a JSON object makes JSONObject throw.
                val param = if (oldRequest.body is MultipartBody || oldRequest.body == null) {
                    ""
                } else {
                    val requestBuffer = Buffer()
                    oldRequest.body!!.writeTo(requestBuffer)
                    val charset = Charset.forName("UTF-8")
                    val contentType = oldRequest.body!!.contentType()
                    val charset1 = contentType?.charset(charset) ?: charset
                    val bodyString = requestBuffer.readString(charset1)
                    LogTools.debug(TAG, "SignData bodyStr:$bodyString")
                    val keys = ArrayList<String>()
                    val keysIterator = JSONObject(bodyString).keys()
                    while (keysIterator.hasNext()) {
                        val key = keysIterator.next()
                        keys.add(key)
                    }
                    val keyArray = keys.toTypedArray()
                    Arrays.sort(keyArray)
                    LogTools.debug(TAG, "SignData keys:${Arrays.toString(keyArray)}")
                    Arrays.toString(keyArray).replace("[", "").replace("]", "").replace(" ", "").replace(",", ":")
                }
                // The expiry is the current epoch time in milliseconds plus 30 seconds, written as
                // a decimal string.
                val expire = "${(System.currentTimeMillis() + 30 * 1000)}"
                val paramStr = if (param.isNotEmpty()) {
                    ":$param"
                } else {
                    ""
                }
                // The fields join as path:method[:keys]:appID:appSecret:expire, with the keys part
                // left out when it is empty. The secret goes into the hash but not into the
                // header.
                val signStr = "$path:$method$paramStr:${AppGlobalManager.instance.appID}:${AppGlobalManager.instance.appSecret}:$expire"
                val sign = Md5.digest32(signStr)
                // The first $ is literal because another $ follows it, so the header reads
                // 0$<sign>$<expire>.
                val xAuthHeader = "0$$sign$$expire"
                LogTools.debug(TAG, "SignData target:$xAuthHeader")
                val newRequest = oldRequest.newBuilder()
                    .addHeader("X-Authentification", xAuthHeader)
                    .build()
                chain.proceed(newRequest)
            }
        }
    }
}
