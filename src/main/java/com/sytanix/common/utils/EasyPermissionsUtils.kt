/*
 * Checks and requests camera, phone-state and storage permissions through EasyPermissions, and
 * runs a callback only when everything is already granted. Each public method checks the full set
 * first. If something is missing, it requests either just the missing group, with a rationale
 * string for that group, or all of the permissions. On those request paths func is not run, and
 * the result reaches the activity's permission result handling under rc_code. The storage
 * permission names are chosen per API level by two private helpers.
 */
package com.sytanix.common.utils

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_PHONE_STATE
import android.app.Activity
import android.os.Build
import com.sytanix.common.resource.R
import pub.devrel.easypermissions.EasyPermissions

class EasyPermissionsUtils {

    companion object {
        /**
         * Request codes for callers to pass as rc_code, so that results can be told apart.
         */
        const val RC_READ_AND_WRITE_EXTERNAL_STORAGE = 10
        const val RC_CAMERA = 11
        const val RC_READ_PHONE_SATE = 14

        private fun getReadStoragePerm() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                android.Manifest.permission.READ_MEDIA_IMAGES
            else android.Manifest.permission.READ_EXTERNAL_STORAGE

        /**
         * From API 33 (TIRAMISU) both helpers return READ_MEDIA_IMAGES, so storage checks and
         * requests name it twice. Below that level they return READ_EXTERNAL_STORAGE and
         * WRITE_EXTERNAL_STORAGE.
         */
        private fun getWriteStoragePerm() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                android.Manifest.permission.READ_MEDIA_IMAGES
            else android.Manifest.permission.WRITE_EXTERNAL_STORAGE

        /**
         * 申请摄像头跟读写SD卡 同时权限
         */
        fun requestCameraAndExternalStorage(activity: Activity, rc_code: Int, func: () -> Unit) {
            if (EasyPermissions.hasPermissions(
                    activity, CAMERA,
                    getReadStoragePerm(),
                    getWriteStoragePerm()
                )
            ) {
                func()
            } else if (EasyPermissions.hasPermissions(activity, CAMERA)) {
                EasyPermissions.requestPermissions(
                    activity,
                    activity.getString(R.string.perm_write_read),
                    rc_code,
                    getReadStoragePerm(), getWriteStoragePerm()
                );
            } else if (EasyPermissions.hasPermissions(activity, getReadStoragePerm(), getWriteStoragePerm())) {
                EasyPermissions.requestPermissions(
                    activity,
                    activity.getString(R.string.perm_camera),
                    rc_code,
                    CAMERA
                );
            } else {
                EasyPermissions.requestPermissions(
                    activity,
                    activity.getString(R.string.perm_camera_write_read),
                    rc_code,
                    CAMERA, getReadStoragePerm(), getWriteStoragePerm()
                );
            }
        }

        /**
         * 申请获取手机状态跟读写SD卡 同时权限
         */
        fun requestPhoneStateAndExternalStorage(activity: Activity, rc_code: Int, func: () -> Unit) {
            if (EasyPermissions.hasPermissions(
                    activity, READ_PHONE_STATE,
                    getReadStoragePerm(),
                    getWriteStoragePerm()
                )
            ) {
                func()
            } else if (EasyPermissions.hasPermissions(activity, READ_PHONE_STATE)) {
                EasyPermissions.requestPermissions(
                    activity,
                    activity.getString(R.string.perm_write_read),
                    rc_code,
                    getReadStoragePerm(), getWriteStoragePerm()
                );
            } else if (EasyPermissions.hasPermissions(activity, getReadStoragePerm(), getWriteStoragePerm())) {
                EasyPermissions.requestPermissions(
                    activity,
                    activity.getString(R.string.perm_read_phone_sate),
                    rc_code,
                    READ_PHONE_STATE
                );
            } else {
                EasyPermissions.requestPermissions(
                    activity,
                    activity.getString(R.string.perm_phone_state_write_read),
                    rc_code,
                    READ_PHONE_STATE, getReadStoragePerm(), getWriteStoragePerm()
                );
            }
        }

        /**
         * 读写SD卡 权限
         */
        fun requestExternalStorage(activity: Activity, rc_code: Int, func: () -> Unit) {
            // Single group: run func if both storage names are granted, otherwise request both
            // together.
            if (EasyPermissions.hasPermissions(
                    activity, getReadStoragePerm(),
                    getWriteStoragePerm()
                )
            ) {
                func()
            } else {
                EasyPermissions.requestPermissions(
                    activity,
                    activity.getString(R.string.perm_write_read),
                    rc_code,
                    getReadStoragePerm(), getWriteStoragePerm()
                );
            }
        }
    }
}
