/*
 * Builds a new chain of ten entrance checks on every call, links them with setNext and starts it
 * from the offline check. The order is offline, code config, framework, preview/develop, preload,
 * permission config, KIT whitelist, container i18n, functional packages, then parallel i18n and
 * package.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback

class GZLMainEntranceCheck:BaseEntranceCheck() {
    override fun doCheck(checkBuilder: CheckBuilder, checkCallback: IGZLResultCallback<Any?>?): CheckAction {
        val offlineCheck = GZLOfflineCheck()

        val codeConfigCheck=CodeConfigCheck()
        offlineCheck.setNext(codeConfigCheck)

        val frameworkCheck=MiniAppFrameworkCheck()
        codeConfigCheck.setNext(frameworkCheck)

        val previewDevelopCheck=PreviewDevelopCheck()
        frameworkCheck.setNext(previewDevelopCheck)

        val preloadCheck=PreloadCheck()
        previewDevelopCheck.setNext(preloadCheck)

        val permissionConfigCheck=PermissionConfigCheck()
        preloadCheck.setNext(permissionConfigCheck)

        val preprocessListCheck=GZLKITWhiteListPreloadCheck()
        permissionConfigCheck.setNext(preprocessListCheck)

        val containerI118NCheck=ContainerBaseI18NCheck()
        preprocessListCheck.setNext(containerI118NCheck)

        val functionalPackageCheck=GZLFunctionalsPackageCheck()
        containerI118NCheck.setNext(functionalPackageCheck)

        val parallelPackageI18NCheck=ParallelI18nAndPackageCheck()
        functionalPackageCheck.setNext(parallelPackageI18NCheck)

        // The action returned is whatever startCheck yields for the head of the chain.
        return offlineCheck.startCheck(checkBuilder,checkCallback)
    }
}
