/*
 * Interface with no methods, implemented by the WUP-based TSKM client.
 */
package com.tencent.ai.tvs.tskm.api;

public interface TskmApi {
}
