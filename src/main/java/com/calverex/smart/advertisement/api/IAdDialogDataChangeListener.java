package com.calverex.smart.advertisement.api;

/** Told when the advertisement dialog data changes. */
public interface IAdDialogDataChangeListener {
}
