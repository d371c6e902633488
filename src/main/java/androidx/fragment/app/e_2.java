package androidx.fragment.app;

import java.util.List;

/** List helper the callers share: the item counted back from the end of a list (1 is the last). */
public final class e_2 {
    private e_2() {
    }

    public static Object f(int fromEnd, List<?> list) {
        return list.get(list.size() - fromEnd);
    }
}
