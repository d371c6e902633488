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
            val file = File(fileName)
            return if (file.isFile.not() || file.exists().not()) {
                false
            } else {
                val split = checkSum.split("\$")
                if (split.size != 2) {
                    false
                } else {
                    if (split[0].toInt() == MD5) {
                        // Exact string comparison, so letter case in the expected digest must
                        // match Md5.digest32.
                        return Md5.digest32(file) == split[1]
                    }
                    return false
                }
            }
        }

        /**
         * Each version needs three dot-separated integers, else IllegalArgumentException. Parts
         * are weighted and summed: "1.2.3" gives 1230 and "1.3.0" gives 1300, so this returns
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

            if (cur[0].toInt() * 1000 + cur[1].toInt() * 100 + cur[2].toInt() * 10 < ser[0].toInt() * 1000 + ser[1].toInt() * 100 + ser[2].toInt() * 10) {
                return true
            } else {
                return false
            }
        }
    }
}
