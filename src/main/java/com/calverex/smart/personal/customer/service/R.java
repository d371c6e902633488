package com.calverex.smart.personal.customer.service;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int customer_service_tab_normal_local = 0x7f0801b7;
        public static int customer_service_tab_selected_local = 0x7f0801b8;
    }

    public static final class id {
        private id() {
        }

        public static int web_container = 0x7f0a10f7;

        public static int web_container_fragment = 0x7f0a10f8;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_customer_service = 0x7f0d0098;
    }

    public static final class string {
        private string() {
        }

        public static int tab_customerservice = 0x7f141aa7;

        public static int web_title = 0x7f1426b7;
    }
}
