package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** The history row to delete (with, for a message the user sent, the answers to it). */
public class DeleteReq {
    public Long primaryId;
}
