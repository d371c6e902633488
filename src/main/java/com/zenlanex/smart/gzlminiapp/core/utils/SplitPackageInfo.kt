/*
 * Describes a downloadable split package. Equality comes from the data-class equals over its five
 * properties, while hashCode and toString also carry a fixed mainPackage=true.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.resource.manage.SplitPackageKey.SplitPackageProperties

data class SplitPackageInfo(
    val name: String,
    val codeDownloadUrl: String,
    val sign: String,

    val randomNumber: String,
    val props: SplitPackageProperties?
) {
    // 主包标志固定为 true，参与 hashCode 与 toString
    override fun hashCode(): Int {
        var result = name.hashCode()
        // The constant 1 stands for mainPackage=true; since it is the same for every instance,
        // hashCode stays consistent with equals.
        result = result * 31 + 1
        result = result * 31 + codeDownloadUrl.hashCode()
        result = result * 31 + sign.hashCode()
        result = result * 31 + randomNumber.hashCode()
        result = result * 31 + (props?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SplitPackageInfo(name=$name, mainPackage=true, codeDownloadUrl=$codeDownloadUrl, sign=$sign, randomNumber=$randomNumber, props=$props)"
    }
}
