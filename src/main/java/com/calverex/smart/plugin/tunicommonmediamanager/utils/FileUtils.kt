/*
 * Filesystem helpers for removing a file or a whole directory tree, stripping a path down to its
 * base name, creating directories and empty files, and writing a Bitmap out as JPEG. delete checks
 * what the path is and hands it to deleteFile or deleteDirectory, which calls itself for each
 * subfolder. Failures come back as a false result or a printed stack trace.
 */
package com.calverex.smart.plugin.tunicommonmediamanager.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun delete(fileName: String): Boolean {
    val file = File(fileName)
    if (!file.exists()) {
        return false
    }
    return if (file.isFile) {
        deleteFile(fileName)
    } else {
        deleteDirectory(fileName)
    }
}

/**
 * Delete a folder and its subfolders and files in the folder
 *
 * @param dir Folder to delete
 * @return true if succeeded, false otherwise
 */
fun deleteDirectory(dir: String): Boolean {
    var dir = dir
    var flag = true
    if (!dir.endsWith(File.separator)) {
        dir = dir + File.separator
    }
    val f = File(dir)
    if (!f.exists() || !f.isDirectory) {
        return false
    }
    // A null listing is handled like an empty folder. The loop stops at the first child that
    // cannot be removed and leaves the later ones in place, and the folder itself is deleted only
    // when every child succeeded; entries that are neither file nor directory are skipped.
    val files = f.listFiles()
    if (files != null) {
        for (i in files.indices) {
            if (files[i].isFile) {
                flag = deleteFile(files[i].absolutePath)
                if (!flag) {
                    break
                }
            } else if (files[i].isDirectory) {
                flag = deleteDirectory(files[i].absolutePath)
                if (!flag) {
                    break
                }
            }
        }
    }
    return if (!flag) {
        false
    } else f.delete()
}

/**
 * Delete single file
 *
 * @param fileName The path to the file you want to delete
 * @return true if succeeded, false otherwise
 */
fun deleteFile(fileName: String): Boolean {
    val file = File(fileName)
    return if (file.exists() && file.isFile) {
        file.delete()
    } else false
}

/**
 * Strips everything up to the last '/' and then from the last '.' on, e.g. '/sdcard/v/clip.mp4'
 * gives 'clip' and 'a.tar.gz' gives 'a.tar'; a name without a dot comes back whole.
 */
fun getFileName(filePath: String): String {
    var filePath = filePath
    var startIndex = filePath.lastIndexOf('/')
    if (startIndex != -1) {
        filePath = filePath.substring(startIndex + 1)
    }
    startIndex = filePath.lastIndexOf('.')
    return if (startIndex != -1) {
        filePath.substring(0, startIndex)
    } else filePath
}

/**
 * Directory and name are joined without a separator, so filePath must end with one, e.g. 'out/' +
 * 'a.jpg'; the File is returned even if createNewFile failed.
 */
fun makeFilePath(filePath: String, fileName: String): File? {
    var file: File? = null
    makeRootDirectory(filePath)
    try {
        file = File(filePath + fileName)
        if (!file.exists()) {
            file.createNewFile()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return file
}

/**
 * Generate file directory
 *
 * @param filePath is the file path
 */
fun makeRootDirectory(filePath: String) {
    try {
        val file = File(filePath)
        if (!file.exists()) {
            file.mkdirs()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * An existing file at outBitmap counts as already written and is returned as true untouched;
 * otherwise the result is what Bitmap.compress reports.
 */
fun writeToFile(bitmap: Bitmap, outBitmap: String, quality: Int = 50): Boolean {
    val file = File(outBitmap)
    if (file.isFile && file.exists()) {
        return true
    }
    var fos: FileOutputStream? = null

    var writeToFile = false
    try {
        fos = FileOutputStream(outBitmap)
        writeToFile = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)
        fos.close()
    } catch (e: IOException) {
    } finally {
        try {
            fos?.close()
        } catch (e2: IOException) {
            e2.printStackTrace()
        }
    }
    return writeToFile
}
