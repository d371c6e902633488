// Stand-in for the maker's device SDK: one label a user may pick when rating a device.
package com.calverex.smart.device.evaluation.bean;

public class EvaluationLabelBean {
}
