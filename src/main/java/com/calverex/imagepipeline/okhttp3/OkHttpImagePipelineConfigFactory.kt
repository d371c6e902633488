/*
 * Builds a Fresco ImagePipelineConfig builder whose network fetcher is an OkHttpNetworkFetcher
 * wrapping the given client, so callers can still set other options before building.
 */
package com.calverex.imagepipeline.okhttp3

import android.content.Context
import com.facebook.imagepipeline.core.ImagePipelineConfig
import okhttp3.OkHttpClient

object OkHttpImagePipelineConfigFactory {
    @JvmStatic
    fun newBuilder(context: Context, okHttpClient: OkHttpClient): ImagePipelineConfig.Builder {
        val imagePipelineConfigBuilder = ImagePipelineConfig.newBuilder(context)
        imagePipelineConfigBuilder.setNetworkFetcher(OkHttpNetworkFetcher(okHttpClient))
        return imagePipelineConfigBuilder
    }
}
