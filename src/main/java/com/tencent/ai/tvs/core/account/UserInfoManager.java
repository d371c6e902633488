/*
 * Empty abstract base class declaring no members.
 */
package com.tencent.ai.tvs.core.account;

public abstract class UserInfoManager {
}
