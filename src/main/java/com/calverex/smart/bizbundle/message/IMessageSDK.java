/*
 * Marker interface with no members, used as the service key for MessageSDK.
 */
package com.calverex.smart.bizbundle.message;

public interface IMessageSDK {
}
