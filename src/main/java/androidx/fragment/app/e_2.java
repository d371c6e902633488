package androidx.fragment.app;

import java.util.List;

/**
 * Helpers the callers share: the item counted back from the end of a list (1 is the last), and a
 * builder holding five texts in order.
 */
public final class e_2 {
    private e_2() {
    }

    public static Object f(int fromEnd, List<?> list) {
        return list.get(list.size() - fromEnd);
    }

    public static StringBuilder q(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
