package com.calverex.smart.familylist.ui;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * A lifecycle observer that overrides only the events it cares for.
 */
public interface SimpleLifecycleObserver extends DefaultLifecycleObserver {
}
