/*
 * An empty class with no fields, methods or behavior.
 */
package com.zenlanex.smart.gzlminiapp.core.platformconfig;

public class PlatformConfigBusiness {
}
