/*
 * Exposes the skt auth-code API under the core package, unchanged.
 */
package com.calverex.smart.login.core.api

import com.calverex.smart.login.skt.api.IThingAuthCodeApi

interface IThingAuthCode : IThingAuthCodeApi
