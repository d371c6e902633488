package com.calverex.smart.basic.wrapper;

public final class R {
    private R() {}

    public static final class bool {
        public static int is_pad_support = 2131034163;
        public static int is_support_split_window = 2131034187;

        private bool() {}
    }
}
