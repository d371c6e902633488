/*
 * Empty marker interface implemented by BasePlatformService; it declares no methods.
 */
package com.tencent.tvs.common.iplist.platform;

public interface PlatformService {

}
