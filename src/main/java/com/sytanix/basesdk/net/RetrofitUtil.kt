/*
 * Builds OkHttp interceptors for the SDK's Retrofit client. The header interceptor adds a bearer
 * token, the language and the platform to every request. The sign interceptor hashes the path,
 * method, sorted JSON body keys, app id, secret and an expiry time into an X-Authentification
 * header. It and the third interceptor then read the whole response body. When the body is a JSON
 * object, they prepend request details to it before handing a rebuilt response back.
 */
package com.sytanix.basesdk.net

import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baselib.utils.Md5
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.basesdk.utils.SdkUserManager
import java.nio.charset.Charset
import java.util.Arrays
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import okio.Buffer
import org.json.JSONObject

class RetrofitUtil {

    companion object{
        const val TAG: String = "RetrofitUtil"

        fun getHeaderInterceptor(): Interceptor {
            return Interceptor { chain ->
                val originalRequest = chain.request()
                LogTools.debug("RetrofitManager", "originalRequest:" + originalRequest.url)
                // The builder keeps the original method and body, so only headers are added. Any
                // headers already on the request stay.
                val request = originalRequest.newBuilder()
                    .addHeader("Authorization", "Bearer " + SdkUserManager.instance.getAccessToken())
                    .addHeader("Accept-Language", LanguageUtils.getLanguageType(true))
                    .addHeader("X-Platform", "Android")
                    .method(originalRequest.method, originalRequest.body)
                    .build()
                chain.proceed(request)
            }
        }

        fun getSignInterceptor(): Interceptor {
            return Interceptor { chain ->
                val originalRequest = chain.request()
                LogTools.debug("RetrofitUtil", "SignData url:" + originalRequest.url)
                LogTools.debug("RetrofitUtil", "SignData method:" + originalRequest.method)
                LogTools.debug("RetrofitUtil", "SignData body:" + originalRequest.body?.toString())

                //取 url 中域名之后的路径部分(从第三个 / 开始)
                val url = originalRequest.url.toString()

                var thirdSlashIndex = 0
                val urlLength = url.length
                var slashCount = 0
                for (i in 0 until urlLength) {
                    val c = url[i]
                    if (c == '/') {
                        slashCount++
                    }
                    if (slashCount == 3) {
                        break
                    }
                    thirdSlashIndex++
                }
                val path = originalRequest.url.toString().substring(
                    thirdSlashIndex,
                    originalRequest.url.toString().length
                )


                val method = originalRequest.method
                // Multipart bodies are never read or signed. They go through with no key list and
                // an empty reqStr.
                val notMultipart = originalRequest.body !is MultipartBody

                val initialcontent = if (notMultipart) {
                    originalRequest.body
                } else {
                    null
                }

                val reqStr: String
                var keysStr: String = ""

                if (initialcontent != null) {

                    val buffer = Buffer()
                    // Writing the body into a separate buffer leaves the request body itself
                    // unread, so it can still be sent.
                    initialcontent.writeTo(buffer)

                    val charset = Charset.forName("UTF-8")

                    val contentType = initialcontent.contentType()

                    reqStr = buffer.readString(
                        contentType?.charset(charset)
                            ?: charset)

                    LogTools.debug("RetrofitUtil", "SignData bodyStr:" + reqStr)

                    // The body must parse as a JSON object, or a JSONException is thrown. A
                    // request with no body skips this step, but an empty non-null body does not.
                    val jObject = JSONObject(reqStr)
                    val list = ArrayList<String>()
                    var keyIterator = jObject.keys()
                    while (keyIterator.hasNext()) {
                        list.add(keyIterator.next())
                    }
                    var keys: Array<String> = list.toTypedArray()
                    keys.sort()

                    LogTools.debug("RetrofitUtil", "SignData keys:"+Arrays.toString(keys))

                    // Sorted keys are joined with ':'. For example, [id, messageType] becomes
                    // "id:messageType", and an empty object gives "", which also drops the suffix
                    // below.
                    keysStr = Arrays.toString(keys)
                    keysStr = keysStr.replace("[","")
                    keysStr= keysStr.replace("]","")
                    keysStr = keysStr.replace(" ","")
                    keysStr = keysStr.replace(",",":")
                }else{
                    reqStr = ""
                }

                val suffix: String = if (keysStr.isNotEmpty()) {
                    ":"
                } else {
                    ""
                }

                // The signed timestamp is 30 seconds in the future, in epoch milliseconds.
                val time = System.currentTimeMillis() + 30000

                // For example, "/api/v1/message/system/read_all:POST:id:messageType:" is followed
                // by the app id, the secret and the time, each separated by ':'.
                val srcStr = path + ":" + method + suffix + keysStr + ":" + SdkGlobalManager.instance.getAppID() + ":" + SdkGlobalManager.instance.getAppSecret() + ":" + time

                //进行md5签名
                val shadig =
                    "0\$" + Md5.digest32(srcStr) + "$" + time
                LogTools.debug("RetrofitUtil", "SignData target:" + shadig)


                //添加到X-Authentification头部
                var response=chain.proceed(originalRequest.newBuilder()
                    .addHeader("X-Authentification",shadig)
                    .build())
                //获取response并添加 requestUrl 和 requestBody 后再返回给调用者
                val responseBody = response.body
                // string() consumes the body, so the response has to be rebuilt with the new text
                // even when nothing was prepended.
                var resJson = responseBody?.string()
                if (resJson!= null){
                    if(resJson.startsWith("{")){
                        // Backslashes are doubled and quotes turn into '^' so the raw request text
                        // can sit inside a JSON string value.
                        val escapedReqStr = reqStr.replace("\\", "\\\\").replace("\"", "^")
                        // Replacing the opening brace keeps the object valid. {"code":0} becomes
                        // {"requestUrl":"…","requestBody":"…","code":0}.
                        resJson = "{" +
                            "\"requestUrl\":\""+ originalRequest.url.toString() +"\"," +
                                "\"requestBody\":\"$escapedReqStr\","+
                            resJson.substring(1,resJson.length)
                    }

                    //重新构造response
                    response = response.newBuilder().body(
                        ResponseBody.create(response.body!!.contentType(), resJson)
                    ).build()
                }

                response
            }
        }



        /**
         * Same response rewrite as the sign interceptor, but only requestUrl is added, and the
         * request is sent unchanged.
         */
        fun responseAddRequestUrlInterceptor(): Interceptor {
            return Interceptor { chain ->
                var response=chain.proceed(chain.request())
                val responseBody = response.body
                var resJson = responseBody?.string()
                if (resJson!= null){
                    if(resJson.startsWith("{")){
                        resJson = "{" +
                            "\"requestUrl\":\""+ chain.request().url.toString() +"\"," +
                            resJson.substring(1,resJson.length)
                    }

                    //重新构造response
                    response = response.newBuilder().body(
                        ResponseBody.create(response.body!!.contentType(), resJson)
                    ).build()
                }

                response
            }
        }
    }
}
