package com.calverex.smart.family.bean;

import java.io.Serializable;

/** A room tag of a home as the cloud lists it: its id, name and display order. */
public class RoomTagVO implements Serializable {
    public long id;
    public String name;
    public int displayOrder;
}
