package com.calverex.smart.plugin.tunihomedatamanager.bean;

import java.util.List;

/** A home to create: name, mode, place and room names. */
public class CreateHomeParams {
    public String homeName;
    public Integer mode;
    public String longitude;
    public String latitude;
    public String address;
    public List<String> rooms;
}
