/*
 * An interface in the log package that declares no methods.
 */
package com.tencent.ai.tvs.base.log;

public interface DebugHandler {
}
