package com.calverex.smart.personal.account.security.plug.activity

import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore

/** A new account core for one page; the page releases it when it is destroyed. */
fun createPersonalCore(): IPersonalAccountCore = PersonalCore.newPersonalAccountCore()
