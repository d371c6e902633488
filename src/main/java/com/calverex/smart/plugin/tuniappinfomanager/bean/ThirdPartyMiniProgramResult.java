package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** The answer to opening a third-party mini program. */
public class ThirdPartyMiniProgramResult {
}
