/*
 * Adapts the geofencing activity's start helpers to a no-argument Kotlin callback that carries a
 * context and an intent. When kind is 0, invoke runs startAndWriteExplain, and any other kind runs
 * startAndWriteExplainConfirm; both receive the stored pair.
 */
package com.calverex.smart.scene.condition.geofencing;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function0;

// Shared no-argument callback; kind selects which companion method is invoked.
public final class DispatchFunction0 implements Function0 {
	public final int kind;
	public final Context context;
	public final Intent intent;

	public DispatchFunction0(final Context context, final int kind, final Intent intent) {
		this.kind = kind;
		this.context = context;
		this.intent = intent;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			default: {
				return ((GeofencingModeActivity.Companion) null).startAndWriteExplainConfirm(this.context, this.intent);
			}
			case 0: {
				return ((GeofencingModeActivity.Companion) null).startAndWriteExplain(this.context, this.intent);
			}
		}
	}
}
