/*
 * Creates or looks up a dependency by kind each time invoke runs: the IAppDpParserPlugin service,
 * a Handler on the main looper, a single-thread executor, the result of SceneLogServiceImpl.b, or,
 * for any other kind, a new ImageFormatChecker.
 */
package app.provider;

import android.os.Handler;
import android.os.Looper;

import com.facebook.imageformat.ImageFormatChecker;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IAppDpParserPlugin;
import com.calverex.smart.scene.record.service.SceneLogServiceImpl;

import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

public final class DependencyProvider implements Function0 {
    public final int kind;

    public DependencyProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (IAppDpParserPlugin) PluginManager.service(IAppDpParserPlugin.class);
            case 1:
                return new Handler(Looper.getMainLooper());
            case 2:
                // Nothing is cached, so each call makes a new executor with its own worker thread.
                return Executors.newSingleThreadExecutor();
            case 3:
                return SceneLogServiceImpl.b();
            default:
                return new ImageFormatChecker();
        }
    }
}
