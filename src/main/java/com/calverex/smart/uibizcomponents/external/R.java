package com.calverex.smart.uibizcomponents.external;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int cmp_stub_id = 0x7F04012F;
        public static int componentName = 0x7F040182;
        public static int id = 0x7F0402F2;

        private attr() {
        }
    }

    public static final class id {
        public static int delegate_cmp_id = 0x7F0A02BA;

        private id() {
        }
    }

    public static final class styleable {
        public static int ComponentBaseRoot_componentName = 0;
        public static int ComponentStub_cmp_stub_id = 0;
        public static int ComponentStub_id = 1;
        public static int[] ComponentBaseRoot = {0x7F040182};
        public static int[] ComponentStub = {0x7F04012F, 0x7F0402F2};

        private styleable() {
        }
    }
}
