/*
 * Serializable item that exposes one leading character through firstChar.
 */
package com.sytanix.basesdk.usercenter.bean;

import java.io.Serializable;

public interface Word extends Serializable {
    char firstChar();

}
