// Stand-in for the Matter SDK's bean of one fabric (controller app) a Matter device belongs to.
package com.calverex.smart.sdk.bean;

import java.io.Serializable;

public class OperationalFabricInfo implements Serializable {
    public String label;
    public boolean isCurrent;
}
