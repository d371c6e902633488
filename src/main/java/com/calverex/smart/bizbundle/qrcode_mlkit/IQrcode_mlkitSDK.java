/*
 * Marker interface with no members, used as the service key for Qrcode_mlkitSDK.
 */
package com.calverex.smart.bizbundle.qrcode_mlkit;

public interface IQrcode_mlkitSDK {
}
