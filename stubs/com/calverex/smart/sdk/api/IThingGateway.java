// Stand-in for the maker's device SDK: a gateway device's handle. No member is called.
package com.calverex.smart.sdk.api;

public interface IThingGateway {
}
