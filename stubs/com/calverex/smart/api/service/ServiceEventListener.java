// Stand-in for the maker's framework: told when a service is looked up and none is registered.
package com.calverex.smart.api.service;

public interface ServiceEventListener {
    void onFaild(String serviceName);
}
