// Stand-in for the voice assistant SDK's server environment kinds: the four that WupServerEnv names.
package qrom.component.wup.base;

public enum RunEnvType {
    Gamma, IDC, EX, INNERDEV
}
