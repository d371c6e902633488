/*
 * Pairs an unlockType string with a passwordNumber int in public fields, and toString is their
 * only behaviour.
 */
package com.calverex.smart.optimus.lock.api.bean;

public class UnlockRelation {
    public String unlockType;
    public int passwordNumber;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UnlockRelation{");
        sb.append("unlockType=").append(unlockType);
        sb.append(", passwordNumber=").append(passwordNumber).append('}');
        return sb.toString();
    }
}
