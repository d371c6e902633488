/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenlanex.smart.gzlminiapp.miniapp;

public final class GZLMiniAppSDK  {
}
