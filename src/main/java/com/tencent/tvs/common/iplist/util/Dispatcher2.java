/*
 * Empty interface implemented by AsyncExecutor; it declares no methods.
 */
package com.tencent.tvs.common.iplist.util;

public interface Dispatcher2 {

}
