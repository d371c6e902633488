/*
 * Declares an empty class with no fields or methods.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

public class EncryptUtil {
}
