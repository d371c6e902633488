// Stand-in for the maker's framework hook through which a host injects its panel-manager extras.
package com.calverex.smart.trctpanelmanager.inject.api;

public interface ITRCTPanelManagerInject {
}
