package com.calverex.smart.plugin.tunibasicmanager.bean;

/** The dotted schema a mini app asks about, such as "kit.module.method". */
public class SchemaBean {
    public String schema;
}
