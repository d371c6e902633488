/*
 * Empty class with no fields or methods.
 */
package com.zenlanex.smart.gzlminiapp.widget.config;

public class MiniWidgetConfigManager {
}
