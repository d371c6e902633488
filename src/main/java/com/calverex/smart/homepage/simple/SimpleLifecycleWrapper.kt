package com.calverex.smart.homepage.simple

import androidx.lifecycle.DefaultLifecycleObserver

/** A lifecycle observer that does nothing by default; subclasses override the events they need. */
open class SimpleLifecycleWrapper : DefaultLifecycleObserver
