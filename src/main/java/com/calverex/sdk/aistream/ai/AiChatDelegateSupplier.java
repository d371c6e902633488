/*
 * Packs a type code and two untyped arguments into a Function0, so a later invoke() runs one of
 * five fixed navigation or recording actions and returns its result. The type chooses both the
 * target method and how first and second are cast. A caller must therefore pass objects that match
 * the chosen type, or invoke() throws ClassCastException.
 */
package com.calverex.sdk.aistream.ai;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.scene.construct.guide.ConstructGuideActivity;
import com.calverex.smart.scene.home.SceneNavigationAction;
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity;
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity$initFlowScope$manualAdapter$1;
import com.calverex.smart.scene.home.invalid.SceneInvalidFragment;
import com.calverex.smart.scene.home.invalid.SceneInvalidFragment$initFlowScope$manualAdapter$1;
import com.calverex.smart.scene.model.NormalScene;

import kotlin.jvm.functions.Function0;

public final class AiChatDelegateSupplier implements Function0 {

    private final int type;

    /**
     * Cast at invoke time: a SceneInvalidFragment, SceneInvalidDialogActivity, NavigationToDetail,
     * Context or String, depending on type.
     */
    private final Object first;

    /**
     * Cast at invoke time: a NormalScene, Activity, Bundle or AiChatActivity, depending on type.
     */
    private final Object second;

    public AiChatDelegateSupplier(int i, Object object, Object object2) {
        this.type = i;
        this.first = object;
        this.second = object2;
    }

    public final Object invoke() {
        Object object;
        Object object2 = this.second;
        // Types 0 to 3 have explicit cases; 4, or any other value, takes the default and opens the
        // manual detail from a SceneInvalidFragment.
        switch (this.type) {
            default: {
                object = SceneInvalidFragment$initFlowScope$manualAdapter$1.openManualDetail((SceneInvalidFragment) this.first, (NormalScene) object2);
                break;
            }
            case 3: {
                object = SceneInvalidDialogActivity$initFlowScope$manualAdapter$1.navigateToManualDetail((SceneInvalidDialogActivity) this.first, (NormalScene) object2);
                break;
            }
            case 2: {
                object = SceneNavigationAction.launchSceneDetail((SceneNavigationAction.NavigationToDetail) this.first, (Activity) object2);
                break;
            }
            case 1: {
                object = ConstructGuideActivity.Companion.startGuideActivity((Context) this.first, (Bundle) object2);
                break;
            }
            case 0: {
                // Type 0 reverses the usual roles: the activity is read from second and the String
                // from first.
                object = AiChatActivity$stopAndFinalizeAudioRecording$2.onRecordingFinalized((AiChatActivity) object2, (String) this.first);
                break;
            }
        }
        return object;
    }
}
