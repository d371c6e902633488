package com.calverex.smart.space.api.model;

/** A space row that shows several abilities of the space together. */
public abstract class MultiAbilitySpaceLayoutUIModel<T> extends BasicSpaceLayoutUIModel<T> {
}
