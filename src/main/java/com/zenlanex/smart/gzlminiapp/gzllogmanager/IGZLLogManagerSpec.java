/*
 * Declares the single logging entry point: a non-null code plus a free-form description and
 * parameter.
 */
package com.zenlanex.smart.gzlminiapp.gzllogmanager;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.IGZLLogErrorCode;

public interface IGZLLogManagerSpec {
    void log(@NonNull IGZLLogErrorCode code, Object desc, Object param);
}
