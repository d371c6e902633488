package com.sytanix.baseui.utils

import android.app.Application
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import okhttp3.OkHttpClient
import java.io.InputStream

class ResolveGlideHttps {
    companion object {
        /** Glide loads its http and https images through OkHttp, with the system's trust managers. */
        fun glideRegistryReplace(application: Application) {
            Glide.get(application).registry.replace(
                GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(OkHttpClient())
            )
        }
    }
}
