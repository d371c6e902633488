// Stand-in for the Matter SDK's parsed setup payload (the onboarding code of a Matter device); the
// pairing pages only hand it on to the pairing request.
package com.calverex.sdk.matter.activator;

import java.io.Serializable;

public class SetupPayload implements Serializable {
    public String manualCode;
    public int vendorId;
    public int productId;
    /** The discriminator the device announces, which tells devices of one product apart. */
    public Discriminator discriminator = new Discriminator();

    public static class Discriminator implements Serializable {
        public int value;
    }
}
