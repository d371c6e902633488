// Stand-in for the maker's UI kit FeatureBaseBean: the base of a component's feature settings.
package com.calverex.smart.uibizcomponents.bean;

public class FeatureBaseBean {
}
