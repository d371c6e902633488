/*
 * Declares a class with no fields or methods.
 */
package com.zenlanex.smart.gzlminiapp.smart.interceptor;

public class GZLH5InterceptorUtils {
}
