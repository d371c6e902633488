/*
 * Account contract: a nullable uid, sid and phone code, a non-null home id, and registration of
 * login and relation-change observers.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * 用户账号
 */
interface IUserAdapter {
    fun getUid(): String?
    fun getSid(): String?
    fun getPhoneCode(): String?
    fun getCurrentHomeId(): Long
    fun registerLoginEventCallbacks(event: OnLoginEvent)
    fun registerRelationShiftObserver(listener: OnRelationChangeListener)
}
