// Stand-in for the maker's SDK camera pairing run.
package com.calverex.smart.sdk.api;

public interface IThingCameraDevActivator {
    /** Makes the QR code the camera scans; the builder's listener hears the result. */
    void createQRCode();

    /** Runs the camera's pairing; the builder's listener hears the result. */
    void start();

    void stop();
}
