package com.calverex.smart.commonbiz.shortcut;

public final class R {
    private R() {
    }

    public static final class color {
        public static int color_22242C = 2131099826;
        private color() {
        }
    }

    public static final class dimen {
        public static int thing_mg_44 = 2131166999;

        private dimen() {
        }
    }

    public static final class id {
        public static int shortcut_device_iv_icon = 2131364912;
        public static int shortcut_device_tv_label = 2131364913;

        private id() {
        }
    }

    public static final class layout {
        public static int shortcut_dialog_add_device_shortcut = 2131559619;

        private layout() {
        }
    }

    public static final class string {
        public static int commonbiz_device_shortcut_create_dialog_negative = 2132018543;
        public static int commonbiz_device_shortcut_create_dialog_positive = 2132018544;
        public static int commonbiz_device_shortcut_create_dialog_title = 2132018546;
        public static int commonbiz_shortcut_create_fail = 2132018547;
        public static int commonbiz_shortcut_create_suc = 2132018548;
        public static int thing_device_shortcut_create_dialog_tip = 2132024900;
        private string() {
        }
    }
}
