// Stand-in for the voice assistant SDK: the server environments the login can use.
package com.tencent.ai.tvs.env;

public enum ELoginEnv {
    FORMAL,
    TEST,
    EX,
    INNER_DEV
}
