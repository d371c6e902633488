package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/** The mini program a page runs in. */
public class AccountInfoResp {
    public MiniProgramAccountInfo miniProgram;
}
