/*
 * Declares a member-less interface; implementing it requires defining nothing at all.
 */
package com.cyrifen.smart.miniappclient.api

interface IThingMiniAppClient {
}
