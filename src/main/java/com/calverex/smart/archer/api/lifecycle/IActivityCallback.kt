package com.calverex.smart.archer.api.lifecycle

import android.content.Intent
import android.os.Bundle

/** The page callbacks an archer list passes on to its cells. */
interface IActivityCallback {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)

    fun onSaveInstanceState(outState: Bundle)

    fun onRestoreInstanceState(savedInstanceState: Bundle)
}
