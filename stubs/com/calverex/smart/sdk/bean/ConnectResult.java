// Stand-in for the SDK's result of connecting to a Matter device before it is paired; the pairing
// pages only hand it on to the pairing request.
package com.calverex.smart.sdk.bean;

import java.io.Serializable;

public class ConnectResult implements Serializable {
}
