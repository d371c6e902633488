/*
 * Downloads a zip from a URL into app-private storage, extracts it with UnZipUtil, and opens a
 * local file in a viewer app. downloadResource first clears both configured paths, streams the URL
 * into webzip.zip, then runs UnZipUtil.unZip on sourcePath and unZipPath and returns its result.
 * Any exception gives an empty string. openBrowser is an instance method, and the kind of Uri it
 * sends depends on the Android version.
 */
package com.sytanix.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.sytanix.baselib.BaseApplication
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baseui.utils.toast
import java.io.File
import java.net.URL

class DownloadUtil {

    companion object {

        /**
         * sourcePath is the zip that unZip reads and unZipPath is its output directory; both are
         * wiped at the start of every download.
         */
        private val sourcePath = AppGlobalConst.ZIP_H5_PATH
        private val unZipPath = AppGlobalConst.UNZIP_H5_PATH

        fun downloadResource(path: String): String {
            //每次下载 先删除destDir
            deleteFileDir(File(sourcePath))
            deleteFileDir(File(unZipPath))
            try {
                val url = URL(path)
                val file = url.file
                val contentLength = file.length
                //保存到本地文件
                val inputStream = url.openStream()
                try {
                    // openFileOutput writes into the files directory and replaces any earlier
                    // webzip.zip; if the application instance is null, the stream is drained
                    // without being written.
                    val fileOutputStream = BaseApplication.sApplication?.openFileOutput(
                        "webzip.zip",
                        Context.MODE_PRIVATE
                    )
                    try {
                        val bytes = ByteArray(1024)
                        var offset = 0
                        var len = -1
                        // read returns -1 at end of stream; offset totals the bytes for the log,
                        // for example reads of 1024, 1024 and 452 give 2500.
                        while (inputStream.read(bytes).also { len = it } > 0) {
                            fileOutputStream?.write(bytes, 0, len)
                            offset += len
                        }
                        LogTools.debug("DownloadUtil", "下载完成$offset")
                    } finally {
                        fileOutputStream?.close()
                    }
                } finally {
                    inputStream.close()
                }

                //开始解压
                return UnZipUtil.unZip(sourcePath, unZipPath)

            } catch (e: Exception) {
                // Also catches the FileNotFoundException and SecurityException that unZip lets
                // escape, so the caller only ever sees an empty string.
                val message = e.message
                println(message)
                return ""
            }
        }


        /**
         * 这里将一个目录和其包含的文件一起删除
         */
        private fun deleteFileDir(dir: File) {
            // Children go first because File.delete only removes empty directories; a missing path
            // is a no-op.
            if (!dir.exists()) return
            if (dir.isFile) {
                dir.delete()
            } else {
                val listFiles = dir.listFiles()!!
                for (listFile in listFiles) {
                    if (listFile.isFile) listFile.delete()
                    else if (listFile.isDirectory) deleteFileDir(listFile)
                }
                dir.delete()
            }
        }
    }

    fun openBrowser(context: Context, path: String?) {
        val intent = Intent()
        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri =
                FileProvider.getUriForFile(
                    context,
                    "com.sytanix.fileProvider", File(path)
                )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            uri = Uri.fromFile(File(path))
        }
        intent.action = Intent.ACTION_VIEW
        intent.data = uri
        if (null == intent.resolveActivity(context.packageManager)) context.toast(
            "please_download_browser"
        )
        //如果没有安装浏览器 则toast让用户安装
        else {
            LogTools.debug("componentName", "componentName = " + intent.resolveActivity(context.packageManager).className)
            //多浏览器选择界面
            context.startActivity(
                Intent.createChooser(intent, "please_select_browser")
            )
        }
    }


}
