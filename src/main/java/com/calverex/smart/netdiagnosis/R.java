package com.calverex.smart.netdiagnosis;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int is_netdiagnosis_email_send_support = 2131034159;

        private bool() {
        }
    }

    public static final class id {
        public static int netDiagnosisEntrance = 2131364015;

        public static int toolbar = 2131365180;

        private id() {
        }
    }

    public static final class layout {
        public static int netdiagnosis_module_entrance = 2131559263;

        private layout() {
        }
    }

    public static final class string {
        public static int net_diagnosis_entrance = 2132022591;

        public static int network_error = 2132022616;

        public static int thing_alert_confirm = 2132024508;

        public static int thing_ez_help = 2132025020;

        private string() {
        }
    }
}
