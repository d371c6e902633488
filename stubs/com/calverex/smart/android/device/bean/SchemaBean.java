// Stand-in for the maker's SDK data point schema: a device data point's id, kind and value type.
package com.calverex.smart.android.device.bean;

import java.io.Serializable;

public class SchemaBean implements Serializable {
    public String id;
    public String code;
    public String name;
    /** The data point's kind (see DataTypeEnum). */
    public String type;
    /** The value's type: bool, value, enum, string, raw, bitmap. */
    public String schemaType;
    public String mode;
    public String property;

    public String getId() { return id; }
    public String getCode() { return code; }
    public String getName() { return name; }
    public String getType() { return type; }
    public String getSchemaType() { return schemaType; }
    public String getMode() { return mode; }
    public String getProperty() { return property; }
}
