/*
 * Wraps the remote API calls of the upload flow: fetching a storage sign, checking an uploaded
 * file, polling a large file, and signing download URLs. Each method builds POST parameters
 * through TextAndConfigUtils.createPostParams from an API name, a version and one first key/value
 * pair, then hands them to the inherited asyncRequest with the bean class the reply should map to
 * and the caller's listener. The methods share no state, so the order in which they are called is
 * up to the caller.
 */
package com.calverex.smart.file.uploader.business

import app.device.TextAndConfigUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.file.uploader.bean.FileUploadResult
import com.calverex.smart.file.uploader.bean.FileUrlResult
import com.calverex.smart.file.uploader.bean.SignedDetailBean
import com.calverex.smart.file.uploader.bean.SignedRequest
import com.calverex.smart.file.uploader.bean.StorageSign

class FileUploadBusiness : Business() {

    fun getStorageSign(fileName : String , bizType : String , callback: ResultListener<StorageSign>) {
        // Uses version 2.0. The file name goes in as uploadFileName, and the biz type is added as
        // a second field.
        val apiParams : ThingApiParams = TextAndConfigUtils.createPostParams("thing.open.iot.upload.sign.get", "2.0",  "uploadFileName",fileName)
        apiParams.putPostData("biz" , bizType)
        asyncRequest(apiParams,StorageSign::class.java, callback)
    }

    fun checkFile(token : String,callback: ResultListener<FileUploadResult>){
        val apiParams : ThingApiParams = TextAndConfigUtils.createPostParams("thing.open.iot.upload.file.check", "1.0", "uploadToken",token)
        asyncRequest(apiParams,FileUploadResult::class.java,callback)
    }

    fun pollingLargeFile(token : String,callback: ResultListener<FileUploadResult>) {
        // Unlike checkFile, the token here is sent under the key pollingToken rather than
        // uploadToken.
        val apiParams : ThingApiParams = TextAndConfigUtils.createPostParams("thing.open.iot.upload.file.big.public.get", "1.0", "pollingToken",token)
        asyncRequest(apiParams,FileUploadResult::class.java,callback)
    }

    fun getFileUrlsWithBizUrls(
        bizUrls: List<String>,
        bizType: String,
        expirationInHour: String,
        callback: ResultListener<FileUrlResult>
    ) {

        val apiParams: ThingApiParams = TextAndConfigUtils.createPostParams(
            "thing.web.fastroute.download.sign",
            "2.0",
            "biz",
            bizType
        )

        // Each URL becomes one SignedDetailBean whose objectKey is the URL itself. Two URLs give
        // two resources that share one expiration. Expiration is set inside the loop, so with an
        // empty list it keeps its default.
        val request = SignedRequest()
        bizUrls.forEach {
            var detailBean = SignedDetailBean()
            detailBean.objectKey = it
            request.resources.add(detailBean)
            request.expiration = expirationInHour
        }

        // fastjson serializes the whole request into the single signedRequest field, next to biz.
        apiParams.putPostData("signedRequest", JSON.toJSONString(request))
        asyncRequest(apiParams, FileUrlResult::class.java, callback)
    }

}
