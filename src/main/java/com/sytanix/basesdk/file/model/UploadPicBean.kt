/*
 * Uploads one picture file as a multipart POST. Send.apply builds the file part and runs it
 * through ApiService. The reply's Result carries the new file UUID.
 */
package com.sytanix.basesdk.file.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.file.FileConst

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * 文件上传接口
 *
 */
class UploadPicBean : BaseBean<UploadPicBean.Result>() {
    /**
     * 发送
     */
    data class Send(
        val picture: File
    ) : BaseSend() {
        /**
         * Send overrides apply because the multipart parts must be built by hand.
         */
        override fun apply(): BaseBean<*>? {
            // The map is never filled, so the picture part is the only one sent.
            val map = HashMap<String, RequestBody>()
            // Labels every file image/png, whatever its contents.
            val requestBody: RequestBody =
                RequestBody.create("image/png".toMediaTypeOrNull(), picture)
            // Names the form field picture and sends the file's own name as the filename.
            val imageRequestBody =
                MultipartBody.Part.createFormData("picture", picture.name, requestBody)
            // These casts require getApiService() to return this class's ApiService, or a
            // ClassCastException is thrown.
            return call((getApiService() as ApiService).call(map, imageRequestBody) as Call<BaseBean<*>>) as BaseBean<*>
        }
    }

    /**
     * 返回值
     */
    data class Result(
        val file_uuid: String
    )

    /**
     * Stops Kotlin from adding wildcard generics to these signatures, so Retrofit sees the
     * declared parameter types.
     */
    @JvmSuppressWildcards
    interface ApiService {
        @Multipart
        @POST(FileConst.UPLOAD_PIC)
        fun call(
            @PartMap map: HashMap<String, RequestBody>, @Part imageRequestBody: MultipartBody.Part
        ): Call<UploadPicBean>
    }
}
