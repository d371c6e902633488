/*
 * Decides whether an unpacked mini app package directory is complete. A marker file inside the
 * directory stores the directory's last-modified time from the last passing check, and if that
 * time still matches, the package passes at once. Otherwise app-service.json is parsed, and every
 * listed script outside /framework must exist as a regular file. After that, the marker is
 * rewritten with the current time. Any exception counts as a failure.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File

class PackageIntegrityChecker private constructor() : Loggable by Tag("PackageIntegrityChecker") {

    companion object {
        @JvmStatic
        val instance: PackageIntegrityChecker = PackageIntegrityChecker()
    }

    fun checkIntegrity(packagePath: String): Boolean {
        try {
            val file = File(packagePath)
            // 使用文件最后修改时间判断包是否被修改
            val integrityCheckFile = getIntegrityCheckFile(file)
            if (integrityCheckFile != null) {
                val lastModified = file.lastModified()
                // A newly created empty marker, or text that is not a number, gives null, which
                // never equals a timestamp, so the full check runs.
                val integrityCheckLastModified = integrityCheckFile.readText().toLongOrNull()
                if (integrityCheckLastModified == lastModified) {
                    // 如果文件修改时间没有改变，则认为文件未被修改
                    if (isEnabled(LogType.D)) {
                        logD("Package integrity check passed(Not Modified): $packagePath")
                    }
                    return true
                }

                val configFilePath = "app-service.json"
                val configFile = File(packagePath, configFilePath)
                if (!configFile.exists()) {
                    if (isEnabled(LogType.E)) {
                        logE("Config file not found: $configFilePath")
                    }
                    return false
                }
                val config =
                    JSON.parseObject(configFile.readText(), GZLServiceConfig::class.java)
                // 检查文件列表中的所有的文件是否都存在
                config.scripts?.forEach { filePath ->
                    if (!filePath.startsWith("/framework")) {
                        val file = File(packagePath, filePath)
                        if (!file.exists() || !file.isFile) {
                            if (isEnabled(LogType.E)) {
                                logE("Script file $filePath is missing in package $packagePath")
                            }
                            return false
                        }
                    }
                }
                // 如果所有文件都存在，则认为包结构完整
                integrityCheckFile.writeText(lastModified.toString())
                if (isEnabled(LogType.D)) {
                    logD("Package integrity check passed: $packagePath")
                }
                return true
            } else {
                if (isEnabled(LogType.E)) {
                    logE("Failed to create integrity check file at: $packagePath")
                }
            }
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) {
                logE(e, "Failed to check integrity of package $packagePath")
            }
        }
        return false
    }

    private fun getIntegrityCheckFile(packageDir: File): File? {
        val integrityCheckFile = File(packageDir, "integrity_check")
        // An existing regular file is reused, and otherwise a new one is created. createNewFile
        // may throw, and checkIntegrity catches this and returns false.
        if ((integrityCheckFile.exists() && integrityCheckFile.isFile) || integrityCheckFile.createNewFile()) {
            return integrityCheckFile
        } else {
            if (isEnabled(LogType.W)) {
                logW("Failed to create integrity check file in ${packageDir.absolutePath}")
            }
        }
        return null
    }

}
