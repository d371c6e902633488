/*
 * Open, mutable social login request holding a nullable type and country code.
 */
package com.calverex.smart.login.core.entity

open class SocialLoginEntity(var type: String?, var countryCode: String?)
