/*
 * An empty request type in the IDE atop package, with no fields or methods.
 */
package com.zenlanex.smart.gzlminiapp.ide.atop;

public class GZLIDEAtopRequest {
}
