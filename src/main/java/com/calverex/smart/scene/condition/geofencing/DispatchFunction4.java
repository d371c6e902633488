/*
 * Packs two unrelated four-argument callbacks into one Function4. Its behaviour is fixed at
 * construction by kind, and the receiver and argument are captured up front.
 */
package com.calverex.smart.scene.condition.geofencing;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi;
import com.calverex.smart.scene.model.RecommendScene;
import com.calverex.smart.scene.model.constant.GeofencingType;
import com.calverex.smart.scene.recommend.optimize.SceneHomePageExtImpl;

import kotlin.jvm.functions.Function4;

// Shared four-argument callback; kind selects which target is invoked.
public final class DispatchFunction4 implements Function4 {
	public final int kind;
	public final Object receiver;
	public final Object argument;

	public DispatchFunction4(final int kind, final Object receiver, final Object argument) {
		this.kind = kind;
		this.receiver = receiver;
		this.argument = argument;
	}

	@Override
	public final Object invoke(final Object o, final Object o2, final Object o3, final Object o4) {
		// Kind 0 forwards to GeofencingModeActivity.onLocationPicked, reading the call arguments
		// as a string, two doubles and an integer. Any other kind goes to
		// SceneHomePageExtImpl.onRecommendItemClick. If the receiver, the argument or a call
		// argument has another type, the matching cast throws ClassCastException.
		switch (this.kind) {
			default: {
				return SceneHomePageExtImpl.onRecommendItemClick((SceneHomePageExtImpl) this.receiver,
						(SceneListViewExposureApi) this.argument, (RecyclerView) o, (RecommendScene) o2,
						(Integer) o3, (Integer) o4);
			}
			case 0: {
				return GeofencingModeActivity.onLocationPicked((GeofencingModeActivity) this.receiver,
						(GeofencingType) this.argument, (String) o, (Double) o2, (Double) o3, (Integer) o4);
			}
		}
	}
}
