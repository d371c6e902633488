package com.calverex.smart.device.evaluation.bean;

import java.io.Serializable;

/**
 * A label a user can pick when evaluating a device; the cloud's answer fills it.
 */
public class LabelsBean implements Serializable {
}
