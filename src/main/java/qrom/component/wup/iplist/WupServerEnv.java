/*
 * Maps each run environment to a fixed host and port for the server. getHost and getPort use the
 * same four cases, so a caller pairs their results to build one endpoint. Any other value, null
 * included, makes both methods throw IllegalArgumentException.
 */
package qrom.component.wup.iplist;

import qrom.component.wup.base.RunEnvType;

public class WupServerEnv {

    public static class EnvEndpoints {

        /**
         * For example, EX gives "ex.service.example", which getPort pairs with 80.
         */
        public static String getHost(RunEnvType connectEnv) {
            String host;
            if (connectEnv == RunEnvType.Gamma) {
                host = "gamma.service.example";
            } else if (connectEnv == RunEnvType.IDC) {
                host = "idc.service.example";
            } else if (connectEnv == RunEnvType.EX) {
                host = "ex.service.example";
            } else if (connectEnv == RunEnvType.INNERDEV) {
                host = "dev.service.example";
            } else {
                // A null env reaches this branch, because each check uses == and null matches none
                // of them.
                throw new IllegalArgumentException("env invalid: " + connectEnv);
            }

            return host;
        }

        /**
         * Gamma and IDC use 8080, and EX and INNERDEV use 80.
         */
        public static int getPort(RunEnvType connectEnv) {
            int port;
            if (connectEnv == RunEnvType.Gamma) {
                port = 8080;
            } else if (connectEnv == RunEnvType.IDC) {
                port = 8080;
            } else if (connectEnv == RunEnvType.EX) {
                port = 80;
            } else if (connectEnv == RunEnvType.INNERDEV) {
                port = 80;
            } else {
                throw new IllegalArgumentException("env invalid: " + connectEnv);
            }

            return port;
        }
    }
}
