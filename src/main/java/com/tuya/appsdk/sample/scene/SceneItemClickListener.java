/*
 * Click handler for a scene row. It forwards the row's scene to one of the adapter's two
 * callbacks, and kind selects which one.
 */
package com.tuya.appsdk.sample.scene;

import android.view.View;

import com.calverex.smart.scene.model.NormalScene;

public final class SceneItemClickListener implements View.OnClickListener {
    public final int kind;
    public final SceneManagementActivity.SceneAdapter adapter;
    public final NormalScene scene;

    public SceneItemClickListener(SceneManagementActivity.SceneAdapter sceneAdapter, NormalScene normalScene, int i) {
        this.kind = i;
        this.adapter = sceneAdapter;
        this.scene = normalScene;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.adapter.onSceneClick.invoke(this.scene);
                return;
            // Kind 0 goes to onSceneClick. Every other value, not only 1, falls into
            // onSceneAction, so any new kind needs its own explicit case.
            default:
                this.adapter.onSceneAction.invoke(this.scene);
                return;
        }
    }
}
