/*
 * Re-declares IUserAdapter's members as abstract overrides, adding none: login-event and
 * relation-change registration, nullable uid, sid and phone code, and a non-null Long current home
 * id.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener

interface UserWrapper : IUserAdapter {
    override fun registerLoginEventCallbacks(event: OnLoginEvent)
    override fun getUid(): String?
    override fun getSid(): String?
    override fun getPhoneCode(): String?
    override fun getCurrentHomeId(): Long
    override fun registerRelationShiftObserver(listener: OnRelationChangeListener)
}
