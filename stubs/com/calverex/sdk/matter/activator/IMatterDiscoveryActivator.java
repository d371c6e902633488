// Stand-in for the Matter SDK's discovery of Matter devices on the local network, as the pairing
// kit hands it out: started with a listener of the devices found, and stopped.
package com.calverex.sdk.matter.activator;

public interface IMatterDiscoveryActivator {
    void startDiscovery(IDynamicDiscoveryListener listener);

    void stopDiscovery();
}
