package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/**
 * A Java object to expose to the JS engine under javaObjectName, with the methods it offers.
 */
public class RegisterJavaInfo {
    public Object javaObject;
    public String javaObjectName;
    public List<RegisterMethodInfo> methods;

    /** One JS function name bound to a Java method of the object, with its parameter types. */
    public static class RegisterMethodInfo {
        public final String jsFunctionName;
        public final String javaMethodName;
        public final Class<?>[] parameterTypes;

        public RegisterMethodInfo(String jsFunctionName, String javaMethodName, Class<?>[] parameterTypes) {
            this.jsFunctionName = jsFunctionName;
            this.javaMethodName = javaMethodName;
            this.parameterTypes = parameterTypes;
        }
    }
}
