package com.calverex.smart.message.base.event;

/** Posted when the alarm messages of one source have all been deleted; names the source. */
public class DeleteEndModel {

    public String srcId;
}
