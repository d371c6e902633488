/*
 * Exposes the skt bind API under the core package, adding nothing.
 */
package com.calverex.smart.login.core.api

import com.calverex.smart.login.skt.api.IThingBindApi

interface IThingBind : IThingBindApi
