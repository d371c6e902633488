/*
 * An empty class with no fields or methods and no pad-style logic.
 */
package com.zenlanex.smart.gzlminiapp.core.pad;

public class MiniAppPadStyleAdapter {
}
