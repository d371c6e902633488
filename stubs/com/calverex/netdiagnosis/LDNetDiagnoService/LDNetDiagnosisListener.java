// Stand-in for the network diagnosis library's listener: progress lines while it runs, the whole
// log once it ends.
package com.calverex.netdiagnosis.LDNetDiagnoService;

public interface LDNetDiagnosisListener {
    void onNetDiagnosisFinish(String log);

    void onNetDiagnosisUpdate(String log, String progress);
}
