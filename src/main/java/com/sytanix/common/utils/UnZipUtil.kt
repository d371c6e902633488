/*
 * Extracts a zip file into a directory, and copies files from assets or the filesystem to a path.
 * The static unZip walks every entry, rejects any entry whose canonical path leaves the target
 * directory, and skips some others. It writes files through a reused 1 KB buffer and returns the
 * directory, or an empty string on I/O failure. The instance side keeps the application context
 * read at construction.
 */
package com.sytanix.common.utils

import android.content.Context
import android.text.TextUtils
import com.sytanix.baselib.BaseApplication
import com.sytanix.baselib.utils.LogTools
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class UnZipUtil {



    companion object {

        private val tag = "UN_ZIP_UTIL"

        /***
         * 对 zip 包解压
         * zipPath 参数 为完整存放zip 包的地址 eg: application/xx/xx/xx/xx/aa.zip
         * DIR 参数 为解压后的地址
         */
        @Throws(FileNotFoundException::class)
        fun unZip(zipPath: String?, DIR: String): String {
            //判断zip两个路径是否为空
            if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(
                    DIR
                )
            )
                // Thrown before the try, so it reaches the caller instead of becoming an empty
                // return.
                throw  FileNotFoundException("file is null")

            try {
                //读取 zip 包文件内流
                val zipFile = File(zipPath)
                val nFileOutFile = File(DIR)

                //判断解压地址是否存在 不在则创建
                if (!nFileOutFile.exists()) {
                    nFileOutFile.mkdirs()
                }
                var buffer = ByteBuffer.allocate(1024)
                var bufferedInputStream: BufferedInputStream? = null
                var bufferedOutputStream: BufferedOutputStream
                var readByte: Int
                val zf = ZipFile(zipFile)
                try {
                //解析zip 中的目录文件
                val zList = zf.entries()
                //遍历zip中的条目，将文件解压出来
                while (zList.hasMoreElements()) {


                    var ze: ZipEntry = zList.nextElement()
                    LogTools.debug(tag, ze.name)


                    // The trailing separator stops a sibling such as /out2 from matching /out. An
                    // entry like ../x.txt resolves outside; SecurityException is not an
                    // IOException, so it escapes and stops extraction, leaving earlier files in
                    // place.
                    val name = File(DIR, ze.name).canonicalPath
                    if (!name.startsWith(nFileOutFile.canonicalPath + File.separator)) { // 判断文件路径是否合法
                        throw  SecurityException("Invalid file path");
                    }

                    val strNewFile = DIR + File.separator + ze.name
                    // Entries that stay inside yet contain ../, such as a/../b.txt, pass the check
                    // above but are skipped here.
                    if (strNewFile.contains("../")) { // 检查文件名中是否有包含路径扫列攻击
                        continue
                    }
                     if (strNewFile.contains("__MACOSX")) { // 如果是 Mac 系统，则某些文件夹的问题需要跳过
                        continue
                    }
                    val file = File(strNewFile)
                    //剔除目录。只需要创建文件
                    if (strNewFile.endsWith("/")) {
                        if (!file.exists()) {
                            file.mkdirs()
                        }

                    } else {
                        // Parents are created for each file, since an entry need not come after
                        // its directory entry.
                        file.parentFile?.mkdirs()
                        bufferedOutputStream =
                            BufferedOutputStream(FileOutputStream(strNewFile))
                        try {
                        bufferedInputStream = BufferedInputStream(zf.getInputStream(ze))
                        readByte = -1
                        while (bufferedInputStream.read(
                                buffer.array(),
                                0,
                                1024
                            ).also { readByte = it } > 0
                        ) {
                            bufferedOutputStream.write(buffer.array(), 0, readByte)
                        }
                        bufferedOutputStream.flush()
                        } finally {
                            bufferedInputStream?.close()
                            bufferedOutputStream.close()
                        }
                        continue
                    }
                }
                } finally {
                    zf.close()
                }
                return DIR
            } catch (e: IOException) {
                e.printStackTrace()
                return ""

            }
        }
    }

    //复制的地址
    var destFile = BaseApplication.sApplication!!.filesDir.path
    /**
     * Both properties read the application singleton at construction; the !! on destFile throws if
     * it is not set yet.
     */
    var context: Context? = BaseApplication.sApplication

    /**
     * This is an ordinary method, not a constructor; calling it only reassigns context.
     */
    fun UnZipUtil(){
        context = BaseApplication.sApplication
    }

    /**
     * Removes the file that downloadResource writes, since openFileOutput stores it under
     * filesDir.
     */
    fun deleteFile() {
        val destFileDir =
            File(BaseApplication.sApplication!!.filesDir, "webzip.zip")
        if (destFileDir.exists()) destFileDir.delete()
    }


    //每次缓冲1024个字节
    fun copyDataFromAssertToPath(strOutFileName: String?, sourceFilePath: String?) {
        // Copies an asset to strOutFileName. The output is opened first, so a missing asset leaves
        // an empty output file; use closes both streams, and failures are only printed.
        try {
            FileOutputStream(strOutFileName).use { fos ->
            context!!.assets.open(sourceFilePath!!).use { `is` ->
            val buffer = ByteBuffer.allocate(1024)
            var byteCount: Int
            // Loops until read returns -1; a zero-byte read writes nothing.
            while ((`is`.read(buffer.array()).also { byteCount = it }) >= 0) {
                fos.write(buffer.array(), 0, byteCount)
            }
            fos.flush()
            }
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun copyDataToPath(strOutFileName: String?, sourceFilePath: String?) {
        try {
            // Same copy, but from a filesystem path.
            FileOutputStream(strOutFileName).use { fos ->
            FileInputStream(File(sourceFilePath)).use { `is` ->
            val buffer = ByteBuffer.allocate(1024)
            var byteCount: Int
            while (`is`.read(buffer.array()).also { byteCount = it } >= 0) {
                fos.write(buffer.array(), 0, byteCount)
            }
            fos.flush()
            }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


}
