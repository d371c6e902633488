/*
 * Holds a source id together with a flag saying whether it was deleted.
 */
package com.calverex.smart.message.base.event;

public class RefreshEndModel {

    public String srcId;
    public boolean hasDeleted;
}
