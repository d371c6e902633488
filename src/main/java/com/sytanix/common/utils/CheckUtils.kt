/*
 * Provides two static checks: one verifies a file against a checksum string that names its type,
 * and the other decides whether a three-part dotted version is older than another.
 */
package com.sytanix.common.utils

import com.sytanix.baselib.utils.Md5

import java.io.File
import java.io.IOException

class CheckUtils {
    companion object {
        const val MD5 = 0

        // checkSum has the form "<type>$<digest>"; only type MD5 is supported
        @Throws(IOException::class)
        fun checkFile(fileName: String, checkSum: String): Boolean {
            // Missing paths and directories return false before any bytes are read.
            val file = File(fileName)
            return if (file.isFile.not() || file.exists().not()) {
                false
            } else {
                // The split is on a literal dollar sign, so a digest that contains another "$"
                // gives more than two parts and returns false. A non-numeric type prefix makes
                // toInt throw NumberFormatException.
                val split = checkSum.split("\$")
                if (split.size != 2) {
                    false
                } else {
                    if (split[0].toInt() == MD5) {
                        // Compares the Md5.digest32 result with the digest text by exact,
                        // case-sensitive string equality.
                        return Md5.digest32(file) == split[1]
                    }
                    return false
                }
            }
        }

        /**
         * Each version needs three dot-separated integers, else IllegalArgumentException. Parts
         * are compared in order, major first: "1.2.3" is below "1.3.0", so this returns
         * true.
         */
        fun chek3vCodeCanUpgrade(localVersion: String, lastVersion: String): Boolean {
            val cur = localVersion.split(".")
            val ser = lastVersion.split(".")
            if (cur.size != 3) {
                throw IllegalArgumentException("local version error")
            }
            if (ser.size != 3) {
                throw IllegalArgumentException("last version error")
            }

            // Non-numeric parts throw NumberFormatException. Equal versions, such as "2.0.1"
            // against "2.0.1", fall through to c[2] < s[2] and return false.
            val c = cur.map { it.toInt() }
            val s = ser.map { it.toInt() }
            if (if (c[0] != s[0]) c[0] < s[0] else if (c[1] != s[1]) c[1] < s[1] else c[2] < s[2]) {
                return true
            } else {
                return false
            }
        }
    }
}
