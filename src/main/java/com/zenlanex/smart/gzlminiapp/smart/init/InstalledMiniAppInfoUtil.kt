package com.zenlanex.smart.gzlminiapp.smart.init

import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import java.io.File

/** The unique codes of the pre-installed mini-apps that stand in the sandbox. */
object InstalledMiniAppInfoUtil {
    @Volatile
    private var localUniCodeList: List<String> = emptyList()

    @JvmStatic
    fun refreshLocalUniCodeList() {
        localUniCodeList = InstalledMiniAppInitManager.preInstalledUniCodes()
            .filter { File(GZLSandboxMiniApp.getInstance().getMiniAppIdDir(it)).isDirectory }
    }
}
