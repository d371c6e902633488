/*
 * Declares access to a TVSDevice and dispatch of an integer-tagged three-string event.
 */
package com.tencent.ai.tvs.web.tms;

import com.tencent.ai.tvs.core.common.TVSDevice;

public interface WebControllerAgent {

    TVSDevice getDevice();

    void dispatchEvent(int variable, String str1, String text, String str2);

}
