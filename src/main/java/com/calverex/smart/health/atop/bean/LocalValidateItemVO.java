package com.calverex.smart.health.atop.bean;

import java.util.List;

/**
 * The rule a value of one health code must meet: its data type, whether it is required and, in
 * property, its range or its allowed values.
 */
public class LocalValidateItemVO {

    public String code;
    public String dataType;
    public int required;
    public Property property;

    /** The range (min, max) of a numeric value or the values an enum may take. */
    public static class Property {
        public int min;
        public int max;
        public List<String> values;
    }
}
