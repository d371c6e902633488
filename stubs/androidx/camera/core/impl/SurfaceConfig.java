// Stand-in for CameraX's SurfaceConfig (no registry here serves CameraX): a surface's kind and
// size class, as a camera stream combination lists them.
package androidx.camera.core.impl;

public final class SurfaceConfig {
    public enum ConfigType {
    }

    public enum ConfigSize {
    }

    private final ConfigType configType;
    private final ConfigSize configSize;

    private SurfaceConfig(ConfigType configType, ConfigSize configSize) {
        this.configType = configType;
        this.configSize = configSize;
    }

    public static SurfaceConfig create(ConfigType type, ConfigSize size) {
        return new SurfaceConfig(type, size);
    }
}
