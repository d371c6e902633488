package com.zenlanex.smart.gzlminiapp.core.utils

import java.io.File
import java.io.IOException

object GZLIOFileUtils {
    /**
     * Copies a file or directory into [destDir]. When [contentsOnly] is true and the source is a
     * directory, its children are copied directly into [destDir] instead of a subdirectory.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyFileOrDirectory(sourcePath: String, destDir: String, contentsOnly: Boolean) {
        val destDirFile = File(destDir)
        destDirFile.mkdirs()

        val sourceFile = File(sourcePath)
        if (sourceFile.isDirectory) {
            val targetDir = if (contentsOnly) destDirFile else File(destDirFile, sourceFile.name)
            targetDir.mkdirs()

            // Null from listFiles ends the copy quietly, leaving targetDir created but empty.
            val files = sourceFile.listFiles() ?: return
            for (file in files) {
                // Children always pass false, so each keeps its own name under targetDir and
                // nested folders are recreated.
                copyFileOrDirectory(file.absolutePath, targetDir.absolutePath, contentsOnly = false)
            }
        } else {
            val outputFile = File(destDirFile, sourceFile.name)
            // An existing file of the same name is overwritten.
            outputFile.outputStream().use { out ->
                out.write(sourceFile.readBytes())
            }
        }
    }

}
