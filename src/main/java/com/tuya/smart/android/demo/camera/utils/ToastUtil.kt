package com.tuya.smart.android.demo.camera.utils

import android.content.Context
import android.widget.Toast

/** Short toasts for the camera screens. */
object ToastUtil {
    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
