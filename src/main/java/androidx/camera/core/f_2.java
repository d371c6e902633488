package androidx.camera.core;

import android.os.Bundle;

import java.io.File;

/** Small string and bundle builders shared by the app's log lines, paths and route extras. */
public final class f_2 {
    private f_2() {
    }

    /** a then b, as a builder to append to. */
    public static StringBuilder A(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /** Appends a, b and c to builder. */
    public static StringBuilder C(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c);
    }

    /** A bundle holding value under key. */
    public static Bundle f(int value, String key) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    /** message followed by the file. */
    public static String n(File file, String message) {
        return message + file;
    }

    /** label1 first, then first, label2, second and label3, for the caller to end. */
    public static StringBuilder y(int first, String label1, int second, String label2, String label3) {
        return new StringBuilder().append(label1).append(first).append(label2).append(second).append(label3);
    }

    /** prefix, data, middle, id and suffix, in that order. */
    public static StringBuilder z(int id, String prefix, String data, String middle, String suffix) {
        return new StringBuilder().append(prefix).append(data).append(middle).append(id).append(suffix);
    }
}
