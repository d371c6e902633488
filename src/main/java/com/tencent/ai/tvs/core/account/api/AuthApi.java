/*
 * Marker interface with no members; AuthApiImpl implements it.
 */
package com.tencent.ai.tvs.core.account.api;

public interface AuthApi {
}
