package com.calverex.smart.gallery.preview.contract

import android.content.Context

/** The image preview screen and its presenter. */
interface ImagePreviewContract {
    interface View

    interface Presenter {
        /** Whether the photos may be saved; asks for the permission when it may be asked. */
        fun checkSelfPermission(context: Context): Boolean

        fun downloadPicture(url: String)
    }
}
