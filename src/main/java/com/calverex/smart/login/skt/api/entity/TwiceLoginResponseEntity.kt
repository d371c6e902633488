/*
 * Holds a country code, mobile number and email as mutable nullable fields, and copies them into a
 * new string map keyed by field name.
 */
package com.calverex.smart.login.skt.api.entity

open class TwiceLoginResponseEntity(var countryCode: String? = null, var mobile: String? = null, var email: String? = null) {

    fun toMap(): Map<String, String?> {
        val map = hashMapOf<String, String?>()
        map["email"] = email
        map["mobile"] = mobile
        map["countryCode"] = countryCode
        return map
    }
}
